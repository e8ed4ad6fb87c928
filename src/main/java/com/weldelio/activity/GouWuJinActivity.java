/*
 * Hosts a full-screen WebView that loads the URL from the "url" extra and exposes this Activity to
 * page scripts under the name "html5". A loading layout is shown until the WebViewClient reports
 * the page finished, and then it is swapped for the WebView. Script calls such as onPai,
 * onRecomment, onShare, onTuan and onJinpai open other screens with extras built from their
 * arguments, while onBack closes this one. The page loads in onCreate and again on every onResume,
 * so returning from any of those screens reloads it.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.ericssonlabs.BarCodeTestActivity;
import com.weldelio.DHotelApplication;
import com.weldelio.image.WebImage;
import com.weldelio.model.Article;
import com.weldelio.net.DHotelRestClient;

public class GouWuJinActivity extends Activity{

	private static final String TAG = "MoreActivity";
	private Context mContext;
	private WebView mWebview;
	private LinearLayout satr_loading_layout;
	String server;
	private String url;
	private View topTitle;
	private String titlename;
	private Button gohome_btn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_info);
		titlename=getIntent().getStringExtra("titlename");
		mContext = this;
		url=getIntent().getStringExtra("url");
		initview();
		// initview must run before initWebView, because it is where mWebview is looked up.
		initWebView();
		System.out.println(getUrl());
		mWebview.loadUrl(getUrl());
	}

	/**
	 * Runs for every finished load, but the loading layout is only made visible once, in initview,
	 * so later reloads keep the WebView showing.
	 */
	private WebViewClient client = new WebViewClient() {
		public void onPageFinished(WebView view, String url) {
			mWebview.setVisibility(View.VISIBLE);
			satr_loading_layout.setVisibility(View.GONE);
		}
	};

	public void initWebView() {
		mWebview.getSettings().setJavaScriptEnabled(true);
		if (mWebview != null) {
			mWebview.setWebViewClient(client);
		}
		/*
		 * 添加webView能与H5交互的方法，在H5页面调用的是window.html5.XXX
		 */
		mWebview.addJavascriptInterface(this, "html5");
		// 滚动条覆盖在内容之上
		mWebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
	}

	private void initview() {
		topTitle = findViewById(R.id.title);
		topTitle.setVisibility(View.GONE);
		mWebview = (WebView) findViewById(R.id.webview_details);
		satr_loading_layout = (LinearLayout) findViewById(R.id.satr_loading_layout);
		satr_loading_layout.setVisibility(View.VISIBLE);
	}
	private void initTitleBar(){
		TextView titleName = (TextView)findViewById(R.id.title_name);
		titleName.setText(titlename);
		gohome_btn=(Button)findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);
	}
	/**
	 * Returns the "url" extra unchanged, or null if the caller left it out.
	 */
	private String getUrl() {

		return url;
	}

	/**
	 * Public with a single View parameter, the shape that android:onClick in a layout requires.
	 */
	public void goHome(View v) {
		this.finish();
	}
	protected void onResume() {
		super.onResume();
		// onCreate and onResume both call loadUrl, so a first launch starts loading the same page
		// twice.
		mWebview.loadUrl(getUrl());
	};	
	//*****以下为js调用的方法**********//
	public void onBack(int flag) {
		// flag is only logged; any value closes the screen.
		Log.i(TAG, "监听到了onBack" + flag);
		this.finish();
	}
	public void onPai(int userid) {
		Log.i(TAG, "监听到了二维码扫描");
		Intent intent=new Intent();
		intent.putExtra("titlename", "扫一扫");
		intent.setClass(this, BarCodeTestActivity.class);
		startActivity(intent);
		
	}
	/**
	 * The type argument is not used: ContentActivity always receives type 1, and the product id
	 * goes under "id".
	 */
	public void onRecomment(int type,int productid) {
		Log.i(TAG, "监听到了添加评论"+"productid:"+productid);
		Intent intent=new Intent();
		intent.putExtra("titlename", "添加评论");
		intent.putExtra("id", productid);
		intent.putExtra("type", 1);
		intent.setClass(this, ContentActivity.class);
		startActivity(intent);

	}
	public void onAlert(String data) {

		Toast.makeText(mContext, data, 3000).show();
	}
	public void onShare(int type, int productid,String title,String showpic) {
		Log.i(TAG, "监听到了添加分享"+type+productid+title+showpic);
		DHotelApplication dHotelApplication = ((DHotelApplication)getApplication());
		Article faverite=new Article();
		
		// The page sends a relative image path; prefixing DHotelRestClient.BASE_URL turns it into
		// the full address used for both showpic and the share image.
		faverite.setShowpic(DHotelRestClient.BASE_URL+showpic);
		faverite.setTitle(title);
        WebImage bimg = new WebImage(DHotelRestClient.BASE_URL+showpic);
        
        faverite.setShareImage(bimg);
		// The Article is passed through the application object instead of the Intent, and it is
		// stored before ShareDialog starts with favoritestype 3.
		dHotelApplication.article = faverite;

		Intent intent = new Intent(this, ShareDialog.class);

		intent.putExtra("favoritestype", 3);
		startActivity(intent);

	}

	public void onTuan(int productid,String price,String title) {
		Log.i(TAG, "-productid-"+productid+"-title-"+title+"price--"+price);
		Intent intent=new Intent();
		// The order screen gets quantity 1 in "intnumber", the parsed price and the title;
		// productid is only logged.
		intent.putExtra("titlename", "订单");
		intent.putExtra("intnumber", 1);
		// The price arrives as text from the page, so "12.50" becomes 12.5, and a non-numeric
		// string throws NumberFormatException here before any screen starts.
		intent.putExtra("price",Double.parseDouble(price));
		intent.putExtra("title",title);
		intent.setClass(mContext, YaoQingMaDingDanActivity.class);
		startActivity(intent);

	}
	public void onJinpai(int productid,String price,String addprice,String title) {
		Intent intent=new Intent();
		intent.putExtra("titlename", "竞拍");
		// Unlike onTuan, this passes productid, as a String ("42" for 42), and it parses addprice
		// the same way as price.
		intent.putExtra("productid", productid + "");
		intent.putExtra("intnumber", 1);
		intent.putExtra("price",Double.parseDouble(price));
		intent.putExtra("addprice",Double.parseDouble(addprice));
		intent.putExtra("title",title);
		intent.setClass(mContext, JinPaiActivity.class);
		startActivity(intent);

	}
}
