/*
 * Shows a list of share targets built from settings stored in Myshared, then shares the product,
 * promotion or article held on the application object, picked by the "favoritestype" extra.
 * onCreate calls initkey to read keys and register the WeChat app id, then initDate to build the
 * list and copy the item's title, text and id. Tapping a row goes to Sina or Tencent Weibo
 * (sign-in when no token is stored, otherwise WeiboShareActivity) or to WeChat. For WeChat, run()
 * builds the message on a worker thread and the handler sends it on the main thread. shareType and
 * req are shared between the tap, that thread and the handler.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.weldelio.DHotelApplication;
import com.weldelio.util.AppManager;
import com.weldelio.util.Myshared;
import com.weldelio.util.TencentWeibo;
import com.weldelio.util.Utils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.weibo.net.AccessToken;
import com.weibo.net.DialogError;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboDialogListener;
import com.weibo.net.WeiboException;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements Runnable so that the activity itself is the worker that builds the WeChat request; it
 * is started only from shareWeixin, after initDate has set favoritestype, shareTitle and
 * weibowords.
 */
public class ShareDialog extends Activity implements Runnable {
	/**
	 * Each entry maps one display label to a target number (1 Sina, 2 Tencent, 3 WeChat chat, 4
	 * WeChat Moments); only the label is shown on screen and matched on tap.
	 */
	private List<Map<String, Object>> shareList = new ArrayList<Map<String, Object>>();
	private String TAG = "ShareDialog";
	private String weibowords = "";
	private String shareTitle = "";
	private int productid = 0;
	private Uri uri = null;
	private String APP_ID = "";
	private IWXAPI api;
	private TextView tv;
	private ProgressDialog pDialog;
	private ListView listview;
	private int favoritestype;

