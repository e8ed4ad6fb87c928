/*
 * Shows a "more" menu as a server-built web page and turns taps inside that page into native
 * screens. onCreate finds the views, registers with AppManager, sets up the WebView with
 * JavaScript and a bridge named "more", then loads the address built by getUrl. Page scripts call
 * getMores through the bridge. Those calls are posted to mHandler so that onItemClick runs on the
 * main thread and dispatches by category to other activities, to an update check or to an
 * SMS-share request. The share request reports back through mHandler messages, and the update
 * check may replace the shared server base URL.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.weldelio.DHotelApplication;
import com.weldelio.model.Configures;
import com.weldelio.model.SMSString;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.Myshared;
import com.weldelio.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreActivity extends Activity {
	private Button right_btn;
	// 网络连接失败
	private static final int GETSMSFAIL = 1;
	/**
	 * Message code that mHandler turns into the SMS composer; getSMSBody sets it only after a
	 * "share" object was parsed.
	 */
	protected static final int GETSMSSUCCESS = 2;
	private static final String TAG = "MoreActivity";
	private Button goHomeButton;
	private TextView topTitle;
	private WebView mWebview;
	private SharedPreferences mPreferences = null;
	/**
	 * Read once when the activity is constructed, so a new BASE_URL written by AppUpdate does not
	 * reach getUrl until the activity is created again.
	 */
	String server = DHotelRestClient.BASE_URL;
	private int prodcuttype = 1;
	private LinearLayout satr_loading_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_info);
		// This "DHotelService" file holds the "server" key that AppUpdate compares and rewrites;
		// getUrl reads the user id from a different file, "DHotel".
		mPreferences = getSharedPreferences("DHotelService", MODE_PRIVATE);
		initview();
		AppManager.getAppManager().addActivity(this);
		Boolean goneBackBtn = getIntent().getBooleanExtra("goneBackBtn", false);
		if(goneBackBtn){
			goHomeButton.setVisibility(View.GONE);
		}
		// Must run after initview, because it uses mWebview, which initview looks up.
		initWebView();
		prodcuttype = Configures.getProdcutType(DHotelApplication.getContext());
		System.out.println(getUrl()+"");
		// The loading layout stays as it is until the client's onPageFinished swaps it for the
		// page.
		mWebview.loadUrl(getUrl());
	}
	
	 /**
     * 设定WEBVIEW的基本属性
     */
    public void initWebView() {
        WebSettings webSettings = mWebview.getSettings();
        
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if(mWebview != null){
        	mWebview.setWebViewClient(client);
        }
        // Page scripts reach jsBridge as the global "more", calling more.getMores with seven or
        // eight string arguments.
        mWebview.addJavascriptInterface(jsBridge, "more");
    }
    
    /**
     * Forwards to the activity overload with the same arity; the seven-argument form ends with an
     * empty infoId, so onItemClick dispatches on category alone.
     */
    private final Object jsBridge = new Object() {
    	public void getMores(String finalcat, String category, String title, String cate, String showtype, String catlevel, String weburl) {
    		MoreActivity.this.getMores(finalcat, category, title, cate, showtype, catlevel, weburl);
    	}
    	
    	public void getMores(String finalcat, String category, String title, String cate, String showtype, String catlevel, String weburl, String aboutUsID) {
    		MoreActivity.this.getMores(finalcat, category, title, cate, showtype, catlevel, weburl, aboutUsID);
    	}
    };
    
    
    /**
     * onPageFinished reveals the page and hides the loading layout, undoing the state that the
     * refresh button sets before reloading.
     */
    private WebViewClient client = new WebViewClient(){
		@Override
		public void onPageFinished(WebView view, String url) {
			mWebview.setVisibility(View.VISIBLE);
			satr_loading_layout.setVisibility(View.GONE);
		}
		
    };
	
	//Url of this Activity
    String getUrl() {
        // Example result: server +
        // "app/getmores.do?tenantid=T&systype=android&clientid=U&version=V&phone=P". clientid is
        // empty when no "uid" is stored, and the version parameter is left out if the package
        // lookup fails. Values are appended as they are, without encoding.
        StringBuilder murl = new StringBuilder();
        murl.append(server);
        murl.append("app/getmores.do");
        murl.append("?tenantid="+LogoActivity.tenantid);
        murl.append("&systype=android");
        SharedPreferences sp = this.getSharedPreferences("DHotel", MODE_PRIVATE);
        murl.append("&clientid=" + sp.getString("uid", ""));
        PackageManager pm = this.getPackageManager();//context为当前Activity上下文
        PackageInfo pi;
		try {
			pi = pm.getPackageInfo(this.getPackageName(), 0);
			murl.append("&version=" + pi.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        murl.append("&phone="+LogoActivity.hotel_phone);
        return murl.toString();
    }
	
	/**
	 * call by JS
	 */
	public void getMores(final String finalcat,final String category,final String title, final String cate,final String showtype,final String catlevel,final String weburl){
		// Bridge calls arrive off the main thread, so the work is posted to mHandler, which was
		// created on the main thread, before views or activities are touched.
		mHandler.post(new Runnable(){
			public void run(){
				onItemClick(finalcat,category, title, cate, showtype, catlevel,weburl,"");
			}
		});
	}
	/**
	 * call by JS
	 */
	public void getMores(final String finalcat,final String category,final String title, final String cate,final String showtype,final String catlevel,final String weburl, final String aboutUsID){
		// A non-empty aboutUsID other than "1" makes onItemClick skip the category switch and open
		// aboutdyd with that id.
		mHandler.post(new Runnable(){
			public void run(){
				onItemClick(finalcat,category, title, cate, showtype, catlevel,weburl,aboutUsID);
			}
		});
	}

	private void initview() {
		mWebview = (WebView) findViewById(R.id.webview_details);
		goHomeButton = (Button) findViewById(R.id.gohome_btn);
		topTitle = (TextView) findViewById(R.id.title_name);
		topTitle.setText(getString(R.string.main_menu_more));
		satr_loading_layout = (LinearLayout) findViewById(R.id.satr_loading_layout);
		
		// The home button starts hidden; the goneBackBtn extra in onCreate can only hide it again.
		goHomeButton.setVisibility(View.GONE);
		mWebview.setVisibility(View.VISIBLE);
		
		right_btn = (Button)findViewById(R.id.right_btn);
		right_btn.setVisibility(View.VISIBLE);
		right_btn.setBackgroundResource(R.drawable.refresh);
		// Refresh shows the loading layout and hides the page, then reloads with a freshly built
		// URL. onPageFinished reverses the visibility.
		right_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				satr_loading_layout.setVisibility(View.VISIBLE);
				mWebview.setVisibility(View.GONE);
				mWebview.loadUrl(getUrl());
			}
		});
		
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info;
			info = manager.getPackageInfo(this.getPackageName(), 0);
			String version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private SMSString smsString;
	/**
	 * Created during construction on the main thread, so handleMessage runs there. It receives the
	 * one Message that getSMSBody sends per request.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case GETSMSSUCCESS:
				// SENDTO with a bare "smsto:" opens a messaging app with no recipient and the
				// shared text as its body. If no app can take it, startActivity throws, and the
				// catch shows a toast instead.
				Intent intent4 = new Intent("android.intent.action.SENDTO",
						Uri.parse("smsto:"));
				intent4.putExtra("sms_body", smsString.getMsg());
				try {
					startActivity(intent4);
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(),
							R.string.get_SMS_error, Toast.LENGTH_LONG).show();
				}
				break;
			case GETSMSFAIL:
				Toast.makeText(getApplicationContext(), R.string.sms_error,
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * 进入点击相对应的事件类型
	 */
	public void onItemClick(String finalcat, String category, String title,String cate,String showtype,String catlevel,String weburl,String infoId) {
		// infoId must not be null. For example, "5" opens aboutdyd("5") at once, while "" or "1"
		// falls through to the category switch.
		if(!infoId.equals("") && !infoId.equals("1")){
			aboutdyd(infoId);
		}else{
		// category must parse as a decimal integer, or parseInt throws NumberFormatException,
		// which nothing here catches. Values with no case, such as 7, 26 or 27, do nothing.
		switch (Integer.parseInt(category)) {
		case 1: // 电话热线
			Intent intent1 = new Intent(this, CallHotlineActivity.class);
			intent1.putExtra("titlename", title);
			startActivity(intent1);
			break;
		case 2: // 各地查询
			// The map screen opens only when longitude, latitude and shop address are all non-null
			// and non-empty; otherwise a toast explains that no map is available.
			if(LogoActivity.longitude==null||LogoActivity.latitude==null||LogoActivity.shopaddress==null||LogoActivity.longitude.equals("")||LogoActivity.latitude.equals("")||LogoActivity.shopaddress.equals("")){
				Toast.makeText(this, getString(R.string.toast_nomap), Toast.LENGTH_LONG).show();
			}else{
			Intent intent  = new Intent();
			intent.setClass(getApplicationContext(), ProductsListMapActivity.class);
			intent.putExtra("jumpstyle", 2);
			startActivity(intent);
			}
			break;
		case 3: // 信息佳选
			Intent intent3 = new Intent(this, MessageActivity.class);
			intent3.putExtra("titlename", title);
			startActivity(intent3);
			break;
		case 4: // 短信分享
			getSMSBody();
			break;
		case 5: // 4S店业务
			Intent intent5 = new Intent(this, BusinessActivity.class);
			intent5.putExtra("titlename", getString(R.string.business_info));
			startActivity(intent5);
			break;
		case 6: // 收藏
			Intent intent6 = new Intent(this, MyfavActivity.class);
			startActivity(intent6);
			break;
			
		// finalcat, catlevel, showtype and cate must all be numeric. finalcat 1 opens the product
		// list. finalcat 0 with showtype 2 opens the matrix category view. Any other pair, for
		// example finalcat 0 with showtype 1, opens the plain category view.
		case 8:
			Intent intent8 = new Intent();
			int finalcat1 = Integer.parseInt(finalcat);
			int clevel = Integer.parseInt(catlevel);
			int shty = Integer.parseInt(showtype);
			intent8.putExtra("cid", Integer.parseInt(cate));
			intent8.putExtra("titlename", title);
			intent8.putExtra("showtype", shty);
			intent8.putExtra("clevel", clevel);
			if (finalcat1 == 1) {
				intent8.setClass(this, ProductsListActivity.class);
			} else {
				if(finalcat1 == 0 && shty ==2){
					intent8.setClass(this, ProductCategoryForMatrixActivity.class);
				}else{
					intent8.setClass(this, ProductCategoryActivity.class);
				}
			}
			intent8.putExtra("titlename", title);
			startActivity(intent8);
			break;
		// finalcat 1 opens the article list and finalcat 0 opens article categories; both get the
		// parsed showtype, level and cid.
		case 9:
			Intent intent9 = new Intent();
			int showtype1 = Integer.parseInt(showtype);
			int catlevel1 = Integer.parseInt(catlevel);
			int finalcat2 = Integer.parseInt(finalcat);
			intent9.putExtra("showtype", showtype1);
			intent9.putExtra("clevel", catlevel1);
			if (finalcat2 == 1) {
				intent9.setClass(this, ArticlesListActivity.class);
			} else {
				if(finalcat2 == 0){
					intent9.setClass(this, ArticleCategoryActivity.class);
				}
			}
			intent9.putExtra("titlename", title);
			intent9.putExtra("cid", Integer.parseInt(cate));
			startActivity(intent9);
			break;
		case 10: // 意见反馈
			Intent intent10 = new Intent(this, ViewFeedBackActivity.class);
			intent10.putExtra("titlename", title);
			startActivity(intent10);
			break;
		case 11: // 4S店业务-- 业务展示
			Intent intent111 = new Intent();
			intent111.setClass(this, YewuActivity.class);
			intent111.putExtra("titlename", title);
			startActivity(intent111);
			break;
		case 12: // 4S 店业务-- 店面展示
			Intent intent112 = new Intent();
			
			// Only showtype "2" opens the map with jumpstyle 2; "1", any other value and null all
			// open ShopActivity.
			if(showtype != null && showtype.equals("1")){
				intent112.setClass(this, ShopActivity.class);
			}else if(showtype != null && showtype.equals("2")){
				intent112.setClass(getApplicationContext(), ProductsListMapActivity.class);
				intent112.putExtra("jumpstyle", 2);
			}else{
				intent112.setClass(this, ShopActivity.class);
			}
			intent112.putExtra("titlename", title);
			startActivity(intent112);
			break;
			
		case 13: // 品牌宣传
			Intent intent13 = new Intent(this, BusinessActivity.class);
			intent13.putExtra("titlename", getString(R.string.business_info));
			startActivity(intent13);
			break;
		case 14:  // 拨打4S热线
			calltel(null);
			break;
		case 15: // 软件更新
			update(null);
			break;
		case 16: // 关于我们
			aboutdyd(infoId);
			break;
		case 17: // 帮助
			helpwords();
			break;
		case 18://隐私声明
			privacy();
			break;
		case 19: // 版权声明
			copyright();
			break;
		case 20: // weburl
			Intent intent20 = new Intent(this, LoadUrlActivity.class);
			intent20.putExtra("titlename", title);
			intent20.putExtra("webViewUrl", weburl);
			startActivity(intent20);
			break;
		case 21: // 预约服务表单
			Intent intent21 = new Intent(this, AppointmentActivity.class);
			intent21.putExtra("cate", cate);
			// Only cate "1" and cate "3" get a title extra; any other cate starts the form with
			// cate alone.
			if (cate.equals("1")) {
				intent21.putExtra("titlename", getResources().getString(R.string.appa_form_1));
			}else if(cate.equals("3")){
				intent21.putExtra("titlename", getResources().getString(R.string.appa_form_2));
			}
			startActivity(intent21);
			break;
		case 22: //精品点菜
			Intent intent22 = new Intent(this, ProductBoutiqueActivity.class);
			intent22.putExtra("titlename", title);
			startActivity(intent22);
			break;
		case 23: //方程式赛车预约
			Intent intent23 = new Intent(getApplicationContext(), AppointmentForFxActivity.class);
			intent23.putExtra("titlename", title);
			startActivity(intent23);
			break;
		case 24: //在线咨询
			Intent intent24 = new Intent(getApplicationContext(), OLConsultListActivity.class);
			intent24.putExtra("titlename", title);
			startActivity(intent24);
			break;
		case 25: //优惠券
			Intent intent25 = new Intent();
			// When LogoActivity.coupon_login is 1 and no user id is stored (the default 0), the
			// login screen opens with isFromCoupons and the title under couponsTitleName;
			// otherwise coupons open directly.
			int userid = Myshared.getInt("userid", 0);
			if(LogoActivity.coupon_login ==1 && userid ==0){
				intent25.putExtra("isFromCoupons", true);
				intent25.putExtra("couponsTitleName", title);
				intent25.setClass(this, LoginActivity.class);
			}else{
				intent25.putExtra("titlename", title);
				intent25.setClass(this, CouponsActivity.class);
			}
			startActivity(intent25);
			break;
			
		case 28://技术
			technologySupport();
			break;
		default:
			break;
		}
		}

	}

	public void myfav(View v) {
		Intent Intent = new Intent(this, MyfavActivity.class);
		startActivity(Intent);
	}

	public void aboutdyd(String infoId) { // 关于我们
		Intent intent11 = new Intent(this, CompanyDetailsActivity.class);
		intent11.putExtra("infotype", 11);
		intent11.putExtra("infoId", infoId);
		startActivity(intent11);
	}
	public void helpwords(){//帮助
		Intent intent14 = new Intent(this, CompanyDetailsActivity.class);
		intent14.putExtra("infotype", 12);
		startActivity(intent14);
	}
	public void privacy(){//隐私声明
		Intent intent14 = new Intent(this, CompanyDetailsActivity.class);
		intent14.putExtra("infotype", 13);
		startActivity(intent14);
	}
	public void copyright(){//版权声明
		Intent intent14 = new Intent(this, CompanyDetailsActivity.class);
		intent14.putExtra("infotype", 14);
		startActivity(intent14);
	}
	
	/**
	 * 售后服务Technology Support
	 */
	public void technologySupport(){
		Intent intent14 = new Intent(this, CompanyDetailsActivity.class);
		intent14.putExtra("infotype", 16);
		startActivity(intent14);
	}

	public void calltel(View v) { // 拨打4s热线电话
		// 拨打电话
		String phonenum = LogoActivity.hotel_phone.replace("-", "");
		com.weldelio.util.Utils
				.getActionCall(this, phonenum, Utils.FROMENTERPRISEINFO);
	}

	public void deletecache(View v) {
		Toast.makeText(getApplicationContext(), "deletecache",
				Toast.LENGTH_SHORT).show();
	}

	public void update(View v) {
		Toast.makeText(getApplicationContext(), R.string.updating,
				Toast.LENGTH_SHORT).show();
		// The toast appears at once; the result of the check arrives later through AppUpdate's
		// response handler.
		AppUpdate();
	}

	public void AppUpdate() {
		// Posts "updateversion" with empty parameters. If the reply has no "updateversion" object,
		// nothing at all is shown to the user.
		DHotelRequestParams dhotelrequestparams = new DHotelRequestParams();
		DHotelResponseHandler dhotelresponsehandler = new DHotelResponseHandler() {
			@Override
			public void onFailure(Throwable throwable) {
				Log.i(TAG, throwable.toString());
				Toast.makeText(
						DHotelApplication.getContext(),
						DHotelApplication.getContext().getString(R.string.app_name)
								+ getResources().getString(R.string.update_fail), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(JSONArray jsonArray) {
				Log.i(TAG, jsonArray.toString());
			}

			@Override
			public void onSuccess(JSONObject jsonObject) {
				Log.i(TAG, jsonObject.toString());
				try {
					if (jsonObject.has("updateversion")) {
						JSONObject updateobject = jsonObject
								.getJSONObject("updateversion");
						String title = updateobject.optString("title", "");
						String content = updateobject.optString("memo", "");
						String apk_url = updateobject.optString("updateurl", "");
						boolean is_update = updateobject.optBoolean(
								"updateflag", false);
						String server = updateobject.optString("server", "");
						// A non-empty server that differs from the stored one replaces the global
						// BASE_URL for later requests and is saved, so the two stay in step.
						if(server!=null && !server.equals("")){
							String curServer = mPreferences.getString("server", "");
							if(!curServer.equals(server)){
								DHotelRestClient.BASE_URL = server;
								SharedPreferences.Editor editor = mPreferences.edit();
								editor.putString("server", server);
								// commit writes synchronously, so the new server is on disk before
								// the update decision below.
								editor.commit();
							}						
						}
						String packagename = DHotelApplication.getContext()
								.getPackageName();
						// The update screen opens only when updateflag is true and updateurl is
						// non-empty; any other reply shows the "no update" toast.
						if (is_update && apk_url != null && !apk_url.equals("")) {
							Intent intent = new Intent(DHotelApplication
									.getContext(), UpdateActivity.class);
							intent.putExtra("apkurl", apk_url);
							intent.putExtra("packagename", packagename);
							intent.putExtra("title", title);
							intent.putExtra("content", content);
							startActivity(intent);
						} else {
							Toast.makeText(
									DHotelApplication.getContext(),
									DHotelApplication.getContext().getString(R.string.app_name)
											+ getResources().getString(R.string.no_update), Toast.LENGTH_SHORT)
									.show();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		DHotelRestClient.post(this, "updateversion", dhotelrequestparams,
				dhotelresponsehandler);
	}

	private void getSMSBody() {
		// The Message starts out as a failure, so every path except a parsed "share" object ends
		// in the failure toast.
		final Message msg = mHandler.obtainMessage();
		msg.what = GETSMSFAIL;
		DHotelRequestParams dhotelrequestparams = new DHotelRequestParams();
		DHotelResponseHandler dhotelresponsehandler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				// A cached reply is handled exactly like a fresh one.
				onSuccess(jsonobject);
			}

			@Override
			public void onSuccess(JSONObject jsonobject) {
				try {
					Utils.Log("MenuFor4SActivity", jsonobject.toString());
					if(jsonobject.has("share")){
						JSONObject jsonobjecat = jsonobject.optJSONObject("share");
						smsString = new SMSString(jsonobjecat);
						// This is set only after SMSString has been built from the "share" object,
						// so an exception in its constructor leaves the failure code in place.
						msg.what = GETSMSSUCCESS;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					// In finally, so the handler is told the outcome even when parsing throws.
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				// A network failure sends the Message still set to GETSMSFAIL, which shows the
				// sms_error toast.
				mHandler.sendMessage(msg);
			}
		};
		DHotelRestClient.post(this, "share", dhotelrequestparams,
				dhotelresponsehandler);
	}

}
