/*
 * Holds one customer profile, built from a JSON object, from explicit values, or from a Parcel
 * when passed between Android components. writeToParcel writes 23 fields in a fixed order, and
 * CREATOR reads them back in that same order through the 23-argument constructor. The write order,
 * the read order and the constructor's parameter list must therefore change together. nList and
 * sortLetters are not written to the Parcel, so a customer rebuilt from one has an empty nList and
 * a null sortLetters.
 */
package com.weldelio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONObject;

public class Customer implements Parcelable {

	/**
	 * Public display-name list. The JSON constructor adds exactly one entry, and the other
	 * constructors leave it empty.
	 */
	public ArrayList<String> nList = new ArrayList<String>();
	private String icon; // 头像
	private int sex;
	private String customname; // 姓名
	private int userid;
	private String realname;
	/**
	 * Set only through setSortLetters; neither the JSON constructor nor the Parcel carries it.
	 */
	private String sortLetters; // 用户名排序
	private String mobile; // 手机
	private String birthday;
	private String ismember;
	private String favority;
	private String period;// 经期
	private String isbad;// 不好
	private String ishot; // 怕热
	private String isdye;// 染发
	private String iscatch;// 容易感冒
	private String height;
	private String skincolor;// 肤色
	private String feature;// 特征
	private String spend;// 平均月消费金额
	private String regtime;// 注册时间
	private int firstcode;
	private int usertype;// 用户类型
	private int huserid;
	private String remark; // 备注名
	
	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	/**
	 * Leaves every int at 0, every String at null and nList empty.
	 */
	public Customer() {
	}

	/**
	 * Parameter order matches the write order in writeToParcel, which lets CREATOR pass Parcel
	 * reads straight in. nList is not filled here.
	 */
	public Customer(String icon, int sex, String customname, int userid,
			String realname, String mobile, String birthday, String ismember,
			String favority, String period, String isbad, String ishot,
			String isdye, String iscatch, String height, String skincolor,
			String feature, String spend, String regtime, int firstcode,
			int usertype, int huserid, String remark) {
		super();
		this.icon = icon;
		this.sex = sex;
		this.customname = customname;
		this.userid = userid;
		this.realname = realname;
		this.mobile = mobile;
		this.birthday = birthday;
		this.ismember = ismember;
		this.favority = favority;
		this.period = period;
		this.isbad = isbad;
		this.ishot = ishot;
		this.isdye = isdye;
		this.iscatch = iscatch;
		this.height = height;
		this.skincolor = skincolor;
		this.feature = feature;
		this.spend = spend;
		this.regtime = regtime;
		this.firstcode = firstcode;
		this.usertype = usertype;
		this.huserid = huserid;
		this.remark = remark;
	}

