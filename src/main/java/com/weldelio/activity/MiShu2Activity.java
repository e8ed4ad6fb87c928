/*
 * Acts as a menu screen whose buttons and icons open other screens, log the user out, or check for
 * an app update. onCreate loads the saved server address, registers the activity with AppManager,
 * wires every control to onClick and starts ShareSDK. onClick switches on the view id to launch
 * the matching activity. AppUpdate posts to the updateversion endpoint, may switch and persist the
 * REST server, and either opens UpdateActivity or reports that no update exists.
 */
package com.weldelio.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.DHotelApplication;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.Myshared;
import com.solvefen.UpdateDialogActivity;

import net.micode.notes.ui.NotesListActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class MiShu2Activity extends BaseActivity implements View.OnClickListener{
	protected static final String TAG = null;
	private Button gohome_btn,right_btn;
	private LinearLayout l1,top ;
	private Button set ,zhanghao ,shiming,about,newhand,update,button1;
	private ImageView beiwang,yuyue,fuwu,yaoqingma;
 private String titlename;
	private Context mContext;
	private Button reportBt ;
	/**
	 * Preferences file holding the REST server address. AppUpdate writes a new address here when a
	 * response names a different server.
	 */
	private SharedPreferences mPreferences = null;
	private String server;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mishu);
		
		mPreferences = getSharedPreferences("DHotelService", Context.MODE_PRIVATE);
		// A saved server takes precedence over the built-in BASE_URL.
		server = mPreferences.getString("server", DHotelRestClient.BASE_URL);
		
		titlename = getIntent().getStringExtra("titlename") ;
		mContext = this;
		AppManager.getAppManager().addActivity(this);
		initView();

		// Paired with stopSDK in onDestroy.
		ShareSDK.initSDK(this);
	}
	
	@Override
	public void initView() {
		super.initView();
		initTitleBar();
		l1 = (LinearLayout) findViewById(R.id.l1);
		l1.setVisibility(View.VISIBLE);
		
		top = (LinearLayout) findViewById(R.id.top);
		top.setVisibility(View.GONE);
		beiwang = (ImageView) findViewById(R.id.beiwang);
		yuyue = (ImageView) findViewById(R.id.yuyue);
		fuwu = (ImageView) findViewById(R.id.fuwu);
		yaoqingma = (ImageView) findViewById(R.id.yaoqingma);
		
		set = (Button) findViewById(R.id.set) ;
		zhanghao = (Button) findViewById(R.id.zhanghao);
		shiming = (Button) findViewById(R.id.shiming);
		about = (Button) findViewById(R.id.about);
		newhand = (Button) findViewById(R.id.newhand);
		update= (Button)findViewById(R.id.update);
		button1= (Button)findViewById(R.id.loginout);
		
		beiwang.setOnClickListener(this);
		yuyue.setOnClickListener(this);
		fuwu.setOnClickListener(this);
		yaoqingma.setOnClickListener(this);
		
		set.setOnClickListener(this);
		zhanghao.setOnClickListener(this);
		shiming.setOnClickListener(this);
		about.setOnClickListener(this);
		newhand.setOnClickListener(this);
		update.setOnClickListener(this);
		button1.setOnClickListener(this);
	}

	@Override
	public void setValue() {
		super.setValue();
	}

	public void goHome(View v) {
		finish();
	}

	private void initTitleBar() {
		TextView title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText(titlename);
		
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Most cases start the target screen with an empty titlename extra. The update button
		// opens UpdateDialogActivity here rather than calling AppUpdate.
		switch (v.getId()) {
		case R.id.set:
			Intent setIntent = new Intent();
			setIntent.putExtra("titlename", "");
			setIntent.setClass(mContext, HairStyEditActivity.class);
			startActivity(setIntent);
			break;
		case R.id.zhanghao:
			Intent accountIntent = new Intent();
			accountIntent.putExtra("titlename", "");
			startActivity(accountIntent.setClass(this, AuthActivity.class));
			break;
		case R.id.about:
			Intent aboutIntent = new Intent();
			aboutIntent.putExtra("titlename", "");
			aboutIntent.setClass(this, AboutActivity.class);
			startActivity(aboutIntent);
			break;
		case R.id.newhand:
			Intent newHandIntent = new Intent();
			newHandIntent.putExtra("titlename", "");
			newHandIntent.putExtra("", 5);
			newHandIntent.setClass(this, ArticleDetailActivity.class);
			startActivity(newHandIntent);
			break;
		case R.id.update:
			Intent localIntent = new Intent(this, UpdateDialogActivity.class);
			startActivity(localIntent);
			break;
		case R.id.right_btn:
			l1.setVisibility(View.VISIBLE);
			break;
		case R.id.beiwang:
			Intent notesIntent = new Intent();
			notesIntent.setClass(mContext, NotesListActivity.class);
			startActivity(notesIntent);
			break;
		case R.id.yuyue:
			Intent yuyueIntent = new Intent();
			yuyueIntent.putExtra("titlename", "");
			yuyueIntent.setClass(mContext, HairYuYueActivity.class);
			startActivity(yuyueIntent);
			break;
		case R.id.fuwu:
			Intent serviceIntent = new Intent();
			serviceIntent.putExtra("titlename", "");
			serviceIntent.setClass(mContext, WeiYingXiaoActivity.class);
			startActivity(serviceIntent);
			break;
		case R.id.yaoqingma:
			Intent inviteIntent = new Intent();
			inviteIntent.putExtra("titlename", "");
			inviteIntent.setClass(mContext, YaoQingMaListActivity.class);
			startActivity(inviteIntent);
			break;
		case R.id.shiming:
			Intent shimingIntent = new Intent();
			shimingIntent.putExtra("titlename", "");
			shimingIntent.putExtra("url", "");
			shimingIntent.setClass(this, ShiMingRenZhengActivity.class);
			startActivity(shimingIntent);
			break;
		case R.id.loginout:
			// Logout clears nine stored session keys, including userid, token and password, before
			// leaving. The login screen then starts with no saved user.
			Myshared.removeData("userid");
			Myshared.removeData("islogin");
			Myshared.removeData("password");
			Myshared.removeData("logintype");
			Myshared.removeData("descripe");
			Myshared.removeData("icon");
			Myshared.removeData("usertype");
			Myshared.removeData("token");
			Myshared.removeData("username");
			finish();
			Intent logoutIntent = new Intent();
			logoutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			logoutIntent.putExtra("titlename", "");
			logoutIntent.setClass(this, IndexLoginActivity.class);
			// Order matters here: the login intent is built before AppExit runs, then started
			// after it with FLAG_ACTIVITY_NEW_TASK.
			AppManager.getAppManager().AppExit(this);
			Toast.makeText(this, "", 3000).show();
			startActivity(logoutIntent);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(this);
	}
	
	/**
	 * Takes a View so it can serve as a click handler. It shows an updating toast, then runs the
	 * network check.
	 */
	public void update(View view) {
        Toast.makeText(this.getApplicationContext(), R.string.updating, Toast.LENGTH_SHORT).show();
        AppUpdate();
    }
	// 应用更新接口
		public void AppUpdate(){
			
			// Sends an empty parameter set; all the work happens in the response handler's
			// callbacks.
			DHotelRequestParams requestParams = new DHotelRequestParams();
			DHotelResponseHandler responseHandler = new DHotelResponseHandler() {
				
				@Override
				public void onSuccess(JSONArray jsonArray) {
					Log.i(TAG,jsonArray.toString());
				}
				
				@Override
				public void onSuccess(JSONObject jsonObject) {
					Log.i(TAG,jsonObject.toString());
					
					try {
						// A response without an updateversion object is ignored with no message.
						if(jsonObject.has("updateversion")){
							JSONObject updateObject = jsonObject.getJSONObject("updateversion");
							String title = updateObject.optString("title", "");
							String content = updateObject.optString("memo", "");
							String apk_url = updateObject.optString("updateurl", "");
							boolean is_update =   updateObject.optBoolean("updateflag", false);
							String server = updateObject.optString("server","");
							// Example: if the stored server is A and the response names B,
							// BASE_URL becomes B and B is committed to preferences. An empty or
							// identical server leaves both unchanged.
							if(null!=server&&!server.equals("")){
								String curServer = mPreferences.getString("server", "");
								if(!curServer.equals(server)){
									DHotelRestClient.BASE_URL = server;
									SharedPreferences.Editor editor = mPreferences.edit();
									editor.putString("server", server);
									editor.commit();
								}
							}
							
							String packagename = DHotelApplication.getContext().getPackageName();
							// An update screen opens only when updateflag is true and updateurl is
							// non-empty. Otherwise the user sees the app name followed by the
							// no-update text.
							if(is_update&&null!=apk_url&&!apk_url.equals("")){
							      Intent intent = new Intent(DHotelApplication.getContext(), UpdateActivity.class);  
							      intent.putExtra("", apk_url);  
							      intent.putExtra("packagename",packagename);
							      intent.putExtra("title",title);
							      intent.putExtra("content",content);
							      startActivity(intent);  
							}else{
								Toast.makeText(DHotelApplication.getContext(), DHotelApplication.getContext().getString(R.string.app_name)+getResources().getString(R.string.no_update), Toast.LENGTH_SHORT).show();
							}
						}
					} catch (Exception e) {
						// A JSON error is only printed, so the user sees nothing in that case.
						e.printStackTrace();
					}
				
				}
				
				@Override
				public void onFailure(Throwable throwable) {
					// A network failure is logged and shown as the app name followed by the
					// update-failed text.
					Log.i(TAG, throwable.toString());
					Toast.makeText(DHotelApplication.getContext(), DHotelApplication.getContext().getString(R.string.app_name)+getResources().getString(R.string.update_fail), Toast.LENGTH_SHORT).show();
				}
			};
			
			DHotelRestClient.post(this, "updateversion", requestParams, responseHandler);
		
		}
}
