/*
 * Carries one product parsed from a JSON response and passes it between screens as a Parcelable.
 * The JSON constructor fills the fields and builds the share image. writeToParcel flattens the
 * fields in a fixed order, and CREATOR reads them back in that same order into the all-fields
 * constructor, so the field sequence in those three places must stay aligned. Fields the JSON path
 * never sets, such as begintime, endtime and myfavorite, travel through the parcel at their
 * defaults.
 */
package com.weldelio.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.weldelio.image.SmartImage;
import com.weldelio.image.WebImage;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductInfo implements Parcelable {
	public int id;
	public String pname;
	/**
	 * Holds the big-picture names taken from each element of the showpicfile array, in array
	 * order. It starts empty, so callers can iterate over it even when the key is absent.
	 */
	public ArrayList<String> images = new ArrayList<String>();
	public ArrayList<Article> articlesList = new ArrayList<Article>();
	public String price;
	public String sprice;
	public String spec;
	public String info;
	public String detail;
	public int isCommend;
	public String showpic;
	public String showpicfile;
	public String productdetail;
	public String begintime;
	public String endtime;
	/**
	 * Defaults to 1, and the JSON constructor leaves it at 1; SalesPromotionList uses 2.
	 */
	public int favoritestype = 1;
	public int myfavorite;
	public String addressStr;
	public String longitudeStr;
	public String latitueStr;
	public String phoneStr;
	public String bookOrNot;
	public int productshowtype; // product style 0:default style ,1:style B
	public int productlisttype;
	public int typeId;
	public String logopic;
	public SmartImage shareImage;

	public static final Creator<ProductInfo> CREATOR = new Creator<ProductInfo>() {

		@Override
		public ProductInfo createFromParcel(Parcel source) {
			// Each read must match the write at the same position in writeToParcel: an int, a
			// string, two lists, then the rest. Reordering one side without the other shifts every
			// later field.
			return new ProductInfo(source.readInt(), source.readString(),
					source.readArrayList(getClass().getClassLoader()),
					source.readArrayList(getClass().getClassLoader()),
					source.readString(), source.readString(),
					source.readString(), source.readString(),
					source.readString(), source.readInt(), source.readString(),
					source.readString(), source.readString(),
					source.readString(), source.readString(), source.readInt(),
					source.readInt(), source.readString(), source.readString(),
					source.readString(), source.readString(),
					source.readString(), source.readInt(), source.readInt(),
					source.readInt(), source.readString(),
					source.readSerializable());
		}

		@Override
		public ProductInfo[] newArray(int size) {
			return new ProductInfo[size];
		}

	};

	public ProductInfo() {

	}

	public ProductInfo(int id, String pname, ArrayList<String> images,
			ArrayList<Article> articlesList, String price, String sprice,
			String spec, String info, String detail, int isCommend,
			String showpic, String showpicfile, String productdetail,
			String begintime, String endtime, int favoritestype,
			int myfavorite, String addressStr, String longitudeStr,
			String latitueStr, String phoneStr, String bookOrNot,
			int productshowtype, int productlisttype, int typeId,
			String logopic, Serializable shareImage) {
		super();
		this.id = id;
		this.pname = pname;
		this.images = images;
		this.articlesList = articlesList;
		this.price = price;
		this.sprice = sprice;
		this.spec = spec;
		this.info = info;
		this.detail = detail;
		this.isCommend = isCommend;
		this.showpic = showpic;
		this.showpicfile = showpicfile;
		this.productdetail = productdetail;
		this.begintime = begintime;
		this.endtime = endtime;
		this.favoritestype = favoritestype;
		this.myfavorite = myfavorite;
		this.addressStr = addressStr;
		this.longitudeStr = longitudeStr;
		this.latitueStr = latitueStr;
		this.phoneStr = phoneStr;
		this.bookOrNot = bookOrNot;
		this.productshowtype = productshowtype;
		this.productlisttype = productlisttype;
		this.typeId = typeId;
		this.logopic = logopic;
		// The cast requires the deserialized share image to be a SmartImage or null, which holds
		// because writeToParcel writes the SmartImage field.
		this.shareImage = (SmartImage) shareImage;
	}

	public ProductInfo(JSONObject jsonObject) {
		try {
			JSONArray jsa;
			int i;
			// showpicfile keeps the raw array text, for example [{"bigpic":"a.jpg"}], while images
			// collects each element's trimmed bigpic, here "a.jpg". An element without bigpic adds
			// an empty string.
			if (jsonObject.has("showpicfile")) {
				jsa = jsonObject.getJSONArray("showpicfile");
				showpicfile = jsa.toString();
				String image;
				for (i = 0; i < jsa.length(); i++) {
					image = jsa.getJSONObject(i).optString("bigpic", "")
							.trim();
					images.add(image);
				}
			}
			// Each pagelist element becomes an Article carrying only its title and pageid. A
			// missing pageid gives the article id 0.
			if (jsonObject.has("pagelist")) {
				jsa = jsonObject.getJSONArray("pagelist");
				JSONObject jso;
				Article article;
				for (i = 0; i < jsa.length(); i++) {
					article = new Article();
					jso = jsa.getJSONObject(i);
					article.setTitle(jso.optString("title", "").trim());
					article.setId(jso.optInt("pageid", 0));
					articlesList.add(article);
				}
			}
			// A missing productid gives -1. Likewise iscommend and productlisttype default to -1,
			// while productshowtype and typeid default to 0.
			id = jsonObject.optInt("productid", -1);
			pname = jsonObject.optString("productname", "").trim();
			showpic = jsonObject.optString("showpic", "").trim();
			price = jsonObject.optString("price", "").trim();
			sprice = jsonObject.optString("specialprice", "").trim();
			spec = jsonObject.optString("productspec", "").trim();
			info = jsonObject.optString("productinfo", "").trim();
			// detail and productdetail are both read from the same productdetail key.
			detail = jsonObject.optString("productdetail", "").trim();
			isCommend = jsonObject.optInt("iscommend", -1);
			productdetail = jsonObject.optString("productdetail", "").trim();
			addressStr = jsonObject.optString("address", "").trim();
			longitudeStr = jsonObject.optString("longitude", "").trim();
			latitueStr = jsonObject.optString("latitude", "").trim();
			phoneStr = jsonObject.optString("phone", "").trim();
			bookOrNot = jsonObject.optString("isreserve", "").trim();
			productlisttype = jsonObject.optInt("productlisttype", -1);
			// The share image exists only when showpic is non-empty; otherwise it stays null, so
			// readers must check it.
			if (showpic.equals("")) {
				shareImage = null;
			} else {
				shareImage = new WebImage(showpic);
			}
			productshowtype = jsonObject.optInt("productshowtype", 0);
			typeId = jsonObject.optInt("typeid", 0);
			logopic = jsonObject.optString("logopic", "").trim();
		} catch (Exception e) {
			// A failure, such as showpicfile not being an array, is printed and swallowed. Every
			// field after that point stays unset: id is 0 and the strings are null.
			e.printStackTrace();
		}
	}

	public SmartImage getShareImage() {
		return shareImage;
	}

	public void setShareImage(SmartImage shareImage) {
		this.shareImage = shareImage;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(pname);
		dest.writeList(images);
		dest.writeList(articlesList);
		dest.writeString(price);
		dest.writeString(sprice);
		dest.writeString(spec);
		dest.writeString(info);
		dest.writeString(detail);
		dest.writeInt(isCommend);
		dest.writeString(showpic);
		dest.writeString(showpicfile);
		dest.writeString(productdetail);
		dest.writeString(begintime);
		dest.writeString(endtime);
		dest.writeInt(favoritestype);
		dest.writeInt(myfavorite);
		dest.writeString(addressStr);
		dest.writeString(longitudeStr);
		dest.writeString(latitueStr);
		dest.writeString(phoneStr);
		dest.writeString(bookOrNot);
		dest.writeInt(productshowtype);
		dest.writeInt(productlisttype);
		dest.writeInt(typeId);
		dest.writeString(logopic);
		// This call needs SmartImage to be Serializable. A null share image is written as null and
		// read back as null.
		dest.writeSerializable(shareImage);
	}
}
