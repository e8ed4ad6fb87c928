/*
 * Hosts a script-enabled page from the url extra and exposes this activity to it as html5, so the
 * page can open native screens. Besides onBack, the page can call methods that start the publish,
 * conversation, comment, share and friend screens, with intent extras built from the call's
 * arguments. The type extra read at creation chooses which publish screen onAddPage opens. As in
 * the other web screen, the loading layout shows until a page finishes, and every onResume loads
 * the URL again.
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
import com.weldelio.DHotelApplication;
import com.weldelio.image.WebImage;
import com.weldelio.model.Article;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;

public class DarenXiuActivity extends Activity 
{
	private static final String TAG = "MoreActivity";
	private WebView mWebview;
	private View topTitle;
	private LinearLayout satr_loading_layout;
	String server;
	private Button gohome_btn;
	private String titlename;
	private Context mContext;
	/**
	 * Read from the type intent extra with default 0; only 1 selects PublishActivity in onAddPage.
	 */
	private int type;
	private String url;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_info);
		type = getIntent().getIntExtra("type", 0);
		mContext = this;
		titlename  = getIntent().getStringExtra("titlename");
		AppManager.getAppManager().addActivity(this);
		url  = getIntent().getStringExtra("url");
		initview();
	
		initWebView();
		
		System.out.println(String.valueOf(getUrl()));
		mWebview.loadUrl(getUrl());
	}
	

	//设置webview各种属性
	public void initWebView() 
	{
		mWebview.getSettings().setJavaScriptEnabled(true);
		if(mWebview!=null) 
		{
			mWebview.setWebViewClient(client);
		}
		mWebview.addJavascriptInterface(this, "html5");
	}

	private WebViewClient client = new WebViewClient() 
		{
		public void onPageFinished(WebView view, String url)
		{
			mWebview.setVisibility(View.VISIBLE);
			satr_loading_layout.setVisibility(View.GONE);
			// The title view is hidden only once a page has loaded, so it stays visible during the
			// first load.
			topTitle.setVisibility(View.GONE);
		};

	};

	private void initview() 
	{
		
		topTitle = findViewById(R.id.title);
		mWebview = (WebView) findViewById(R.id.webview_details);
		satr_loading_layout = (LinearLayout) findViewById(R.id.satr_loading_layout);
		satr_loading_layout.setVisibility(View.VISIBLE);
	}
	private String getUrl() 
	{

		return url;
	}

	public void goHome(View view) 
	{
		finish();
	}
		
	@Override
	protected void onResume() 
	{
	    super.onResume();
	    mWebview.loadUrl(getUrl());
	}
		
	private void initTitleBar() 
	{
		TextView titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText(titlename);
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 供js端调用java 端方法
	 */
	public void onBack(int flag)
	{
		Log.i(TAG, "监听到了onBack"+flag);
		finish();
	}
	/**
	 * 添加文章
	 */
	public void onAddPage(int hid,int catid) 
	{
		
		Log.i(TAG, "监听到了添加文章"+"catid--:"+catid);
		Intent intent = new Intent();
		// This catid is always replaced just below by 4 or 3 depending on type, so the argument
		// never reaches the publish screen.
		intent.putExtra("catid", catid);
		if(type == 1){
			intent.putExtra("catid", 4);
			intent.setClass(this, PublishActivity.class);
		}else{
			intent.putExtra("catid", 3);
			intent.setClass(this, PublishActivity2.class);
		}
		startActivity(intent);
	}
	
	/**
	 * 留言
	 */
	public  void onLeaveMessage(int hid,int userid,String username) 
	{
		Log.i(TAG, "监听到了onLeaveMessage"+"fa:--"+hid+"user--"+userid+"username--:"+username);
		Intent intent = new Intent();
		intent.setClass(this, ConversationActivity.class);
		intent.putExtra("titlename", "会话");
		// The touserid, username and hid extras pass the call's arguments to the conversation
		// screen unchanged.
		intent.putExtra("touserid", userid);
		intent.putExtra("username", username);
		intent.putExtra("hid", hid);
		startActivity(intent);
	}
	
	/**
	 * 添加消费记录
	 */
	public void onAddSaleRecord(int hid) 
	{
		Log.i(TAG, "监听到了添加消费记录");
		Intent intent = new Intent();
		intent.setClass(this, PublishActivity2.class);
		// havatitle is the only extra set; the hid argument is not forwarded.
		intent.putExtra("havatitle", true);
		startActivity(intent);
	}
	
	/**
	 *	发表评论
	 */
	public void onRecomment(int type,int productid)
	{
		Log.i(TAG, "监听到了添加评论productid:"+productid);
		Intent intent = new Intent();
		intent.putExtra("titlename","添加评论");
		intent.putExtra("id", productid);
		// The extra is fixed at 1 whatever the type argument is, because that parameter hides the
		// field of the same name and is not read here.
		intent.putExtra("type", 1);
		intent.setClass(this, ContentActivity.class);
		startActivity(intent);
	}

	/**
	 *	显示提示
	 */
	public void onAlert(String data){
		Toast.makeText(mContext, data, 3000).show();
	}
	
	/**
	 *	分享
	 */
	public void onShare(int type,int productid,String title,String showpic) 
	{
		Log.i(TAG, "监听到了添加分享"+type+productid+title+showpic);
		DHotelApplication dHotelApplication = (DHotelApplication) getApplication();
		Article article = new Article();
		// showpic is appended to BASE_URL as is; for a showpic of /a.jpg the image URL is BASE_URL
		// followed by /a.jpg.
		article.setShowpic(DHotelRestClient.BASE_URL+showpic);
		article.setTitle(title);
		article.setShareImage(new WebImage(
				DHotelRestClient.BASE_URL+showpic));
		// The article is handed over through the application's article field rather than as an
		// intent extra, replacing whatever was stored there before.
		dHotelApplication.article = article;
		Intent intent2 = new Intent(this, ShareDialog.class);
		intent2.putExtra("favoritestype", 3);
		startActivity(intent2);
	}

	
	/**
	 *	打开好友页面
	 */
	public void onUser(int userid,String realname,String showpic,int sex){
		Log.i(TAG, "监听到了好友页面");
		// Only the title extra is set; none of the call's arguments are passed to HaoYouActivity.
		Intent intent = new Intent();
		intent.putExtra("titlename", "好友");
		intent.setClass(this, HaoYouActivity.class);
		startActivity(intent);
		
	}
}
