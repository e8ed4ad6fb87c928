/*
 * Shows a server-hosted hotline page in a WebView and lets its JavaScript place phone calls
 * through this activity, which is exposed to the page as call. The URL is rebuilt and reloaded in
 * every onResume, so returning to the screen refreshes the list, and the loading bar hides when
 * the page finishes. The page's oneCall is moved onto the main thread through mHandler, has its
 * dashes stripped and goes to call. call dials the number or shows a toast when it is empty.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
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
import com.weldelio.util.Utils;

public class CallHotlineActivity extends Activity implements View.OnClickListener {
	private TextView title_name;
	private Button gohome_btn;
	private LinearLayout satr_loading_layout;
	private WebView webView;
	private Context context = this;
	private int prodcuttype = 0;
	private Handler mHandler = new Handler();
	SharedPreferences mPreferences = null;
	String server = com.weldelio.net.DHotelRestClient.BASE_URL;

	private WebViewClient client = new WebViewClient() {
		public void onPageFinished(WebView view, String url) {
			satr_loading_layout.setVisibility(View.GONE);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_hotline);
		this.prodcuttype = Configures.getProdcutType(DHotelApplication
				.getContext());
		mPreferences = getSharedPreferences("DHotelService", MODE_PRIVATE);
		Intent intent = getIntent();
		String title_string = intent.getStringExtra("titlename");
		initView();
		Boolean goneBackBtn = getIntent().getBooleanExtra("goneBackBtn", false);
		if (goneBackBtn) {
			gohome_btn.setVisibility(View.GONE);
		}
		initWebView();

		if (title_string != null) {
			title_name.setText(title_string);
		}
	}

	@Override
	protected void onResume() {
		// The page reloads each time the activity returns to the foreground, not only after
		// onCreate.
		String url = getUrl();
		super.onResume();
		webView.loadUrl(url);
	}

	/**
	 * 描述：初始化数据
	 */
	public void initWebView() {
		WebSettings webSettings = webView.getSettings();
		// JavaScript must be enabled for the page to reach the object registered below.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		if (webView != null)
			webView.setWebViewClient(client);
		// The @JavascriptInterface methods call and oneCall become callable from the page on an
		// object named call.
		webView.addJavascriptInterface(this, "call");

	}

	void initView() {
		webView = (WebView) findViewById(R.id.wv_callhotline);
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setOnClickListener(this);
		title_name = (TextView) findViewById(R.id.title_name);
		satr_loading_layout = (LinearLayout) findViewById(R.id.satr_loading_layout);

	}

	@JavascriptInterface
	public void call(String call_num) {
		if (call_num != null && !call_num.equals("")) {
			Utils.getActionCall(context, call_num, Utils.FROMCALLHOTLINE);
		} else {
			Toast.makeText(DHotelApplication.getContext(), R.string.num_isnull,
					Toast.LENGTH_LONG).show();
		}
	}

	@JavascriptInterface
	public void oneCall(final String arg) {
		// JavaScript bridge calls arrive on a WebView background thread. mHandler belongs to the
		// main thread, so the call and any toast run there.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// For example, 12-34-56 becomes 123456 before dialing.
				final String num = arg.replace("-", "");
				call(num);
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gohome_btn: // 取消
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * For a tenantid T, the result is BASE_URL followed by
	 * app/getcalllists.do?tenantid=T&systype=android. LogoActivity.tenantid is read each time this
	 * runs.
	 */
	String getUrl() {
		String url = server;
		url += "app/getcalllists.do?";
		url += "tenantid=" + LogoActivity.tenantid;
		url += "&systype=android";
		return url;
	}

}
