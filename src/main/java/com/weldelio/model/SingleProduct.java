package com.weldelio.model;

import org.json.JSONObject;

/**
 * 搜索结果的一项 (searchResult): 商品或文章的 id 和名称.
 */
public class SingleProduct {
	private int id;
	private String name;

	public SingleProduct(JSONObject json) {
		id = json.optInt("id");
		name = json.optString("name");
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

}
