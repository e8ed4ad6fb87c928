/*
 * Holds one entry parsed from a JSON object: a category number, title, icon address, parameter
 * string, web address and several integer display and type codes. The JSON constructor reads each
 * key with a fallback, so absent int keys become -1 and absent text keys an empty string. The
 * field-wise constructor sets eight fields and leaves the rest at 0 or null. The other members are
 * plain getters and setters.
 */
package com.weldelio.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Data {

	private int category;//类别编号 
	private String title;// 名称
	private int cate;
	private int clevel;
	private int showtype;
	private String iconStr;//图标地址
	private String opt;  //参数值
	private String webUrl;

	private int productlisttype;
	
	private int productshowtype;
	private int issecurity;
	private int pid;
	
	private int finalcat;

	@SuppressWarnings("unused")
	public Data(JSONObject json) throws JSONException {
		try {
			
			// optInt also accepts numeric text, so "12" gives 12, while a missing key or text like
			// "abc" gives -1.
			category = json.optInt("category", -1);
			// The empty fallback means trim() never runs on null, and " Tea " becomes "Tea".
			title = json.optString("title", "").trim();
			cate = json.optInt("cate", -1);
			// clevel is read from the key "catlevel", not "clevel".
			clevel = json.optInt("catlevel", -1);
			finalcat = json.optInt("finalcat", -1);
			showtype = json.optInt("showtype", -1);
			iconStr = json.optString("showpic", "").trim();
			opt = json.optString("opt", "").trim();
			// Unlike the other text fields, webUrl is stored without trim(), so leading or
			// trailing spaces stay.
			webUrl=json.optString("web", "");
			productlisttype=json.optInt("productlisttype",-1);
			productshowtype=json.optInt("productshowtype",-1);
			issecurity=json.optInt("issecurity",-1);
			pid=json.optInt("pid",-1);
		} catch (Exception e) { 
			e.printStackTrace();
		}
	}

	/**
	 * finalcat, productlisttype, productshowtype, issecurity and pid are not set here and stay 0,
	 * not the -1 the JSON constructor uses for missing keys.
	 */
	public Data(int category, String title, int cate, int clevel, int showtype, String iconStr, 
			String opt, String webUrl) {
		super();
		this.category = category;
		this.title = title;
		this.cate = cate;
		this.clevel = clevel;
		this.showtype = showtype;
		this.iconStr = iconStr;
		this.opt = opt;
		this.webUrl = webUrl;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getCate() {
		return cate;
	}

	public void setCate(int cate) {
		this.cate = cate;
	}

	public String getIconStr() {
		return iconStr;
	}

	public void setIconStr(String iconStr) {
		this.iconStr = iconStr;
	}
	public String getOpt() {
		return opt;
	}

	public void setOpt(String opt) {
		this.opt = opt;
	}

	public int getClevel() {
		return clevel;
	}

	public void setClevel(int clevel) {
		this.clevel = clevel;
	}

	public int getShowtype() {
		return showtype;
	}

	public void setShowtype(int showtype) {
		this.showtype = showtype;
	}

	public int getFinalcat() {
		return finalcat;
	}

	public void setFinalcat(int finalcat) {
		this.finalcat = finalcat;
	}
	
	public void setWebUrl(String webUrl){
		this.webUrl=webUrl;
	}
	
	public String getWebUrl(){
		return this.webUrl;
	}

	public int getProductlisttype() {
		return productlisttype;
	}

	public void setProductlisttype(int productlisttype) {
		this.productlisttype = productlisttype;
	}

	public int getProductshowtype() {
		return productshowtype;
	}

	public void setProductshowtype(int productshowtype) {
		this.productshowtype = productshowtype;
	}

	public int getIssecurity() {
		return issecurity;
	}

	public void setIssecurity(int issecurity) {
		this.issecurity = issecurity;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}
}
