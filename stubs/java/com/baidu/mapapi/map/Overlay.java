/*
 * Stand-in for the Baidu map SDK's Overlay (outside SDK, not served): the base of everything a
 * MapView keeps in getOverlays(). Each overlay draws itself as a plain placeholder.
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;

public abstract class Overlay {
	void draw(Canvas canvas, MapView mapView) {
	}
}
