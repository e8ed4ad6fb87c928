/*
 * Holds one post read from JSON, with its author, title, picture, like and comment counts, page
 * id, audit flag and a list of picture URLs, and lets Android pass it between components through a
 * Parcel. The JSON constructor collects one "showpic" string from each object in the "titleinfo"
 * array. writeToParcel and CREATOR must keep the same field order, because the parcel stores
 * values by position with no names. Adding a field means changing the thirteen-argument
 * constructor, the write order and the read order together.
 */
package com.weldelio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaYou implements Parcelable {

	private String createtime;
	private String id;
	private String title;
	private int ordernum;
	private String showpic;
	private String userid;
	private String realname;
	/**
	 * Only the JSON constructor fills this list, and it then makes titleinfo point to this same
	 * list; the other constructors leave it empty and unused.
	 */
	private ArrayList<String> sList = new ArrayList<String>();
	private ArrayList<String> titleinfo;
	public int getIsaudit() {
		return isaudit;
	}

	public void setIsaudit(int isaudit) {
		this.isaudit = isaudit;
	}
	private int num;
	private int pnum;
	private String page_id;
	private String usershowpic;
	private int isaudit;
	public String getUsershowpic() {
		return usershowpic;
	}

	public void setUsershowpic(String usershowpic) {
		this.usershowpic = usershowpic;
	}
	public String getPage_id() {
		return page_id;
	}

	public void setPage_id(String page_id) {
		this.page_id = page_id;
	}
	public int getPnum() {
		return pnum;
	}

	public void setPnum(int pnum) {
		this.pnum = pnum;
	}
	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
	
	public FaYou() {	
	}
	
	public FaYou(String createtime, String id, String title, int ordernum,
			String showpic, String userid, String realname,
			ArrayList<String> titleinfo, int num, int pnum,String page_id,String usershowpic,int isaudit) {
		super();
		this.createtime = createtime;
		this.id = id;
		this.title = title;
		this.ordernum = ordernum;
		this.showpic = showpic;
		this.userid = userid;
		this.realname = realname;
		this.titleinfo = titleinfo;
		this.num = num;
		this.pnum = pnum;
		this.page_id = page_id;
		this.usershowpic = usershowpic;
		this.isaudit = isaudit;
	}

	public FaYou(JSONObject json) {
		createtime = json.optString("createtime"); 
		id = json.optString("id");
		title = json.optString("title");
		ordernum = json.optInt("ordernum");
		showpic = json.optString("showpic");
		userid = json.optString("userid");
		realname = json.optString("realname");
		// The like count is kept in num and read from the key "goodnum"; a missing key leaves 0.
		num = json.optInt("goodnum");
		// commentnum may hold a number or integer text. A missing or null key leaves pnum at 0.
		pnum = json.optInt("commentnum");
		page_id = json.optString("page_id");
		usershowpic = json.optString("usershowpic");
		isaudit = json.optInt("isaudit");
		// Without the key the list stays empty. If the value is not an array, or an element is not
		// an object, the JSONException is caught and printed and the URLs read before that point
		// are kept, so [{"showpic":"a"},5] yields ["a"].
		if (json.has("titleinfo")) {
			try {
				JSONArray bcakArray = json.getJSONArray("titleinfo");
				for (int i = 0; i < bcakArray.length(); i++) {
					JSONObject backObject = bcakArray.getJSONObject(i);
					String s = backObject.optString("showpic");
					sList.add(s);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// titleinfo is therefore never null after this constructor, even when the JSON has no
		// pictures.
		titleinfo = sList;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getOrdernum() {
		return ordernum;
	}

	public void setOrdernum(int ordernum) {
		this.ordernum = ordernum;
	}

	public String getShowpic() {
		return showpic;
	}

	public void setShowpic(String showpic) {
		this.showpic = showpic;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public ArrayList<String> getTitleinfo() {
		return titleinfo;
	}

	public void setTitleinfo(ArrayList<String> titleinfo) {
		this.titleinfo = titleinfo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(createtime);
		dest.writeString(id);
		dest.writeString(title);
		dest.writeInt(ordernum);
		dest.writeString(showpic);
		dest.writeString(userid);
		dest.writeString(realname);
		// writeList records a null list as a null marker, so a null titleinfo from the no-argument
		// constructor comes back as null.
		dest.writeList(titleinfo);
		dest.writeInt(num);
		dest.writeInt(pnum);
		dest.writeString(page_id);
		dest.writeString(usershowpic);
		dest.writeInt(isaudit);

	}

	public static final Parcelable.Creator<FaYou> CREATOR = new Creator<FaYou>() {

		@Override
		public FaYou createFromParcel(Parcel source) {
			// Java evaluates arguments left to right, so the reads run in the same order as the
			// writes in writeToParcel and each value lands in the matching parameter. getClass()
			// here is the anonymous Creator class, and its class loader is passed for the list
			// elements.
			FaYou f = new FaYou(source.readString(), source.readString(),
					source.readString(), source.readInt(), source.readString(),
					source.readString(), source.readString(), source.readArrayList(getClass().getClassLoader()),
					source.readInt(),source.readInt(),source.readString(),source.readString(),source.readInt());
			return f;
		}

		@Override
		public FaYou[] newArray(int size) {
			return new FaYou[size];
		}

	};
}
