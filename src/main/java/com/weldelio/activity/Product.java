/*
 * Reads the two values a product entry needs from one JSON item. optString gives an empty string
 * for a missing key, so neither getter returns null.
 */
package com.weldelio.activity;

import org.json.JSONObject;

/**
 * 微营销的一项商品 (getproductlist 答复 productlist 的一项), 用于 WeiYingXiaoActivity:
 * pid 取自 "productid", pic 取自 "showpic". 与 HairTaoActivity, TaoListActivity 等页面
 * 各自的内部类 Product 相同.
 */
public class Product {
	private String pid;
	private String pic;

	public Product(JSONObject json) {
		pid = json.optString("productid");
		pic = json.optString("showpic");
	}

	public String getPid() {
		return pid;
	}

	public String getPic() {
		return pic;
	}

}
