// Stand-in for the Baidu map SDK's MKWalkingRouteResult (com.baidu.mapapi), which no registry
// serves: the answer of a walking search, its start node and its plans.
package com.baidu.mapapi;

import java.util.List;

public class MKWalkingRouteResult {
	private final MKPlanNode start;
	private final List<MKRoutePlan> plans;

	MKWalkingRouteResult(MKPlanNode start, List<MKRoutePlan> plans) {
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
