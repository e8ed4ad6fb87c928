/*
 * Serves as a menu screen that sends the user to other screens by tapping. Its title text comes
 * from the "titlename" intent extra. onClick dispatches on the tapped view's id. The four image
 * tiles open their screens only when the stored "quanxian" value is exactly "1"; otherwise shoufei
 * opens a fee prompt instead. The logout button clears the stored login keys and opens the login
 * screen. ShareSDK is initialised in onCreate and stopped in onDestroy, so the two calls bracket
 * the activity's lifetime.
 */
package com.weldelio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.Myshared;

import net.micode.notes.ui.NotesListActivity;

public class MiShuActivity extends BaseActivity implements View.OnClickListener {
	private String titlename;
	private Button gohome_btn, about, update,newhand,button1;
	private LinearLayout l1;
	private Button set,zhanghao,shiming;
	private ImageView beiwang,yuyue,fuwu,yaoqingma;
	private Button right_btn;

	private Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mishu1);
		// Must be read before initView, because initTitleBar copies it into the title view; if the
		// extra is absent the value is null.
		titlename = getIntent().getStringExtra("titlename");
		mContext = this;
		AppManager.getAppManager().addActivity(MiShuActivity.this);
		initView();
		// Runs after the views are built and is paired with ShareSDK.stopSDK in onDestroy.
		ShareSDK.initSDK(this);
	}

	@Override
	public void initView() {
		super.initView();
		// Runs first so the title bar shows titlename, which onCreate has already set.
		initTitleBar();
		l1 = (LinearLayout) findViewById(R.id.l1);
		l1.setVisibility(View.GONE);
		
		beiwang=(ImageView) findViewById(R.id.beiwang);
		yuyue=(ImageView) findViewById(R.id.yuyue);
		fuwu=(ImageView) findViewById(R.id.fuwu);
		yaoqingma=(ImageView) findViewById(R.id.yaoqingma);		
		// Forced visible here whatever the layout says, so the fourth tile can be tapped.
		yaoqingma.setVisibility(View.VISIBLE);
		
		set=(Button) findViewById(R.id.set);
		zhanghao=(Button) findViewById(R.id.zhanghao);
		shiming=(Button) findViewById(R.id.shiming);
		about = (Button) findViewById(R.id.about);
		newhand=(Button) findViewById(R.id.newhand);
		update = (Button) findViewById(R.id.update);
		button1 = (Button) findViewById(R.id.button1);// 安全退出
		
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

	public void goHome(View view) {
		this.finish();
	}

	private void initTitleBar() {
		TextView tv = (TextView) findViewById(R.id.title_name);
		tv.setText(titlename);
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);
		right_btn=(Button) findViewById(R.id.right_btn);
	}

	/**
	 * Every view registered in initView routes here. Each id starts its own target screen and
	 * passes a "titlename" extra for that screen's title bar.
	 */
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.set:
			Intent hintent = new Intent();
			hintent.putExtra("titlename", "账户设置");
			hintent.setClass(mContext, HairStyEditActivity.class);
			this.startActivity(hintent);
			break;
		case R.id.zhanghao:
			Intent aintent = new Intent();
			aintent.putExtra("titlename", "绑定");
			startActivity(aintent.setClass(this, AuthActivity.class));
			break;
		case R.id.about:
			Intent intent1 = new Intent();
			// The page address is BASE_URL with the page path appended, and WebActivity receives
			// it in the "url" extra.
			intent1.putExtra("url",DHotelRestClient.BASE_URL + "template/html5/aboutus.ftl");
			intent1.putExtra("titlename", "关于我们");
			intent1.setClass(this, WebActivity.class);
			startActivity(intent1);
			break;
		case R.id.newhand:
			Intent intent1111 = new Intent();
			intent1111.putExtra("titlename", "秘书攻略");
			// Passed as an int extra, so the receiving screen must read it with an int getter.
			intent1111.putExtra("id", 5);
			intent1111.setClass(this, ArticleDetailActivity.class);
			startActivity(intent1111);
			break;
		case R.id.update:
			// The message is shown without any version check.
			Toast.makeText(mContext, " 当前为最新版本！", 3000).show();
			
			break;
		case R.id.right_btn:
			Intent ms=new Intent();
			ms.putExtra("titlename", "更多");
			ms.setClass(mContext, MiShu2Activity.class);
			startActivity(ms);
			finish();
			break;
		case R.id.button1:
			// Nine keys are removed, covering user id, login flag, password, login type,
			// description, icon, user type, token and user name. This clears the stored login
			// state before the login screen opens. finish() only marks the activity to close after
			// this handler returns, so the startActivity call below still runs.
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
			Intent more = new Intent();
			more.putExtra("titlename", "登录");
			more.setClass(this,IndexLoginActivity.class);
			Toast.makeText(this, "注销成功", 3000).show();
			startActivity(more);
			break;
		case R.id.beiwang:
        	// Only the exact string "1" unlocks the tile. A missing key reads as "", which fails
        	// the check and falls through to the fee prompt. The same test guards the other three
        	// tiles.
        	if (Myshared.getString("quanxian","").equals("1")) {
        		Intent intentb = new Intent();
    			intentb.setClass(mContext, NotesListActivity.class);
    			startActivity(intentb);
			}else{
				shoufei();
			}
			
			
			break;
		case R.id.yuyue:
			if (Myshared.getString("quanxian","").equals("1")) {
				Intent weiZhuanJiIntent = new Intent()
				.putExtra("titlename", "微专辑")
				.putExtra("type", 1)
				.setClass(this, WeiZhuanJiActivity.class);
				startActivity(weiZhuanJiIntent);
			}else{
				shoufei();
			}
			
			
			break;
		case R.id.fuwu:
			if (Myshared.getString("quanxian","").equals("1")) {
				Intent fuwu = new Intent();
				fuwu.putExtra("titlename", "服务表");
				fuwu.setClass(mContext, ServiceBiaoActivity.class);
				startActivity(fuwu);
			}else{
				shoufei();
			}
			
			break;
		case R.id.yaoqingma:
			if (Myshared.getString("quanxian","").equals("1")) {
				Intent weiYingXiaoIntent = new Intent()
				.putExtra("titlename", "微营销")
				.setClass(this, WeiYingXiaoActivity.class);
				startActivity(weiYingXiaoIntent);
			}else{
				shoufei();
			}
					
			
			break;
		case R.id.shiming:
			
			Intent intent111 = new Intent();
			intent111.putExtra("titlename", "实名认证");
			intent111.putExtra("url","");
			intent111.setClass(this, ShiMingRenZhengActivity.class);
			startActivity(intent111);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Opens the fee prompt with request code 0, titled "收费提示". The tile the user tapped is not
	 * opened.
	 */
	private void shoufei(){
		Intent intent1 = new Intent();
		intent1.putExtra("titlename", "收费提示");
		intent1.setClass(mContext, ShouFeiActivity.class);
		startActivityForResult(intent1, 0);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(this); // 停止分享服务(放在onDestroy()中)
	}

}
