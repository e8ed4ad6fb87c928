// Stand-in for the Baidu map SDK's MKRoutePlan (com.baidu.mapapi), which no registry serves:
// a plan of one or more routes and its whole distance in metres.
package com.baidu.mapapi;

import java.util.List;

public class MKRoutePlan {
	private final List<MKRoute> routes;
	private final int distance;

	MKRoutePlan(List<MKRoute> routes, int distance) {
		this.routes = routes;
		this.distance = distance;
	}

	public MKRoute getRoute(int index) {
		return routes.get(index);
	}

	/** 方案全程距离，单位米 */
	public int getDistance() {
		return distance;
	}

	int getNumRoutes() {
		return routes.size();
	}
}
