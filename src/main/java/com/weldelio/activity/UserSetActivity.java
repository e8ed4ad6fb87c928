/*
 * Account settings screen with two actions: opening the password-change screen and logging out.
 * Logging out removes the token, userid and quanxian entries from Myshared, shows a toast, opens
 * LoginActivity and finishes this screen.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.weldelio.DHotelApplication;
import com.weldelio.util.AppManager;
import com.weldelio.util.Myshared;

public class UserSetActivity extends Activity {
	private Button rightBtn;
	private TextView titleName, changePass, logout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题栏
		setContentView(R.layout.user_center);
		AppManager.getAppManager().addActivity(this);
		initView();
		initTitleBar();
	}

	// 初始化界面
	private void initView() {
		changePass = (TextView) findViewById(R.id.changePass);
		logout = (TextView) findViewById(R.id.logout);
		changePass.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserSetActivity.this,
						SMSetNewPassActivity.class);
				// The password screen is opened with jumpType set to 1.
				intent.putExtra("jumpType", 1);
				startActivity(intent);
			}
		});

		logout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// All three stored entries are removed before LoginActivity opens.
				Myshared.removeData("token");
				Myshared.removeData("userid");
				Myshared.removeData("quanxian");
				// The toast uses the application context because this activity finishes right
				// after showing it.
				Toast.makeText(DHotelApplication.getContext(),
						R.string.login_out_success, Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(UserSetActivity.this,
						LoginActivity.class);
				startActivity(intent);
				finish();
			}
		});

	}

	// 初始化标题栏
	private void initTitleBar() {
		rightBtn = (Button) findViewById(R.id.right_btn);
		titleName = (TextView) findViewById(R.id.title_name);
		// Hides the title bar's right button and sets the account title.
		rightBtn.setVisibility(View.GONE);
		titleName.setText(R.string.set_account);
	}

	/**
	 * Takes a View so it can serve as a click handler; it only finishes this screen.
	 */
	public void goHome(View view) {
		finish();

	}

}
