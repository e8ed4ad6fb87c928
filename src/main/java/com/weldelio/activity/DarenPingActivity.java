/*
 * Shows the page given by the url intent extra in a script-enabled WebView and lets that page
 * close the screen. onCreate hides the title view, shows the loading layout, configures the
 * WebView and loads the URL. The client hides the loading layout once a page has finished.
 * onResume loads the same URL again, and because it runs right after onCreate, the first start
 * requests the URL twice.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmero.R;
import com.weldelio.util.AppManager;

public class DarenPingActivity extends Activity{
	
	private static final String TAG = "MoreActivity";
	private WebView mWebview;
	private View topTitle;
	private LinearLayout satr_loading_layout;
	String server;
	private Button gohome_btn;
	private String titlename;
	private String url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_info);
		titlename  = getIntent().getStringExtra("titlename");
		url  = getIntent().getStringExtra("url");
		AppManager.getAppManager().addActivity(this);
		initview();
		initWebView();
		System.out.println(String.valueOf(getUrl()));
		mWebview.loadUrl(getUrl());
	}
	

	//设置webview各种属性
	public void initWebView() {
		mWebview.getSettings().setJavaScriptEnabled(true);
		if(mWebview!=null) {
			mWebview.setWebViewClient(client);
		}
		// Exposes this activity to the page's scripts under the name html5, which is how the page
		// reaches onBack.
		mWebview.addJavascriptInterface(this, "html5");
	}

	private WebViewClient client = new WebViewClient() {
		// Called for every finished page, so the loading layout is hidden after any navigation,
		// not only the first.
		public void onPageFinished(WebView view, String url) {
			mWebview.setVisibility(View.VISIBLE);
			satr_loading_layout.setVisibility(View.GONE);
		};

	};

	private void initview() {
		
		topTitle = findViewById(R.id.title);
		topTitle.setVisibility(View.GONE);
		mWebview = (WebView) findViewById(R.id.webview_details);
		satr_loading_layout = (LinearLayout) findViewById(R.id.satr_loading_layout);
		satr_loading_layout.setVisibility(View.VISIBLE);
	}
	private String getUrl() {
		return url;
	}

	/**
	 * 供js端调用java 端方法
	 */
	public void onBack(int flag){
		Log.i(TAG, "监听到了onBack"+flag);
		finish();
	}

	void onclick(){
		Log.i(TAG, "监听到了onclick");
	}
	
		@Override
	    protected void onResume () {
	    	super.onResume();
	    	mWebview.loadUrl(getUrl());
	    }

		public void goHome(View view) {
			finish();
		}
		
		private void initTitleBar() {
			TextView titleName = (TextView) findViewById(R.id.title_name);
			titleName.setText(titlename);
			gohome_btn = (Button) findViewById(R.id.gohome_btn);
			gohome_btn.setVisibility(View.VISIBLE);
		}
}
