package com.weldelio.model;

import org.json.JSONObject;

/**
 * 分享短信的正文 (share 答复中的 "share" 对象).
 */
public class SMSString {
	private String msg;

	public SMSString(JSONObject json) {
		msg = json.optString("msg");
	}

	public String getMsg() {
		return msg;
	}

}
