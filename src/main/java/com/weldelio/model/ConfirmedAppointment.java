package com.weldelio.model;

import org.json.JSONObject;

/**
 * 已提交的预约 (reserveinfo 的一项): 预约人, 预约项目, 预约时间, 备注和处理状态.
 */
public class ConfirmedAppointment {
	private String name;
	private String title;
	private String reservetime;
	private String memo;
	private String status;

	public ConfirmedAppointment(JSONObject json) {
		name = json.optString("name");
		title = json.optString("title");
		reservetime = json.optString("reservetime");
		memo = json.optString("memo");
		status = json.optString("status");
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	public String getReservetime() {
		return reservetime;
	}

	public String getMemo() {
		return memo;
	}

	public String getStatus() {
		return status;
	}

}
