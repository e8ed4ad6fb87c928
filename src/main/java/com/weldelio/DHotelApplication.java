package com.weldelio;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.baidu.mapapi.MKGeneralListener;
import com.weldelio.model.Article;
import com.weldelio.model.Configures;
import com.weldelio.model.ProductInfo;
import com.weldelio.model.SalesPromotionList;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.Utils;

import java.util.UUID;

/**
 * 应用程序类：保存全局的Context，设置服务器地址，取得本机的客户端标识；
 * 分享界面(ShareDialog、WeiboShareActivity)要分享的商品、促销活动、文章经由这里传递。
 */
public class DHotelApplication extends Application {

	private static Context context;

	/** 要分享的商品 (favoritestype 1) */
	public ProductInfo product;
	/** 要分享的促销活动 (favoritestype 2) */
	public SalesPromotionList mSalesPromotionList;
	/** 要分享的文章 (favoritestype 3) */
	public Article article;
	/** 分享的类型: 1 商品, 2 促销活动, 3 文章 */
	public int favoritestype;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		// 服务器地址
		DHotelRestClient.BASE_URL = System.getProperty("renmero.server", "http://127.0.0.1:8080/");
		DHotelRestClient.BASE_URL_HTML5 = DHotelRestClient.BASE_URL + "web/";
		// 客户端标识: 第一次运行时生成, 存在 "DHotel" 的 "uid" 里 (MoreActivity 从那里读)
		SharedPreferences sp = getSharedPreferences("DHotel", 0);
		String uid = sp.getString("uid", "");
		if (uid.equals("")) {
			uid = UUID.randomUUID().toString();
			sp.edit().putString("uid", uid).commit();
		}
		Utils.uid = uid;
		// 设备标识
		Utils.imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		// 收取消息的方式为1时，启动定时向服务器取消息的服务
		if (Configures.getReceiveMessageType(this) == 1) {
			startService(new Intent(this, DHotelService.class));
		}
	}

	public static Context getContext() {
		return context;
	}

	/** 地图引擎的事件监听 */
	public static class MyGeneralListener implements MKGeneralListener {
	}
}
