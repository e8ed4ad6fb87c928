package com.weldelio.model;

import org.json.JSONObject;

/**
 * 发型师的一个预约时段 (reverselist 的一项): 起止时间, 是否已被预约 (isgray 为 1 时已约满)
 * 和所属发型师 huserid.
 */
public class YuYue {
	private int id;
	private int huserid;
	private String start;
	private String end;
	private int isgray;

	public YuYue(JSONObject json) {
		id = json.optInt("id");
		huserid = json.optInt("huserid");
		start = json.optString("start");
		end = json.optString("end");
		isgray = json.optInt("isgray");
	}

	public int getId() {
		return id;
	}

	public int getHuserid() {
		return huserid;
	}

	public String getStart() {
		return start;
	}

	public String getEnd() {
		return end;
	}

	public int getIsgray() {
		return isgray;
	}

}
