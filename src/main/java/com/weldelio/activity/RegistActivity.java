/*
 * Runs the sign-up screen, where a phone number and password are checked on the device and then
 * sent to the server in two steps: "reguser" asks for an auth code and "confirmReg" completes
 * sign-up with that code. Both requests read uName and pWord, which only submit() fills in, so
 * every button path calls submit() first. Server callbacks either show dialogs directly or post
 * codes to the shared Handler. The Handler runs the countdown on the auth-code button and locks
 * the inputs once a code request succeeds. A confirmed sign-up stores userid, token and username
 * in Myshared, then finishes or moves to UserSetActivity.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.renmero.R;
import com.weldelio.DHotelApplication;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.Myshared;
import com.weldelio.util.Utils;

import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class RegistActivity extends Activity implements View.OnClickListener {
	/* 验证码显示 */
	public static final int AUTHCODE = 1000;
	/**
	 * Copies of the input fields taken by submit(); doSubmit, getAuthCodeMethod and the FAIL
	 * message read these copies, not the live fields.
	 */
	private String uName;
	private String pWord;
	private String pWordConfirm;
	private EditText userName, passWord;
	private EditText confirmPS;
	private Button submitButton;
	private EditText authcode;
	private ProgressDialog dlgProgress;
	private Context context;
	private TextView RegisterProtocol;
	private CheckBox cbAgreeProtocol;
	private Button getAuthcodeButton;
	/**
	 * seconds counts AUTHCODE ticks against duration, so the button label shows duration -
	 * seconds, starting at 59 after the first tick.
	 */
	private int seconds = 0;
	private int duration = 60;
	/**
	 * A new Timer is created for each code request and is cancelled by the Handler when the
	 * countdown runs out.
	 */
	private Timer timer;

	private TextView titleName;
	private Button rightBtn;

	/**
	 * Handler message codes, kept distinct from AUTHCODE so one switch can tell them apart.
	 */
	protected static final int SUCCEED = 101;
	protected static final int FAIL = 102;
	protected static final int ERROR = 103;
	protected static final String TAG = "REGISTACTIVITY";
	protected static final int MORE = 104;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.regist);

		initView();
		initTitleBar();
		context = this;
	}

	private void initView() {
		RegisterProtocol = (TextView) findViewById(R.id.RegisterProtocol);
		userName = (EditText) findViewById(R.id.userName);
		passWord = (EditText) findViewById(R.id.passWord);
		confirmPS = (EditText) findViewById(R.id.confirmPS);
		authcode = (EditText) findViewById(R.id.auth_code);
		cbAgreeProtocol = (CheckBox) findViewById(R.id.cbAgreeProtocol);
		submitButton = (Button) findViewById(R.id.submitButton);
		getAuthcodeButton = (Button) findViewById(R.id.getAuthocodeButton);
		getAuthcodeButton.setText(R.string.get_auth_code);

		// Checked by default, so the agreement check in submit() passes unless the user unchecks
		// it.
		cbAgreeProtocol.setChecked(true);
		RegisterProtocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		RegisterProtocol.setOnClickListener(this);

		submitButton.setOnClickListener(this);
		getAuthcodeButton.setOnClickListener(this);

		confirmPS.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// only letters and digits are allowed; drop the last typed character otherwise
				Pattern p = Pattern.compile("[^[0-9a-zA-Z]]");
				Matcher m = p.matcher(s.toString());
				if (m.find()) {
					// Only the last character is dropped. Because setText fires this watcher
					// again, the shortened text is rechecked and trimmed further until it matches.
					// Only the confirmation field is filtered this way.
					confirmPS.setText(s.toString().substring(0, s.length() - 1));
					confirmPS.setSelection(s.length() - 1);
					Utils.showDialogs(context, getString(R.string.input_only));
				}

			}
		});
	}

	private void initTitleBar() {
		rightBtn = (Button) findViewById(R.id.right_btn);
		titleName = (TextView) findViewById(R.id.title_name);
		rightBtn.setVisibility(View.GONE);
		titleName.setText(R.string.new_user_register);
	}

	public void goHome(View v) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		submitButton.setEnabled(true);
	}

	/**
	 * Checks run in a fixed order: agreement, no empty field, phone format, password length, then
	 * match. Only the first failure shows its dialog. For example, a valid number with password
	 * "12345" shows password_must_be_6 and returns false.
	 */
	public boolean submit() {
		uName = userName.getText().toString();
		pWord = passWord.getText().toString();
		pWordConfirm = confirmPS.getText().toString();
		if (cbAgreeProtocol.isChecked()) {
			if (uName.length() == 0 || pWord.length() == 0
					|| pWordConfirm.length() == 0) {
				Utils.showDialogs(context, getString(R.string.input_null_no));
			} else {
				if (Utils.checkCallNumber(uName)) {
					if (pWord.length() >= 6) {
						if (pWord.equals(pWordConfirm)) {
							return true;
						} else {
							Utils.showDialogs(context,
									getString(R.string.input_answer_again));
						}
					} else {
						Utils.showDialogs(context,
								getString(R.string.password_must_be_6));
					}
				} else {
					Utils.showDialogs(context,
							getString(R.string.login_username_5));
				}
			}
		} else {
			Utils.showDialogs(context, getString(R.string.please_agree));
		}
		return false;
	}

	private void doSubmit() {
		// The third argument marks the progress dialog as indeterminate. Every exit path of the
		// request below dismisses it.
		dlgProgress = ProgressDialog.show(this, null,
				getString(R.string.is_submiting), true);
		DHotelRequestParams params = new DHotelRequestParams();
		params.put("mobile", uName);
		params.put("password", pWord);
		// The auth code is read here at send time; submit() does not check it.
		params.put("authcode", authcode.getText().toString());
		DHotelResponseHandler responseHandler = new DHotelResponseHandler() {

			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				// A cached reply is handled exactly like a fresh one.
				onSuccess(jsonobject);
			}

			@Override
			public void onSuccess(JSONObject jsonobject) {
				JSONObject confirmReg;
				try {
					confirmReg = jsonobject.getJSONObject("confirmreg");

					// get("result") and get("token") throw if the key is missing, which leads to
					// the catch block. userid falls back to 0.
					if ("succeed"
							.equals(confirmReg.get("result").toString())) {
						Myshared.saveData("userid",
								confirmReg.optInt("userid", 0));
						Myshared.saveData("token", confirmReg.get("token")
								.toString());
						Myshared.saveData("username", uName);
						/* 注册成功弹窗 */
						AlertDialog.Builder builder = new AlertDialog.Builder(
								RegistActivity.this);
						builder.setMessage(getString(R.string.register_success))
								.setPositiveButton(R.string.set_account,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int id) {
												aDialog.dismiss();
												Intent intent = new Intent(
														RegistActivity.this,
														UserSetActivity.class);
												finish();
												startActivity(intent);
											}
										})
								.setNegativeButton(R.string.i_konw,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int id) {
												aDialog.dismiss();
												finish();
											}
										});
						aDialog = builder.create();
						aDialog.show();
					} else { // FAIL

						// Any result other than "succeed" is reported as a wrong auth code.
						Utils.showDialogs(context,
								getString(R.string.auth_code_input_error));

					}
				} catch (Exception e) {
					// This path shows two dialogs: reg_fail here, and the username-exists text
					// from the FAIL message.
					Utils.showDialogs(context, getString(R.string.reg_fail));
					Message msg = new Message();
					msg.what = FAIL;
					handler.sendMessage(msg);
					e.printStackTrace();
				} finally {
					// Runs after success, non-success and exceptions alike, so the button and
					// progress dialog are always reset.
					submitButton.setEnabled(true);
					dlgProgress.dismiss();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				dlgProgress.dismiss();
				submitButton.setEnabled(true);
				Utils.showDialogs(context,
						getString(R.string.login_fail_commit));
			}
		};
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(DHotelApplication.getContext(), "confirmReg",
					params, responseHandler);
		} else {
			// No callback will arrive when offline, so the progress state is undone here.
			dlgProgress.dismiss();
			submitButton.setEnabled(true);
			Utils.showDialogs(context, getString(R.string.network_unuseful));
		}
	}

	/**
	 * Created when the activity is constructed, so its messages are handled on the UI thread where
	 * the views live.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case AUTHCODE:
				// Trace: ticks 1 to 60 show 59 down to 0. Tick 61 passes duration, cancels the
				// timer, restores the label and clickability, and resets seconds to 0 for the next
				// request.
				seconds += 1;
				if (seconds <= duration) {
					getAuthcodeButton.setText(getString(R.string.auth_code_send)
							+ (duration - seconds));
				} else {
					if (timer != null) {
						timer.cancel();
					}
					getAuthcodeButton.setText(R.string.get_auth_code);
					getAuthcodeButton.setClickable(true);
					seconds = 0;
				}
				break;
			case SUCCEED:
				// Locking these fields keeps the number and password that doSubmit sends the same
				// as those the code was requested for.
				userName.setEnabled(false);
				passWord.setEnabled(false);
				confirmPS.setEnabled(false);
				break;
			case FAIL:
				Utils.showDialogs(context, getString(R.string.cellphone_number)
						+ uName + getString(R.string.username_exist));
				break;
			case ERROR:
				Utils.showDialogs(context, getString(R.string.auth_code_error));
				break;
			case MORE:
				Utils.showDialogs(context, getString(R.string.reg_fail_more));
				break;
			default:
				break;
			}
		}

	};
	/**
	 * Shared by the success dialog and its button listeners, which dismiss it through this field.
	 */
	Dialog aDialog = null;

	private void getAuthCodeMethod() {
		DHotelRequestParams params = new DHotelRequestParams();
		// Values from the submit() call made just before this method in onClick.
		params.put("mobile", uName);
		params.put("password", pWord);
		DHotelResponseHandler responseHandler = new DHotelResponseHandler() {

			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				onSuccess(jsonobject);
			}

			@Override
			public void onSuccess(JSONObject jsonobject) {
				Utils.Log(TAG, jsonobject.toString());
				try {
					JSONObject regUser = jsonobject.getJSONObject("reguser");
					if ("succeed".equals(regUser.get("result").toString())) {
						// Stored early; a successful confirmReg later overwrites it.
						Myshared.saveData("userid",
								regUser.optInt("userid", 0));
						Message msg = new Message();
						msg.what = SUCCEED;
						handler.sendMessage(msg);
					} else if ("fail".equals(regUser.get("result").toString())) {
						Message msg = new Message();
						msg.what = FAIL;
						handler.sendMessage(msg);
					} else if ("more".equals(regUser.get("result").toString())) {
						Message msg = new Message();
						msg.what = MORE;
						handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = ERROR;
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					// A parse failure shows auth_code_error and also posts FAIL, which adds the
					// username-exists dialog.
					Utils.showDialogs(context,
							getString(R.string.auth_code_error));
					Message msg = new Message();
					msg.what = FAIL;
					handler.sendMessage(msg);
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				// No message is posted here, so the button stays unclickable until the countdown
				// ends.
				Utils.showDialogs(context,
						getString(R.string.login_fail_commit));
			}
		};
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(DHotelApplication.getContext(), "reguser",
					params, responseHandler);
		} else {
			Utils.showDialogs(context, getString(R.string.network_unuseful));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.submitButton: // 注册
			if (submit()) {
				doSubmit();
			}

			break;
		case R.id.RegisterProtocol:
			Intent intent = new Intent();
			intent.setClass(this, RegisterProtocolActivity.class);
			startActivity(intent);

			break;
		case R.id.getAuthocodeButton:
			// The countdown starts whenever validation passes, even if the request fails or the
			// device is offline.
			if (submit()) {
				getAuthCodeMethod();
				getAuthcodeButton.setClickable(false);
				// true makes the timer thread a daemon, so it does not keep the process alive.
				timer = new Timer(true);
				Utils.timerForGetAutocode(handler, timer);
			}
			break;

		default:
			break;
		}

	}
}
