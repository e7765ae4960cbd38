/*
 * Stand-in for the Baidu map SDK's MapController (outside SDK, not served): moves and zooms its
 * MapView. There is no animation: animateTo centres the map at once.
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	static final float MIN_ZOOM = 3f;
	static final float MAX_ZOOM = 19f;

	private final MapView mapView;
	boolean clickEnabled = true;
	boolean overlookingEnabled = true;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public float setZoom(float zoom) {
		mapView.zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
		mapView.refresh();
		return mapView.zoom;
	}

	public void enableClick(boolean enabled) {
		this.clickEnabled = enabled;
	}

	public void setOverlookingGesturesEnabled(boolean enabled) {
		this.overlookingEnabled = enabled;
	}

	public void animateTo(GeoPoint point) {
		if (point == null) {
			return;
		}
		mapView.center = new GeoPoint(point.getLatitudeE6(), point.getLongitudeE6());
		mapView.refresh();
	}

	// Picks the closest zoom level at which the given span fits the view, and keeps the centre.
	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		int width = mapView.getWidth() > 0 ? mapView.getWidth() : MapView.TILE;
		int height = mapView.getHeight() > 0 ? mapView.getHeight() : MapView.TILE;
		float zoom = MAX_ZOOM;
		while (zoom > MIN_ZOOM) {
			double world = MapView.worldSize(zoom);
			double dx = Math.abs(lonSpanE6) / 1e6 / 360.0 * world;
			double centerLat = mapView.center.getLatitudeE6() / 1e6;
			double dy = Math.abs(MapView.worldY(centerLat + latSpanE6 / 2e6, world)
					- MapView.worldY(centerLat - latSpanE6 / 2e6, world));
			if (dx <= width && dy <= height) {
				break;
			}
			zoom -= 1f;
		}
		setZoom(zoom);
	}
}
