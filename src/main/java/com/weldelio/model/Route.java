package com.weldelio.model;

import java.io.Serializable;

/**
 * 路线规划的一步. routeType: 1 驾车, 3 步行. distance 是整条路线的距离 (已格式化的文本).
 * 以 Serializable 列表随 Intent 传给 BaiduMapRouteplan.
 */
public class Route implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String stepContent;
	private String startName;
	private String distance;
	private int routeType;

	public Route() {
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getStepContent() {
		return stepContent;
	}

	public void setStepContent(String stepContent) {
		this.stepContent = stepContent;
	}

	public void setStartName(String startName) {
		this.startName = startName;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public int getRouteType() {
		return routeType;
	}

	public void setRouteType(int routeType) {
		this.routeType = routeType;
	}

}
