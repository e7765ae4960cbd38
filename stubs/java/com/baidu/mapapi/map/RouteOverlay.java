/*
 * Stand-in for the Baidu map SDK's RouteOverlay (outside SDK, not served): shows one MKRoute as a
 * line with start and end dots, and gives the span of its points for zoomToSpan.
 */
package com.baidu.mapapi.map;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.mapapi.search.MKRoute;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteOverlay extends Overlay {
	private final Activity activity;
	private final MapView mapView;
	private MKRoute route;

	public RouteOverlay(Activity activity, MapView mapView) {
		this.activity = activity;
		this.mapView = mapView;
	}

	public void setData(MKRoute route) {
		this.route = route;
	}

	public MKRoute getRoute() {
		return route;
	}

	public int getLatSpanE6() {
		return span(points(route), true);
	}

	public int getLonSpanE6() {
		return span(points(route), false);
	}

	static List<GeoPoint> points(MKRoute route) {
		List<GeoPoint> all = new ArrayList<GeoPoint>();
		if (route != null && route.getArrayPoints() != null) {
			for (List<GeoPoint> part : route.getArrayPoints()) {
				all.addAll(part);
			}
		}
		return all;
	}

	static int span(List<GeoPoint> points, boolean latitude) {
		if (points.isEmpty()) {
			return 0;
		}
		int min = Integer.MAX_VALUE;
		int max = Integer.MIN_VALUE;
		for (GeoPoint p : points) {
			int v = latitude ? p.getLatitudeE6() : p.getLongitudeE6();
			min = Math.min(min, v);
			max = Math.max(max, v);
		}
		return max - min;
	}

	static void drawLine(Canvas canvas, MapView view, List<GeoPoint> points, int color) {
		if (points.isEmpty()) {
			return;
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		paint.setStrokeWidth(6);
		Point a = null;
		for (GeoPoint g : points) {
			Point b = view.getProjection().toPixels(g, null);
			if (a != null) {
				canvas.drawLine(a.x, a.y, b.x, b.y, paint);
			}
			a = b;
		}
		Point start = view.getProjection().toPixels(points.get(0), null);
		paint.setColor(Color.rgb(0x20, 0xA0, 0x40));
		canvas.drawCircle(start.x, start.y, 10, paint);
		paint.setColor(Color.rgb(0xD0, 0x30, 0x30));
		canvas.drawCircle(a.x, a.y, 10, paint);
	}

	@Override
	void draw(Canvas canvas, MapView view) {
		drawLine(canvas, view, points(route), Color.rgb(0x30, 0x60, 0xE0));
	}
}
