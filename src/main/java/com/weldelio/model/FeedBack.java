package com.weldelio.model;

import org.json.JSONObject;

/**
 * 一条留言反馈 (getleavewordlist): memo 是用户的留言, feedback 是回复 (没有回复时为空),
 * createtime 是提交时间, modifytime 是回复时间.
 */
public class FeedBack {
	private String memo;
	private String feedback;
	private String createtime;
	private String modifytime;

	public FeedBack(JSONObject json) {
		memo = json.optString("memo");
		feedback = json.optString("feedback");
		createtime = json.optString("createtime");
		modifytime = json.optString("modifytime");
	}

	public String getMemo() {
		return memo;
	}

	public String getFeedback() {
		return feedback;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getModifytime() {
		return modifytime;
	}

}
