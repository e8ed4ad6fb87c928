/*
 * Holds one comment record, filled either from a JSON object or field by field through setters.
 * The JSON constructor reads every field with optInt and optString, so a missing key gives 0 or an
 * empty string instead of throwing. Replies live in hufuList, which the JSON constructor leaves
 * empty; callers attach them afterwards with setHufuList.
 */
package com.weldelio.model;

import java.util.ArrayList;

import org.json.JSONObject;

public class Conment {
	private int id;//评论的id
	private int status;//评论的状态
	private int userid;//评论人的id
	private int touserid;//被评论人的id
	private int parentid;//父节点的id
	private int type;//评论的类型
	private int tenantid;//租户id
	private int pageid;//父节点（父对应的id）
	private int child;//是否有子节点
	private int flag;//评论的标记
	private String usershowpic;//评论者的头像
	private String content;//评论的内容
	private String createtime;//评论的时间
	private String username;//评论者的昵称
	private String showpic;//被评论的头像
	private String realname;//被评论的姓名
	private String contentshowpic;//内容的图片
	/**
	 * Created eagerly, so getHufuList returns an empty list rather than null until setHufuList
	 * replaces it.
	 */
	private ArrayList<HuiFu> hufuList = new ArrayList<HuiFu>();

	/**
	 * Leaves every int at 0 and every String at null, whereas the JSON constructor turns absent
	 * string keys into empty strings.
	 */
	public Conment(){}
	public Conment(JSONObject json){
		// optInt gives 0 when the key is missing or its value is not a number, so 0 here cannot be
		// told apart from an absent field. A numeric string such as "5" still parses to 5.
		this.status = json.optInt("status");
		this.userid = json.optInt("userid");
		this.touserid = json.optInt("touserid");
		this.parentid = json.optInt("parentid");
		this.type = json.optInt("type");
		this.tenantid = json.optInt("tenantid");
		this.pageid = json.optInt("pageid");
		this.child = json.optInt("child");
		this.id = json.optInt("id");
		this.flag = json.optInt("flag");
		this.usershowpic = json.optString("usershowpic");
		this.content = json.optString("content");
		this.createtime = json.optString("createtime");
		this.username = json.optString("username");
		this.showpic = json.optString("showpic");
		this.realname = json.optString("realname");
		this.contentshowpic = json.optString("contentshowpic");
	}


	public ArrayList<HuiFu> getHufuList() {
		return hufuList;
	}

	/**
	 * Stores the given list itself, not a copy, so later changes the caller makes to that list
	 * show up here. Passing null makes getHufuList return null.
	 */
	public void setHufuList(ArrayList<HuiFu> hufuList) {
		this.hufuList = hufuList;
	}

	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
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
	public int getParentid() {
		return parentid;
	}
	public void setParentid(int parentid) {
		this.parentid = parentid;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getTenantid() {
		return tenantid;
	}
	public void setTenantid(int tenantid) {
		this.tenantid = tenantid;
	}
	public int getPageid() {
		return pageid;
	}
	public void setPageid(int pageid) {
		this.pageid = pageid;
	}
	
	public int getChild() {
		return child;
	}
	public void setChild(int child) {
		this.child = child;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
	public String getUsershowpic() {
		return usershowpic;
	}
	public void setUsershowpic(String usershowpic) {
		this.usershowpic = usershowpic;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getShowpic() {
		return showpic;
	}
	public void setShowpic(String showpic) {
		this.showpic = showpic;
	}
	public String getRealname() {
		return realname;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getContentshowpic() {
		return contentshowpic;
	}

	public void setContentshowpic(String contentshowpic) {
		this.contentshowpic = contentshowpic;
	}

}
