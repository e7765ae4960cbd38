/*
 * Stand-in for the Baidu map SDK's MKDrivingRouteResult (outside SDK, not served): the plans found between a
 * start and an end node.
 */
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

public class MKDrivingRouteResult {
	private final MKPlanNode start;
	private final MKPlanNode end;
	private final List<MKRoutePlan> plans = new ArrayList<MKRoutePlan>();

	MKDrivingRouteResult(MKPlanNode start, MKPlanNode end, MKRoutePlan plan) {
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

	public MKRoutePlan getPlan(int index) {
		return plans.get(index);
	}
}
