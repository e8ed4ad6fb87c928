/*
 * Shows a title bar and a single button that opens ShenQingYaoQingActivity with the title "邀请码",
 * then finishes this screen. The title comes from the "titlename" extra.
 */
package com.weldelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;

/**
 * 邀请码管理
 * 
 * 
 */
public class YaoQingMaManagerActivity extends BaseActivity{

	private Button gohome_btn;
	private String titlename;
	private Button btn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yqmanager);
		// Read before initView, because initTitleBar puts this value into the title view.
		this.titlename = this.getIntent().getStringExtra("titlename");
		initView();
	}

	@Override
	public void initView() {
		super.initView();
		initTitleBar();
		btn = (Button) findViewById(R.id.button1);
		btn.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("titlename", "邀请码");
				intent.setClass(YaoQingMaManagerActivity.this, ShenQingYaoQingActivity.class);
				startActivity(intent);
				// Finishing here keeps Back from returning to this screen after the application
				// screen opens.
				YaoQingMaManagerActivity.this.finish();
			}
				
		});
	}

	@Override
	public void setValue() {
		super.setValue();
	}


	// 左上头部返回按钮
	public void goHome(View v) {
		finish();
	}

	private void initTitleBar() {
		TextView titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText(titlename);

		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);

	}

}
