/*
 * Stand-in for the Baidu map SDK's Projection (outside SDK, not served): turns map points into
 * the MapView's pixels and back, for the view's current centre and zoom.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public interface Projection {
	Point toPixels(GeoPoint point, Point out);

	GeoPoint fromPixels(int x, int y);
}
