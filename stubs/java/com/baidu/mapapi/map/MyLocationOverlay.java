/*
 * Stand-in for the Baidu map SDK's MyLocationOverlay (outside SDK, not served): shows one position
 * (LocationData) as a dot with its accuracy circle, or as the marker set on it.
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MyLocationOverlay extends Overlay {
	private final MapView mapView;
	private LocationData data;
	private Drawable marker;
	private boolean compass;

	public MyLocationOverlay(MapView mapView) {
		this.mapView = mapView;
	}

	public void setData(LocationData data) {
		this.data = data;
	}

	public LocationData getMyLocation() {
		return data;
	}

	public void enableCompass() {
		compass = true;
	}

	public boolean isCompassEnable() {
		return compass;
	}

	public void setMarker(Drawable marker) {
		this.marker = marker;
	}

	@Override
	void draw(Canvas canvas, MapView view) {
		if (data == null) {
			return;
		}
		Point p = view.getProjection().toPixels(
				new GeoPoint((int) (data.latitude * 1e6), (int) (data.longitude * 1e6)), null);
		if (marker != null) {
			int w = marker.getIntrinsicWidth() > 0 ? marker.getIntrinsicWidth() : 24;
			int h = marker.getIntrinsicHeight() > 0 ? marker.getIntrinsicHeight() : 24;
			marker.setBounds(p.x - w / 2, p.y - h / 2, p.x + w / 2, p.y + h / 2);
			marker.draw(canvas);
			return;
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Accuracy in metres turned into pixels at this latitude and zoom.
		double metresPerPixel = 40075016.686 * Math.cos(Math.toRadians(data.latitude))
				/ MapView.worldSize(view.getZoomLevel());
		paint.setColor(Color.argb(0x40, 0x30, 0x60, 0xE0));
		canvas.drawCircle(p.x, p.y, (float) (data.accuracy / metresPerPixel), paint);
		paint.setColor(Color.rgb(0x30, 0x60, 0xE0));
		canvas.drawCircle(p.x, p.y, 8, paint);
	}
}
