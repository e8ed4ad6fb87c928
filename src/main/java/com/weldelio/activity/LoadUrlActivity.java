/*
 * Shows a web page whose URL and title come from the webViewUrl and titlename intent extras, with
 * JavaScript, wide viewport, overview mode and zoom turned on. A loading layout covers the page
 * until the WebViewClient reports onPageFinished, and the back button finishes the activity unless
 * the goneBackBtn extra hides it.
 */
package com.weldelio.activity;

import android.app.Activity;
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

public class LoadUrlActivity extends Activity {
	private WebView webView;
	private Handler mHandler = new Handler();
	SharedPreferences mPreferences = null;
	String server;
	private Button gohome_btn;
	private TextView title_name;
	private LinearLayout satr_loading_layout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.load_url);
		// 取出所有传递的值
		String titlename = getIntent().getStringExtra("titlename");
		String webViewUrl = getIntent().getStringExtra("webViewUrl");

		// initView must run before the title, settings and load, since it binds webView,
		// title_name, gohome_btn and the loading layout.
		initView();
		title_name.setText(titlename);
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setLoadWithOverviewMode(true);
		ws.setUseWideViewPort(true);
		ws.setBuiltInZoomControls(true);
		ws.setSupportZoom(true);
		webView.loadUrl(webViewUrl);
		
		if (webView != null) {	//页面加载完毕
        	webView.setWebViewClient(new WebViewClient() {
		        @Override
		        public void onPageFinished(WebView view, String url) {
		        	// Runs on each finished load, so the loading layout stays hidden after the
		        	// first page finishes.
		        	satr_loading_layout.setVisibility(View.GONE);
		        }
		      });
         }
		
		// Defaults to false, so the back button stays visible unless a caller asks otherwise.
		Boolean goneBackBtn = getIntent().getBooleanExtra("goneBackBtn", false); 
		if(goneBackBtn){
			gohome_btn.setVisibility(View.GONE);
		}
	}

	void initView() {
		webView = (WebView) findViewById(R.id.wv_callhotline);
		gohome_btn = (Button)findViewById(R.id.gohome_btn);
		gohome_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.gohome_btn:
					finish();
					break;
				}
			}
		});
		title_name = (TextView) findViewById(R.id.title_name);
		satr_loading_layout = (LinearLayout) findViewById(R.id.satr_loading_layout);
	}
}
