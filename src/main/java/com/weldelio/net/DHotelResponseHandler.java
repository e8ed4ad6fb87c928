package com.weldelio.net;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * DHotelRestClient 的回调，都在主线程上调用：
 * 服务器答JSON对象时 onSuccess(JSONObject)，答JSON数组时 onSuccess(JSONArray)，出错时 onFailure。
 * DHotelRestClient 不留缓存，不调用 onCacheSuccess(调用方的 Message 只能发一次)。
 */
public class DHotelResponseHandler {

	public void onSuccess(JSONObject response) {
	}

	public void onSuccess(JSONArray response) {
	}

	public void onFailure(Throwable error) {
	}

	/** 缓存的答复(调用方覆盖它)；DHotelRestClient 不调用 */
	public void onCacheSuccess(JSONObject response) {
	}
}
