/*
 * Holds a customer profile much like Customer, but keeps sex as a String and has no remark, nList
 * or sortLetters members. It is built from a JSON object, from 22 explicit values, or from a
 * Parcel. writeToParcel writes the 22 fields in a fixed order, and CREATOR reads them back in that
 * order through the 22-argument constructor, so those three must stay in step. Its Parcel layout
 * differs from Customer's, so a parcel written by one class cannot be read by the other's CREATOR.
 */
package com.weldelio.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Customer2 implements Parcelable {
	private String icon;
	private String sex;
	private String customname;
	private int userid;
	private String realname;
	private String mobile;
	private String birthday;
	private String ismember;
	private String favority;
	private String period;//经期
	private String isbad;//不好
	private String ishot;	//怕热
	private String isdye;//染发
	private String iscatch;//容易感冒
	private String height;
	private String skincolor;//肤色  	
	private String feature;//特征
	private String spend;//平均月消费金额
	private String regtime;//注册时间
	private int firstcode;
	private int usertype;//用户类型
	private int huserid;
	
	public Customer2(JSONObject json){
		// icon is read from the "showpic" key and customname from "username", not from keys named
		// after the fields.
		this.icon = json.optString("showpic");
		// Read as text, so a numeric sex in the JSON such as 1 is stored as "1", and a missing key
		// gives an empty string.
		this.sex = json.optString("sex");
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
		// Missing or non-numeric values of the int fields become 0.
		this.firstcode = json.optInt("firstcode"); 
		this.usertype = json.optInt("usertype");
		this.huserid = json.optInt("huserid");
	}

	/**
	 * Leaves every int at 0 and every String at null.
	 */
	public Customer2() {}

	/**
	 * Parameter order matches the writes in writeToParcel, so CREATOR can pass Parcel reads
	 * straight in.
	 */
	public Customer2(String icon, String sex, String customname, int userid,
			String realname, String mobile, String birthday, String ismember,
			String favority, String period, String isbad, String ishot,
			String isdye, String iscatch, String height, String skincolor,
			String feature, String spend, String regtime, int firstcode,
			int usertype, int huserid) {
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
	 * Reads in the layout String, String, String, int, fifteen Strings, three ints, mirroring
	 * writeToParcel. Java evaluates the arguments left to right, so each read takes the next
	 * written value.
	 */
	public static final Parcelable.Creator<Customer2> CREATOR = new Creator<Customer2>() {

	    @Override
	    public Customer2 createFromParcel(Parcel source) {
		return new Customer2(source.readString(),source.readString(),
				source.readString(),source.readInt(),
				source.readString(), source.readString(),source.readString(),
				source.readString(), source.readString(),
				source.readString(), source.readString(),
				source.readString(), source.readString(),
				source.readString(), source.readString(),
				source.readString(), source.readString(),
				source.readString(), source.readString(),
				source.readInt(), source.readInt(),
				source.readInt());
	    }

	    @Override
	    public Customer2[] newArray(int size) {
		return new Customer2[size];
	    }
	};
	/**
	 * Returns the same shared CREATOR instance every time.
	 */
	public static Parcelable.Creator<Customer2> getCreator() {
		return CREATOR;
	}
	
	public 	int getUserid() {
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

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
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
		// The order of these writes is the Parcel layout. Any change here needs the same change in
		// createFromParcel and in the 22-argument constructor.
		dest.writeString(this.icon);
		// sex goes out as a String here, where Customer writes an int, which is one reason the two
		// layouts are not interchangeable.
		dest.writeString(this.sex);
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
		// The three ints close the layout, and createFromParcel reads them last with readInt.
		dest.writeInt(this.firstcode);
		dest.writeInt(this.usertype);
		dest.writeInt(this.huserid);
	}

}
