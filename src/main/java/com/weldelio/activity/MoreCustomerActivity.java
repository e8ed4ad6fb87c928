/*
 * Builds the customer's "more" screen: it shows the avatar and user name, links to the profile,
 * about, reminder and guide screens, and logs the user out. onCreate sets up the views, shows a
 * loading panel, then requests the user's profile. The response callback fills user and messagenum
 * and posts one Message to mHandler. mHandler hides the loading panel and, only on success, calls
 * setValue to draw the avatar and name.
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

// 更多页面
public class MoreCustomerActivity extends BaseActivity implements
		OnClickListener {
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
	 * Set from the response's "message" field only when that key is present; otherwise it keeps
	 * its last value, 0 at first.
	 */
	protected int messagenum;// 消息数
	protected User user;
	protected static final String TAG = "MySecretActivity";
	/**
	 * Values of Message.what that tell mHandler whether the profile request produced a User.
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
		setContentView(R.layout.morescustomer);
		titlename = getIntent().getStringExtra("titlename");
		mContext = this;
		AppManager.getAppManager().addActivity(this);
		// initView must run before getUser_2, because getUser_2 may hide satr_loading_layout and
		// its callbacks lead to setValue, which uses icon and username.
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
		icon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// type 1 and the title are passed to CustomerInfoActivity; tapping the name below
				// sends the same extras.
				intent.putExtra("type", 1);
				intent.putExtra("titlename", "资料");
				intent.setClass(MoreCustomerActivity.this,
						CustomerInfoActivity.class);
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
				intent.putExtra("type", 1);
				intent.setClass(MoreCustomerActivity.this,
						CustomerInfoActivity.class);
				startActivity(intent);
			}

		});
		// 加载
		satr_loading_layout = (LinearLayout) findViewById(R.id.satr_loading_layout);
		// Stays visible until mHandler receives a result, or until getUser_2 finds no network.
		satr_loading_layout.setVisibility(View.VISIBLE);
		lzhanghao = (LinearLayout) findViewById(R.id.lzhanghao);
		labout = (LinearLayout) findViewById(R.id.labout);
		lwake = (LinearLayout) findViewById(R.id.lwake);
		lse = (LinearLayout) findViewById(R.id.lse);
		loginOut = (Button) findViewById(R.id.button1);

		lzhanghao.setOnClickListener(this);
		labout.setOnClickListener(this);
		lwake.setOnClickListener(this);
		lse.setOnClickListener(this);
		loginOut.setOnClickListener(this);
	}

	@Override
	public void setValue() {
		// Reads user without a null check, so it may only run once user is set; here that is the
		// GETUSERSUSS branch of mHandler.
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
			// 注销：清除登录信息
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
			
			Toast.makeText(MoreCustomerActivity.this, "注销成功", 3000).show();
			// 跳转到登录界面
 			finish();
			intent = new Intent();
			intent.putExtra("titlename", "登录");
			intent.setClass(MoreCustomerActivity.this, HairStyleLoginActivity.class);
			Toast.makeText(MoreCustomerActivity.this, "注销成功", 3000).show();
			startActivity(intent);
			break;

		case R.id.lzhanghao:
			intent = new Intent();
			intent.putExtra("titlename", "编辑");
			intent.putExtra("type", 1);
			intent.setClass(MoreCustomerActivity.this, CustomerInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.labout:
			intent = new Intent();
			intent.setClass(MoreCustomerActivity.this, AboutActivity.class);
			startActivity(intent);
			break;
		case R.id.lwake:
			intent = new Intent();
			intent.putExtra("titlename", "提醒设置");
			intent.setClass(MoreCustomerActivity.this, WakeSetActivity.class);
			startActivity(intent);
			break;
		case R.id.lse:
			intent = new Intent();
			intent.putExtra("titlename", "秘书攻略");
			// Article id 6 tells ArticleDetailActivity which article to open.
			intent.putExtra("id", 6);
			intent.setClass(MoreCustomerActivity.this, ArticleDetailActivity.class);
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
		// Makes the back button visible; goHome closes this screen.
		gohome_btn.setVisibility(View.VISIBLE);
	}

	// 获取用户信息
	public void getUser_2() {
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		// The message starts as the error case. It becomes GETUSERSUSS only if the User is built
		// without throwing. For example, if new User(response) throws, what stays GETUSERERROR,
		// the finally block still sends it, and the exception then continues to propagate.
		final Message msg = new Message();
		msg.what = GETUSERERROR;
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {

			@Override
			public void onCacheSuccess(JSONObject jsonObject) {
				// A cached response goes through the same path as a fresh one.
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
				// Sends msg with what still GETUSERERROR, so the handler only hides the loading
				// panel.
				mHandler.sendMessage(msg);
			}
		};
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(mContext, DHotelRestClient.GETUSERBYID,
					dHotelRequestParams, dHotelResponseHandler);
		} else {
			// With no network, no request is sent, so user stays null and setValue is never
			// called.
			satr_loading_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Created while the activity is constructed on the main thread, so it is bound to that
	 * thread's Looper. handleMessage can therefore touch views even when the network callbacks run
	 * elsewhere.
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
