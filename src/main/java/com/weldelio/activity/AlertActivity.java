/*
 * Shows a full-screen alert with no title bar, built from intent extras. When the user taps open,
 * it forwards to a screen chosen by the numeric type extra, then closes itself. A missing title,
 * content or id extra leaves that field at its empty default, and the content is rendered as HTML.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renmero.R;
import com.weldelio.util.AppManager;
import com.weldelio.util.Myshared;

public class AlertActivity extends Activity {

	private String packagename = "";
	private String title = "";
	private String content = "";
	private int type = 0;
	private String id = "";
	private int action_type = 0;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	protected static final String TAG = "AlertActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature is requested before setContentView, because window features must be
		// set before any content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		Window myWindow = this.getWindow();
		myWindow.setFlags(flag, flag);
		setContentView(R.layout.alert_dialog);
		AppManager.getAppManager().addActivity(this);

		if (getIntent().getStringExtra("title") != null) {
			title = getIntent().getStringExtra("title");
		}
		if (getIntent().getStringExtra("content") != null) {
			content = getIntent().getStringExtra("content");
		}
		if (getIntent().getStringExtra("id") != null) {
			id = getIntent().getStringExtra("id");
		}
		action_type = getIntent().getIntExtra("action_type", 0);
		type = getIntent().getIntExtra("type", 0);

		TextView tv_title = (TextView) findViewById(R.id.alert_title);
		tv_title.setText(title);
		TextView tv_content = (TextView) findViewById(R.id.alert_content);
		tv_content.setText(Html.fromHtml(content));
	}

	public void open(View v) {
		Intent intent = new Intent();

		// Type 5 goes to the appointment list. Type 7 goes to coupons, or first to login when
		// coupon_login is 1 and no user id is stored (the stored default is 0). Every other type,
		// including the default 0, opens MessageActivity with the alert's title and content.
		if (type == 5) {
			intent = new Intent(getApplicationContext(),
					AppointmentListActivity.class);
		} else if (type == 7) {

			int userId = Myshared.getInt("userid", 0);
			intent = new Intent();
			if (LogoActivity.coupon_login == 1 && userId == 0) {
				intent.putExtra("isFromCoupons", true);
				intent.putExtra("couponsTitleName", title);
				intent.setClass(getApplicationContext(), LoginActivity.class);
			} else {
				intent.putExtra("titlename", title);
				intent.setClass(getApplicationContext(), CouponsActivity.class);
			}

		} else {
			intent = new Intent(getApplicationContext(), MessageActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("content", content);
		}

		startActivity(intent);
		// Finishing right after startActivity keeps the alert off the back stack, so going back
		// skips it.
		finish();
	}

	public void close(View view) {
		finish();
	}
}
