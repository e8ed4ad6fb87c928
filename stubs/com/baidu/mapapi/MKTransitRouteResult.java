// Stand-in for the Baidu map SDK's MKTransitRouteResult (com.baidu.mapapi), which no registry
// serves: the answer of a transit search, its start node and its plans (MKRouteResult).
package com.baidu.mapapi;

import java.util.List;

public class MKTransitRouteResult extends MKRouteResult {
	MKTransitRouteResult(MKPlanNode start, List<MKRoutePlan> plans) {
		super(start, plans);
	}
}
