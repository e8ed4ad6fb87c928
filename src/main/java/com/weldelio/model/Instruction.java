/*
 * Holds one information entry read from a JSON object: client and tenant ids, creation time, name,
 * introduction and picture, all kept as strings. The JSON constructor gives each missing key an
 * empty string, while the no-argument constructor leaves every field null. The remaining members
 * are plain accessors.
 */
package com.weldelio.model;

import org.json.JSONObject;

public class Instruction { 
	private String clientid;
	private String createtime;
	private String infoname;
	private String tenantid;
	private String infointro;
	private String showpic;
	public Instruction() {
		super(); 
	}
	public Instruction (JSONObject jsonObject){
		try {
			// Each key maps to the field of the same name and is stored without trimming, so ids
			// arrive as text even when the JSON holds numbers.
			clientid=jsonObject.optString("clientid", "");
			createtime=jsonObject.optString("createtime", "");
			infoname=jsonObject.optString("infoname", "");
			tenantid=jsonObject.optString("tenantid", "");
			infointro=jsonObject.optString("infointro", "");
			showpic=jsonObject.optString("showpic","");
		} catch (Exception e) { 
			e.printStackTrace();
		}
	}
	
	
	public String getShowpic() {
		return showpic;
	}
	public void setShowpic(String showpic) {
		this.showpic = showpic;
	}
	public String getClientid() {
		return clientid;
	}
	public void setClientid(String clientid) {
		this.clientid = clientid;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	 
	public String getInfoname() {
		return infoname;
	}
	public void setInfoname(String infoname) {
		this.infoname = infoname;
	}
	public String getTenantid() {
		return tenantid;
	}
	public void setTenantid(String tenantid) {
		this.tenantid = tenantid;
	}
	public String getInfointro() {
		return infointro;
	}
	public void setInfointro(String infointro) {
		this.infointro = infointro;
	}
	 
}
