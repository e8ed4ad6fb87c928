package com.weldelio;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.baidu.mapapi.MKGeneralListener;
import com.weldelio.activity.LogoActivity;
import com.weldelio.model.Article;
import com.weldelio.model.Configures;
import com.weldelio.model.ProductInfo;
import com.weldelio.model.SalesPromotionList;
import com.weldelio.model.Shop;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.Myshared;
import com.weldelio.util.Utils;

import org.json.JSONObject;

import java.util.UUID;

/**
 * 应用程序类：保存全局的Context，设置服务器地址，取得本机的客户端标识，取商家的设置；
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
		// 服务器地址: 先取存下的(MoreActivity 存在 "DHotelService" 的 "server" 里)，没有时取系统属性
		DHotelRestClient.BASE_URL = getSharedPreferences("DHotelService", MODE_PRIVATE).getString("server",
				System.getProperty("renmero.server", "http://127.0.0.1:8080/"));
		DHotelRestClient.BASE_URL_HTML5 = DHotelRestClient.BASE_URL + "web/";
		// 客户端标识: 第一次运行时生成, 存在 "DHotel" 的 "uid" 里 (MoreActivity 从那里读)
		SharedPreferences sp = getSharedPreferences("DHotel", MODE_PRIVATE);
		String uid = sp.getString("uid", "");
		if (uid.equals("")) {
			uid = UUID.randomUUID().toString();
			sp.edit().putString("uid", uid).commit();
		}
		Utils.uid = uid;
		// 设备标识
		Utils.imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		// 商家的设置(电话、位置、地址、分享平台的key)
		getCorpInfo();
		// 收取消息的方式为1时，启动定时向服务器取消息的服务
		if (Configures.getReceiveMessageType(this) == 1) {
			startService(new Intent(this, DHotelService.class));
		}
	}

	/** 取商家信息：电话、位置、地址填进 LogoActivity，分享平台的 key 存进 Myshared */
	private void getCorpInfo() {
		DHotelRequestParams params = new DHotelRequestParams();
		params.put("infotypecode", "1");
		DHotelResponseHandler handler = new DHotelResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				JSONObject corp = response.optJSONObject("getcorpinfodetail");
				if (corp == null || "{}".equals(corp.toString())) {
					return;
				}
				Shop shop = new Shop(corp, "11");
				LogoActivity.hotel_phone = shop.getTelephone();
				LogoActivity.latitude = shop.getLatitude();
				LogoActivity.longitude = shop.getLongitude();
				LogoActivity.shopaddress = shop.getAddress();
				for (String key : new String[] { "sina_sapp_key", "sina_sapp_secret", "tencent_sapp_key",
						"tencent_sapp_secret", "wxapp_id" }) {
					Myshared.saveData(key, corp.optString(key, ""));
				}
			}
		};
		DHotelRestClient.post(this, "getcorpInfodetail", params, handler);
	}

	public static Context getContext() {
		return context;
	}

	/** 地图引擎的事件监听 */
	public static class MyGeneralListener implements MKGeneralListener {
	}
}
