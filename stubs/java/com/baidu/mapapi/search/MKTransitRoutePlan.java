/*
 * Stand-in for the Baidu map SDK's MKTransitRoutePlan (outside SDK, not served): one transit plan,
 * made of its routes, with its start and end.
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MKTransitRoutePlan {
	private final List<MKRoute> routes = new ArrayList<MKRoute>();
	private final GeoPoint start;
	private final GeoPoint end;

	MKTransitRoutePlan(MKRoute route) {
		routes.add(route);
		this.start = route.getStart();
		this.end = route.getEnd();
	}

	public int getNumRoute() {
		return routes.size();
	}

	public MKRoute getRoute(int index) {
		return routes.get(index);
	}

	public GeoPoint getStart() {
		return start;
	}

	public GeoPoint getEnd() {
		return end;
	}

	public int getDistance() {
		int d = 0;
		for (MKRoute r : routes) {
			d += r.getDistance();
		}
		return d;
	}
}
