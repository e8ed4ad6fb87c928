/*
 * Full-screen viewer for one item's picture, opened with the intent extras titlename, usertype, id
 * and picurl. The usertype extra decides the action offered: when it is 2 a button sends the id to
 * the ADDCOUNT endpoint, and otherwise a title-bar button deletes the item through DELPROJECT
 * after a confirmation dialog. Both requests report back through mHandler, which shows a toast and
 * usually closes the activity. Tapping the picture or the home button just finishes it.
 */
package com.weldelio.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.image.SmartImageView;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.Utils;
import com.pic.util.ImageFileCache;
import com.pic.util.ImageMemoryCache;

import org.json.JSONObject;

public class ServerDetailActivity extends BaseActivity{
	protected static final String TAG = "SeeLargeActivity";
	private Button right_btn,gohome_btn;
	private SmartImageView image;
	/**
	 * Read from the intent with default 0, so any caller that omits it gets the delete button
	 * rather than the ADDCOUNT button.
	 */
	private int usertype;
	private Button tao ; 
	private Context mContext ; 
	private static final int ZAN_FAIL = 0x0001 ; 
	protected static final int ZAN_SUCCESS = 0x0000  ;
	private ImageFileCache fileCache;
	private ImageMemoryCache memoryCache;
	/**
	 * Item id sent as productid by both requests; it defaults to 0 when the extra is missing.
	 */
	private int id;
	private static final int REMOVESUCCESS = 0x0002 ;
	private static final int REMOVEFAIL = 0x0003 ;
	private String titlename;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.seeelarge22);
		mContext = this;
		titlename = getIntent().getStringExtra("titlename");
		// the title bar depends on usertype, so read it first
		usertype = getIntent().getIntExtra("usertype", 0);
		initTitleBar();
		AppManager.getAppManager().addActivity(this);
		id = getIntent().getIntExtra("id", 0);
		String url  = getIntent().getStringExtra("picurl");
		image = (SmartImageView) findViewById(R.id.image);
		fileCache = new ImageFileCache();
		memoryCache = new ImageMemoryCache(mContext);
		// The bitmap is resolved through the in-memory cache and the file cache created just
		// above, so both must exist before this call.
		image.setImageBitmap(Utils.getBitmap(url,memoryCache,fileCache,2,mContext));
		image.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// This is the mirror of the check in initTitleBar, so exactly one of the two actions is
		// visible for a given usertype.
		if(usertype == 2){
			tao = (Button) findViewById(R.id.taobtn);
			tao.setVisibility(View.VISIBLE);
			tao.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					doZan(id);
				}
			});
		}
	}
	
	public void goHome(View v){
		finish();
	}
	
	
	/**
	 * Needs usertype and titlename already read from the intent, which is why onCreate sets both
	 * before calling it.
	 */
	private void initTitleBar() {
		TextView titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText(titlename);
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);
		if(usertype != 2){
			right_btn = (Button) findViewById(R.id.right_btn);
			right_btn.setVisibility(View.VISIBLE);
			right_btn.setText("删除");
			right_btn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					new AlertDialog.Builder(ServerDetailActivity.this).setTitle("确定删除")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,	int whichButton) {
							// REMOVESUCCESS is passed as the message code to post if the server
							// answers "ok"; any other outcome keeps REMOVEFAIL.
							removeServer(REMOVESUCCESS,id);
						}})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,	int whichButton) {
						}
					}).show();
				}
			});
		}
	
	}
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ZAN_SUCCESS:
				Toast.makeText(mContext, "已淘,请在淘列表中查看", 3000).show();
				finish();
				break;
			case ZAN_FAIL:
				Toast.makeText(mContext, "已淘", 3000).show();
				break;
			case REMOVESUCCESS:
				Toast.makeText(mContext, "删除成功！", 3000).show();
				// The caller gets result code 500 whether the delete succeeded or failed, so it
				// cannot tell the two apart from the code alone.
				setResult(500);
				finish();
				break;
			case REMOVEFAIL:
				Toast.makeText(mContext, "删除失败！", 3000).show();
				setResult(500);
				finish();
				break;	
			default:
				break;
			}
		}
		
	};

	Integer integer = R.drawable.def_icon;
	
	/**
	 * Adds the item to the favourites list.
	 * @param id product id
	 */
	private void doZan(int id){
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		dHotelRequestParams.put("productid", id+"");
		dHotelRequestParams.put("favoritestype", "1");
		// One message is shared by all callbacks and starts as ZAN_FAIL, so only a response whose
		// result is exactly "ok" upgrades it. For example, {"result":"ok"} leads to ZAN_SUCCESS
		// and closes the screen, while {"result":"exists"} or a missing key shows the failure
		// toast and stays open.
		final Message msg = new Message();
		msg.what = ZAN_FAIL;
		
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler(){
			
			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				// A cached response is treated exactly like a fresh one.
				onSuccess(jsonobject);
			}
			
			@Override
			public void onSuccess(JSONObject jsonobject) {
				try {
					Utils.Log(TAG, jsonobject.toString());
					if (jsonobject.has("result")) {
						if(jsonobject.optString("result").equals("ok")){
							msg.what = ZAN_SUCCESS;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally
				{
					// This runs in finally, so a malformed response still posts the failure
					// message instead of leaving the user without feedback.
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				mHandler.sendMessage(msg);
			}
			
		
		};
			
		// Without a network the request is skipped and only a toast is shown; no handler message
		// is posted.
		if(Utils.isNetWork(this))
			DHotelRestClient.post(this, DHotelRestClient.ADDCOUNT, dHotelRequestParams, dHotelResponseHandler);
		else
			Toast.makeText(getApplicationContext(), R.string.net_store, 1000).show();

	}
	
	/**
	 * Deletes the item on the server.
	 */
	private void removeServer(final int what,int id){
		
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		dHotelRequestParams.put("productid", String.valueOf(id));
		
		final Message msg = new Message();
		// The message starts as REMOVEFAIL, so a network failure or a non-"ok" result still closes
		// the screen with the failure toast.
		msg.what = REMOVEFAIL;
		
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler(){

			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				onSuccess(jsonobject);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					if (response.has("result")) {
						if(response.optString("result").equals("ok")){
							msg.what = what;
						}
					}
				}finally{
					mHandler.sendMessage(msg);
				}
			
			}

			@Override
			public void onFailure(Throwable error) {
				  mHandler.sendMessage(msg);
			}
		
			
		};
		
		// Unlike doZan, nothing is shown when the network is unavailable, so the confirmed delete
		// leaves the activity open without feedback.
		if(Utils.isNetWork(this))
			DHotelRestClient.post(mContext, DHotelRestClient.DELPROJECT, dHotelRequestParams, dHotelResponseHandler);
	
	}
}
