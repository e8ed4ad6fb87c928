package com.weldelio.model;

import org.json.JSONObject;

/**
 * 发型师的工作日历 (SHOWUSERCALEDAR 答复中的 "caledar"): 上下班时间, 状态和起止日期.
 * 值都按文本保存, 原样再提交给服务器.
 */
public class Caledar {
	private String starttime; // 上班时间
	private String endtime; // 下班时间
	private String status;
	private String start; // 开始日期
	private String end; // 结束日期

	public Caledar(JSONObject json) {
		starttime = json.optString("starttime");
		endtime = json.optString("endtime");
		status = json.optString("status");
		start = json.optString("start");
		end = json.optString("end");
	}

	public String getStarttime() {
		return starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getStatus() {
		return status;
	}

	public String getStart() {
		return start;
	}

	public String getEnd() {
		return end;
	}

}
