/*
 * Stand-in for the Baidu map SDK's MKDrivingRouteResult (outside SDK, not served): the plan found
 * between a start and an end node.
 */
package com.baidu.mapapi.search;

public class MKDrivingRouteResult extends RouteResult<MKRoutePlan> {
	MKDrivingRouteResult(MKPlanNode start, MKRoutePlan plan) {
		super(start, plan);
	}
}
