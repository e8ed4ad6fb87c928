/*
 * Shows a text-entry screen titled from the "titlename" extra, with a send button and a title-bar
 * right button labelled 重选. The right button and goHome both just finish this screen, returning to
 * the previous one.
 */
package com.weldelio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;

/**
 * 群发输入
 * 
 */
public class MassEditActivity extends BaseActivity implements View.OnClickListener {

	private View gohome_btn;

	private CharSequence titlename;

	private EditText editText1;

	private Button send;

	private Button right_btn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.massedit);
		titlename = getIntent().getStringExtra("titlename");
		// Runs after setContentView because it looks up the title views in the massedit layout.
		initTitleBar();
	}

	@Override
	public void initView() {
		super.initView();
		editText1 = (EditText) findViewById(R.id.editText1);
		send = (Button) findViewById(R.id.send);
	}

	@Override
	public void setValue() {
		super.setValue();
	}

	public void goHome(View v) {
		finish();
	}

	private void initTitleBar() {
		TextView titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText(titlename);

		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);

		right_btn = (Button) this.findViewById(R.id.right_btn);
		right_btn.setVisibility(View.VISIBLE);
		right_btn.setText("重选");
		right_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the right button is handled here; any other view falls through to default and does
		// nothing.
		switch (v.getId()) {
		case R.id.right_btn:
			finish();
			break;

		default:
			break;
		}
	}

}
