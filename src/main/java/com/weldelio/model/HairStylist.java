package com.weldelio.model;

import org.json.JSONObject;

/**
 * 发型师资料 (GETUSERINFO 的答复本身). 键名与修改资料时提交的参数相同
 * (realname, sex, birthday, mobile, province, city, shopname, goodat), 头像为 "showpic".
 * sex: 0 男, 其他 女.
 */
public class HairStylist {
	private int userid;
	private String showpic; // 头像
	private int sex;
	private String realname;
	private String birthday;
	private String mobile;
	private String province;
	private String city;
	private String shopname; // 所在店铺
	private String goodat; // 擅长

	public HairStylist(JSONObject json) {
		userid = json.optInt("userid");
		showpic = json.optString("showpic");
		sex = json.optInt("sex");
		realname = json.optString("realname");
		birthday = json.optString("birthday");
		mobile = json.optString("mobile");
		province = json.optString("province");
		city = json.optString("city");
		shopname = json.optString("shopname");
		goodat = json.optString("goodat");
	}

	public int getUserid() {
		return userid;
	}

	public String getShowpic() {
		return showpic;
	}

	public int getSex() {
		return sex;
	}

	public String getRealname() {
		return realname;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getMobile() {
		return mobile;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getShopname() {
		return shopname;
	}

	public String getGoodat() {
		return goodat;
	}

}
