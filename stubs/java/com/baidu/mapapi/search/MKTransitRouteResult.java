/*
 * Stand-in for the Baidu map SDK's MKTransitRouteResult (outside SDK, not served): the transit
 * plans found between a start and an end node.
 */
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

public class MKTransitRouteResult {
	private final MKPlanNode start;
	private final MKPlanNode end;
	private final List<MKTransitRoutePlan> plans = new ArrayList<MKTransitRoutePlan>();

	MKTransitRouteResult(MKPlanNode start, MKPlanNode end, MKTransitRoutePlan plan) {
		this.start = start;
		this.end = end;
		plans.add(plan);
	}

	public MKPlanNode getStart() {
		return start;
	}

	public MKPlanNode getEnd() {
		return end;
	}

	public int getNumPlan() {
		return plans.size();
	}

	public MKTransitRoutePlan getPlan(int index) {
		return plans.get(index);
	}
}
