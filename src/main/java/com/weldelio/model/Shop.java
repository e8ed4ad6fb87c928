package com.weldelio.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 门店 / 商户信息. 用于公司详情 (getcorpinfodetail, 类型 "11"), 门店列表 (getshoplist,
 * 类型 ""), 预约时可选的门店 (rangeshoplist) 以及预约表单里的门店和区域 (只有 id 和名称).
 * 图片地址取自 "showpicfile" 数组每项的 "showpic".
 */
public class Shop {
	private int id;
	private String name = "";
	private String telephone = "";
	private String address = "";
	private String latitude = "";
	private String longitude = "";
	private String description = ""; // 介绍 (HTML)
	private List<String> imgurls = new ArrayList<String>();
	/**
	 * 信息类型: "11" 公司 (核心商圈), "" 门店.
	 */
	private String type = "";

	public Shop() {
	}

	public Shop(JSONObject json) {
		this(json, "");
	}

	public Shop(JSONObject json, String type) {
		this.type = type;
		id = json.optInt("id");
		name = json.optString("name", "").trim();
		telephone = json.optString("telephone", "").trim();
		address = json.optString("address", "").trim();
		latitude = json.optString("latitude", "").trim();
		longitude = json.optString("longitude", "").trim();
		description = json.optString("description", "");
		JSONArray pics = json.optJSONArray("showpicfile");
		if (pics != null) {
			for (int i = 0; i < pics.length(); i++) {
				JSONObject pic = pics.optJSONObject(i);
				if (pic != null) {
					imgurls.add(pic.optString("showpic", ""));
				}
			}
		}
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getAddress() {
		return address;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getDescription() {
		return description;
	}

	public List<String> getImgurls() {
		return imgurls;
	}

}
