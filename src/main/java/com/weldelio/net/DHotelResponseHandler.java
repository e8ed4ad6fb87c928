package com.weldelio.net;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * DHotelRestClient 的回调，都在主线程上调用：
 * 服务器答JSON对象时 onSuccess(JSONObject)，答JSON数组时 onSuccess(JSONArray)，出错时 onFailure。
 * 请求失败而同一请求以前有过答复时，把上次的答复交给 onCacheSuccess(代替 onFailure)。
 */
public class DHotelResponseHandler {

	public void onSuccess(JSONObject response) {
	}

	public void onSuccess(JSONArray response) {
	}

	public void onFailure(Throwable error) {
	}

	/** 请求失败时缓存的(同一请求上一次的)答复 */
	public void onCacheSuccess(JSONObject response) {
	}
}
