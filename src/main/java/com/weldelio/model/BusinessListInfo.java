package com.weldelio.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 业务信息: 业务列表 (getbusinesslist) 的一项, 也是业务详情 (showbusinessinfo) 的内容.
 * 列表项由 JSON 构造, 详情页用无参构造再逐项 set.
 */
public class BusinessListInfo {
	private String id;
	private String businessname;
	private String address;
	private String productinfo;
	private String tenantid;
	private String createtime;
	private String phone;
	private String showpic;
	private String latitude;
	private String longitude;
	/**
	 * 列表项的图片地址, 取自 "showpicfile" 数组每项的 "pic" (与详情页相同的写法).
	 */
	private List<String> businessListshowpic = new ArrayList<String>();
	private List<String> pics;
	private List<String> descs;

	public BusinessListInfo() {
	}

	public BusinessListInfo(JSONObject json) {
		id = json.optString("id").trim();
		businessname = json.optString("businessname");
		JSONArray jsonArray = json.optJSONArray("showpicfile");
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject pic = jsonArray.optJSONObject(i);
				if (pic != null) {
					businessListshowpic.add(pic.optString("pic"));
				}
			}
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBusinessname() {
		return businessname;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setProductinfo(String productinfo) {
		this.productinfo = productinfo;
	}

	public void setTenantid(String tenantid) {
		this.tenantid = tenantid;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setShowpic(String showpic) {
		this.showpic = showpic;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public List<String> getBusinessListshowpic() {
		return businessListshowpic;
	}

	public List<String> getPics() {
		return pics;
	}

	public void setPics(List<String> pics) {
		this.pics = pics;
	}

	public List<String> getDescs() {
		return descs;
	}

	public void setDescs(List<String> descs) {
		this.descs = descs;
	}

}
