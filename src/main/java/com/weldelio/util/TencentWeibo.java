package com.weldelio.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.renmero.R;
import com.tencent.weibo.api.T;
import com.tencent.weibo.beans.OAuth;
import com.tencent.weibo.utils.OAuthClient;

/**
 * 腾讯微博：授权登录与发带图微博。登录用分享平台的 key(Myshared 的 tencent_sapp_key、tencent_sapp_secret)
 * 经 OAuthClient 取得请求令牌，再打开腾讯的授权页；授权后回调 ebusinessschema://tencent 回到
 * WeiboShareActivity，由它换取并保存令牌（OAuth、OAuthClient）。腾讯微博的 SDK 拒绝时如实报失败。
 */
public class TencentWeibo {

	/** 授权后的回调地址 */
	private static final String CALLBACK = "ebusinessschema://tencent";
	/** 腾讯微博的授权页 */
	private static final String AUTHORIZE = "https://open.t.qq.com/cgi-bin/authorize?oauth_token=";

	/**
	 * 授权登录：在后台线程取请求令牌，回到主线程关掉调用方的进度框，打开授权页；取不到时提示分享失败。
	 * flag：两个调用方都传 false，这里不读它。
	 */
	public static void login(final Activity activity, boolean flag, final ProgressDialog pDialog) {
		final OAuth oauth = OAuth.getInstance();
		oauth.setOauth_consumer_key(Myshared.getString("tencent_sapp_key", ""));
		oauth.setOauth_consumer_secret(Myshared.getString("tencent_sapp_secret", ""));
		oauth.setOauth_callback(CALLBACK);
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				String error = null;
				try {
					new OAuthClient().requestToken(oauth);
				} catch (Exception e) {
					error = e.getMessage();
				}
				final String refusal = error;
				handler.post(new Runnable() {
					public void run() {
						if (pDialog != null && pDialog.isShowing()) {
							pDialog.dismiss();
						}
						if (refusal == null) {
							activity.startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse(AUTHORIZE + oauth.getOauth_token())));
						} else {
							Toast.makeText(activity.getApplicationContext(),
									activity.getString(R.string.share_share_no) + "：" + refusal,
									Toast.LENGTH_LONG).show();
						}
					}
				});
			}
		}.start();
	}

	/**
	 * 以当前授权发一条带图微博（content 文字，picPath 本地图片）。未授权或腾讯微博的 SDK 发布失败都抛异常。
	 */
	public static void upload1(String content, String picPath) throws Exception {
		OAuth oauth = OAuth.getInstance();
		if (!oauth.isSessionValid()) {
			throw new Exception("腾讯微博未授权");
		}
		new T().add_pic(oauth, "json", content, picPath);
	}
}
