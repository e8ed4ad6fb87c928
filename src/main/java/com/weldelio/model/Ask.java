/*
 * A plain record of a question, its reply, and related user and doctor fields. It is filled either
 * from a JSON object or field by field through setters, and no method does more than store or
 * return a value.
 */
package com.weldelio.model;

import org.json.JSONObject;

public class Ask  {
	private String content;
	private String username;//昵称
	private String sex;
	private String answerdate;//回答日期
	private int doctorid;
	private String a_content;//回复内容
	private int age;
	private String showpic;
	private int userid;
	private String doctor;
	private int type;
	private String dateline;//提问日期
	private String realname;
	private int isonline;//是否在线
	private String hospital;//哪里工作
	private int asktype;
	private int catid;
	private int imgtype;
	/**
	 * Never read from JSON; after the JSON constructor it stays 0 until setLocalpic is called.
	 */
	private int localpic;


	public int getLocalpic() {
		return localpic;
	}
	public void setLocalpic(int localpic) {
		this.localpic = localpic;
	}
	public int getImgtype() {
		return imgtype;
	}
	public void setImgtype(int imgtype) {
		this.imgtype = imgtype;
	}
	public int getCatid() {
		return catid;
	}
	public void setCatid(int catid) {
		this.catid = catid;
	}
	public int getAsktype() {
		return asktype;
	}
	public void setAsktype(int asktype) {
		this.asktype = asktype;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getAnswerdate() {
		return answerdate;
	}
	public void setAnswerdate(String answerdate) {
		this.answerdate = answerdate;
	}
	public int getDoctorid() {
		return doctorid;
	}
	public void setDoctorid(int doctorid) {
		this.doctorid = doctorid;
	}
	public String getA_content() {
		return a_content;
	}
	public void setA_content(String a_content) {
		this.a_content = a_content;
	}
	public int getAge() {
		return age;
	}
	public void setAge(int age) {
		this.age = age;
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
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getDoctor() {
		return doctor;
	}
	public void setDoctor(String doctor) {
		this.doctor = doctor;
	}
	public String getDateline() {
		return dateline;
	}
	public void setDateline(String dateline) {
		this.dateline = dateline;
	}
	public String getRealname() {
		return realname;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}
	public int getIsonline() {
		return isonline;
	}
	public void setIsonline(int isonline) {
		this.isonline = isonline;
	}
	public String getHospital() {
		return hospital;
	}
	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	/**
	 * Leaves every string null and every int 0, unlike the JSON constructor, which fills strings
	 * with text.
	 */
	public Ask() {
		super();
		
	}

	/**
	 * optInt without a fallback gives 0 for a missing key, and optString gives an empty string, so
	 * no string field is null afterwards. A JSON null comes through as the text null. Values are
	 * stored untrimmed.
	 */
	public Ask(JSONObject json) {
		super();
		doctorid = json.optInt("doctorid");
		content=json.optString("content");
		username=json.optString("username");
		sex=json.optString("sex");
		answerdate=json.optString("answerdate");
		a_content=json.optString("a_content");
		// optInt also accepts a numeric string, so "25" gives 25, while non-numeric text gives 0.
		age=json.optInt("age");

		doctor=json.optString("doctor");
		userid=json.optInt("userid");
		showpic=json.optString("showpic");
		type=json.optInt("type");
		dateline=json.optString("dateline");
		realname=json.optString("realname");
		isonline=json.optInt("isonline");
		hospital=json.optString("hospital");
		asktype = json.optInt("asktype");
		catid = json.optInt("catid");
		imgtype = json.optInt("imgtype");
	}


}
