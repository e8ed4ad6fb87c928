package com.weldelio.model;

/**
 * 手机通讯录里的一个联系人: 姓名和电话号码.
 */
public class Contacts {
	private String name;
	private String phone;

	public Contacts() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}
