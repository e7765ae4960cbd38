/*
 * Stand-in for the Baidu map SDK's MapView (outside SDK, not served; the real one renders map tiles
 * natively). A plain ViewGroup, inflatable from XML, that keeps its overlays, centre and zoom level
 * (Web Mercator, 256-pixel world at zoom 0), draws a placeholder background with its overlays on
 * it, lays out popup views at their map points, and hands a tap to the overlays: a tap on a marker
 * goes to ItemizedOverlay.onTap(int), one elsewhere to onTap(GeoPoint, MapView).
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ZoomControls;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
	static final int TILE = 256;

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private ZoomControls zoomControls;
	private float downX;
	private float downY;
	private boolean destroyed;
	GeoPoint center = new GeoPoint(39915000, 116404000);
	float zoom = 12f;

	public MapView(Context context) {
		super(context);
		init();
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setWillNotDraw(false);
		setClickable(true);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void setBuiltInZoomControls(boolean on) {
		if (on && zoomControls == null) {
			zoomControls = new ZoomControls(getContext());
			zoomControls.setOnZoomInClickListener(new OnClickListener() {
				public void onClick(View v) {
					controller.setZoom(zoom + 1);
				}
			});
			zoomControls.setOnZoomOutClickListener(new OnClickListener() {
				public void onClick(View v) {
					controller.setZoom(zoom - 1);
				}
			});
			addView(zoomControls, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		} else if (!on && zoomControls != null) {
			removeView(zoomControls);
			zoomControls = null;
		}
	}

	public void refresh() {
		if (destroyed) {
			return;
		}
		requestLayout();
		invalidate();
	}

	public void destroy() {
		destroyed = true;
		overlays.clear();
		removeAllViews();
		zoomControls = null;
	}

	public float getZoomLevel() {
		return zoom;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public Projection getProjection() {
		return new Projection() {
			public Point toPixels(GeoPoint point, Point out) {
				Point p = out != null ? out : new Point();
				double world = worldSize(zoom);
				p.x = (int) Math.round(worldX(point.getLongitudeE6() / 1e6, world)
						- worldX(center.getLongitudeE6() / 1e6, world) + getWidth() / 2.0);
				p.y = (int) Math.round(worldY(point.getLatitudeE6() / 1e6, world)
						- worldY(center.getLatitudeE6() / 1e6, world) + getHeight() / 2.0);
				return p;
			}

			public GeoPoint fromPixels(int x, int y) {
				double world = worldSize(zoom);
				double wx = x - getWidth() / 2.0 + worldX(center.getLongitudeE6() / 1e6, world);
				double wy = y - getHeight() / 2.0 + worldY(center.getLatitudeE6() / 1e6, world);
				double lon = wx / world * 360.0 - 180.0;
				double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / world))));
				return new GeoPoint((int) Math.round(lat * 1e6), (int) Math.round(lon * 1e6));
			}
		};
	}

	static double worldSize(float zoom) {
		return TILE * Math.pow(2, zoom);
	}

	static double worldX(double lon, double world) {
		return (lon + 180.0) / 360.0 * world;
	}

	static double worldY(double lat, double world) {
		double r = Math.toRadians(Math.max(-85.0, Math.min(85.0, lat)));
		return (1 - Math.log(Math.tan(r) + 1 / Math.cos(r)) / Math.PI) / 2 * world;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int h = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(w, h);
		int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(spec, spec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		Point p = new Point();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			if (lp instanceof LayoutParams && ((LayoutParams) lp).point != null) {
				// Popups sit centred above their point, raised by their offset.
				getProjection().toPixels(((LayoutParams) lp).point, p);
				int left = p.x - w / 2;
				int top = p.y - h - ((LayoutParams) lp).offsetY;
				child.layout(left, top, left + w, top + h);
			} else {
				child.layout(r - l - w, b - t - h, r - l, b - t);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(0xE8, 0xE4, 0xD8));
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.draw(canvas, this);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
				dispatchTap((int) event.getX(), (int) event.getY());
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	boolean dispatchTap(int x, int y) {
		if (!controller.clickEnabled || destroyed) {
			return false;
		}
		GeoPoint pt = getProjection().fromPixels(x, y);
		List<Overlay> current = new ArrayList<Overlay>(overlays);
		for (int i = current.size() - 1; i >= 0; i--) {
			Overlay overlay = current.get(i);
			if (overlay instanceof ItemizedOverlay) {
				ItemizedOverlay<?> items = (ItemizedOverlay<?>) overlay;
				int index = items.hitTest(x, y);
				if (index >= 0 ? items.onTap(index) : items.onTap(pt, this)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Layout parameters of a view shown at a map point (a popup).
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		public GeoPoint point;
		public int offsetY;

		public LayoutParams(int width, int height, GeoPoint point, int offsetY) {
			super(width, height);
			this.point = point;
			this.offsetY = offsetY;
		}
	}
}
