/*
 * Stand-in for the Baidu map SDK's TransitOverlay (outside SDK, not served): shows the routes of
 * one MKTransitRoutePlan as lines and gives the span of their points for zoomToSpan.
 */
package com.baidu.mapapi.map;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;

import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class TransitOverlay extends Overlay {
	private final Activity activity;
	private final MapView mapView;
	private MKTransitRoutePlan plan;

	public TransitOverlay(Activity activity, MapView mapView) {
		this.activity = activity;
		this.mapView = mapView;
	}

	public void setData(MKTransitRoutePlan plan) {
		this.plan = plan;
	}

	public MKTransitRoutePlan getPlan() {
		return plan;
	}

	private List<GeoPoint> points() {
		List<GeoPoint> all = new ArrayList<GeoPoint>();
		if (plan != null) {
			for (int i = 0; i < plan.getNumRoute(); i++) {
				all.addAll(RouteOverlay.points(plan.getRoute(i)));
			}
		}
		return all;
	}

	public int getLatSpanE6() {
		return RouteOverlay.span(points(), true);
	}

	public int getLonSpanE6() {
		return RouteOverlay.span(points(), false);
	}

	@Override
	void draw(Canvas canvas, MapView view) {
		RouteOverlay.drawLine(canvas, view, points(), Color.rgb(0x90, 0x40, 0xC0));
	}
}
