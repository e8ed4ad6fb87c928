// Stand-in for the Baidu map SDK's MKRoute (com.baidu.mapapi), which no registry serves:
// a route as its list of steps.
package com.baidu.mapapi;

import java.util.List;

public class MKRoute {
	private final List<MKStep> steps;

	MKRoute(List<MKStep> steps) {
		this.steps = steps;
	}

	public int getNumSteps() {
		return steps.size();
	}

	public MKStep getStep(int index) {
		return steps.get(index);
	}
}
