/*
 * Shows the customer "more" menu, routing every button through one onClick switch to a settings,
 * account-binding, about, complaint, help-article or update screen, each given a titlename extra.
 * The logout button clears the stored login keys, closes all activities registered with AppManager
 * and opens IndexLoginActivity. ShareSDK is started in onCreate and stopped in onDestroy, so its
 * lifetime matches this screen's.
 */
package com.weldelio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.util.AppManager;
import com.weldelio.util.Myshared;
import com.solvefen.UpdateDialogActivity;

public class CustomerMoreActivity extends BaseActivity implements
		View.OnClickListener {
	private Button set;
	private Button about;
	private Button newhand;
	private String titlename;
	private Button zhanghao;
	private Button update;
	private Button button1;
	private Context mContext;
	private Button gohome_btn;
	private View right_btn;
	private Button tousu;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cmore);
		// Taken from the launching intent and shown in the title bar; if the extra is absent it is
		// null.
		titlename = getIntent().getStringExtra("titlename");
		System.out.println("CustomerMoreActivity:" + titlename);
		mContext = this;
		// Registering here lets AppExit during logout close this screen along with the others.
		AppManager.getAppManager().addActivity(this);
		initView();

		ShareSDK.initSDK(this);
	}

	@Override
	public void initView() {
		// The base class sets up its part of the view before the title bar and menu buttons are
		// bound.
		super.initView();
		initTitleBar();
		set = (Button) findViewById(R.id.set);
		zhanghao = (Button) findViewById(R.id.zhanghao);
		about = (Button) findViewById(R.id.about);
		newhand = (Button) findViewById(R.id.newhand);
		update = (Button) findViewById(R.id.update);
		button1 = (Button) findViewById(R.id.btn1);
		tousu = (Button) findViewById(R.id.tousu);
		set.setOnClickListener(this);
		zhanghao.setOnClickListener(this);
		about.setOnClickListener(this);
		newhand.setOnClickListener(this);
		update.setOnClickListener(this);
		button1.setOnClickListener(this);
		tousu.setOnClickListener(this);

	}

	@Override
	public void setValue() {
		super.setValue();
	}

	public void goHome(View view) {
		finish();
	}

	private void initTitleBar() {
		TextView titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText(titlename);
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set:
			Intent hintent = new Intent();
			hintent.putExtra("titlename", "用户设置");
			// type 2 marks the settings entry; the login screen opens the same activity with type
			// 1 for profile completion.
			hintent.putExtra("type", 2);
			hintent.setClass(mContext, CustomerInfoActivity.class);
			startActivity(hintent);
			break;
		case R.id.zhanghao:
			Intent aintent = new Intent();
			aintent.putExtra("titlename", "社交帐户绑定");

			startActivity(aintent.setClass(this, AuthActivity.class));
			break;
		case R.id.about:
			Intent intent1 = new Intent();
			intent1.putExtra("titlename", "关于我们");
			intent1.setClass(this, AboutActivity.class);
			startActivity(intent1);
			break;
		case R.id.tousu:
			Intent tousu = new Intent();
			tousu.putExtra("titlename", "投诉");
			tousu.setClass(this, TouSuActivity.class);
			startActivity(tousu);
			break;
		case R.id.newhand:
			Intent intent1111 = new Intent();
			intent1111.putExtra("titlename", "新手帮助");
			intent1111.putExtra("id", 6);
			intent1111.setClass(this, ArticleDetailActivity.class);
			startActivity(intent1111);
			break;
		case R.id.update:
			Intent localIntent = new Intent(this, UpdateDialogActivity.class);
			startActivity(localIntent);
			break;
		case R.id.btn1:
			// 注销：清除登录信息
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
			more.setClass(this, IndexLoginActivity.class);
			// All registered activities are closed before IndexLoginActivity is started, so the
			// login screen becomes the only one left afterwards.
			AppManager.getAppManager().AppExit(this);
			Toast.makeText(this, "注销成功", 3000).show();
			startActivity(more);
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
}
