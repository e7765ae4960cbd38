/*
 * Stand-in for the Baidu map SDK's ItemizedOverlay (outside SDK, not served): keeps its markers in
 * the order added, draws each with its own or the default marker (anchored at the bottom centre),
 * and is asked by its MapView which marker a tap hit.
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<T extends OverlayItem> extends Overlay {
	private static final int DEFAULT_MARKER_SIZE = 32;

	private final Drawable defaultMarker;
	private final MapView mapView;
	private final List<OverlayItem> items = new ArrayList<OverlayItem>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		this.defaultMarker = defaultMarker;
		this.mapView = mapView;
	}

	public void addItem(OverlayItem item) {
		items.add(item);
	}

	public OverlayItem getItem(int index) {
		return items.get(index);
	}

	public int size() {
		return items.size();
	}

	protected boolean onTap(int index) {
		return false;
	}

	public boolean onTap(GeoPoint pt, MapView mapView) {
		return false;
	}

	private Rect markerBounds(OverlayItem item, Point p) {
		Drawable marker = item.getMarker() != null ? item.getMarker() : defaultMarker;
		int w = marker != null && marker.getIntrinsicWidth() > 0 ? marker.getIntrinsicWidth() : DEFAULT_MARKER_SIZE;
		int h = marker != null && marker.getIntrinsicHeight() > 0 ? marker.getIntrinsicHeight() : DEFAULT_MARKER_SIZE;
		return new Rect(p.x - w / 2, p.y - h, p.x + w / 2, p.y);
	}

	// Index of the top-most marker under the pixel, or -1.
	int hitTest(int x, int y) {
		Point p = new Point();
		for (int i = items.size() - 1; i >= 0; i--) {
			mapView.getProjection().toPixels(items.get(i).getPoint(), p);
			if (markerBounds(items.get(i), p).contains(x, y)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	void draw(Canvas canvas, MapView view) {
		Point p = new Point();
		for (OverlayItem item : items) {
			Drawable marker = item.getMarker() != null ? item.getMarker() : defaultMarker;
			if (marker == null) {
				continue;
			}
			view.getProjection().toPixels(item.getPoint(), p);
			marker.setBounds(markerBounds(item, p));
			marker.draw(canvas);
		}
	}
}
