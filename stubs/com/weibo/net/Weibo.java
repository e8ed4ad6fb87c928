// Stand-in for the Sina Weibo SDK's Weibo (com.weibo.net), which no registry serves.
// It keeps the app key and access token set on it. There is no
// Weibo sign-in page here, so authorize reaches the listener's onError on the main thread; it
// never signs anyone in. SERVER names no host: requests made with it reach no Weibo server.
package com.weibo.net;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Weibo {
	public static final String SERVER = "";

	private static Weibo instance;
	private static String appKey = "";
	private AccessToken accessToken;

	public static synchronized Weibo getInstance() {
		if (instance == null) {
			instance = new Weibo();
		}
		return instance;
	}

	public static String getAppKey() {
		return appKey;
	}

	public void setupConsumerConfig(String key, String secret) {
		appKey = key;
	}

	public void setRedirectUrl(String url) {
	}

	public void setAccessToken(AccessToken token) {
		accessToken = token;
	}

	public AccessToken getAccessToken() {
		return accessToken;
	}

	public void authorize(Activity activity, final WeiboDialogListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onError(new DialogError("没有可用的新浪微博授权服务"));
			}
		});
	}
}
