/*
 * Holds one recommended item shown in a scenic spot's detail, filled either through its setters or
 * from a JSON object. The JSON constructor reads each field by key with a fallback, so a missing
 * key yields 0 for a number and an empty string for the two text fields. The getters and setters
 * then expose the values unchanged.
 */
package com.weldelio.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 景点详情中的景点推荐
 */

public class PopOfScenic {
	
	private int relatedtype;
	private int relatedid;     //信息详情ID
	private String  showpic;  //短展示图名称		
	private String adname;//广告名称
	private int level;    //层级
	private int finalcat;   //是否是最终分类图片	
	private int productshowtype; //样式ID
	private int productlisttype; //列表样式ID	
	private int showtype;        //类型ID
	private int catstatus;       //分类状态
	private int prodstatus;      //信息状态	
	public PopOfScenic(){
		
	}
	
	public PopOfScenic(JSONObject jsonObject) throws JSONException {
		
		// Each read uses an opt method with a fallback, so a missing key or a value that cannot be
		// read as an integer gives 0 instead of an exception. The two strings are trimmed, so "
		// pic.jpg " is stored as "pic.jpg".
		try{
			relatedtype=jsonObject.optInt("relatedtype",0);
			relatedid=jsonObject.optInt("relatedid",0);
			showpic=jsonObject.optString("showpic","").trim();
			adname=jsonObject.optString("adname","").trim();
			level=jsonObject.optInt("level",0);
			finalcat=jsonObject.optInt("finalcat",0);
			productshowtype=jsonObject.optInt("productshowtype",0);
			productlisttype=jsonObject.optInt("productlisttype",0);
			showtype=jsonObject.optInt("showtype",0);
			catstatus=jsonObject.optInt("catstatus",0);
			prodstatus=jsonObject.optInt("prodstatus",0);						
		} catch(Exception e){
		  // Any exception is printed and swallowed. Fields set before it keep their values, and
		  // later ones stay at the Java defaults of 0 and null.
		  e.printStackTrace();			
		}
	}

	public int getRelatedtype() {
		return relatedtype;
	}

	public void setRelatedtype(int relatedtype) {
		this.relatedtype = relatedtype;
	}

	public int getRelatedid() {
		return relatedid;
	}

	public void setRelatedid(int relatedid) {
		this.relatedid = relatedid;
	}

	public String getShowpic() {
		return showpic;
	}

	public void setShowpic(String showpic) {
		this.showpic = showpic;
	}

	public String getAdname() {
		return adname;
	}

	public void setAdname(String adname) {
		this.adname = adname;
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

	public int getCatstatus() {
		return catstatus;
	}

	public void setCatstatus(int catstatus) {
		this.catstatus = catstatus;
	}

	public int getProdstatus() {
		return prodstatus;
	}

	public void setProdstatus(int prodstatus) {
		this.prodstatus = prodstatus;
	}
	
	

}
