/*
 * Offers two choices, creating an appointment or viewing existing ones, under a title taken from
 * the titlename extra. Every tap goes through one onClick switch. The back button closes the
 * screen unless goneBackBtn hides it.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renmero.R;
import com.weldelio.DHotelApplication;
import com.weldelio.model.Configures;

public class AppointmentForFxActivity extends Activity implements View.OnClickListener{

	private TextView tv_app_app,tv_app_my_app,title_name;
	private Button gohome_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appointment_for_fx);
		tv_app_app = (TextView)findViewById(R.id.tv_app_app);
		tv_app_my_app = (TextView)findViewById(R.id.tv_app_my_app);
		title_name = (TextView)findViewById(R.id.title_name);
		String tname = getIntent().getStringExtra("titlename");
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		tv_app_app.setOnClickListener(this);
		tv_app_my_app.setOnClickListener(this);	
		gohome_btn.setOnClickListener(this);
		title_name.setText(tname);
		
		Boolean goneBackBtn = getIntent().getBooleanExtra("goneBackBtn", false);
		if(goneBackBtn)gohome_btn.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_app_app:
			// This intent variable is also used by the next case, since all switch cases share one
			// scope. That case always assigns it before use.
			Intent intent = new Intent(getApplicationContext(), AppointmentActivity.class);
			intent.putExtra("titlename", getResources().getString(R.string.app_create_app));
			startActivity(intent);	
			break;
		case R.id.tv_app_my_app:
			// Product type 5 opens AppointmentListDetailActivity; any other type opens the plain
			// AppointmentListActivity.
			if(Configures.getProdcutType(DHotelApplication.getContext())==5){
				intent = new Intent(getApplicationContext(), AppointmentListDetailActivity.class);
			}else{
				intent = new Intent(getApplicationContext(), AppointmentListActivity.class);
			}
			startActivity(intent);	
			break;
		case R.id.gohome_btn:
			finish();
			break;
		}
		
	}
}
