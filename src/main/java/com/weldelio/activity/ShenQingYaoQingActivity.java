/*
 * Lets the user enter a phone number and posts it to DHotelRestClient.GETINVITECODE. The button
 * checks the input, sends the request and finishes the activity at once. The response handler then
 * posts SUCCSS or ADVFAIL to mHandler, which shows a toast and, on success, calls setValue to set
 * result code 200.
 */
package com.weldelio.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.Utils;

import org.json.JSONObject;

/***
 * 申请邀请码界面
 */
public class ShenQingYaoQingActivity extends BaseActivity {
	protected Context context;
	private EditText edit;
	private Button btn;
	private View gohome_btn;
	private String titlename;
    protected static final String TAG = "ShenQingYaoQingActivity";
	
	protected static final int SUCCSS = 0;//成功
	protected static final int ADVFAIL = 1;// 弹出提示

	/**
	 * Runs on the main thread; SUCCSS also calls setValue, which sets resultCode as the activity
	 * result.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCSS:
				Toast.makeText(context, "获取成功！", 3000).show();
				setValue();
				break;
			case ADVFAIL:
				Toast.makeText(context, "获取失败！", 3000).show();
				break;
			default:
				break;
			}
		}
	};
	private int resultCode = 200;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shenqingma);
		context = this;
		titlename = getIntent().getStringExtra("titlename");
		initView();
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	public void initView() {
		super.initView();
		initTitleBar();
		edit = (EditText) findViewById(R.id.price);
		btn = (Button) findViewById(R.id.tijiao);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty input, or input that fails Utils.checkCallNumber, only shows a toast. A
				// valid number sends the request and closes the screen without waiting for the
				// reply.
				if (edit.getText().toString().length() != 0) {
					if (Utils.checkCallNumber(edit.getText().toString())) {
						SubRequest();
						finish();
					} else {
						Toast.makeText(ShenQingYaoQingActivity.this,
								"请输入正确手机号", 3000).show();
					}
				} else {
					Toast.makeText(ShenQingYaoQingActivity.this, "手机号不能为空",
							3000).show();
				}
			}
		});
	}

	/***
	 * 提交短信申请
	 */
	protected void SubRequest() {
		DHotelRequestParams params = new DHotelRequestParams();
		params.put("mobile", edit.getText().toString());
		// msg starts as ADVFAIL, so any reply without result "ok", and any failure, reports
		// failure; whichever callback runs sends this same Message.
		Message msg = new Message();
		msg.what = ADVFAIL;
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
			@Override
            public void onCacheSuccess(JSONObject json) {
               // Cached replies go through the same result check as live ones.
               onSuccess(json);
            }
			@Override
			public void onSuccess(JSONObject jsonResponse) {
				try {
					Utils.Log(TAG, jsonResponse.toString());
					if(jsonResponse.has("result") && jsonResponse.optString("result").equals("ok")){
						msg.what = SUCCSS;
					}
				} finally {
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				mHandler.sendMessage(msg);
			}
		};
		// When offline nothing is posted and no message is sent, so no toast appears.
		if(Utils.isNetWork(this)){
			DHotelRestClient.post(context,DHotelRestClient.GETINVITECODE,params,dHotelResponseHandler);
		}
	}

	@Override
	public void setValue() {
		super.setValue();
		setResult(resultCode);
	}

	/***
	 * title返回主页事件
	 * 
	 * @param v
	 */
	public void goHome(View v) {
		finish();
	}

	/***
	 * 初始化title
	 */
	private void initTitleBar() {
		TextView textView = (TextView) findViewById(R.id.title_name);
		textView.setText(titlename);
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);
	}

	/**
	 * Accepts 1 to 4 digits with no leading zero, that is 1 to 9999; for example "250" matches and
	 * "0" or "10000" do not.
	 */
	private boolean checkString(String string) {
		final String pattern = "^([1-9]\\d{0,3})$";
		return string.matches(pattern);
	}
}
