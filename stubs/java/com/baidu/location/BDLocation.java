/*
 * Stand-in for the Baidu location SDK's BDLocation (outside SDK, not served): one location fix.
 */
package com.baidu.location;

public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final float radius;
	private final String city;

	public BDLocation(double latitude, double longitude, float radius, String city) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.city = city;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public String getCity() {
		return city;
	}
}
