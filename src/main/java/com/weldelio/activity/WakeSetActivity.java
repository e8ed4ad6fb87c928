/*
 * Settings screen with two on/off switches, one for SMS reminders and one for private-message
 * reminders. Each state is an int in Myshared, 0 for off and 1 for on. initView reads both to draw
 * the switches, and every tap rewrites the stored value before redrawing the image.
 */
package com.weldelio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.util.Myshared;

public class WakeSetActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView issms;
	private ImageView issixin;
	private int initsms = 0;
	private int initsixin = 0;
	private Button gohome_btn;
	private Button right_btn;
	private String titlename;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setwake);
		titlename=this.getIntent().getStringExtra("titlename");
		initView();
	}

	@Override
	public void initView() {
		super.initView();
		this.issixin = (ImageView) this.findViewById(R.id.issixin);
		this.issms = (ImageView) this.findViewById(R.id.issms);
		issixin.setOnClickListener(this);
		issms.setOnClickListener(this);
		// 开关状态存在 Myshared：0 关，1 开
		initsms = Myshared.getInt("initsms", 0);
		initsixin = Myshared.getInt("initsixin", 0);
		setSwitch(issms, initsms);
		setSwitch(issixin, initsixin);
		initTitleBar();
	}

	@Override
	public void setValue() {
		super.setValue();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.issms:// 短信提醒
			// Subtracting from 1 flips between 0 and 1: 0 becomes 1 and shows switch_on, and a
			// second tap gives 0 and switch_off.
			initsms = 1 - initsms;
			Myshared.saveData("initsms", initsms);
			setSwitch(issms, initsms);
			break;
		case R.id.issixin:// 私信提醒
			initsixin = 1 - initsixin;
			Myshared.saveData("initsixin", initsixin);
			setSwitch(issixin, initsixin);
			break;
		default:
			break;
		}
	}

	/**
	 * Any value other than 0 is drawn as on.
	 */
	private void setSwitch(ImageView view, int status) {
		view.setBackgroundResource(status == 0 ? R.drawable.switch_off : R.drawable.switch_on);
	}

	/**
	 * Only finishes; its View parameter fits the signature that a layout onClick attribute needs.
	 */
	public void goHome(View v) {
		finish();
	}
private void initTitleBar(){
	TextView title = (TextView) this.findViewById(R.id.title_name);
	title.setText(titlename);
	this.gohome_btn = (Button) findViewById(R.id.gohome_btn);
	this.gohome_btn.setVisibility(View.VISIBLE);
	
}
}
