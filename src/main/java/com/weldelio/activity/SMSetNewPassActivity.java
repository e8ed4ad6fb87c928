/*
 * Last step of a password change: collects a new password twice and posts it together with the
 * saved mobile. type, read from the jumpType extra, picks the mode: 1 sends the current password
 * to updatePassword, and anything else sends the saved authcode to confirmAuthcode. url holds that
 * endpoint name and is also the key of the result object in the response. While a request runs,
 * submitButton is disabled and dlgProgress is shown; every outcome restores both. Success saves
 * userid and token, then shows a dialog that finishes the screen.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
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

import org.json.JSONObject;

public class SMSetNewPassActivity extends Activity {

	final Context context = this;
	private EditText password;
	private EditText prePassword;
	private EditText confirmPassword;
	private Button submitButton;
	private Button rightBtn;
	private TextView titleName;
	private TextView inputDescrip, prePasswordTV;
	private int type; // 0为重置密码，1为修改密码
	/**
	 * 进度条
	 */
	private ProgressDialog dlgProgress;

	private String url;
	String prePasswordStr = "";
	Dialog aDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sms_set_new_pass);
		// Defaults to 0 (reset mode) when the extra is absent. It must be read before initView,
		// because field visibility depends on it.
		type = this.getIntent().getIntExtra("jumpType", 0);
		initView();
		AppManager.getAppManager().addActivity(this);
		initTitleBar();
	}

	private void initView() {
		password = (EditText) findViewById(R.id.password);
		confirmPassword = (EditText) findViewById(R.id.confirmPassword);
		submitButton = (Button) findViewById(R.id.submitButton);
		prePassword = (EditText) findViewById(R.id.prePassword);
		inputDescrip = (TextView) findViewById(R.id.inputDescription);
		prePasswordTV = (TextView) findViewById(R.id.prePasswordTV);
		// Only mode 1 shows the current-password field and its label; every other mode hides the
		// description instead.
		if (type == 1) {
			prePassword.setVisibility(View.VISIBLE);
			prePasswordTV.setVisibility(View.VISIBLE);
		} else {
			inputDescrip.setVisibility(View.GONE);
		}

	}

	/**
	 * 初始化titlebar
	 */
	private void initTitleBar() {
		rightBtn = (Button) findViewById(R.id.right_btn);
		titleName = (TextView) findViewById(R.id.title_name);
		rightBtn.setVisibility(View.GONE);
		titleName.setText(R.string.set_pass);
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
		// Also dismisses a progress dialog that may still be open when the user returns to this
		// screen.
		closeProgress();
	}

	/**
	 * In mode 1 an empty current password stops the submit here. prePasswordStr keeps the accepted
	 * value for doSubmit to send.
	 */
	public void submit(View v) {
		if (type == 1) {
			if (prePassword.getText() == null
					|| prePassword.getText().toString().equals("")) {
				Utils.showDialogs(context,
						getString(R.string.current_passowrd_input_error));
			} else {
				prePasswordStr = prePassword.getText().toString();
				url = "updatePassword"; // 修改密码
				doSubmit();
			}
		} else {
			url = "confirmAuthcode"; // 设置新密码
			doSubmit();
		}

	}

	/**
	 * Checks run in order: both fields filled, then a length of 6 to 16 inclusive, then equality.
	 * A 5-character password fails and a 16-character one passes. Only the first field's length is
	 * checked, because the equality test covers the second.
	 */
	private void doSubmit() {
		String pass = password.getText().toString();
		String confirmPass = confirmPassword.getText().toString();

		if (pass.length() == 0 || confirmPass.length() == 0) {
			Utils.showDialogs(context,
					getString(R.string.set_input_pass));
		} else {
			if (pass.length() < 6 || pass.length() > 16) {
				Utils.showDialogs(context,
						getString(R.string.password_must_be_6));
			} else {
				if (pass.equals(confirmPass)) {
					/**
					 * 提交时菊花转圈
					 */
					submitButton.setEnabled(false);
					dlgProgress = ProgressDialog.show(SMSetNewPassActivity.this,
							null, getString(R.string.is_submiting), true);

					DHotelRequestParams requestParams = new DHotelRequestParams();
					requestParams.put("password", pass);
					requestParams
							.put("mobile", Myshared.getString("username", ""));
					if (type == 1) {
						requestParams.put("oldpassword", prePasswordStr);
					} else {
						requestParams.put("authcode",
								Myshared.getString("authcode", ""));
					}

					DHotelResponseHandler handler = new DHotelResponseHandler() {

						@Override
						public void onCacheSuccess(JSONObject response) {
							onSuccess(response);
						}

						@Override
						public void onSuccess(JSONObject response) {

							try {
								// The result object sits under the endpoint name, for example
								// response.confirmAuthcode.result. A missing key throws and lands
								// in the catch.
								JSONObject json = response.getJSONObject(url);
								if ("succeed".equals(json.get("result")
										.toString())) {

									// userid falls back to 0 when absent, but a missing token
									// throws into the catch, so no success dialog is shown.
									Myshared.saveData("userid",
											json.optInt("userid", 0));
									Myshared.saveData("token", json.get("token")
											.toString());

									AlertDialog.Builder builder = new AlertDialog.Builder(
											SMSetNewPassActivity.this);
									builder.setMessage(
											getString(R.string.set_reset_succeed))
											.setPositiveButton(R.string.i_konw,
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int id) {
															// aDialog is assigned before show, so it is already
															// set when this button is pressed.
															aDialog.dismiss();
															SMSetNewPassActivity.this
																	.finish();
														}
													});
									aDialog = builder.create();
									aDialog.show();

								} else if ("fail".equals(json.get("result")
										.toString())) {
									// "fail" refers to the current password in mode 1 and to the
									// auth code otherwise.
									if (type == 1) {
										Utils.showDialogs(context,
												getString(R.string.enter_current_password_error));
									} else {
										Utils.showDialogs(context,
												getString(R.string.auth_code_input_error));
									}

								} else {
									Utils.showDialogs(context,
											getString(R.string.password_reset_fail));
								}
							} catch (Exception e) {

								Utils.showDialogs(context,
										getString(R.string.login_fail_commit));
								e.printStackTrace();
								// The finally block still runs after this return, so the button
								// and progress dialog are restored.
								return;
							} finally {
								submitButton.setEnabled(true);
								closeProgress();
							}
						}

						@Override
						public void onFailure(Throwable error) {
							closeProgress();
							submitButton.setEnabled(true);
							Utils.showDialogs(context,
									getString(R.string.login_fail_commit));

						}

					};

					// When offline, nothing is posted, so the disabled button and open progress
					// dialog set above are undone here.
					if (Utils.isNetWork(SMSetNewPassActivity.this)) {
						DHotelRestClient.post(DHotelApplication.getContext(),
								url, requestParams, handler);
					} else {
						closeProgress();
						submitButton.setEnabled(true);
						Utils.showDialogs(context,
								getString(R.string.network_unuseful));

					}

				} else {
					Utils.showDialogs(context,
							getString(R.string.enter_again_password));
				}
			}
		}
	}

	/**
	 * 关闭进度对话框
	 */
	void closeProgress() {
		try {
			if (dlgProgress != null) {
				dlgProgress.dismiss();
				dlgProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
