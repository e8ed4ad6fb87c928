/*
 * Asks right away whether to dial the hotel's phone number, taken from LogoActivity.hotel_phone
 * with dashes removed, so "0571-8888" becomes "05718888". Dialing, declining or pressing back in
 * the dialog sets isCalled. onResume then clears isCalled and shows the dialog again. Declining or
 * pressing back also switches MainActivity's tab host to tab 1.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.weldelio.util.StatEvent;
import com.weldelio.util.Utils;

/**
 * @description 拨打电话
 * @file SECallActivity.java
 */
public class SECallActivity extends Activity {
	private TextView title_name;
	private Button gohome_btn;
	private String phoneNumber;
	private Boolean isCalled = false;  //用于判断返回时是否需要重新弹出拨号对话框
	/**
	 * A static reference to the current dialog, read by the button and key listeners to dismiss
	 * it.
	 */
	private static AlertDialog ad = null;
	SharedPreferences mPreferences = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.se_call);
		phoneNumber = LogoActivity.hotel_phone.replace("-", "");
		showCallDlg(phoneNumber, this);
		initView();
	}

	void initView() {
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.GONE);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText(R.string.se_call);
	}

	/**
	 * 重新回到此页面时再次弹出拨号对话框
	 */
	@Override
	protected void onResume() {
		// onResume also runs right after onCreate, but isCalled is still false then, so the dialog
		// is not shown twice.
		if (isCalled) {
			isCalled = false;
			showCallDlg(phoneNumber, this);
		}
		super.onResume();
	}

	public void showCallDlg(final String phoneNum, final Context ctx) {
		CharSequence yes = "";
		CharSequence no = "";
		CharSequence message = "";
		yes = ctx.getString(R.string.call_dial);// 拨打
		no = ctx.getString(R.string.call_cancle);// 暂不拨打
		// The prompt and the number are joined with a <br> tag.
		message = ctx.getString(R.string.call_or_not) + "<br>" + phoneNum;
		ad = Utils.createDefAlertDialog(ctx, message, yes, no,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ad.dismiss();
						// With an empty or null number, a toast appears and isCalled stays false,
						// so returning does not re-prompt.
						if (phoneNum == null || phoneNum.equals("")) {
							Toast.makeText(ctx, R.string.call_no_match_number,
									Toast.LENGTH_SHORT).show();
							return;
						}
						// 统计事件 打电话
						StatEvent.doStatEvent(
								ctx,
								"sh",
								"TEL01",
								"", "", Utils.Utf8URLencode(ctx
										.getString(R.string.utils_call_key)));

						Uri uri = Uri.parse("tel:" + phoneNum);
						// ACTION_DIAL opens the dialer with the number filled in and leaves the
						// call itself to the user.
						Intent intent = new Intent(Intent.ACTION_DIAL, uri);
						isCalled = true;
						ctx.startActivity(intent);
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						isCalled = true;
						MainActivity.mTabHost.setCurrentTab(1);
						ad.dismiss();
					}
				});
		// 对话框中按返回键时切换到第二个标签页
		ad.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {

				// Only the first back press acts, and returning false leaves the key event
				// unconsumed.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					isCalled = true;
					MainActivity.mTabHost.setCurrentTab(1);
					ad.dismiss();
				}
				return false;
			}

		});
	}

}
