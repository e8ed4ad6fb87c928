/*
 * Shows a fixed about screen. onCreate inflates the layout, registers the activity with the shared
 * AppManager, then runs initView, which does the base setup before setting the title text and
 * showing the back button. goHome closes the screen.
 */
package com.weldelio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.util.AppManager;

public class AboutActivity extends BaseActivity {

	private String titlename;
	private Button gohome_btn;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		AppManager.getAppManager().addActivity(this);
		initView();
	}

	public void initView(){
		super.initView();
		this.initTitleBar();
	}
	
	public void goHome(View v) {
		finish();
	}
	
	private void initTitleBar() {
		((TextView) findViewById(R.id.title_name)).setText("关于我们");
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);
	}
	
	public void setValue(){
		super.setValue();
	}
}
