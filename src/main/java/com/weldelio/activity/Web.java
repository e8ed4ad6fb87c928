/*
 * Loads the page given by the path extra in a WebView with JavaScript enabled and mirrors load
 * progress in the window's progress bar. Links using the ebusinessschema scheme go to
 * WeiboShareActivity instead of being loaded.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renmero.R;
import com.weldelio.util.Utils;

/*
 * 展示网页的activity
 */
public class Web extends Activity{
	
	private Uri uri=null;
	
	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.web);
		String path = this.getIntent().getStringExtra("path");
		final WebView webView = (WebView) findViewById(R.id.web1);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				// WebView reports 0 to 100 while the window progress bar spans 0 to 10000, so 45
				// becomes 4500.
				Web.this.setProgress(progress * 100);
			}
		});
		// With a null or empty path nothing is loaded and no link handling is installed.
		if(path!=null&&!path.equals("")){
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
					String url) {
				if (url.startsWith("ebusinessschema://")) {
					uri = Uri.parse(url);
					Utils.Log("test", "url = "+url);
					
					Intent intent = new Intent(Web.this, WeiboShareActivity.class);
					intent.setData(uri);
					
					startActivity(intent);
					// Closes this page once the share screen has started, with the parsed link as
					// its intent data.
					finish();
				} else {
					webView.loadUrl(url);
				}

				// Returning true tells the WebView that this code handled the link, including the
				// reload of ordinary URLs.
				return true;
			}
		});
		webView.loadUrl(path);
		}
	}

}