	public Customer(JSONObject json) {
		// Several JSON keys differ from the field names: icon comes from "showpic" and customname
		// from "username".
		this.icon = json.optString("showpic");
		// optInt gives 0 when sex is absent or not numeric.
		this.sex = json.optInt("sex");
		this.customname = json.optString("username");
		this.userid = json.optInt("userid");
		this.realname = json.optString("realname");
		this.mobile = json.optString("mobile");
		this.birthday = json.optString("birthday");
		this.ismember = json.optString("ismember");
		this.favority = json.optString("favority");
		this.period = json.optString("period");
		this.isbad = json.optString("isbad");
		this.ishot = json.optString("ishot");
		this.isdye = json.optString("isdye");
		this.iscatch = json.optString("iscatch");
		this.height = json.optString("height");
		this.skincolor = json.optString("skincolor");
		this.feature = json.optString("feature");
		this.spend = json.optString("spend");
		this.regtime = json.optString("regtime");
		this.firstcode = json.optInt("firstcode");
		this.usertype = json.optInt("usertype");
		this.huserid = json.optInt("huserid");
		// Read before the display name is chosen below. optString yields an empty string when the
		// key is missing, so an absent remark with realname "A" adds "A" to nList, while remark
		// "B" adds "B".
		this.remark = json.optString("remark");
		// 没有备注名时显示真实姓名
		nList.add(remark.equals("") ? this.realname : this.remark);
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getHuserid() {
		return huserid;
	}

	public void setHuserid(int huserid) {
		this.huserid = huserid;
	}

	public String getRegtime() {
		return regtime;
	}

	public void setRegtime(String regtime) {
		this.regtime = regtime;
	}

	public int getUsertype() {
		return usertype;
	}

	public void setUsertype(int usertype) {
		this.usertype = usertype;
	}

	public int getFirstcode() {
		return firstcode;
	}

	public void setFirstcode(int firstcode) {
		this.firstcode = firstcode;
	}

	public String getFavority() {
		return favority;
	}

	public void setFavority(String favority) {
		this.favority = favority;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getIsmember() {
		return ismember;
	}

	public void setIsmember(String ismember) {
		this.ismember = ismember;
	}

	public String getIsbad() {
		return isbad;
	}

	public void setIsbad(String isbad) {
		this.isbad = isbad;
	}

	public String getIshot() {
		return ishot;
	}

	public void setIshot(String ishot) {
		this.ishot = ishot;
	}

	public String getIsdye() {
		return isdye;
	}

	public void setIsdye(String isdye) {
		this.isdye = isdye;
	}

	public String getIscatch() {
		return iscatch;
	}

	public void setIscatch(String iscatch) {
		this.iscatch = iscatch;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getSkincolor() {
		return skincolor;
	}

	public void setSkincolor(String skincolor) {
		this.skincolor = skincolor;
	}

	public String getFeature() {
		return feature;
	}

	public void setFeature(String feature) {
		this.feature = feature;
	}

	public String getSpend() {
		return spend;
	}

	public void setSpend(String spend) {
		this.spend = spend;
	}

	/**
	 * Reads in the fixed layout String, int, String, int, fifteen Strings, three ints, String,
	 * which must mirror writeToParcel exactly. Reading one value out of turn shifts every later
	 * field.
	 */
	public static final Parcelable.Creator<Customer> CREATOR = new Creator<Customer>() {

		@Override
		public Customer createFromParcel(Parcel source) {
			// Java evaluates arguments left to right, so each read call consumes the next value in
			// write order.
			return new Customer(source.readString(), source.readInt(),
					source.readString(), source.readInt(), source.readString(),
					source.readString(), source.readString(),
					source.readString(), source.readString(),
					source.readString(), source.readString(),
					source.readString(), source.readString(),
					source.readString(), source.readString(),
					source.readString(), source.readString(),
					source.readString(), source.readString(), source.readInt(),
					source.readInt(), source.readInt(), source.readString());
		}

		@Override
		public Customer[] newArray(int size) {
			return new Customer[size];
		}
	};

	/**
	 * Returns the same shared CREATOR instance on every call.
	 */
	public static Parcelable.Creator<Customer> getCreator() {
		return CREATOR;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getCustomname() {
		return customname;
	}

	public void setCustomname(String customname) {
		this.customname = customname;
	}

	@Override
	public int describeContents() {
		// 0 declares that the flattened content holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(android.os.Parcel dest, int flags) {
		// The order of these writes is the Parcel layout. Changing, adding or removing a write
		// here needs the same change in createFromParcel and in the 23-argument constructor.
		dest.writeString(this.icon);
		dest.writeInt(this.sex);
		dest.writeString(this.customname);
		dest.writeInt(this.userid);
		dest.writeString(this.realname);
		dest.writeString(this.mobile);
		dest.writeString(this.birthday);
		dest.writeString(this.ismember);
		dest.writeString(this.favority);
		dest.writeString(this.period);
		dest.writeString(this.isbad);
		dest.writeString(this.ishot);
		dest.writeString(this.isdye);
		dest.writeString(this.iscatch);
		dest.writeString(this.height);
		dest.writeString(this.skincolor);
		dest.writeString(this.feature);
		dest.writeString(this.spend);
		dest.writeString(this.regtime);
		dest.writeInt(this.firstcode);
		dest.writeInt(this.usertype);
		dest.writeInt(this.huserid);
		dest.writeString(this.remark);
	}

}
