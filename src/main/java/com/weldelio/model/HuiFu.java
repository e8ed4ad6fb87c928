package com.weldelio.model;

import org.json.JSONObject;

/**
 * 评论下的一条回复 (评论 JSON 里 "child" 数组的一项): 回复人头像, 昵称, 时间和内容.
 */
public class HuiFu {
	private String showpic; // 回复人的头像
	private String username; // 回复人的昵称
	private String createtime;
	private String content;

	public HuiFu(JSONObject json) {
		showpic = json.optString("showpic");
		username = json.optString("username");
		createtime = json.optString("createtime");
		content = json.optString("content");
	}

	public String getShowpic() {
		return showpic;
	}

	public String getUsername() {
		return username;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getContent() {
		return content;
	}

}
