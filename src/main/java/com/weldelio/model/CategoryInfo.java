/*
 * Copies one category's JSON keys into public fields, using -1 for a missing number except
 * productshowtype, which defaults to 0.
 */
package com.weldelio.model;

import org.json.JSONObject;

public class CategoryInfo {
	public String name;
	public int cid;
	public int clevel;
	public int cNum;
	public int isFinal;
	public String showpic;
	public int showtype;
	public int productshowtype;
	
	public int productlisttype;
	public int productnum;     //父目录下包含的商品数量
	public int issecurity;
	public int pid;

	public int catenameisshow;
	
	
	public CategoryInfo(JSONObject jo) {
		try {
			name = jo.optString("categoryname", "").trim();
			cid = jo.optInt("catid", -1);
			clevel = jo.optInt("catlevel", -1);
			// cNum and productnum both read the productnum key, so they start with the same value.
			cNum = jo.optInt("productnum", -1);
			isFinal = jo.optInt("finalcat", -1);
			showpic = jo.optString("showpic", "").trim();
			showtype = jo.optInt("showtype", -1);
			productshowtype = jo.optInt("productshowtype", 0);
			productlisttype = jo.optInt("productlisttype", -1);
			productnum = jo.optInt("productnum", -1);
			issecurity = jo.optInt("issecurity", -1);
			pid = jo.optInt("pid", -1);
			catenameisshow = jo.optInt("catenameisshow", -1);
		} catch (Exception e) {
		}

	}
}
