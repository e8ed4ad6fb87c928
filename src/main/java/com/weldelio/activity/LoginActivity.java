/*
 * Logs a user in with a name and password: doLogin validates the fields and saves or clears stored
 * credentials, then login encrypts them into one aesstr parameter and posts it to the login
 * service. The response callback stores the token, user id, name and fee status in Myshared and
 * reports SUCCESS, ERROR or NET_ERROR to handler, which shows the matching toast or dialog. The
 * submit button is disabled while a request is in flight and re-enabled on every outcome and in
 * onResume. Callers coming from coupons pass isFromCoupons and couponsTitleName so a successful
 * login opens CouponsActivity.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.weldelio.DHotelApplication;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.Aes;
import com.weldelio.util.AppManager;
import com.weldelio.util.Myshared;
import com.weldelio.util.Utils;

import java.net.URLEncoder;

import org.json.JSONObject;

public class LoginActivity extends Activity {
	protected static final String TAG = "LogInActivity";

	private Button rightBtn;

	private TextView titleName;

	private TextView forgot_password;

	private Button submitButton;

	private EditText userName;

	private EditText passWord;

	private String pWord;
	private String uName;

	private String aesstr; // 传递的uname和pwd加密后的codestr

	/**
	 * Holds the status field of the last login reply; handler treats "0" as a disabled account.
	 */
	private String status = "";

	private ProgressDialog dlgProgress;

	private Context context;

	protected static final int SUCCESS = 100;

	protected static final int ERROR = 101;

	protected static final int NET_ERROR = 102;

	private CheckBox cbRememberMe;

	private String couponsTitleName;
	private Boolean isFromCoupons = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);

		initView();

		initTitleBar();

		AppManager.getAppManager().addActivity(this);

		AppManager.getAppManager().addActivity(this);

		isFromCoupons = getIntent().getBooleanExtra("isFromCoupons", false);
		couponsTitleName = getIntent().getStringExtra("couponsTitleName");

		context = this;
	}

	/**
	 * Prefills both fields from Myshared, so a remembered user only has to tap submit; the
	 * remember box starts checked on every launch.
	 */
	private void initView() {
		forgot_password = (TextView) findViewById(R.id.forgotPS);
		userName = (EditText) findViewById(R.id.userName);
		userName.setText(Myshared.getString("username", ""));
		passWord = (EditText) findViewById(R.id.passWord);
		passWord.setText(Myshared.getString("password", ""));
		cbRememberMe = (CheckBox) findViewById(R.id.cbRememberMe);
		submitButton = (Button) findViewById(R.id.submitButton);

		cbRememberMe.setChecked(true);

		forgot_password.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		forgot_password.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The login screen is finished before the code-request screen opens, so it is
				// removed from the back stack.
				finish();
				Intent intent = new Intent();
				intent.setClass(DHotelApplication.getContext(), SMSPublicGetAuthCodeActivity.class);
				startActivity(intent);
			}
		});
	}

	protected void onResume() {
		super.onResume();
		submitButton.setEnabled(true);
	}

	private void initTitleBar() {
		rightBtn = (Button) findViewById(R.id.right_btn);
		titleName = (TextView) findViewById(R.id.title_name);
		rightBtn.setVisibility(View.GONE);
		titleName.setText(R.string.login_user);
	}

	public void goHome(View view) {
		finish();
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				Toast.makeText(DHotelApplication.getContext(), R.string.login_success, Toast.LENGTH_SHORT).show();
					// onSuccess already finishes this activity; this branch only adds the coupons
					// screen when the caller asked for it.
					if (isFromCoupons) {
						Intent intent = new Intent(context, CouponsActivity.class);
						intent.putExtra("titlename", couponsTitleName);
						startActivity(intent);
					} 
				break;
			// 登录失败显示的错误信息
			case ERROR:
				// status comes from the failed reply; "0" picks the disabled-account message and
				// any other value, including an empty one, the generic failure.
				if ("0".equals(status)) {
					Utils.showDialogs(context, getString(R.string.login_disable));
				} else {
					Utils.showDialogs(context, getString(R.string.login_fail_msg));
				}
				break;
			case NET_ERROR:
				Utils.showDialogs(context, getString(R.string.login_fail_commit));
				break;
			}
		}
	};

	// 提交账号和密码到服务器 进行登录
	public void login() {
		dlgProgress = ProgressDialog.show(LoginActivity.this, null, getString(R.string.login_ing), true);
		System.out.println("LoginAcitivity_login");
		try {
			// uName is overwritten with its URL-encoded form; doLogin already saved the raw name,
			// and a successful reply saves the server's username anyway.
			uName = URLEncoder.encode(uName, "UTF-8");
			String content = uName + ":" + pWord;
			// getseeds returns two parts joined by a pipe: the content name:password is encrypted
			// with the first part and the second is appended unchanged. If anything here throws,
			// aesstr keeps its previous value, null on the first attempt.
			String[] temp = Aes.getseeds().split("\\|");
			aesstr = Aes.tokenencrypt(content, temp[0]) + temp[1];
		} catch (Exception e) {
			e.printStackTrace();
		}
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		dHotelRequestParams.put("aesstr", aesstr);
		dHotelRequestParams.put("isTdCode", "0");
		dHotelRequestParams.put("hid", "0");

		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				onSuccess(jsonobject);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					// 解析JSON
					JSONObject json = response.getJSONObject("login");
					// Read before result so the ERROR branch of handler can use it.
					status = json.optString("status");
					// 获取错误代码
					String result = json.get("result").toString();
					// 登陆成功
					if (("succeed").equals(result)) {
						Myshared.saveData("token", json.get("token").toString());
						Myshared.saveData("userid", json.optInt("userid", 0));
						Myshared.saveData("username", json.get("username").toString());
						if (cbRememberMe.isChecked()) {
							Myshared.saveData("password", pWord);
						}

						// feestatus is stored under quanxian in its own try, so a reply without it
						// still logs the user in.
						try {
							Myshared.saveData("quanxian", json.get("feestatus").toString());
						} catch (Exception e) {
							e.printStackTrace();
						}

						Message msg = new Message();
						msg.what = SUCCESS;
						handler.sendMessage(msg);
						finish();
					} else {
						Message msg = new Message();
						msg.what = ERROR;
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = ERROR;
					handler.sendMessage(msg);
				} finally {
					submitButton.setEnabled(true);
					dlgProgress.dismiss();
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				Message msg = new Message();
				msg.what = NET_ERROR;
				handler.sendMessage(msg);
				dlgProgress.dismiss();
				submitButton.setEnabled(true);
			}

		};

		// Without a network no request is sent; the same cleanup as onFailure runs at once.
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(this, "login", dHotelRequestParams, dHotelResponseHandler);
		} else {
			Message msg = new Message();
			msg.what = NET_ERROR;
			handler.sendMessage(msg);
			dlgProgress.dismiss();
			submitButton.setEnabled(true);
		}
	}

	public void doLogin(View view) {
		System.out.println("LogingActivity_doLogin");
		uName = userName.getText().toString();
		pWord = passWord.getText().toString();

		// Checks stop at the first failure: empty fields, a name rejected by
		// Utils.checkCallNumber, then a password under six characters, so a valid name with a
		// five-character password gets the length message.
		if (uName.length() == 0 || pWord.length() == 0) {
			System.out.println("sdasdasdasdasd1122222222222222222322@@@@@@@");
			Utils.showDialogs(context, getString(R.string.login_username_pass_no));
		} else if (!Utils.checkCallNumber(uName)) {
			Utils.showDialogs(context, getString(R.string.login_username_5));
		} else if (pWord.length() < 6) {
			Utils.showDialogs(context, getString(R.string.password_must_be_6));
		} else {
			submitButton.setEnabled(false);
			// 如果选中保存密码 执行下列语句
			if (cbRememberMe.isChecked()) {
				Myshared.saveData("username", uName);
				Myshared.saveData("password", pWord);
			} else {
				Myshared.removeData("username");
				Myshared.removeData("password");
			}
			login();
		}
	}

	// 注册
	public void regist(View view) {
		finish();
		Intent intent = new Intent(this, RegistActivity.class);
		startActivity(intent);
	}
}
