package com.weldelio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;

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
		initTitleBar();
	}

	@Override
	public void setValue() {
		super.setValue();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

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
