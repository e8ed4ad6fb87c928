// Stand-in for the Baidu map SDK's MKWalkingRouteResult (com.baidu.mapapi), which no registry
// serves: the answer of a walking search, its start node and its plans (MKRouteResult).
package com.baidu.mapapi;

import java.util.List;

public class MKWalkingRouteResult extends MKRouteResult {
	MKWalkingRouteResult(MKPlanNode start, List<MKRoutePlan> plans) {
		super(start, plans);
	}
}
