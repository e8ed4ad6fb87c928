/*
 * Hosts a web page that lists appointment types and lets that page open the native appointment
 * form. onCreate reads the optional title and back-button extras and loads the page built by
 * getUrl. It then configures the WebView with JavaScript, a client that swaps the loading layout
 * for the page once it finishes, and a bridge that exposes this activity to the page under the
 * name reserve.
 */
package com.weldelio.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmero.R;

public class AppointmentFor4sActivity extends Activity{

	private WebView webView;
	private Button gohome_btn;
	private TextView title_name;
	private Context context = this;
	private LinearLayout satr_loading_layout;
	private Handler mHandler = new Handler();
	SharedPreferences mPreferences = null;
	String server = com.weldelio.net.DHotelRestClient.BASE_URL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_hotline);
		initView();
		mPreferences = getSharedPreferences("DHotelService", Context.MODE_PRIVATE);
		Boolean goneBackBtn = getIntent().getBooleanExtra("goneBackBtn", false);
		String titlename = getIntent().getStringExtra("titlename");	
		if(goneBackBtn)gohome_btn.setVisibility(View.GONE);
		
		// A null or empty titlename falls back to the appa_type_select string.
		if(titlename!=null&&!titlename.equals(""))title_name.setText(titlename);
		else title_name.setText(getResources().getString(R.string.appa_type_select));
		webView.loadUrl(getUrl());
		initWebView();
	}

	/*
	 * initial webView
	 */
	@SuppressLint("SetJavaScriptEnabled")public void initWebView(){
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		if(webView != null)	webView.setWebViewClient(client);
		webView.addJavascriptInterface(this, "reserve");
	}
	
	/*
	 * open appointemntActivity
	 */
	public void reserve(String arg){
		// The code "1" or "3" picks the form title and is passed on as cate. Any other value
		// starts AppointmentActivity with no extras.
		Intent intent = new Intent();
		if(arg.equals("1")){
			intent.putExtra("titlename", getResources().getString(R.string.appa_form_1));	
			intent.putExtra("cate", arg);
		}else if(arg.equals("3")){
			intent.putExtra("titlename", getResources().getString(R.string.appa_form_2));	
			intent.putExtra("cate", arg);
		}
		intent.setClass(getApplicationContext(), AppointmentActivity.class);
		startActivity(intent);	
	}	

	/*
	 * called from the page; opens the appointment form on the UI thread
	 */
	public void reserveList(final String arg){	
		
		// Calls from the page's script arrive on a background thread. The work is posted to a
		// handler created on the UI thread, so views and activities are only touched there.
		mHandler.post(new Runnable() {
			public void run() {
				reserve(arg);
			}
		});
	}	
	
	/**
	 * Both the page and the loading layout stay in their layout's initial state until the first
	 * page load completes.
	 */
	private WebViewClient client = new WebViewClient() {

		@Override
		public void onPageFinished(WebView view, String url) {
			webView.setVisibility(View.VISIBLE);
			satr_loading_layout.setVisibility(View.GONE);
		}
	};

	/**
	 * initial views
	 */
	void initView() {
		//init webView
		webView = (WebView) findViewById(R.id.wv_callhotline);
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.GONE);
		title_name = (TextView) findViewById(R.id.title_name);
		satr_loading_layout = (LinearLayout) findViewById(R.id.satr_loading_layout);
	}

	String getUrl() {
		String server = this.server;
		// For example, with tenantid 12 the result is BASE_URL followed by
		// app/getreservehtml.do?tenantid=12&systype=android.
		String s = "?tenantid=" + LogoActivity.tenantid;
		return server + "app/getreservehtml.do" + s + "&systype=" + "android";
	}
}
