/*
 * Collects the SMS code the user received, stores it in Myshared under authcode and opens the
 * new-password screen. On success it reports RESULT_OK to the caller and finishes, so the calling
 * number screen also closes and Back from the new-password screen skips both.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renmero.R;
import com.weldelio.util.AppManager;
import com.weldelio.util.Myshared;
import com.weldelio.util.Utils;

public class SMSPublicInputActivity extends Activity{
	
	private EditText authcodeText;
	private Button submitButton;
	private String authcodeStr = "";
	private Button rightBtn;
	private TextView titleName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sms_public_input);
		initView();
		initTitleBar();
		AppManager.getAppManager().addActivity(this);
		
	}

	private void initView() {
		submitButton = (Button) findViewById(R.id.submitButton);
		authcodeText = (EditText) findViewById(R.id.authcode);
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
	@Override
	protected void onResume() {
		super.onResume();

		/**
		 * submit按钮状态置为可用
		 */
		submitButton.setEnabled(true);
	}
	
	public void goHome(View v) {
		finish();
	}

	/**
	 * Only rejects an empty code; setResult is called before finish so the caller receives
	 * RESULT_OK.
	 */
	public void toNextStep(View v) {

		authcodeStr = authcodeText.getText().toString();
		// 验证码为空；对不对由服务器在设置新密码时核对
		if (authcodeStr == null
				|| authcodeStr.equals("")) {
			Utils.showDialogs(this, getString(R.string.auth_code_input_right));
		} else {
			// The code travels through Myshared, not through the Intent extras.
			Myshared.saveData("authcode", authcodeStr);
			Intent intent = new Intent(SMSPublicInputActivity.this,
					SMSetNewPassActivity.class);
			startActivity(intent);
			setResult(RESULT_OK);
			finish();
		}
	}

}
