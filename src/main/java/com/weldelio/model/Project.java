/*
 * Holds a service's name and price, read from the "servicename" and "price" JSON keys, with empty
 * strings when they are missing; getName and setName map to proname.
 */
package com.weldelio.model;

import org.json.JSONObject;

public class Project {

	private String proname;
	private String pricel;

	public String getName() {
		return proname;
	}

	public void setName(String name) {
		this.proname = name;
	}

	public String getPricel() {
		return pricel;
	}

	public void setPricel(String pricel) {
		this.pricel = pricel;
	}

	public Project() {
	}

	public Project(JSONObject json) {
		this.proname = json.optString("servicename", "");
		this.pricel = json.optString("price", "");
	}
}
