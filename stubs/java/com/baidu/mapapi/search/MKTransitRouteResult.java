/*
 * Stand-in for the Baidu map SDK's MKTransitRouteResult (outside SDK, not served): the plan found
 * between a start and an end node.
 */
package com.baidu.mapapi.search;

public class MKTransitRouteResult extends RouteResult<MKTransitRoutePlan> {
	MKTransitRouteResult(MKPlanNode start, MKTransitRoutePlan plan) {
		super(start, plan);
	}
}
