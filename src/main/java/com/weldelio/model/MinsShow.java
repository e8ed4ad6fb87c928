/*
 * Holds one user or shop summary read from JSON, with user id, user name, real name, picture, shop
 * name, a page count and an audit flag, and lets Android pass it through a Parcel. writeToParcel
 * writes six strings and then one int. createFromParcel reads them in that order straight into the
 * seven-argument constructor, whose parameter order must stay aligned with the write order.
 */
package com.weldelio.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class MinsShow implements Parcelable {
	private String userid;
	private String username;
	private String realname;
	private String showpic;
	private String shopname;
	/**
	 * pagecount is stored as text, not as a number, so callers must parse it before doing
	 * arithmetic; a missing key gives an empty string.
	 */
	private String pagecount;
	private int isaudit;
	public int getIsaudit() {
		return isaudit;
	}

	public void setIsaudit(int isaudit) {
		this.isaudit = isaudit;
	}
	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getShowpic() {
		return showpic;
	}

	public void setShowpic(String showpic) {
		this.showpic = showpic;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}
	public String getPagecount() {
		return pagecount;
	}

	public void setPagecount(String pagecount) {
		this.pagecount = pagecount;
	}
			
	public MinsShow() {

	}

	public MinsShow(String userid, String username, String realname,
			String showpic, String shopname, String pagecount,int isaudit) {
		super();
		this.userid = userid;
		this.username = username;
		this.realname = realname;
		this.showpic = showpic;
		this.shopname = shopname;
		this.pagecount = pagecount;
		this.isaudit = isaudit;
	}
	public MinsShow(JSONObject json){
		userid = json.optString("userid");
		username = json.optString("username");
		realname = json.optString("realname");
		showpic = json.optString("showpic");
		shopname = json.optString("shopname");
		pagecount = json.optString("pagecount");
		// A missing or non-numeric isaudit gives 0.
		isaudit = json.optInt("isaudit");
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userid);
		dest.writeString(username);
		dest.writeString(realname);
		dest.writeString(showpic);
		dest.writeString(shopname);
		dest.writeString(pagecount);
		dest.writeInt(isaudit);
	}
	public static final Parcelable.Creator<MinsShow> CREATOR = new Creator<MinsShow>() {

		@Override
		public MinsShow createFromParcel(Parcel source) {
			// Java evaluates these reads left to right, which is what makes the six strings land
			// in userid through pagecount in write order.
			MinsShow mp = new MinsShow(source.readString(), source.readString(),
					source.readString(), source.readString(), source.readString(), source.readString(),source.readInt());
			return mp;
		}

		@Override
		public MinsShow[] newArray(int size) {
			return new MinsShow[size];
		}

	};
}
