package com.weldelio.model;

import org.json.JSONObject;

/**
 * 我的预约列表的一项 (gradelist): 预约的会员 (userid, 头像, 姓名), 日期, 时段和备注.
 */
public class YuYueTime {
	private String userid;
	private String showpic;
	private String realname;
	private String date;
	private String starttime;
	private String endtime;
	private String memo;

	public YuYueTime(JSONObject json) {
		userid = json.optString("userid");
		showpic = json.optString("showpic");
		realname = json.optString("realname");
		date = json.optString("date");
		starttime = json.optString("starttime");
		endtime = json.optString("endtime");
		memo = json.optString("memo");
	}

	public String getUserid() {
		return userid;
	}

	public String getShowpic() {
		return showpic;
	}

	public String getRealname() {
		return realname;
	}

	public String getDate() {
		return date;
	}

	public String getStarttime() {
		return starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getMemo() {
		return memo;
	}

}
