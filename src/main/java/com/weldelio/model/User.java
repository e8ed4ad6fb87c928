package com.weldelio.model;

import org.json.JSONObject;

/**
 * 用户资料 (GETUSERBYID 的答复本身). 与 Customer 一样, 头像取自 "showpic",
 * 昵称取自 "username". sex: 0 男, 其他 女; isaudit: 0 未实名认证.
 */
public class User {
	private String icon; // 头像
	private int sex;
	private String userName; // 昵称
	private String realName; // 真实姓名
	private int isaudit; // 实名认证状态

	public User(JSONObject json) {
		icon = json.optString("showpic");
		sex = json.optInt("sex");
		userName = json.optString("username");
		realName = json.optString("realname");
		isaudit = json.optInt("isaudit");
	}

	public String getIcon() {
		return icon;
	}

	public int getSex() {
		return sex;
	}

	public String getUserName() {
		return userName;
	}

	public String getRealName() {
		return realName;
	}

	public int getIsaudit() {
		return isaudit;
	}

}
