/*
 * Shows one earlier feedback entry as read-only screen content. onCreate takes "memo", "feedback"
 * and "titlename" from the launching Intent and fills the fields that initviews has looked up; the
 * home button only finishes the screen.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renmero.R;

public class FeedBackDetailActivity extends Activity implements
View.OnClickListener{
	private EditText user_address,feedback_content;
	private Button goHomeBtn;
	private TextView title_name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_feed_content);
		Intent intent=getIntent();
		String memo=intent.getStringExtra("memo");
		String feedback=intent.getStringExtra("feedback");
		String titlename=intent.getStringExtra("titlename");
		initviews();
		// The "memo" extra goes into the field with id user_address.
		user_address.setText(memo);
		// A null or empty reply shows the noreply string instead, so unanswered entries never show
		// a blank field.
		if(feedback==null||feedback.equals("")){
			feedback_content.setText(R.string.noreply);			
		}else{
			feedback_content.setText(feedback);	
		}		
		title_name.setText(titlename);
		// initviews must run before these calls, because the fields stay null until it does.
		goHomeBtn.setOnClickListener(this);
	}
	private void initviews() {
		user_address=(EditText)findViewById(R.id.user_address);
		feedback_content=(EditText)findViewById(R.id.feedback_content);
		goHomeBtn=(Button)findViewById(R.id.gohome_btn);
		title_name=(TextView)findViewById(R.id.title_name);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gohome_btn:
			finish();
			break;
		}
	}
}
