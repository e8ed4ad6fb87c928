package com.weldelio.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 微专辑的一篇 (PAGELISTTHREE 答复 gradelist 的一项). 与 FaYou 一样, num 取自 "goodnum"
 * (赞数), pnum 取自 "commentnum" (评论数). 以 Serializable 随 Intent 传给详情页.
 */
public class ZhuanJi implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String userid;
	private String showpic;
	private String createtime;
	private int num;
	private int pnum;

	public ZhuanJi(JSONObject json) {
		id = json.optString("id");
		title = json.optString("title");
		userid = json.optString("userid");
		showpic = json.optString("showpic");
		createtime = json.optString("createtime");
		num = json.optInt("goodnum");
		pnum = json.optInt("commentnum");
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getUserid() {
		return userid;
	}

	public String getShowpic() {
		return showpic;
	}

	public String getCreatetime() {
		return createtime;
	}

	public int getNum() {
		return num;
	}

	public int getPnum() {
		return pnum;
	}

}
