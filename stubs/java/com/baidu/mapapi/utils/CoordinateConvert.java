/*
 * Stand-in for the Baidu map SDK's CoordinateConvert (outside SDK, not served): converts a GCJ-02
 * point to BD-09 by the published formula (polar offset with x_pi = pi * 3000 / 180, then shifts
 * of 0.0065 in longitude and 0.006 in latitude).
 */
package com.baidu.mapapi.utils;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class CoordinateConvert {
	private static final double X_PI = Math.PI * 3000.0 / 180.0;

	public CoordinateConvert() {
	}

	public static GeoPoint fromGcjToBaidu(GeoPoint gcj) {
		if (gcj == null) {
			return null;
		}
		double x = gcj.getLongitudeE6() / 1e6;
		double y = gcj.getLatitudeE6() / 1e6;
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
		double lon = z * Math.cos(theta) + 0.0065;
		double lat = z * Math.sin(theta) + 0.006;
		return new GeoPoint((int) Math.round(lat * 1e6), (int) Math.round(lon * 1e6));
	}
}
