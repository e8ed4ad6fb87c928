/*
 * Builds the stylist's "more" screen: it shows the avatar and user name, links to profile editing,
 * an about web page, reminder settings and a guide article, and logs the user out. onCreate sets
 * up the views, shows a loading panel, then requests the user's profile. The response callback
 * stores a User and posts one Message to mHandler. mHandler hides the loading panel and, on
 * success, calls setValue to show the avatar and name.
 */
package com.weldelio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.image.SmartImageView;
import com.weldelio.image.WebImage;
import com.weldelio.model.User;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.Myshared;
import com.weldelio.util.Utils;

import org.json.JSONObject;

public class MoreStyActivity extends BaseActivity implements OnClickListener {
	private LinearLayout lzhanghao;
	private LinearLayout labout;
	private LinearLayout lwake;
	private LinearLayout lse;
	private Button loginOut;
	private String titlename;
	private Button gohome_btn;
	/**
	 * Holds this activity; it is passed as the context for the profile request.
	 */
	private Context mContext;

	/**
	 * Updated from the response's "message" field only when that key exists; otherwise it keeps 0
	 * or its previous value.
	 */
	protected int messagenum;// 消息数
	protected User user;
	protected static final String TAG = "MySecretActivity";
	/**
	 * Values of Message.what that tell mHandler whether a User was built.
	 */
	protected static final int GETUSERSUSS = 0;
	protected static final int GETUSERERROR = 1;

	// 头像
	private SmartImageView icon;

	// 用户名
	private TextView username;
	// 等待加载
	private LinearLayout satr_loading_layout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moresty);
		AppManager.getAppManager().addActivity(this);
		titlename = getIntent().getStringExtra("titlename");
		mContext = this;
		AppManager.getAppManager().addActivity(this);
		// initView must come before getUser_2, since getUser_2 and its callbacks use
		// satr_loading_layout, icon and username.
		initView();
		getUser_2();

	}

	// 初始化控件
	@Override
	public void initView() {
		super.initView();
		initTitleBar();

		// 头像
		icon = (SmartImageView) findViewById(R.id.icon);
		// 头像跳转
		icon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Both the avatar and the name open HairStyEditActivity with the same title.
				intent.putExtra("titlename", "资料");
				intent.setClass(MoreStyActivity.this,
						HairStyEditActivity.class);
				startActivity(intent);
			}
		});
		// 用户名
		username = (TextView) findViewById(R.id.username);
		username.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("titlename", "资料");
				intent.setClass(MoreStyActivity.this,
						HairStyEditActivity.class);
				startActivity(intent);
			}
		});
		lzhanghao = (LinearLayout) findViewById(R.id.lzhanghao);
		labout = (LinearLayout) findViewById(R.id.labout);
		lwake = (LinearLayout) findViewById(R.id.lwake);
		lse = (LinearLayout) findViewById(R.id.lse);
		loginOut = (Button) findViewById(R.id.button1);
		//加载
		satr_loading_layout = (LinearLayout) findViewById(R.id.satr_loading_layout);
		// Stays visible until mHandler receives a result, or until getUser_2 finds no network.
		satr_loading_layout.setVisibility(View.VISIBLE);
		lzhanghao.setOnClickListener(this);
		labout.setOnClickListener(this);
		lwake.setOnClickListener(this);
		lse.setOnClickListener(this);
		loginOut.setOnClickListener(this);
	}

	@Override
	public void setValue() {
		// Dereferences user, so it is only safe once the request has filled it; mHandler calls it
		// only in the GETUSERSUSS case.
		super.setValue();
		// 头像
		icon.setImage(new WebImage(user.getIcon()),
				Integer.valueOf(R.drawable.login_200));
		// 用户名
		username.setText(user.getUserName());
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.button1:
			// Logout deletes ten stored login and profile keys, then closes this screen and opens
			// the login screen.
			Myshared.removeData("userid");
			Myshared.removeData("islogin");
			Myshared.removeData("password");
			Myshared.removeData("logintype");
			Myshared.removeData("descripe");
			Myshared.removeData("icon");
			Myshared.removeData("usertype");// 用户类型
			Myshared.removeData("token");
			Myshared.removeData("username");
			Myshared.removeData("quanxian");

			finish();
			intent = new Intent();
			intent.putExtra("titlename", "登录");
			intent.setClass(MoreStyActivity.this, HairStyleLoginActivity.class);
			Toast.makeText(MoreStyActivity.this, "注销成功", 3000).show();
			startActivity(intent);

			break;

		case R.id.lzhanghao:
			intent = new Intent();
			intent.putExtra("titlename", "完善资料");
			intent.setClass(MoreStyActivity.this, HairStyEditActivity.class);
			startActivity(intent);
			break;
		case R.id.labout:
			intent = new Intent();
			// The about page is a server template, loaded in WebActivity from BASE_URL plus this
			// relative path.
			intent.putExtra("url", DHotelRestClient.BASE_URL + "template/html5/aboutus.ftl");
			intent.putExtra("titlename", "关于我们");
			intent.setClass(MoreStyActivity.this, WebActivity.class);
			startActivity(intent);
			break;
		case R.id.lwake:
			intent = new Intent();
			intent.putExtra("titlename", "提醒设置");
			intent.setClass(MoreStyActivity.this, WakeSetActivity.class);
			startActivity(intent);
			break;
		case R.id.lse:
			intent = new Intent();
			intent.putExtra("titlename", "秘书攻略");
			// Article id 5 tells ArticleDetailActivity which article to show.
			intent.putExtra("id", 5);
			intent.setClass(MoreStyActivity.this, ArticleDetailActivity.class);
			startActivity(intent);
			break;
		}
	}

	public void goHome(View v) {
		finish();
	}

	private void initTitleBar() {
		TextView titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText(titlename);
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		// Makes the back button visible; goHome finishes this activity.
		gohome_btn.setVisibility(View.VISIBLE);
	}

	// 获取用户信息
	public void getUser_2() {
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		final Message msg = new Message();
		// Defaults to the error code and is switched to GETUSERSUSS only after User parsing
		// completes. The finally block posts it either way, so the loading panel is hidden even
		// when parsing throws.
		msg.what = GETUSERERROR;
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {

			@Override
			public void onCacheSuccess(JSONObject jsonObject) {
				// A cached response is treated the same as a fresh one.
				onSuccess(jsonObject);
			}

			@Override
			public void onSuccess(JSONObject response) {

				try {
					Utils.Log(TAG, response.toString());
					user = new User(response);
					if (response.has("message")) {
						messagenum = response.optInt("message");
					}
					msg.what = GETUSERSUSS;
				} finally {
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable e) {
				// Posts msg still set to GETUSERERROR, so only the loading panel is hidden.
				mHandler.sendMessage(msg);
			}
		};
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(mContext, DHotelRestClient.GETUSERBYID,
					dHotelRequestParams, dHotelResponseHandler);
		} else {
			// No request is made offline, so user stays null and setValue is not reached.
			satr_loading_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Built on the main thread during construction, so handleMessage runs there and may update
	 * views.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETUSERSUSS:
				satr_loading_layout.setVisibility(View.GONE);
				// 加载用户信息
				setValue();
				break;
			case GETUSERERROR:
				satr_loading_layout.setVisibility(View.GONE);
				break;

			}

			super.handleMessage(msg);
		}

	};
}
