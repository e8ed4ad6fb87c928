/*
 * Holds one displayed product item built from a JSON object: its position, title, picture URL,
 * type and related ids, display and list styles, level and a finalcat code. Every field is read
 * with optInt or optString, so a missing int key becomes 0 and a missing text key an empty string,
 * and the title and picture URL are trimmed. The no-argument constructor leaves ints at 0 and
 * strings null, and the rest are plain accessors.
 */
package com.weldelio.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定义展示的商品信息的模板类
 */
public class DataOfScenic {
	
	//商品展示的位置
	private int ordernum;
	
	//商品的标题
	private String title;
	
	//商品图片展示的URL地址
	private String showpic;
	
	private int typeid;
	
	private int relatedid;
	
	//显示的类型
	private int productshowtype;
	
	//列表显示的样式
	private int productlisttype;
	
	private int showtype;
	
	//商品的等级
	private int level;
	
	private int finalcat;

	public DataOfScenic() {
		super();
	}

	public DataOfScenic(JSONObject json) throws JSONException{
		try {
			// Missing keys default to 0 here, unlike Data, which uses -1, so an absent key cannot
			// be told apart from an explicit 0 in the JSON.
			ordernum = json.optInt("ordernum", 0);
			title = json.optString("title", "").trim();
			// Spaces around the URL are trimmed, so " a.png " becomes "a.png"; the empty fallback
			// keeps trim() from running on null.
			showpic = json.optString("showpic", "").trim();
			typeid = json.optInt("typeid", 0);
			relatedid = json.optInt("relatedid", 0);
			productshowtype = json.optInt("productshowtype", 0);
			productlisttype = json.optInt("productlisttype", 0);
			showtype = json.optInt("showtype", 0);
			level = json.optInt("level", 0);
			finalcat = json.optInt("finalcat", 0);
		} catch (Exception e) { 
			e.printStackTrace();
		}
	}
	
	public int getOrdernum() {
		return ordernum;
	}

	public void setOrdernum(int ordernum) {
		this.ordernum = ordernum;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getShowpic() {
		return showpic;
	}

	public void setShowpic(String showpic) {
		this.showpic = showpic;
	}

	public int getTypeid() {
		return typeid;
	}

	public void setTypeid(int typeid) {
		this.typeid = typeid;
	}

	public int getRelatedid() {
		return relatedid;
	}

	public void setRelatedid(int relatedid) {
		this.relatedid = relatedid;
	}

	public int getProductshowtype() {
		return productshowtype;
	}

	public void setProductshowtype(int productshowtype) {
		this.productshowtype = productshowtype;
	}

	public int getProductlisttype() {
		return productlisttype;
	}

	public void setProductlisttype(int productlisttype) {
		this.productlisttype = productlisttype;
	}

	public int getShowtype() {
		return showtype;
	}

	public void setShowtype(int showtype) {
		this.showtype = showtype;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getFinalcat() {
		return finalcat;
	}

	public void setFinalcat(int finalcat) {
		this.finalcat = finalcat;
	}
}
