/*
 * Holds one department entry with its picture, id and name, built from JSON or rebuilt from a
 * Parcel. writeToParcel and CREATOR use the same order (string, int, string), so the setters in
 * createFromParcel receive the right values.
 */
package com.weldelio.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Keshi implements Parcelable {
	private String showpic;
	private int catid;
	private String catname;
	public int getCatid() {
		return catid;
	}
	public void setCatid(int catid) {
		this.catid = catid;
	}
	public String getShowpic() {
		return showpic;
	}
	public void setShowpic(String showpic) {
		this.showpic = showpic;
	}
	public String getCatname() {
		return catname;
	}
	public void setCatname(String catname) {
		this.catname = catname;
	}
	
	public Keshi(){ 
		
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public Keshi (JSONObject json){
		showpic =json.optString("showpic");
		// The id comes from the key "id" and the name from "categoryname"; missing keys give 0 and
		// an empty string.
		catid =json.optInt("id");
		catname =json.optString("categoryname");
	}
	@Override
	public void writeToParcel(Parcel parcel, int flag) {
		parcel.writeString(showpic);
		parcel.writeInt(catid);
		parcel.writeString(catname); 
	}
	public static final Parcelable.Creator<Keshi> CREATOR = new Creator<Keshi>() {

		@Override 
		public Keshi createFromParcel(Parcel source) {
			Keshi ks = new Keshi();
			ks.setShowpic(source.readString());
			ks.setCatid(source.readInt());
			ks.setCatname(source.readString() ); 
			return ks;
		}

		@Override
		public Keshi[] newArray(int size) {
			return new Keshi[size];
		}
	};  
}
