/*
 * Runs the customer login screen. The view is pre-filled from stored preferences, and doLogin
 * checks the phone number and password and saves or clears them. login then encrypts the
 * credentials and posts them asynchronously. The network callbacks record status, activestatus and
 * result in fields, then post SUCCESS, ERROR or NET_ERROR to the handler, which dismisses the
 * progress dialog and opens the next screen or shows a dialog. getNewCode follows the same
 * callback-to-handler path to refill the invite code field.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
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
import com.solvefen.UpdateDialogActivity;
import com.lordenor.activity.CustomerRegisterAcitivity;
import com.lordenor.utils.ZmxUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

public class CustomerLoginActivity extends Activity {
	private EditText userName;
	private EditText passWord;
	private ProgressDialog dlgProgress;
	private Button registBt;
	private Button bkBtn;
	private String uName;
	private TextView forgotPS;
	private String pWord;
	/**
	 * Starts empty, so "0".equals(status) stays false until a response has set it.
	 */
	private String status = "";
	private EditText passWord2;
	 private String pwd2;
	private Button submitButton;
	private TextView titleName;
	private Button rightBtn;
	protected static final String TAG = "LogInActivity";
	private CheckBox cbRememberMe;
	private Context context;
	protected static final int SUCCESS = 100;
	private String activestatus;
	private Boolean isFromCoupons = false;
	private String couponsTitleName;
	protected static final int ERROR = 101;
	protected static final int NET_ERROR = 102;
	protected static final int GETCODESUSS = 103;
	private static final int GETCODEFAIL = 104;

	private String aesstr;
	/**
	 * Holds the server's msg text; while it is empty the handler chooses a localized failure
	 * message from status instead.
	 */
	private String result = "";
	/**
	 * Uses the no-argument Handler constructor, so it is bound to the looper of the thread
	 * creating the activity, and handleMessage runs there.
	 */
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SUCCESS:
				if (dlgProgress != null) {
					dlgProgress.dismiss();
				}
				Toast.makeText(DHotelApplication.getContext(),
						R.string.login_success, Toast.LENGTH_SHORT).show();

				// activestatus is only set when the response has that key; "0" opens
				// CustomerInfoActivity with type 1, and any other value, including null, opens
				// EveryOneHairStyleActivity and closes this screen.
				if ("0".equals(activestatus)) {

					Intent intent3 = new Intent();
					intent3.putExtra("titlename", "完善资料");
					intent3.putExtra("invitecode", pwd2);
					intent3.putExtra("type", 1);
					intent3.setClass(CustomerLoginActivity.this,
							CustomerInfoActivity.class);
					startActivity(intent3);
				}
				else{

					Intent intent3 = new Intent();
					intent3.putExtra("titlename", "人人好发型");
					intent3.setClass(CustomerLoginActivity.this,
							EveryOneHairStyleActivity.class);
					startActivity(intent3);
					finish();
					
				}
				break;
			case ERROR:
				if (dlgProgress != null) {
					dlgProgress.dismiss();
				}
				// With no server message, status picks the text, e.g. a response with resultCode
				// "1" and status "0" but no msg shows login_disable.
				if (result.equals("") || result == null) {
					if ("0".equals(status)) {
						Utils.showDialogs(context,
								getString(R.string.login_disable));
					} else {
						// 显示提示Dialog
						Utils.showDialogs(context,
								getString(R.string.login_fail_msg));
					}
				} else {
					Utils.showDialogs(context, result);
				}

				break;
			case NET_ERROR:
				if (dlgProgress != null) {
					dlgProgress.dismiss();
				}
				Utils.showDialogs(context, getString(R.string.login_fail_commit));
				break;
			// Only the progress dialog is closed, so passWord2 keeps whatever it showed before.
			case GETCODEFAIL:

				if (dlgProgress != null) {
					dlgProgress.dismiss();
				}

				break;
			case GETCODESUSS:
				if (dlgProgress != null) {
					dlgProgress.dismiss();
				}

				// newinvitecode only changes when a reply had result "ok", so a later non-ok reply
				// re-shows the previous code, or clears the field if none was ever received.
				if (newinvitecode.length() > 0) {
					passWord2.setText(newinvitecode);
				} else {
					passWord2.setText("");
				}
				break;

			default:
				break;
			}
		};
	};
	protected String newinvitecode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 去掉titlebar
		setContentView(R.layout.login);

		initView();
		AppManager.getAppManager().addActivity(this);
		// 首先判断是不是来自coupons
		isFromCoupons = getIntent().getBooleanExtra("isFromCoupons", false);
		couponsTitleName = getIntent().getStringExtra("couponsTitleName");
		// Assigned after initView, which is fine because the listeners there read context only
		// when they fire, after onCreate returns.
		context = this;

		// The update dialog activity is started on every creation of this screen, on top of it.
		Intent localIntent = new Intent(this, UpdateDialogActivity.class);
		startActivity(localIntent);
	}

	private void initView() {
		// 初始化控件
		registBt = (Button) findViewById(R.id.zmx_login_right_btn);
		registBt.setText("注册");
		registBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				startActivity(new Intent(CustomerLoginActivity.this,
						CustomerRegisterAcitivity.class));
			}
		});
		bkBtn = (Button) findViewById(R.id.zmx_login_gohome_btn);
		bkBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});
		forgotPS = (TextView) findViewById(R.id.forgotPS);
		forgotPS.setText(Html.fromHtml("<u>" + "忘记密码" + "</u>"));
		userName = (EditText) findViewById(R.id.userName);
		passWord = (EditText) findViewById(R.id.passWord);
		Log.i(TAG, "类型：" + Myshared.getInt("usertype", 0));
		// Credentials are pre-filled only when the stored usertype is 2, the value login saves
		// after a successful customer login.
		if (Myshared.getInt("usertype", 0) == 2) {// 客户端
			userName.setText(Myshared.getString("username", ""));
			passWord.setText(Myshared.getString("password", ""));
		}

		passWord2 = (EditText) findViewById(R.id.passWord2);

		// The phone-number warning is shown both when the password field gains focus and when it
		// loses it, as long as the user name fails Utils.checkCallNumber.
		passWord.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (!Utils.checkCallNumber(userName.getText().toString())) {

						Toast.makeText(context, "输入正确的手机号", 3000).show();
					}

				} else {

					if (!Utils.checkCallNumber(userName.getText().toString())) {

						Toast.makeText(context, "输入正确的手机号", 3000).show();
					}
				}

			}
		});

		// Pre-fills the invite code from preferences; doLogin and a successful login both store
		// "0" under this key.
		passWord2.setText(Myshared.getString("customer_yaoqingma", ""));

		// 获取是否需要记住密码的状态值
		cbRememberMe = (CheckBox) findViewById(R.id.cbRememberMe);

		// 初始化Button
		submitButton = (Button) findViewById(R.id.submitButton);

		// Remember-me starts checked each time, so doLogin saves the credentials unless the user
		// unticks it.
		cbRememberMe.setChecked(true);

		forgotPS.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishing first takes the login screen off the back stack, so Back from the auth
				// code screen does not return here.
				finish();

				Intent intent = new Intent();
				intent.setClass(DHotelApplication.getContext(),
						SMSPublicGetAuthCodeActivity.class);
				startActivity(intent);
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-enables submit whenever the screen returns to the foreground, matching what the
		// request callbacks do after each attempt.
		submitButton.setEnabled(true);
	}

	private void initTitleBar() {
		rightBtn = (Button) findViewById(R.id.right_btn);
		titleName = (TextView) findViewById(R.id.title_name);
		rightBtn.setVisibility(View.GONE);
		titleName.setText(R.string.login_user);
	}

	/**
	 * 点击返回按钮事件
	 * 
	 * @param view
	 */
	public void goHome(View view) {
		finish();

	}

	/**
	 * Expects uName and pWord to have been set and validated by doLogin.
	 */
	public void login() {

		// 获取ProgressDialog对象
		dlgProgress = ProgressDialog.show(this, null,
				getString(R.string.login_ing), true);

		try {
			// The encoded name overwrites uName, and content becomes "name:password"; a plain
			// digit number such as 13800000000 is unchanged by encoding.
			uName = URLEncoder.encode(uName, "UTF-8");
			String content = uName + ":" + pWord;
			// getseeds returns a "|"-separated string; the first part is passed to tokenencrypt
			// and the second is appended to the ciphertext to form aesstr.
			String[] temp = Aes.getseeds().split("\\|");
			aesstr = Aes.tokenencrypt(content, temp[0]) + temp[1];

		} catch (Exception e) {
			e.printStackTrace();
			if (dlgProgress != null) {
				dlgProgress.dismiss();
			}
		}

		// 封装请求的数据为RequestParams对象
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		dHotelRequestParams.put("aesstr", aesstr);
		// Fixed request fields; usertype "2" matches the usertype saved on success and checked in
		// initView.
		dHotelRequestParams.put("usertype", "2");
		dHotelRequestParams.put("isTdCode", "0");
		dHotelRequestParams.put("hid", "0");
		// 定义异步接口处理对象
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				// Cached responses take the same path as live ones.
				onSuccess(jsonobject);
			}

			@Override
			public void onSuccess(JSONObject httpEntity) {
				try {

					Utils.Log("LogInActivity", "login response received");

					// A missing "login" object or resultCode throws, which the catch below turns
					// into an ERROR message.
					JSONObject login = httpEntity.getJSONObject("login");

					System.out
							.println("~~~~~~~~~~~~~~~~~~~resultCode:"
									+ login.get("resultCode").toString());

					// These fields are written before resultCode is checked so the handler can
					// read them for either outcome.
					status = login.optString("status");
					if (login.has("activestatus")) {
						activestatus = login.get("activestatus").toString();
					}
					if (login.has("msg")) {
						result = login.get("msg").toString();
					}
					// 如果返回成功
					if ("0".equals(login.get("resultCode").toString())) {
						Myshared.saveData("token", login.get("token")
								.toString());
						Myshared.saveData("userid", login.optInt("userid", 0));
						Myshared.saveData("username", login.get("username")
								.toString());
						Myshared.saveData("usertype", 2);
						Myshared.saveData("islogin", "yes");
						Myshared.saveData("customer_yaoqingma", "0");
						Message msg = new Message();
						msg.what = SUCCESS;
						handler.sendMessage(msg);
						// The SUCCESS message is already queued on the handler, so it is still
						// delivered after finish and opens the next screen.
						finish();
					} else {// 告知用户登录失败
						// 发消息到handler更新UI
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
					// Runs for success, failure and exceptions alike, so the button and dialog are
					// always restored once a response arrives.
					submitButton.setEnabled(true);
					if (dlgProgress != null) {
						dlgProgress.dismiss();
					}
				}
			}

			@Override
			public void onFailure(Throwable error) {
				Message msg = new Message();
				msg.what = NET_ERROR;
				handler.sendMessage(msg);
				if (dlgProgress != null) {
					dlgProgress.dismiss();
				}
				submitButton.setEnabled(true);
			}
		};
		// 判断网络的状况,决定是否执行网络请求
		if (Utils.isNetWork(this)) {

			// The flag is true only while DHotelRestClient.post runs and is reset as soon as the
			// call returns.
			ZmxUtils.isZMX = true;
			DHotelRestClient.post(this, "login_zmx",
					dHotelRequestParams, dHotelResponseHandler);
			ZmxUtils.isZMX = false;

		} else {

			// Without a network no request is made; the user sees the same NET_ERROR dialog as for
			// a failed request.
			Message msg = new Message();
			msg.what = NET_ERROR;
			handler.sendMessage(msg);
			if (dlgProgress != null) {
				dlgProgress.dismiss();
			}
			submitButton.setEnabled(true);
		}
	}

	/**
	 * 提交按钮单击事件
	 * 
	 * @param v
	 */
	public void doLogin(View v) {
		System.out.println("CustomerLogin_doLogin");
		uName = userName.getText().toString();
		pWord = passWord.getText().toString();
		// 检查用户名和密码
		if (uName.length() == 0 || pWord.length() == 0) {
			// 显示提示Dialog
			Utils.showDialogs(context, getString(R.string.login_username_pass_no));
			return;
		}
		if (!Utils.checkCallNumber(uName)) {
			// 显示提示Dialog
			Utils.showDialogs(context, getString(R.string.login_username_5));
			return;
		}

		// 密码至少6位
		if (pWord.length() < 6) {
			Utils.showDialogs(context, getString(R.string.password_must_be_6));
			return;
		}

		// Saves the name and password exactly as typed, before the URL encoding in login;
		// unticking removes all three keys.
		if (cbRememberMe.isChecked()) {
			Myshared.saveData("username", uName);
			Myshared.saveData("password", pWord);
			Myshared.saveData("customer_yaoqingma", "0");
		} else {
			Myshared.removeData("username");
			Myshared.removeData("password");
			Myshared.removeData("customer_yaoqingma");

		}

		login();

	}

	/**
	 * Asks the server for the invite code tied to the phone number in userName and shows it in
	 * passWord2 through the handler.
	 */
	public void getNewCode() {

		dlgProgress = ProgressDialog.show(this, null, "获取最新邀请码中...", true);
		// 封装请求的数据为RequestParams对象
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		dHotelRequestParams.put("mobile", userName.getText().toString());
		final Message msg = new Message();
		msg.what = GETCODEFAIL;
		// 定义异步接口处理对象
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				onSuccess(jsonobject);
			}

			@Override
			public void onSuccess(JSONObject content) {
				try {
					Utils.Log(TAG, content.toString());

					if (content.has("result")) {

						if (content.optString("result").equals("ok")) {

							newinvitecode = content.optString("invitecode");
						}
					}
					msg.what = GETCODESUSS;
				} finally {
					handler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				handler.sendMessage(msg);
			}
		};
		if (Utils.isNetWork(this)) {

			DHotelRestClient.post(context, DHotelRestClient.GETNEWINVITECODE,
					dHotelRequestParams, dHotelResponseHandler);
		}

	}

	/**
	 * Unlike registBt, which opens CustomerRegisterAcitivity and keeps this screen, this finishes
	 * the login screen and opens RegistActivity.
	 */
	public void regist(View v) {

		// 点击注册

		finish();
		Intent intent = new Intent(CustomerLoginActivity.this,
				RegistActivity.class);
		startActivity(intent);

	}
}
