/*
 * Holds a doctor's profile read from one JSON object: personal details, job title, hospital and
 * address, department id and name, picture URLs, an online flag and an answer count. The only
 * constructor takes a JSONObject and reads every field with the no-fallback optString and optInt,
 * so a missing text key gives an empty string and a missing number key gives 0. The remaining
 * members are mostly getters and setters that store values without checks.
 */
package com.weldelio.model;

import org.json.JSONObject;

public class Doctor {
	private String sex;
	private int isonline;
	private String goodinfo;
    private String userinfo;
    private int answernum;
    private String jobtitle;
    private int categoryid;
    private int age;
    private String hospital;
    private String address; 
    private String showpic; 
    private String aptitude; 
    private String categoryname; 
    private String realname; 
    private int doctorid; 
    private String hisshowpic;  
    private String createtime; 
    private int id; 
	public int getDoctorid() {
		return doctorid;
	}
	public void setDoctorid(int doctorid) {
		this.doctorid = doctorid;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getHisshowpic() {
		return hisshowpic;
	}
	public void setHisshowpic(String hisshowpic) {
		this.hisshowpic = hisshowpic;
	}
	public void Doctor (){
		
	}
	/**
	 * Passing a null JSONObject throws NullPointerException at the first read. Each key maps to
	 * the field of the same name, so {"age":"45"} gives age 45 because optInt converts numeric
	 * text, while {"age":"n/a"} gives 0.
	 */
	public Doctor (JSONObject json){
		sex=json.optString("sex");
		// isonline is kept as an int, and nothing here restricts it to 0 or 1.
		isonline=json.optInt("isonline");
		goodinfo=json.optString("goodinfo");
		userinfo=json.optString("userinfo");
		answernum=json.optInt("answernum");
		jobtitle=json.optString("jobtitle");
		categoryid=json.optInt("categoryid");
		age=json.optInt("age");
		hospital=json.optString("hospital");
		address=json.optString("address");
		showpic=json.optString("showpic");
		aptitude=json.optString("aptitude");
		categoryname=json.optString("categoryname");
		realname=json.optString("realname");
		// doctorid and id are read from separate keys, and neither is derived from the other.
		doctorid=json.optInt("doctorid");
		hisshowpic=json.optString("hisshowpic");
		// createtime stays the raw text from the JSON, and no date parsing happens here.
		createtime=json.optString("createtime");
		id=json.optInt("id");
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public int getIsonline() {
		return isonline;
	}
	public void setIsonline(int isonline) {
		this.isonline = isonline;
	}
	public String getGoodinfo() {
		return goodinfo;
	}
	public void setGoodinfo(String goodinfo) {
		this.goodinfo = goodinfo;
	}
	public String getUserinfo() {
		return userinfo;
	}
	public void setUserinfo(String userinfo) {
		this.userinfo = userinfo;
	}
	public int getAnswernum() {
		return answernum;
	}
	public void setAnswernum(int answernum) {
		this.answernum = answernum;
	}
	public String getJobtitle() {
		return jobtitle;
	}
	public void setJobtitle(String jobtitle) {
		this.jobtitle = jobtitle;
	}
	public int getCategoryid() {
		return categoryid;
	}
	public void setCategoryid(int categoryid) {
		this.categoryid = categoryid;
	}
	public int getAge() {
		return age;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public String getHospital() {
		return hospital;
	}
	public void setHospital(String hospital) {
		this.hospital = hospital;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getShowpic() {
		return showpic;
	}
	public void setShowpic(String showpic) {
		this.showpic = showpic;
	}
	public String getAptitude() {
		return aptitude;
	}
	public void setAptitude(String aptitude) {
		this.aptitude = aptitude;
	}
	public String getCategoryname() {
		return categoryname;
	}
	public void setCategoryname(String categoryname) {
		this.categoryname = categoryname;
	}
	public String getRealname() {
		return realname;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}
}
