package com.weldelio.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 会员的一条消费记录 (orderlist 的一项), 以 Parcelable 在消费详情和编辑页面之间传递.
 * users 是助理, user 是技师, 与编辑时提交的 user2 / user 对应.
 */
public class Order implements Parcelable {
	private String ordercode; // 订单号, 删除和修改时作为 orderid 提交
	private int userid; // 会员 id
	private String orderprice; // 消费金额
	private String spenddate; // 消费日期
	private String ordername; // 消费项目
	private String users; // 助理
	private String user; // 技师
	private String productmodel; // 产品型号
	private String comment; // 备注
	private String showpics; // 图片地址

	public Order() {
	}

	public Order(JSONObject json) {
		ordercode = json.optString("ordercode");
		userid = json.optInt("userid");
		orderprice = json.optString("orderprice");
		spenddate = json.optString("spenddate");
		ordername = json.optString("ordername");
		users = json.optString("users");
		user = json.optString("user");
		productmodel = json.optString("productmodel");
		comment = json.optString("comment");
		showpics = json.optString("showpics");
	}

	public String getOrdercode() {
		return ordercode;
	}

	public int getUserid() {
		return userid;
	}

	public String getOrderprice() {
		return orderprice;
	}

	public String getSpenddate() {
		return spenddate;
	}

	public String getOrdername() {
		return ordername;
	}

	public String getUsers() {
		return users;
	}

	public String getUser() {
		return user;
	}

	public String getProductmodel() {
		return productmodel;
	}

	public String getComment() {
		return comment;
	}

	public String getShowpics() {
		return showpics;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * 写入顺序必须与 CREATOR 的读取顺序一致.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ordercode);
		dest.writeInt(userid);
		dest.writeString(orderprice);
		dest.writeString(spenddate);
		dest.writeString(ordername);
		dest.writeString(users);
		dest.writeString(user);
		dest.writeString(productmodel);
		dest.writeString(comment);
		dest.writeString(showpics);
	}

	public static final Parcelable.Creator<Order> CREATOR = new Creator<Order>() {

		@Override
		public Order createFromParcel(Parcel source) {
			Order o = new Order();
			o.ordercode = source.readString();
			o.userid = source.readInt();
			o.orderprice = source.readString();
			o.spenddate = source.readString();
			o.ordername = source.readString();
			o.users = source.readString();
			o.user = source.readString();
			o.productmodel = source.readString();
			o.comment = source.readString();
			o.showpics = source.readString();
			return o;
		}

		@Override
		public Order[] newArray(int size) {
			return new Order[size];
		}

	};

}
