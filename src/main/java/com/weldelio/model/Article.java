/*
 * Holds one article parsed from a JSON object and carries it between Android components as a
 * Parcelable. The JSON constructor fills the fields, builds a WebImage when a picture path is
 * given, and collects the optional product and album lists. writeToParcel and CREATOR then move
 * the same nineteen values through a Parcel in one fixed order, rebuilding the object through the
 * all-fields constructor.
 */
package com.weldelio.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.weldelio.image.SmartImage;
import com.weldelio.image.WebImage;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Article implements Parcelable {

	private int id;
	private String title;
	private String showpic;
	private String titleinfo;
	private String releasetime;
	private String time;
	private String modifytime;
	private int isshow;
	/**
	 * Built from showpic by the JSON constructor and left null when showpic is empty.
	 */
	private SmartImage shareImage;

	private int face;
	private int hairnum;
	private int hairquality;
	private int haircurls;

	private String titleinfo2;
	private int imageHeight, imageWidth;
	
	/**
	 * 相册图片地址
	 */
	private ArrayList<String> pList;
	/**
	 * 推荐商品
	 */
	private ArrayList<ProductInfo> 	productsList;

	private int num;


	public int getImageHeight() {
		return imageHeight;
	}

	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}

	public int getImageWidth() {
		return imageWidth;
	}

	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getModifytime() {
		return modifytime;
	}

	public void setModifytime(String modifytime) {
		this.modifytime = modifytime;
	}

	public int getFace() {
		return face;
	}

	public void setFace(int face) {
		this.face = face;
	}

	public int getHairnum() {
		return hairnum;
	}

	public void setHairnum(int hairnum) {
		this.hairnum = hairnum;
	}

	public int getHairquality() {
		return hairquality;
	}

	public void setHairquality(int hairquality) {
		this.hairquality = hairquality;
	}

	public int getHaircurls() {
		return haircurls;
	}

	public void setHaircurls(int haircurls) {
		this.haircurls = haircurls;
	}

	public String getTitleinfo2() {
		return titleinfo2;
	}

	public void setTitleinfo2(String titleinfo2) {
		this.titleinfo2 = titleinfo2;
	}

	public ArrayList<String> getpList() {
		return pList;
	}

	public void setpList(ArrayList<String> pList) {
		this.pList = pList;
	}

	public Article() {
		super();
	}

	/**
	 * Missing keys take the fallbacks given here: -1 for id, 0 for the other ints, and empty
	 * strings. productsList and pList stay null unless their keys exist. A key that exists but
	 * does not hold an array of objects makes getJSONArray or getJSONObject throw JSONException.
	 */
	public Article(JSONObject jo) throws JSONException {
		id = jo.optInt("id", -1);
		title = jo.optString("title", "").trim();
		String showPic = jo.optString("showpic", "").trim();
		showpic = showPic;
		titleinfo = jo.optString("titleinfo", "").trim();
		// time and modifytime are both read from the modifytime key, so after parsing they hold
		// the same text; releasetime comes from its own key.
		time = jo.optString("modifytime", "").trim();
		releasetime = jo.optString("releasetime", "").trim();
		isshow = jo.optInt("isshow", 0);
		modifytime = jo.optString("modifytime", "").trim();
		face = jo.optInt("face", 0);
		hairnum = jo.optInt("hairnum", 0);
		hairquality = jo.optInt("hairquality", 0);
		haircurls = jo.optInt("haircurls", 0);
		titleinfo2 = jo.optString("titleinfo2", "").trim();
		num = jo.optInt("goodnum", 0);
		
		if (showPic.equals("")) {
			shareImage = null;
			
		}else {
			shareImage = new WebImage(showPic);

		}
		
		JSONArray ja ;
		JSONObject j;
		// has() keeps productsList null when the key is absent, so callers can tell no list from
		// an empty one.
		if (jo.has("productlist")) {
			// 获取推荐商品
			productsList = new ArrayList<ProductInfo>();
			ja = jo.getJSONArray("productlist");
	
			for (int  i = 0; i < ja.length(); i++) {
				ProductInfo pInfo = new ProductInfo();
				j = ja.getJSONObject(i);
				// Unlike the top-level strings, these values are not trimmed, and a missing
				// productid gives 0.
				pInfo.pname = j.optString("productname", "");
				pInfo.id = j.optInt("productid", 0);
				pInfo.addressStr = j.optString("address", "");
				pInfo.longitudeStr = j.optString("longitude", "");
				pInfo.latitueStr = j.optString("latitude", "");
				pInfo.phoneStr = j.optString("phone", "");
				pInfo.showpic = j.optString("showpic", "");
				//商品对象放到商品数组中
				
				productsList.add(pInfo);

			}
		}
		
		// 相册
		if (jo.has("showpicfile")) {
			pList = new ArrayList<String>();
			ja = jo.getJSONArray("showpicfile");
			for (int i = 0; i < ja.length(); i++) {
				String imagePath;
				 // A missing showpic adds an empty string, so pList gets exactly one entry per
				 // array element.
				 imagePath = ja.getJSONObject(i).optString("showpic", "");
				pList.add(imagePath);
			}
		}
		imageHeight = jo.optInt("imageHeight",0);
		imageWidth = jo.optInt("imageWidth",0);
	}
	
	
	
	
	
	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
	
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getShowpic() {
		return showpic;
	}

	public void setShowpic(String showpic) {
		this.showpic = showpic;
	}

	public String getTitleinfo() {
		return titleinfo;
	}

	public void setTitleinfo(String titleinfo) {
		this.titleinfo = titleinfo;
	}



	public String getReleasetime() {
		return releasetime;
	}

	public void setReleasetime(String releasetime) {
		this.releasetime = releasetime;
	}

	public int getIsshow() {
		return isshow;
	}

	public void setIsshow(int isshow) {
		this.isshow = isshow;
	}

	
	public SmartImage getShareImage() {
		return shareImage;
	}

	public void setShareImage(SmartImage shareImage) {
		this.shareImage = shareImage;
	}

	public ArrayList<ProductInfo> getProductsList() {
		return productsList;
	}

	public void setProductsList(ArrayList<ProductInfo> productsList) {
		this.productsList = productsList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order here must match the read order in CREATOR and the parameter order of the
	 * nineteen-argument constructor. Adding a field means changing all three together; otherwise
	 * later values are read into the wrong fields.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeString(this.title);
		dest.writeString(this.showpic);
		dest.writeString(this.titleinfo);
		dest.writeString(this.time);
		dest.writeString(this.releasetime);
		dest.writeInt(this.isshow);
		dest.writeList(this.productsList);
		// This compiles only because SmartImage is a Serializable type; a null image is written
		// and read back as null.
		dest.writeSerializable(this.shareImage);
		dest.writeList(this.pList);
		dest.writeString(this.modifytime);
		dest.writeInt(this.face);
		dest.writeInt(this.hairnum);
		dest.writeInt(this.hairquality);
		dest.writeInt(this.haircurls);
		dest.writeString(this.titleinfo2);
		dest.writeInt(this.num);
		dest.writeInt(this.imageHeight);
		dest.writeInt(this.imageWidth);



	}
	
	/**
	 * Used by CREATOR to rebuild an article from a parcel. shareImage arrives as Serializable and
	 * is cast back to SmartImage, and a null passes the cast.
	 */
	public Article(int id, String title, String showpic,
				   String titleinfo, String time, String releasetime,
				   int isshow, ArrayList<ProductInfo> productsList, Serializable shareImage,
				   ArrayList<String> pList, String modifytime, int face, int hairnum, int hairquality,
				   int haircurls, String titleinfo2, int num, int imageHeight, int imageWidth) {
		this.id = id;
		this.title = title;
		this.showpic = showpic;
		this.titleinfo = titleinfo;
		this.time = time;
		this.releasetime = releasetime;
		this.isshow = isshow;
		this.productsList = productsList;
		this.shareImage = (SmartImage) shareImage;



		this.pList = pList;

		this.modifytime = modifytime;
		this.face = face;
		this.hairnum = hairnum;
		this.hairquality = hairquality;
		this.haircurls = haircurls;
		this.titleinfo2 = titleinfo2;
		this.num = num;
		this.imageHeight = imageHeight;
		this.imageWidth = imageWidth;

	}
	
	/**
	 * The reads appear as constructor arguments, and Java evaluates arguments left to right. So
	 * they consume the parcel in exactly the order writeToParcel wrote it.
	 */
	public static final Parcelable.Creator<Article> CREATOR = new Creator<Article>() {
		
		@Override
		public Article[] newArray(int size) {
			return new Article[size];
		}
		
		@Override
		public Article createFromParcel(Parcel in) {
			return new  Article(in.readInt(),in.readString(),in.readString(),
					in.readString(), in.readString(), in.readString(),
					in.readInt(), in.readArrayList(this.getClass().getClassLoader()),
					in.readSerializable(),in.readArrayList(this.getClass().getClassLoader()),
					in.readString(),in.readInt(),
					in.readInt(), in.readInt(), in.readInt(), in.readString(),
					in.readInt(), in.readInt(), in.readInt());
		}
	};



}
