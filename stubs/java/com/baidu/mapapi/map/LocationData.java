/*
 * Stand-in for the Baidu map SDK's LocationData (outside SDK, not served): a position in degrees
 * and its accuracy in metres, shown by MyLocationOverlay.
 */
package com.baidu.mapapi.map;

public class LocationData {
	public double latitude;
	public double longitude;
	public float accuracy;
}
