// Stand-in for the Baidu map SDK's MKDrivingRouteResult (com.baidu.mapapi), which no registry
// serves: the answer of a driving search, its start node and its plans (MKRouteResult).
package com.baidu.mapapi;

import java.util.List;

public class MKDrivingRouteResult extends MKRouteResult {
	MKDrivingRouteResult(MKPlanNode start, List<MKRoutePlan> plans) {
		super(start, plans);
	}
}
