// Stand-in for the Baidu map SDK's MKStep (com.baidu.mapapi), which no registry serves:
// one step of a route, its point and its text.
package com.baidu.mapapi;

public class MKStep {
	private final GeoPoint point;
	private final String content;

	MKStep(GeoPoint point, String content) {
		this.point = point;
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	GeoPoint getPoint() {
		return point;
	}
}
