/*
 * Shows an HTML page from the server in a WebView. The "type" extra picks the about page when it
 * is 0 and the statement page otherwise. A loading panel covers the screen until the
 * WebViewClient's onPageFinished swaps it for the WebView. The refresh button repeats that cycle
 * and reloads the same URL.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmero.R;
import com.weldelio.DHotelApplication;
import com.weldelio.model.Configures;
import com.weldelio.model.SMSString;
import com.weldelio.net.DHotelRestClient;

/**
 * 看文章界面
 * 
 */
public class SeeTextActivity extends Activity {
	private static final String TAG = "MoreActivity";
	
	private static final int GETSMSFAIL  = 1;
	protected static final int GETSMSSUCCESS = 2;
	/** 显示效果 */
	private WebView mWebview;
	private View top;
	private Button goHomeButton;
	private Button right_btn;
	private TextView topTitle;

	private SMSString smsString;
	private SharedPreferences mPreferences = null;
	private int prodcuttype = 1;
	/** 0是关于我们，其他是声明 */
	private int type = 0;
	/** 加载Html的进度展示 */
	private LinearLayout satr_loading_layout;
	//通过自定义的WebViewClient 来监听页面加载情况
	private WebViewClient client=new WebViewClient(){ 
		@Override 
	    public void onPageFinished(WebView view,String url){ 
			// Runs after every finished load, including refreshes, so the loading panel is hidden
			// each time.
			mWebview.setVisibility(View.VISIBLE);
			satr_loading_layout.setVisibility(View.GONE);
	   } 
	};
	
	
	String server;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.more_info);
		type = getIntent().getIntExtra("type", 0);
		initview();
		// initview must run first so that goHomeButton is bound before this check.
		Boolean goneBackBtn = getIntent().getBooleanExtra("goneBackBtn",false);
		if(goneBackBtn){
			goHomeButton.setVisibility(View.GONE);
		}
		initWebView();
		prodcuttype = Configures.getProdcutType(DHotelApplication.getContext());
		System.out.println(getUrl()+"");
		mWebview.loadUrl(getUrl());
	}

	/**
	 * 初始化webview
	 */
	public void initWebView() {
		WebSettings ws = mWebview.getSettings();
		// JavaScript is enabled so page script can reach the html5 interface added below.
		ws.setJavaScriptEnabled(true);
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		if (mWebview != null) {
			mWebview.setWebViewClient(client);
		}
		// Exposes this activity to page script under the name html5.
		mWebview.addJavascriptInterface(this, "html5");
	}
	
	private void initview(){
		top = findViewById(R.id.title);
		top.setVisibility(View.GONE);
		mWebview = (WebView)findViewById(R.id.webview_details);
		goHomeButton = (Button)findViewById(R.id.gohome_btn);
		topTitle = (TextView) findViewById(R.id.title_name);
		topTitle.setText(getString(R.string.main_menu_more));
		satr_loading_layout = (LinearLayout)findViewById(R.id.satr_loading_layout);
		satr_loading_layout.setVisibility(View.VISIBLE);
		goHomeButton.setVisibility(View.GONE);
		mWebview.setVisibility(View.VISIBLE);
		right_btn = (Button) findViewById(R.id.right_btn);
		right_btn.setVisibility(View.VISIBLE);
		right_btn.setBackgroundResource(R.drawable.refresh);
		right_btn.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				satr_loading_layout.setVisibility(View.VISIBLE);
				// Hides the WebView while it reloads; the client's onPageFinished shows it again.
				mWebview.setVisibility(View.GONE);
				mWebview.loadUrl(getUrl());
			}
			
		});
	}
	
	/**
	 * 获取跳转到网页版的Url
	 * @return
	 */
	private String getUrl() {
		// Any type other than 0 selects the statement page, for example 1 or -1.
		return type == 0 ?  
				DHotelRestClient.BASE_URL+"template/html5/about.ftl"
				:DHotelRestClient.BASE_URL+"template/html5/shengming.ftl" ;
	}
	
    /**
     * Closes the activity whatever flag is passed.
     */
    public void onBack(int flag) {
    	finish();
    }
}
