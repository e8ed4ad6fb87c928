/*
 * Shows the page named by the url extra in a WebView inside a titled screen, keeping a loading
 * layout up until a page finishes. Page script reaches this activity through the name html5, and
 * its callbacks open MassActivity, open ConversationActivity for a customer, or close the screen.
 * The activity registers itself with AppManager when created.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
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

public class WebActivity extends Activity implements View.OnClickListener {


	private static final String TAG ="MoreActivity";
	private Button gohome_btn;
	private Button right_btn;
	private WebView mWebview;
	private View topTitle;
	private LinearLayout satr_loading_layout;
	String server;
	private String titlename;
    private String url;
	//加载WEB视图的事件
    private WebViewClient client = new WebViewClient() {
        
        public void onPageFinished(WebView view, String url) {
        	mWebview.setVisibility(View.VISIBLE);
        	satr_loading_layout.setVisibility(View.GONE);
        	}


    };
	@Override 
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState); 
        setContentView(R.layout.more_info); 
        titlename=this.getIntent().getStringExtra("titlename");
		AppManager.getAppManager().addActivity(this);
        url = getIntent().getStringExtra("url");
        initview();
        initWebView();
        System.out.println(getUrl()+"");
        // onResume runs right after onCreate, so on first start the url is requested twice.
        mWebview.loadUrl(getUrl());
    } 
    
    
    
	  public void initWebView() { 
		        mWebview.getSettings().setJavaScriptEnabled(true);
		        if(mWebview!=null){
		        	mWebview.setWebViewClient(client); 
		        }
		        
		        // Exposes this activity object to the page's script under the name html5.
		        mWebview.addJavascriptInterface(this, "html5");
      } 
	  
	  
	  private void initview() {
		topTitle =this.findViewById(R.id.title);
		topTitle.setVisibility(View.VISIBLE);
		initTitleBar();
		mWebview = (WebView)this.findViewById(R.id.webview_details);
		satr_loading_layout=(LinearLayout)this.findViewById(R.id.satr_loading_layout);
		// Starts in the loading state; the client's onPageFinished hides it.
		satr_loading_layout.setVisibility(View.VISIBLE);
	}



	private String getUrl(){ 
		return url; 
	} 
	public void goHome(View v) {
		finish();
	}
	@Override
	protected void onResume() {
		super.onResume();

		// Reloads the url every time the screen comes back to the front.
		this.mWebview.loadUrl(getUrl());
	}
	private void initTitleBar(){
		TextView title = (TextView) this.findViewById(R.id.title_name);
		title.setText(titlename);
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);
	}
	@Override
	public void onClick(View v) { 
		switch (v.getId()) {
		case R.id.right_btn:
			Intent intent = new Intent();
			intent.putExtra("titlename", "添加消费记录");
			intent.setClass(this, MassActivity.class);
			this.startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Opens MassActivity titled for choosing a consumer.
	 */
	public void onAddSaleRecord(int hid){
		Log.i(TAG, "监听到了onAddSaleRecord");
		Intent intent = new Intent();
    	intent.putExtra("titlename", "选择消费者");
    	intent.setClass(this, MassActivity.class);
    	this.startActivity(intent);
        
	}
    /**
     * Opens the conversation screen for the given user, passing userid as customerid; hid only
     * goes to the log.
     */
    public void onLeaveMessage(int hid,int userid){
    	Log.i(TAG, "监听到了onLeaveMessage"+hid+userid);
    	Intent intent = new Intent();
    	intent.putExtra("titlename", "留言");
    	intent.putExtra("customerid", userid);
    	intent.setClass(this, ConversationActivity.class);
    	this.startActivity(intent);
    }

    /**
     * Closes the screen whatever flag is passed; flag is only logged.
     */
    public void onBack(int flag){
    	Log.i(TAG, "监听到了onBack"+flag);
    	finish();   	
    }
    void onclik(){
    	Log.i(TAG, "监听到了onclik");
    }

}
