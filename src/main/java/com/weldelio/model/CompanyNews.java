package com.weldelio.model;

import org.json.JSONObject;

/**
 * 公司信息 (showdydinfo / getDydInfoById): 标题, 图片地址和 HTML 正文.
 */
public class CompanyNews {
	private String name;
	private String iconUrl;
	private String info;

	public CompanyNews(JSONObject json) {
		name = json.optString("name", "").trim();
		iconUrl = json.optString("showpic", "").trim();
		info = json.optString("info", "").trim();
	}

	public String getName() {
		return name;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getInfo() {
		return info;
	}

}
