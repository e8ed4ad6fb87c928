package com.weldelio.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.renmero.R;
import com.tencent.weibo.beans.OAuth;

import java.io.IOException;

/**
 * 腾讯微博：授权登录与发带图微博。授权在腾讯的授权页完成，回调 ebusinessschema://tencent 回到
 * WeiboShareActivity，由它换取并保存令牌（OAuth、OAuthClient）。本构建连不上腾讯微博：
 * 没有授权页可开，也发不出微博，所以两者都如实报失败，从不替用户登录或假装发布成功。
 */
public class TencentWeibo {

	/**
	 * 授权登录。没有授权页可开：关掉调用方的进度框，提示分享失败。
	 * flag：两个调用方都传 false，这里不读它。
	 */
	public static void login(Activity activity, boolean flag, ProgressDialog pDialog) {
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
		}
		Toast.makeText(activity.getApplicationContext(), R.string.share_share_no,
				Toast.LENGTH_LONG).show();
	}

	/**
	 * 以当前授权发一条带图微博（content 文字，picPath 本地图片）。未授权或连不上腾讯微博都抛异常。
	 */
	public static void upload1(String content, String picPath) throws Exception {
		if (!OAuth.getInstance().isSessionValid()) {
			throw new Exception("腾讯微博未授权");
		}
		throw new IOException("无法连接腾讯微博，未能发布");
	}
}
