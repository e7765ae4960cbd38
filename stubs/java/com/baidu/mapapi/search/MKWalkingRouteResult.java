/*
 * Stand-in for the Baidu map SDK's MKWalkingRouteResult (outside SDK, not served): the plan found
 * between a start and an end node.
 */
package com.baidu.mapapi.search;

public class MKWalkingRouteResult extends RouteResult<MKRoutePlan> {
	MKWalkingRouteResult(MKPlanNode start, MKRoutePlan plan) {
		super(start, plan);
	}
}
