/*
 * Part of the stand-in for the Baidu map SDK's route search results (outside SDK, not served): the
 * plans found between a start and an end node.
 */
package com.baidu.mapapi.search;

class RouteResult<P> {
	private final MKPlanNode start;
	private final P plan;

	RouteResult(MKPlanNode start, P plan) {
		this.start = start;
		this.plan = plan;
	}

	public MKPlanNode getStart() {
		return start;
	}

	/** The stand-in finds one plan: index 0. */
	public P getPlan(int index) {
		if (index != 0) {
			throw new IndexOutOfBoundsException("plan " + index);
		}
		return plan;
	}
}
