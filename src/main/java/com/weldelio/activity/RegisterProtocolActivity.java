/*
 * Shows the fixed registration-protocol text inside a shared information layout. onCreate hides
 * the loading area, the order-count button and the right-hand title button, so only the title, the
 * text and the back control remain. Nothing is fetched; the text comes from a string resource.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renmero.R;
import com.weldelio.image.SmartImageView;

public class RegisterProtocolActivity extends Activity {
	public static String TAG = "ContentService";
	// 信息类型
	public static String infotype = "15";
	// app 类型
	public static String industry = "mb";
	private TextView contentTextView;
	private static final int FAIL = 2;
	private static final int SUCCESS = 1;
	private SmartImageView showpic;

	private TextView topTitle;
	private Button gohomeButton;
	private Button rightButton;
	private Button myOrderNumButton;
	private LinearLayout theme_loading_layout;
	private ScrollView myscroll;
	/** 展示数据为空标示 */
	private TextView empty;
	private static String infoname = "";
	private static String clientid = "";
	private static String tenantid = "";
	private static String infointro = "";
	public static String systype = "android";
	private static String createtime = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.instruction);
		gohomeButton = (Button) findViewById(R.id.gohome_btn);
		topTitle = (TextView) findViewById(R.id.title_name);
		rightButton = (Button) findViewById(R.id.right_btn);
		myOrderNumButton = (Button) findViewById(R.id.myordernum_btn);
		contentTextView = (TextView) findViewById(R.id.tv_about_content);
		// The content is set straight from resources, so the loading layout is hidden at once
		// rather than waiting for data.
		contentTextView.setText(R.string.registe_prorocol);
		theme_loading_layout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		theme_loading_layout.setVisibility(View.GONE);
		myscroll = (ScrollView) findViewById(R.id.myscroll);

		myOrderNumButton.setVisibility(View.GONE);
		topTitle.setText(R.string.register_info);
		rightButton.setVisibility(View.GONE);
		showpic = (SmartImageView) findViewById(R.id.img);
		empty = (TextView) findViewById(R.id.empty);
		
	}

	/**
	 * Closes this screen, returning to the previous one.
	 */
	public void goHome(View v) {
		finish();
	}

}
