/*
 * Stand-in for the Baidu map SDK's MKRoutePlan (outside SDK, not served): one driving or walking
 * plan, made of its routes.
 */
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

public class MKRoutePlan {
	private final List<MKRoute> routes = new ArrayList<MKRoute>();

	MKRoutePlan(MKRoute route) {
		routes.add(route);
	}

	public int getNumRoutes() {
		return routes.size();
	}

	public MKRoute getRoute(int index) {
		return routes.get(index);
	}

	public int getDistance() {
		int d = 0;
		for (MKRoute r : routes) {
			d += r.getDistance();
		}
		return d;
	}
}
