/*
 * Requests an SMS auth code for a mobile number and then hands off to the code entry screen.
 * getAuthcode validates the number, locks the request button and posts the number to the server.
 * The response handler turns the reply into a message code, and the Handler uses it to start the
 * countdown or to show an error and unlock the button. toNextStep opens the entry screen for a
 * result, and a RESULT_OK reply closes this screen too.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renmero.R;
import com.weldelio.DHotelApplication;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.Myshared;
import com.weldelio.util.Utils;

import java.util.Timer;

import org.json.JSONObject;

public class SMSPublicGetAuthCodeActivity extends Activity {

	private EditText mobileNumber;
	private Timer timer;
	private Button submitButton;
	private Button getAuthcodeButton;
	private String mobileNumberStr = "";
	private Button rightBtn;
	private TextView titleName;
	private int seconds = 0; // 记录发送验证码后的秒数
	/**
	 * Countdown length in ticks: with 60, the button shows counts from 59 down to 0 before it is
	 * unlocked.
	 */
	private int duration = 60;
	/**
	 * Message codes sent by the response handler; the switch below matches them by their literal
	 * values 101 to 104, so both must change together.
	 */
	protected static final int SUCCEED = 101;
	protected static final int FAIL = 102;
	protected static final int ERROR = 103;
	protected static final int EXIST = 104; // 用户不存在
	private TextView SMSrestrict;
	/**
	 * Outcome codes from the request and countdown ticks (what 1000) all land here and update the
	 * request button on this Handler's thread.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 101:
				// The handler and the timer from getAuthcode are passed to
				// Utils.timerForGetAutocode; the button stays unclickable until the 1000 branch
				// below unlocks it.
				Utils.timerForGetAutocode(handler, timer);
				break;
			case 102:
				getAuthcodeButton.setClickable(true);
				Utils.showDialogs(context, getString(R.string.auth_code_error));
				break;
			// An unrecognised server result only unlocks the button, with no dialog.
			case 103:
				getAuthcodeButton.setClickable(true);
				break;
			case 104:
				getAuthcodeButton.setClickable(true);
				Utils.showDialogs(context, "账号不存在");
				break;
			// Each 1000 message is one countdown tick: with duration 60, seconds 1 shows 59 and
			// seconds 60 shows 0; the 61st tick cancels the timer, restores the label and resets
			// seconds to 0 for the next request.
			case 1000:
				seconds++;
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
			}
		}

	};

	/**
	 * Refers to this activity and is used by the handler and network callbacks to show dialogs.
	 */
	final Context context = this;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sms_public_get_auth_code);
		initView();

		AppManager.getAppManager().addActivity(this);
		// Looks up title bar views, so it must run after setContentView has inflated the layout.
		initTitleBar();

	}

	private void initView() {
		submitButton = (Button) findViewById(R.id.submitButton);
		getAuthcodeButton = (Button) findViewById(R.id.getAuthocodeButton);
		getAuthcodeButton.setText(R.string.get_auth_code);
		mobileNumber = (EditText) findViewById(R.id.mobileNumber);
		SMSrestrict = (TextView)findViewById(R.id.SMSrestrict);
		// The SMS restriction notice is always shown on this screen.
		SMSrestrict.setVisibility(View.VISIBLE);
	}

	/**
	 * 初始化titlebar
	 */
	private void initTitleBar() {
		rightBtn = (Button) findViewById(R.id.right_btn);
		titleName = (TextView) findViewById(R.id.title_name);
		rightBtn.setVisibility(View.GONE);
		titleName.setText(R.string.forgot_psd);
	}

	public void goHome(View v) {
		finish();

	}

	@Override
	protected void onResume() {
		super.onResume();

		/**
		 * submit按钮状态置为可用
		 */
		submitButton.setEnabled(true);
	}

	/**
	 * Posts the number to the getUpAuthcode endpoint and converts the reply into a handler
	 * message; every failure path re-enables the submit and request buttons so the user can retry.
	 */
	private void getAuthCodeMethod() {

		DHotelRequestParams requestParams = new DHotelRequestParams();
		requestParams.put("mobile", mobileNumberStr);

		DHotelResponseHandler responseHandler = new DHotelResponseHandler() {

			@Override
			public void onCacheSuccess(JSONObject response) {
				// Cached replies go through the same parsing as live ones.
				onSuccess(response);
			}

			@Override
			public void onSuccess(JSONObject response) {

				try {
					// A top-level result other than ok is treated as an unknown account (EXIST);
					// only ok leads to the nested getUpAuthcode object.
					if (response.optString("result").equals("ok")) {
						JSONObject json = response.getJSONObject("getUpAuthcode");
						if ("succeed".equals(json.get("result").toString())) {
							// Stores the server's userid and the mobile number for later steps; a
							// non-numeric userid throws and lands in the catch block.
							Myshared.saveData("userid",
									Integer.parseInt(json.get("userid")
											.toString()));
							Myshared.saveData("username",
									json.get("mobile").toString());

							Message msg = new Message();
							msg.what = SUCCEED;
							handler.sendMessage(msg);
						} else if ("fail".equals(json.get("result").toString())) {
							Message msg = new Message();
							msg.what = FAIL;
							handler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = ERROR;
							handler.sendMessage(msg);
						}
					} else {
						/**
						 * 用户不存在，返回post失败信息
						 */
						Message msg = new Message();
						msg.what = EXIST;
						handler.sendMessage(msg);

					}
				} catch (Exception e) {
					// Any missing key or parse error ends here, and the button is unlocked
					// directly rather than through the handler.
					getAuthcodeButton.setClickable(true);
					Utils.showDialogs(context,
							getString(R.string.login_fail_commit));

				} finally {
					// Runs for every reply that reaches onSuccess, whatever its outcome.
					submitButton.setEnabled(true);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				submitButton.setEnabled(true);
				getAuthcodeButton.setClickable(true);
				Utils.showDialogs(context,
						getString(R.string.login_fail_commit));

			}

		};

		// Without a network the request is not sent, and both buttons are restored at once.
		if (Utils.isNetWork(SMSPublicGetAuthCodeActivity.this)) {
			DHotelRestClient.post(DHotelApplication.getContext(),
					"getUpAuthcode", requestParams, responseHandler);
		} else {
			submitButton.setEnabled(true);
			getAuthcodeButton.setClickable(true);
			Utils.showDialogs(context,
					getString(R.string.network_unuseful));

		}
	}

	/**
	 * Validates the number again, since it may have changed after the code was requested; the
	 * entry screen is started for a result so this screen can close when that one finishes.
	 */
	public void toNextStep(View v) {

		mobileNumberStr = mobileNumber.getText().toString();
		if (mobileNumber.getText() == null
				|| mobileNumber.getText().toString().equals("")
				|| !Utils.checkCallNumber(mobileNumberStr)) {
			Utils.showDialogs(this, getString(R.string.login_username_5));
		} else {

			Intent intent = new Intent();
			intent.setClass(this, SMSPublicInputActivity.class);
			startActivityForResult(intent, 100);
		}
	}

	public void getAuthcode(View v) {

		mobileNumberStr = mobileNumber.getText().toString();
		if (mobileNumber.getText() == null
				|| mobileNumber.getText().toString().equals("")
				|| !Utils.checkCallNumber(mobileNumberStr)) {
			Utils.showDialogs(this, getString(R.string.login_username_5));
		} else {
			// Locked until an outcome or the end of the countdown unlocks it; the daemon Timer is
			// created before the request so the success branch has a timer to hand on.
			getAuthcodeButton.setClickable(false);
			timer = new Timer(true);
			getAuthCodeMethod();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK reply closes this screen regardless of request code; the entry screen
		// returns it after moving on to set a new password.
		if (resultCode == RESULT_OK) {
			finish();
		}
	}
}