	/**
	 * Static, so the Sina key and secret keep their last values across instances; initkey
	 * overwrites them only when a key is stored.
	 */
	private static String CONSUMER_KEY = "";
	private static String CONSUMER_SECRET = "";
	protected static final int CLOSE_PD = 0;
	private Button cancel_share;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_page);// 设置界面
		AppManager.getAppManager().addActivity(this);// 加入Activity栈中管理
		// initkey runs first so that api is registered before any row can be tapped; shareWeixin
		// and the handler both rely on it.
		initkey();// 初始化sina的key、App所有编号
		initDate();// 初始化其他配置
	}

	/**
	 * Adds rows only for services whose settings are non-empty: Sina and Tencent each need both a
	 * key and a secret, and a WeChat app id adds two rows. For example, with only wxapp_id set,
	 * the list is WeChat chat followed by Moments.
	 */
	private void initDate() {
		if (!"".equals(Myshared.getString("sina_sapp_key", ""))
				&& !""
				.equals(Myshared.getString("sina_sapp_secret", ""))) {
			Map<String, Object> map1 = new HashMap<String, Object>();
			map1.put(getResources().getString(R.string.xml_share_sina), 1);
			shareList.add(map1);
		}

		/** 判断腾讯是否已配置 */
		if (!"".equals(Myshared.getString("tencent_sapp_key", ""))
				&& !""
				.equals(Myshared.getString("tencent_sapp_secret", ""))) {
			Map<String, Object> map2 = new HashMap<String, Object>();
			map2.put(getResources().getString(R.string.xml_share_tencent), 2);
			shareList.add(map2);
		}

		/***
		 * 微信的号为3，微信朋友圈为4
		 */
		if (!"".equals(Myshared.getString("wxapp_id", ""))) {
			Map<String, Object> map3 = new HashMap<String, Object>();
			map3.put(getResources().getString(R.string.xml_share_weixin), 3);
			shareList.add(map3);

			Map<String, Object> map4 = new HashMap<String, Object>();
			map4.put(getResources().getString(R.string.xml_share_weixinfriend),
					4);
			shareList.add(map4);
		}

		try {
			// Each one-entry map becomes its label, because keySet().toString() yields "[label]"
			// and the brackets are then stripped; an empty list gives an empty array and an empty
			// ListView.
			String[] strings = new String[shareList.size()];
			if (shareList.size() > 0) {
				for (int i = 1; i <= shareList.size(); i++) {
					strings[i - 1] = shareList.get(i - 1).keySet().toString()
							.replace("[", "").replace("]", "");
				}

			}

			cancel_share = (Button)findViewById(R.id.cancel_share);
			cancel_share.setOnClickListener(new View.OnClickListener() {
				 
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			tv = (TextView) findViewById(R.id.title);
			// Rows store the label under "key", which is the value shareItemClick reads back and
			// compares.
			List<Map<String, Object>> li = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < strings.length; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("key", strings[i]);
				li.add(map);
			}

			SimpleAdapter adapter = new SimpleAdapter(getApplicationContext(),
					li, R.layout.attr_detail_item, new String[] { "key" },
					new int[] { R.id.attrValue });
			tv.setText(getResources().getString(R.string.xml_share_to));
			listview = (ListView) findViewById(R.id.ListView);
			listview.setAdapter(adapter);
			listview.setOnItemClickListener(shareItemClick);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

		/** 收藏类型 */
		favoritestype = getIntent().getIntExtra("favoritestype", 0);
		DHotelApplication app = (DHotelApplication) getApplication();
		app.favoritestype = favoritestype;
		StringBuilder sb = new StringBuilder();

		// A type other than 1, 2 or 3 leaves shareTitle and weibowords empty and productid at 0.
		if (favoritestype == 1) { /** 商品分享信息 */
			shareTitle = app.product.pname;
			sb.append(app.product.info);
			weibowords = sb.toString();
			productid = app.product.id;
		} else if (favoritestype == 2) { /** 活动信息 */
			// parseInt throws NumberFormatException on a non-numeric promotion id, and nothing in
			// this method catches it.
			productid = Integer.parseInt(app.mSalesPromotionList.getId());
			shareTitle = app.mSalesPromotionList.getSubject();
			sb.append(app.mSalesPromotionList.getIntro());
			weibowords = sb.toString();
		} else if (favoritestype == 3) { /** 文章信息 */
			productid = app.article.getId();
			shareTitle = app.article.getTitle();
			sb.append(app.article.getTitleinfo());
			weibowords = sb.toString();
		}
	}

	/**
	 * The Sina and Tencent pairs are copied only when their key is set, while APP_ID is always
	 * read and registered, even when it is empty.
	 */
	private void initkey() {
		if (!Myshared.getString("sina_sapp_key", "").equals("")) {
			/* 申请新浪微博的key以及secret，这个是给新浪微博注册备案的 */
			CONSUMER_KEY = Myshared.getString("sina_sapp_key", "");
			CONSUMER_SECRET = Myshared.getString("sina_sapp_secret", "");
		}

		/** 微信应用平台注册申请的AppId */
		APP_ID = Myshared.getString("wxapp_id", "");
		// 申请腾讯微博的key以及secret，这个是给腾讯微博注册备案的
		if (!Myshared.getString("tencent_sapp_key", "").equals("")) {
			TencentKey = Myshared.getString("tencent_sapp_key", "");
			TencentSecret = Myshared.getString("tencent_sapp_secret", "");
		}

		/**
		 * 将应用的appId注册到微信
		 */
		api = WXAPIFactory.createWXAPI(this, APP_ID, false);
		api.registerApp(APP_ID);
	}

	/*
	 * 分享项点击处理
	 */
	private AdapterView.OnItemClickListener shareItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long id) {
			// The item is the row map from initDate, and its single value is the label. That label
			// is compared with each service's string to pick a target, and shareType is set before
			// shareWeixin so that run() picks the chat (1) or Moments (2) scene.
			Map<String, Object> map = (Map<String, Object>) listview
					.getAdapter().getItem(position);
			Set<String> key = map.keySet();
			Iterator<String> it = key.iterator();
			while (it.hasNext()) {
				String s = it.next();
				if (map.get(s).equals(
						getResources().getString(R.string.xml_share_sina))) {
					// 分享至新浪微博
					Utils.Log(TAG, "share sina");
					shareSina();
				} else if (map.get(s).equals(
						getResources().getString(R.string.xml_share_tencent))) {
					// 分享至腾讯微博
					Utils.Log(TAG, "share tencent");
					shareTencent();
				} else if (map.get(s).equals(
						getResources().getString(R.string.xml_share_weixin))) {
					// 分享至微信
					Utils.Log(TAG, "share weixin");
					shareType = 1;
					shareWeixin();
				} else if (map.get(s).equals(
						getResources().getString(
								R.string.xml_share_weixinfriend))) {
					// 分享至微信朋友圈
					shareType = 2;
					shareWeixin();
				}
			}
		}
	};

	/***
	 * 新浪微博分享
	 */
	public void shareSina() {
		// When offline this shows a no-network toast, whereas shareTencent shows nothing offline.
		if (Utils.isNetWork(this)) {
			if (!CONSUMER_KEY.equals("") && !CONSUMER_SECRET.equals("")) {
				doSinaWeibo();
			} else {
				Toast.makeText(getApplicationContext(),
						R.string.share_share_no, Toast.LENGTH_LONG).show();

			}
		} else {
			// 网络无法连接时提示
			Toast.makeText(getApplicationContext(), R.string.share_nonet,
					Toast.LENGTH_LONG).show();
		}
	}

	// 微博的
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled: request code 11 reruns the Sina path and 22 the
		// Tencent path, each checking its key and secret again.
		if (resultCode == RESULT_OK) {
			if (requestCode == 11) {
				// 分享至新浪微博
				if (!CONSUMER_KEY.equals("") && !CONSUMER_SECRET.equals("")) {
					doSinaWeibo();
				} else {
					Toast.makeText(getApplicationContext(),
							R.string.share_share_no, Toast.LENGTH_LONG).show();
				}
			} else if (requestCode == 22) {
				// 分享至腾讯微博
				if (!TencentKey.equals("") && !TencentSecret.equals("")) {
					doTencentWeibo();
				} else {
					Toast.makeText(getApplicationContext(),
							R.string.share_share_no, Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * These are instance fields, unlike the static Sina pair, so each new ShareDialog starts with
	 * them empty until initkey fills them.
	 */
	private String TencentKey = "";
	private String TencentSecret = "";
	/**
	 * 1 selects a WeChat chat and 2 selects Moments; the row tap sets it just before the worker
	 * thread starts.
	 */
	private int shareType = 1;

	/*
	 * 腾讯微博分享
	 */
	public void shareTencent() {
		if (Utils.isNetWork(this)) {
			if (!TencentKey.equals("") && !TencentSecret.equals("")) {
				doTencentWeibo();
			} else {
				Toast.makeText(getApplicationContext(),
						R.string.share_share_no, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * 进行腾讯微博登录处理
	 */
	public void doTencentWeibo() {
		// 直接判断令牌是否存有，若存有则说明已经授权，直接进行分享，就不用再弹出授权界面
		String token = Myshared.getString("tencent", "");
		Utils.Log(TAG, "token empty=" + token.equals(""));
		if (token.equals("")) {
			if (pDialog == null) {
				pDialog = new ProgressDialog(ShareDialog.this);
				pDialog.setCancelable(true);
				pDialog.setIndeterminate(true);
			}
			pDialog.setMessage(getResources().getString(R.string.share_init_msg));
			pDialog.show();
			TencentWeibo.login(ShareDialog.this, false, pDialog);// 授权登录
			ShareDialog.this.finish();
		} else {
			// 调用腾迅的分享
			Intent intent = new Intent(ShareDialog.this,
					WeiboShareActivity.class);
			String url = "ebusinessschema://tencent";
			Uri uri = Uri.parse(url);
			intent.setData(uri);
			ShareDialog.this.startActivity(intent);
			ShareDialog.this.finish();
		}
	}

	/**
	 * 进行新浪微博登录处理 若存在access token则直接进行分享，否则进行授权
	 */
	public void doSinaWeibo() {
		// 直接判断令牌是否存有，若存有则说明已经授权，直接进行分享，就不用再弹出授权界面
		String token = Myshared.getString("accessToken", "");
		String expires_in = Myshared.getString("expires_in", "");
		if (!"".equals(token)) {
			AccessToken accessToken = new AccessToken(token, CONSUMER_SECRET);
			accessToken.setExpiresIn(expires_in);
			Weibo.getInstance().setAccessToken(accessToken);
			// 调用新浪分享界面
			Intent intent = new Intent();
			uri = Uri.parse("sina");
			intent.setData(uri);
			intent.setClass(ShareDialog.this, WeiboShareActivity.class);
			ShareDialog.this.startActivity(intent);
			ShareDialog.this.finish();
		} else {
			// 若不存在access token则进行授权登录
			Weibo weibo = Weibo.getInstance();
			// The consumer key, secret and redirect must be set on the singleton before authorize
			// is called.
			weibo.setupConsumerConfig(CONSUMER_KEY, CONSUMER_SECRET);
			weibo.setRedirectUrl("http://www.share-site.example");
			weibo.authorize(ShareDialog.this, new AuthDialogListener());
		}
	}

	/**
	 * 微信分享
	 */
	public void shareWeixin() {
		// The checks run in order: app id present, then WeChat installed, and only then the
		// progress dialog and the worker thread.
		if (APP_ID.equals("")) {
			Toast.makeText(getApplicationContext(), R.string.share_share_no,
					Toast.LENGTH_LONG).show();
			return;
		}

		if (!isExit()) {
			// 未安装微信客户端时提示
			Toast.makeText(this, R.string.share_no_weixin, Toast.LENGTH_LONG)
					.show();
			return;
		}

		// One progress dialog is created lazily and reused by the Tencent and WeChat paths; for
		// WeChat the handler dismisses it.
		if (pDialog == null) {
			pDialog = new ProgressDialog(ShareDialog.this);
			pDialog.setCancelable(true);
			pDialog.setIndeterminate(true);
		}

		pDialog.setMessage(getResources().getString(R.string.share_sending_weixin));
		pDialog.show();

		// 创建一个线程，分别对应分享的两种方式
		new Thread(ShareDialog.this).start();
	}

	/**
	 * 判断当前手机是否安装微信客户端
	 */
	private boolean isExit() {
		boolean result = false;

		Intent localIntent = getPackageManager()
				.getLaunchIntentForPackage("com.tencent.mm");
		if (localIntent != null) {
			List<ResolveInfo> acts = getPackageManager()
					.queryIntentActivities(localIntent, 0);
			if (acts.size() > 0)
				result = true;
		}

		return result;
	}

	/**
	 * 微信分享请求
	 */
	private SendMessageToWX.Req req;

	/**
	 * 新浪微博授权回调
	 */
	class AuthDialogListener implements WeiboDialogListener {

		@Override
		public void onComplete(Bundle values) {
			// Saving the token and expiry to Myshared lets the next doSinaWeibo skip sign-in;
			// onError and onWeiboException remove both values, while onCancel leaves them
			// unchanged.
			String token = values.getString("access_token");
			String expires_in = values.getString("expires_in");
			AccessToken accessToken = new AccessToken(token, CONSUMER_SECRET);

			accessToken.setExpiresIn(expires_in);
			Weibo.getInstance().setAccessToken(accessToken);
			Myshared.saveData("accessToken", token);
			Myshared.saveData("expires_in", expires_in);
			uri = Uri.parse("sina");
			Intent intent = new Intent();
			intent.setData(uri);
			intent.setClass(ShareDialog.this, WeiboShareActivity.class);
			ShareDialog.this.startActivity(intent);
			ShareDialog.this.finish();
		}

		@Override
		public void onError(DialogError e) {
			Toast.makeText(getApplicationContext(),
					"Auth error : " + e.getMessage(), Toast.LENGTH_LONG)
					.show();
			// 移除本地的token
			Myshared.removeData("accessToken");
			Myshared.removeData("expires_in");
		}

		@Override
		public void onCancel() {
			Toast.makeText(getApplicationContext(), "Auth cancel",
					Toast.LENGTH_LONG).show();

		}

		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(getApplicationContext(),
					"Auth exception : " + e.getMessage(), Toast.LENGTH_LONG)
					.show();
			// 移除本地的token
			Myshared.removeData("accessToken");
			Myshared.removeData("expires_in");
		}

	}

	@Override
	public void run() {
		// The message is obtained up front so the finally block always posts it: what 23 once the
		// request is built, or 22 after any exception.
		Message msg = handler.obtainMessage();

		WXWebpageObject webpage = null;
		WXMediaMessage msg1 = null;
		String share_url = getResources().getString(R.string.app_name);
		String wapurl = "";
		share_url = URLEncoder.encode(share_url);// 转码
		wapurl = "http://www.share-site.example";
		Bitmap bmp = null;
		DHotelApplication app = (DHotelApplication) getApplication();
		if (favoritestype == 1) {
			bmp = app.product.getShareImage().getBitmap(
					getApplicationContext());
		} else if (favoritestype == 2) {
			bmp = app.mSalesPromotionList.getShareImage().getBitmap(
					getApplicationContext());
		} else if (favoritestype == 3) {
			if (app.article.getShowpic() == null
					|| app.article.getShowpic().equals("")) {
				bmp = Utils.GetIcon(getApplicationContext());
			} else {
				bmp = app.article.getShareImage().getBitmap(
						getApplicationContext());
			}
		}

		StringBuilder sb = new StringBuilder();
		// Html.fromHtml turns the description's markup into plain text before it is sent.
		sb.append(Html.fromHtml(weibowords));

		try {
			if (bmp == null) {
				bmp = Utils.GetIcon(getApplicationContext());
			}

			// The thumbnail is always 150x150, and the source bitmap is recycled after scaling
			// unless scaling returned that same bitmap.
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, false);
			if (bmp != null && bmp != thumbBmp) {
				bmp.recycle();
			}
			// Threshold in KB. A 70 KB thumbnail gives curlength 70 and i = 70 / 30 ≈ 2.33, so it
			// is zoomed to about 64x64. At 40 KB, i is 1.33 and is raised to 2, giving 75x75.
			// Because curlength uses integer division, 30.9 KB counts as 30 and still goes through
			// the zoom.
			double maxSize = 30;
			webpage = new WXWebpageObject();
			webpage.webpageUrl = wapurl;
			msg1 = new WXMediaMessage(webpage);
			msg1.title = shareTitle;
			msg1.description = sb.toString();

			byte[] starFinal = Utils.bmpToByteArray(thumbBmp, false);
			if (starFinal != null && starFinal.length > 0) {
				int curlength = starFinal.length / 1024;
				Utils.Log("test", "curlength" + " = " + curlength);
				if (curlength < maxSize) {
					msg1.thumbData = starFinal;
					thumbBmp.recycle();
				} else {

					double i = curlength / maxSize;
					if (i < 2) {
						i = 2;
					}
					thumbBmp = Utils.zoomImage(thumbBmp, thumbBmp.getWidth()
							/ i, thumbBmp.getHeight() / i);
					starFinal = Utils.bmpToByteArray(thumbBmp, true);
					msg1.thumbData = starFinal;

				}
				Utils.Log("test", "bys.length" + " = " + starFinal.length
						/ 1024);
			} else {
				// When encoding returns nothing, the R.drawable.icon resource scaled to 150x150 is
				// sent instead.
				Bitmap b = BitmapFactory.decodeResource(getResources(),
						R.drawable.icon);
				Bitmap thumbBmp1 = Bitmap
						.createScaledBitmap(b, 150, 150, false);
				b.recycle();
				if (thumbBmp1 != null) {
					msg1.thumbData = Utils.bmpToByteArray(thumbBmp1, true);
				}
			}
			Utils.Log("test", "webpage.checkArgs()" + " = "
					+ webpage.checkArgs());
			req = new SendMessageToWX.Req();
			// The current time in milliseconds, as a string, labels this request.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg1;
			// Any other shareType leaves scene at the Req default.
			if (shareType == 1) {
				req.scene = SendMessageToWX.Req.WXSceneSession;
			} else if (shareType == 2) {
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			}
			msg.what = 23;
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = 22;
		} finally {
			handler.sendMessage(msg);
		}
	}

	/**
	 * Created as a field on the main thread, so handleMessage runs there. A message of 0 only
	 * dismisses the dialog, 22 dismisses it and shows an error toast, and 23 sends req through api
	 * and finishes the activity.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				pDialog.dismiss();
				break;
			case 22:
				handler.removeMessages(22);
				pDialog.dismiss();

				Toast.makeText(getApplicationContext(),
						R.string.share_send_error, Toast.LENGTH_LONG).show();
				break;
			case 23:
				handler.removeMessages(23);
				// When api or req is null the send is skipped, but the dialog and the screen still
				// close.
				if (api != null && req != null) {
					api.sendReq(req);
				}
				pDialog.dismiss();
				finish();

				break;
			}

		}
	};
}
