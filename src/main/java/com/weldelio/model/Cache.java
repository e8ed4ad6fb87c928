package com.weldelio.model;

import org.json.JSONObject;

/**
 * 收藏夹的一项 (getfavoriteslist). favoritestype: 1 商品, 2 促销活动, 3 文章;
 * productid 是被收藏信息的 id, favoritesid 是这条收藏本身的 id (删除时用).
 */
public class Cache {
	private int favoritesid;
	private int favoritestype;
	private int productid;
	private String productname;

	public Cache(JSONObject json) {
		favoritesid = json.optInt("favoritesid");
		favoritestype = json.optInt("favoritestype");
		productid = json.optInt("productid");
		productname = json.optString("productname");
	}

	public int getFavoritesid() {
		return favoritesid;
	}

	public int getFavoritestype() {
		return favoritestype;
	}

	public int getProductid() {
		return productid;
	}

	public String getProductname() {
		return productname;
	}

}
