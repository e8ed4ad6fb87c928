/*
 * Holds a question, its answer, and two sets of person fields prefixed u_ and d_. It is built from
 * a JSON object or set field by field, and apart from the JSON constructor, each method only
 * stores or returns one field.
 */
package com.weldelio.model;

import org.json.JSONObject;

public class CollectAsk {
	private int isonline;
	private String answerdate;
	private String answer;
	private int userid;
	private String d_showpic;
	private String u_showpic;
	private int u_sex;//0是男，1是女
	/**
	 * Uses the same 0/1 coding as u_sex.
	 */
	private int d_sex;
	private int u_age;
	/**
	 * optInt keeps only a numeric value here; a key holding non-numeric text gives 0.
	 */
	private int a_dateline;
	private int askid;
	private int d_age;
	private String ask;
	private String d_username;
	private int a_doctorid;
	private String u_username;
	/**
	 * doctorid, age and category are not set by the JSON constructor and stay 0, 0 and null until
	 * their setters run.
	 */
	private int doctorid;
	private String hospital;
	private int age;
	private int catid;
	private String category;
	public String getAnswerdate() {
		return answerdate;
	}
	public void setAnswerdate(String answerdate) {
		this.answerdate = answerdate;
	}
	public int getAge() {
		return age;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public int getAskid() {
		return askid;
	}
	public void setAskid(int askid) {
		this.askid = askid;
	}
	public String getAnswer() {
		return answer;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	public String getAsk() {
		return ask;
	}
	public void setAsk(String ask) {
		this.ask = ask;
	}
	public String getHospital() {
		return hospital;
	}
	public void setHospital(String hospital) {
		this.hospital = hospital;
	}
	public int getCatid() {
		return catid;
	}
	public void setCatid(int catid) {
		this.catid = catid;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public int getIsonline() {
		return isonline;
	}
	public void setIsonline(int isonline) {
		this.isonline = isonline;
	}
	public int getD_age() {
		return d_age;
	}
	public void setD_age(int d_age) {
		this.d_age = d_age;
	}
	public String getU_showpic() {
		return u_showpic;
	}
	public void setU_showpic(String u_showpic) {
		this.u_showpic = u_showpic;
	}

	public int getUserid() {
		return userid;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
	public int getDoctorid() {
		return doctorid;
	}
	public void setDoctorid(int doctorid) {
		this.doctorid = doctorid;
	}
	public String getD_showpic() {
		return d_showpic;
	}
	public void setD_showpic(String d_showpic) {
		this.d_showpic = d_showpic;
	}
	public int getU_sex() {
		return u_sex;
	}
	public void setU_sex(int u_sex) {
		this.u_sex = u_sex;
	}
	public int getD_sex() {
		return d_sex;
	}
	public void setD_sex(int d_sex) {
		this.d_sex = d_sex;
	}
	public int getU_age() {
		return u_age;
	}
	public void setU_age(int u_age) {
		this.u_age = u_age;
	}
	public int getA_dateline() {
		return a_dateline;
	}
	public void setA_dateline(int a_dateline) {
		this.a_dateline = a_dateline;
	}
	public String getD_username() {
		return d_username;
	}
	public void setD_username(String d_username) {
		this.d_username = d_username;
	}
	public int getA_doctorid() {
		return a_doctorid;
	}
	public void setA_doctorid(int a_doctorid) {
		this.a_doctorid = a_doctorid;
	}
	public String getU_username() {
		return u_username;
	}
	public void setU_username(String u_username) {
		this.u_username = u_username;
	}
	/**
	 * Missing numbers become 0 and missing strings empty text. hospital comes from the d_hospital
	 * key rather than hospital.
	 */
	public CollectAsk(JSONObject json){

		isonline=json.optInt("isonline");
		hospital=json.optString("d_hospital");
		answerdate=json.optString("answerdate");
		answer=json.optString("answer");
		userid=json.optInt("userid");
		d_showpic=json.optString("d_showpic");
		u_showpic=json.optString("u_showpic");
		// Only the exact text 男 maps to 0. Any other value, including a missing key or an empty
		// string, maps to 1, so an absent sex reads as 1.
		u_sex=json.optString("u_sex").equals("男")? 0:1;
		d_sex=json.optString("d_sex").equals("男")? 0:1;
		u_age=json.optInt("u_age");
		a_dateline=json.optInt("a_dateline");
		askid=json.optInt("askid");
		d_age=json.optInt("d_age");
		ask=json.optString("ask");
		d_username=json.optString("d_username");
		// a_doctorid is read from its own key and is not copied into doctorid.
		a_doctorid=json.optInt("a_doctorid");
		u_username=json.optString("u_username");
		catid=json.optInt("catid");
	}

}
