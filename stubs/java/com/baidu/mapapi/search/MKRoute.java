/*
 * Stand-in for the Baidu map SDK's MKRoute (outside SDK, not served): one route as a polyline of
 * points with its length in metres. Without map data, MKSearch builds it from the two end points:
 * along the start's latitude to the end's longitude, then along that meridian to the end.
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class MKRoute {
	public static final int ROUTE_TYPE_DRIVING = 1;
	public static final int ROUTE_TYPE_WALKING = 2;
	public static final int ROUTE_TYPE_BUS_LINE = 3;

	private final int routeType;
	private final GeoPoint start;
	private final GeoPoint end;
	private final ArrayList<ArrayList<GeoPoint>> arrayPoints = new ArrayList<ArrayList<GeoPoint>>();
	private final int distance;

	MKRoute(int routeType, GeoPoint start, GeoPoint end) {
		this.routeType = routeType;
		this.start = start;
		this.end = end;
		ArrayList<GeoPoint> line = new ArrayList<GeoPoint>();
		line.add(start);
		GeoPoint corner = new GeoPoint(start.getLatitudeE6(), end.getLongitudeE6());
		if (!corner.equals(start) && !corner.equals(end)) {
			line.add(corner);
		}
		line.add(end);
		arrayPoints.add(line);
		double metres = 0;
		for (int i = 1; i < line.size(); i++) {
			metres += metres(line.get(i - 1), line.get(i));
		}
		this.distance = (int) Math.round(metres);
	}

	// Great-circle distance (haversine, mean earth radius).
	static double metres(GeoPoint a, GeoPoint b) {
		double lat1 = Math.toRadians(a.getLatitudeE6() / 1e6);
		double lat2 = Math.toRadians(b.getLatitudeE6() / 1e6);
		double dLat = lat2 - lat1;
		double dLon = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1e6);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	public int getRouteType() {
		return routeType;
	}

	public GeoPoint getStart() {
		return start;
	}

	public GeoPoint getEnd() {
		return end;
	}

	public int getDistance() {
		return distance;
	}

	public ArrayList<ArrayList<GeoPoint>> getArrayPoints() {
		return arrayPoints;
	}
}
