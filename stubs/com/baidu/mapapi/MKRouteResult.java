// Shared part of the stand-ins for the Baidu map SDK's MKDrivingRouteResult, MKTransitRouteResult
// and MKWalkingRouteResult (com.baidu.mapapi), which no registry serves: the answer of a route
// search, its start node and its plans. The SDK's callers name only the three.
package com.baidu.mapapi;

import java.util.List;

abstract class MKRouteResult {
	private final MKPlanNode start;
	private final List<MKRoutePlan> plans;

	MKRouteResult(MKPlanNode start, List<MKRoutePlan> plans) {
		this.start = start;
		this.plans = plans;
	}

	public MKPlanNode getStart() {
		return start;
	}

	public MKRoutePlan getPlan(int index) {
		return plans.get(index);
	}
}
