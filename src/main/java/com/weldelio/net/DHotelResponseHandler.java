package com.weldelio.net;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * DHotelRestClient 的回调，都在主线程上调用：
 * 服务器答JSON对象时 onSuccess(JSONObject)，答JSON数组时 onSuccess(JSONArray)，出错时 onFailure。
 */
public class DHotelResponseHandler {

	public void onSuccess(JSONObject response) {
	}

	public void onSuccess(JSONArray response) {
	}

	public void onFailure(Throwable error) {
	}

	/** 缓存的答复(本客户端不缓存，不调用) */
	public void onCacheSuccess(JSONObject response) {
	}
}
