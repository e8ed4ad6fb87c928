/*
 * Holds one leave-word record read from a JSON object: a user id and a target user id with their
 * pictures, memo text, an isimg marker, type and flag codes, tenant id, real name and order
 * number. The JSON constructor reads each key into the field of the same name with the no-fallback
 * optInt and optString, so missing numbers become 0 and missing text becomes an empty string. The
 * no-argument constructor leaves strings null and ints 0.
 */
package com.weldelio.model;

import org.json.JSONObject;

public class LeaveWord {
	private String createtime;
	private String toshowpic;
	private String showpic;
	private String memo;
	/**
	 * isimg is kept as a string and is not turned into a boolean here, so a JSON true arrives as
	 * "true".
	 */
	private String isimg;

	private int userid;
	private int touserid;
	private int tenantid;
	private int type;
	private int flag;
	private String realname;
	private int ordernum;
	
	public int getOrdernum() {
		return ordernum;
	}

	public void setOrdernum(int ordernum) {
		this.ordernum = ordernum;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
	
	
	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getIsimg() {
		return isimg;
	}

	public void setIsimg(String isimg) {
		this.isimg = isimg;
	}



	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getToshowpic() {
		return toshowpic;
	}

	public void setToshowpic(String toshowpic) {
		this.toshowpic = toshowpic;
	}

	 
	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getShowpic() {
		return showpic;
	}

	public void setShowpic(String showpic) {
		this.showpic = showpic;
	}

	 
	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public int getTouserid() {
		return touserid;
	}

	public void setTouserid(int touserid) {
		this.touserid = touserid;
	}

	public int getTenantid() {
		return tenantid;
	}

	public void setTenantid(int tenantid) {
		this.tenantid = tenantid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public LeaveWord() {

	}

	public LeaveWord(JSONObject json) {
		createtime = json.optString("createtime");
		toshowpic = json.optString("toshowpic");
		showpic = json.optString("showpic");
		memo = json.optString("memo");
		isimg = json.optString("isimg");
		userid = json.optInt("userid");
		touserid = json.optInt("touserid");
		tenantid = json.optInt("tenantid");
		type = json.optInt("type");
		flag = json.optInt("flag");
		realname = json.optString("realname");
		ordernum = json.optInt("ordernum");
	}
}
