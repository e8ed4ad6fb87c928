/*
 * Holds one sales promotion parsed from a JSON object and exposes every field through getters and
 * setters. The constructor reads each text field trimmed, with an empty-string default, and builds
 * a share image from showpic. favoritestype, myfavorite and showpicfiles keep whatever the setters
 * give them.
 */
package com.weldelio.model;

import com.weldelio.image.SmartImage;
import com.weldelio.image.WebImage;

import java.util.List;

import org.json.JSONObject;

public class SalesPromotionList {
	private String showpicfile;
	private String endtime;
	private String id;
	private String begintime;
	private String subject;
	private String showpic;
	private String tenantid;
	private String intro;
    /**
     * The constructor never fills this, so it stays null until setShowpicfiles is called.
     */
    private List<String> showpicfiles;
    /**
     * Defaults to 2 where ProductInfo uses 1; the constructor does not change it.
     */
    private int favoritestype = 2;
    private int myfavorite;
    private SmartImage shareImage;

	public SalesPromotionList() {

	}

	public SalesPromotionList(JSONObject jsonObject2) {
		// Unlike ProductInfo, showpicfile is read as a plain string, so an array value would be
		// stored as its JSON text.
		showpicfile = jsonObject2.optString("showpicfile", "").trim();
		endtime = jsonObject2.optString("endtime", "").trim();
		// The id stays a string here, so an empty string rather than a number marks a missing id.
		id = jsonObject2.optString("id", "").trim();
		begintime = jsonObject2.optString("begintime", "").trim();
		subject = jsonObject2.optString("subject", "").trim();
		showpic = jsonObject2.optString("showpic", "").trim();
		tenantid = jsonObject2.optString("tenantid", "").trim();
		intro = jsonObject2.optString("intro", "").trim();
		// shareImage is null exactly when showpic is empty after trimming, so callers must check
		// it before sharing.
		if(showpic.equals("")){
			shareImage = null;
		}else{
			shareImage = new WebImage(showpic);
		}
	}

	public List<String> getShowpicfiles() {
		return showpicfiles;
	}

	public void setShowpicfiles(List<String> showpicfiles) {
		this.showpicfiles = showpicfiles;
	}

	public String getShowpicfile() {
		return showpicfile;
	}

	public void setShowpicfile(String showpicfile) {
		this.showpicfile = showpicfile;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBegintime() {
		return begintime;
	}

	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getShowpic() {
		return showpic;
	}

	public void setShowpic(String showpic) {
		this.showpic = showpic;
	}

	public String getTenantid() {
		return tenantid;
	}

	public void setTenantid(String tenantid) {
		this.tenantid = tenantid;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public int getFavoritestype() {
		return favoritestype;
	}

	public void setFavoritestype(int favoritestype) {
		this.favoritestype = favoritestype;
	}

	public int getMyfavorite() {
		return myfavorite;
	}

	public void setMyfavorite(int myfavorite) {
		this.myfavorite = myfavorite;
	}

	public SmartImage getShareImage() {
		return shareImage;
	}

	public void setShareImage(SmartImage shareImage) {
		this.shareImage = shareImage;
	}
}
