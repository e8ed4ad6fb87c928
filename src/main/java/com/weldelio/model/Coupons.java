/*
 * Holds one coupon parsed from a JSON object. Integer fields fall back to -1 when their key is
 * absent, so -1 marks a value that was not sent while 0 stays a real value. String fields are
 * trimmed. The fields are public as well as exposed through getters and setters, so they can be
 * changed either way.
 */
package com.weldelio.model;

import org.json.JSONObject;

public class Coupons {
	public int id; //优惠券ID
	public int circulation; //用户在领取或者查看的时候的领取或者流通数量
	public int isown; //判断用户是否拥有
	public int isend; //判断优惠券是否过期
	public int isused; //判断是否使用
	public int getflag; //判断是否领取
	public int isgetover; //判断是否是已经没有库存
	public int mycouponid; //在使用优惠券的时候需要传递的参数
	public String price; //优惠券的价格
	public String title; //优惠券的标题
	public String time; //优惠券的有效期
	public String ctype; //判断优惠券属于那一种关联性
	public String content; //优惠券的使用详述
	
	/**
	 * Leaves the ints at 0 and the strings at null, not the -1 and empty-string defaults the JSON
	 * constructor gives. Checks against -1 therefore do not hold for coupons built this way.
	 */
	public Coupons() {
		
	}

	
	public Coupons(JSONObject jsonObject){
		id              = jsonObject.optInt("id",-1); //优惠券ID
		// optString returns an empty string for a missing key, so trim() does not fail on absent
		// fields, and a value such as " 10 " becomes "10".
		time            = jsonObject.optString("time").trim(); //优惠券的有效期
		title           = jsonObject.optString("title").trim(); //优惠券的标题
		price           = jsonObject.optString("price").trim(); //优惠券的价格
		content         = jsonObject.optString("content").trim(); //优惠券的使用详述
		ctype           = jsonObject.optString("ctype").trim(); //判断优惠券属于那一种关联性
		// Like every int field here, a missing key yields -1, and a non-numeric value also falls
		// back to -1.
		circulation     = jsonObject.optInt("circulation", -1); //领取或者流通数量
		getflag         = jsonObject.optInt("getflag", -1); //判断是否领取
		isend           = jsonObject.optInt("isend", -1); //判断优惠券是否过期
		isused          = jsonObject.optInt("isused", -1);// 判断是否使用
		isgetover       = jsonObject.optInt("isgetover", -1); //判断是否是已经没有库存
		isown           = jsonObject.optInt("isown", -1); //判断用户是否拥有
		mycouponid      = jsonObject.optInt("mycouponid", -1); //使用优惠券时需要传递的参数
	}
	
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}


	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}


	public int getCirculation() {
		return circulation;
	}


	public void setCirculation(int circulation) {
		this.circulation = circulation;
	}


	public int getGetflag() {
		return getflag;
	}


	public void setGetflag(int getflag) {
		this.getflag = getflag;
	}


	public int getIsend() {
		return isend;
	}


	public void setIsend(int isend) {
		this.isend = isend;
	}


	public int getIsgetover() {
		return isgetover;
	}


	public void setIsgetover(int isgetover) {
		this.isgetover = isgetover;
	}


	public int getIsown() {
		return isown;
	}


	public void setIsown(int isown) {
		this.isown = isown;
	}


	public int getIsused() {
		return isused;
	}


	public void setIsused(int isused) {
		this.isused = isused;
	}


	public String getCtype() {
		return ctype;
	}


	public void setCtype(String ctype) {
		this.ctype = ctype;
	}


	public String getContent() {
		return content;
	}


	public void setContent(String content) {
		this.content = content;
	}


	public int getMycouponid() {
		return mycouponid;
	}


	public void setMycouponid(int mycouponid) {
		this.mycouponid = mycouponid;
	}
	

}
