package com.weldelio.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.weldelio.util.Myshared;
import com.weldelio.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 访问服务器的接口：post 把参数以表单(UTF-8)在后台线程发到 BASE_URL + "app/" + 名称 + ".do"，
 * 答复在主线程交给 DHotelResponseHandler。
 * 每个请求(地址和参数)最后一次的JSON对象答复留在内存里，同一请求再发而失败时交给 onCacheSuccess。
 */
public class DHotelRestClient {

	/** 服务器地址，以"/"结尾，由 DHotelApplication 设置 */
	public static String BASE_URL;
	/** HTML5页面的地址 */
	public static String BASE_URL_HTML5;

	/**
	 * 为true时请求的 userid 一律是登录用户自己的id；
	 * 查看别人的资料的界面把它设为false(请求带的 userid 原样发出，不带时仍是登录用户的)，离开时再设回true。
	 */
	public static boolean lockuserid = true;

	public static final String ADDCOUNT = "addcount";
	public static final String ADDCUSTOMGRADE = "addcustomgrade";
	public static final String ADDJINPAI = "addjinpai";
	public static final String ADDRESERVE = "addreserve";
	public static final String ADDZHIFU = "addzhifu";
	public static final String COMMENTLIST_ZMX = "commentlist_zmx";
	public static final String CUSTOMERINFOLIST = "customerinfolist";
	public static final String CUSTOMER_INFO = "customer_info";
	public static final String DELCUSER = "delcuser";
	public static final String DELORDER = "delorder";
	public static final String DELPAGE = "delpage";
	public static final String DELPRODUCT = "delproduct";
	public static final String DELPROJECT = "delproject";
	public static final String GETCOMMENTLIST = "getcommentlist";
	public static final String GETCUSERLIST = "getcuserlist";
	public static final String GETINVITECODE = "getinvitecode";
	public static final String GETINVITECODEUSER = "getinvitecodeuser";
	public static final String GETMOBILE = "getmobile";
	public static final String GETNEWINVITECODE = "getnewinvitecode";
	public static final String GETPROJECTLIST = "getprojectlist";
	public static final String GETREVESELIST = "getreveselist";
	public static final String GETUSERBYID = "getuserbyid";
	public static final String GETUSERBYPAGELIST_ZMX = "getuserbypagelist_zmx";
	public static final String GETUSERINFO = "getuserinfo";
	public static final String GETUSERPRODUCTLIST = "getuserproductlist";
	public static final String INVITECODE = "invitecode";
	public static final String LOGINOTHER = "loginother";
	public static final String PAGEDETAILTHREE = "pagedetailthree";
	public static final String PAGELISTFOUR = "pagelistfour";
	public static final String PAGELISTFOUR_ZMX = "pagelistfour_zmx";
	public static final String PAGELISTTHREE = "pagelistthree";
	public static final String SENDINVITECODE = "sendinvitecode";
	public static final String SHOWGRADE = "showgrade";
	public static final String SHOWUSERCALEDAR = "showusercaledar";
	public static final String UPDATEREMARK = "updateremark";
	public static final String UPDATERESERVE = "updatereserve";
	public static final String USERLEAVEWORDLIST = "userleavewordlist";
	public static final String USERREVERSELIST = "userreverselist";

	/** 每个请求最后一次的答复 */
	private static final Map<String, JSONObject> cache = new HashMap<String, JSONObject>();

	public static void post(Context context, String name, DHotelRequestParams params,
			final DHotelResponseHandler handler) {
		if (lockuserid || params.get("userid") == null) {
			int userid = Myshared.getInt("userid", 0);
			if (userid != 0) {
				params.put("userid", userid + "");
			}
		}
		// 本机的客户端标识：留言、预约不带它提交，列表却按它查本机提交过的
		if (params.get("clientid") == null) {
			params.put("clientid", Utils.uid);
		}
		final String url = name.startsWith("http") ? name : BASE_URL + "app/" + name + ".do";
		final String body = params.toForm();
		final String key = url + "?" + body;
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		final JSONObject cached;
		synchronized (cache) {
			cached = cache.get(key);
		}
		Thread thread = new Thread(new Runnable() {
			public void run() {
				final Object answer;
				Object result;
				try {
					String text = postForm(url, body);
					result = new JSONTokener(text.trim()).nextValue();
					if (!(result instanceof JSONObject) && !(result instanceof JSONArray)) {
						result = new IOException("not JSON: " + text);
					}
				} catch (Exception e) {
					result = e;
				}
				answer = result;
				if (answer instanceof JSONObject) {
					synchronized (cache) {
						cache.put(key, (JSONObject) answer);
					}
				}
				mainHandler.post(new Runnable() {
					public void run() {
						if (answer instanceof JSONObject) {
							handler.onSuccess((JSONObject) answer);
						} else if (answer instanceof JSONArray) {
							handler.onSuccess((JSONArray) answer);
						} else if (cached != null) {
							handler.onCacheSuccess(cached);
						} else {
							handler.onFailure((Throwable) answer);
						}
					}
				});
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	private static String postForm(String url, String body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			byte[] data = body.getBytes("UTF-8");
			conn.setFixedLengthStreamingMode(data.length);
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();
			int code = conn.getResponseCode();
			if (code >= 400) {
				throw new IOException("HTTP " + code + " " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				bytes.write(buf, 0, n);
			}
			in.close();
			return bytes.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
