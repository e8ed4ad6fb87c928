/*
 * Sends an invitation code to a customer's mobile number. The title and code arrive as intent
 * extras. The submit button requires a non-empty number that passes Utils.checkCallNumber, then
 * Sub posts the number, the saved user id and the code to the backend. When the reply's "result"
 * is "ok", the handler shows a toast, sets result code 200 for the caller and finishes; any other
 * outcome leaves the screen open.
 */
package com.weldelio.activity;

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
import com.weldelio.DHotelApplication;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.Myshared;
import com.weldelio.util.Utils;

import org.json.JSONObject;

public class YaoQingCustomerActivity extends BaseActivity  {
	
	protected static final String TAG = null;

	protected static final int ADVSUCCES=0;//提交成功
	
	private static final int ADVFAIL=1;//提交失败
	
	
	private String titlename;
	private String code;
	private Button gohome_btn;//返回主页
	private Button right_btn;
	private Button tijiao;
	private EditText phone;
	private String page;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yqcustomer);
		titlename = getIntent().getStringExtra("titlename");
		// The code is read once here, and every submission from this screen sends the same value.
		code = getIntent().getStringExtra("code");
		AppManager.getAppManager().addActivity(this);
		initView();
	}
	
	@Override
	public void initView() {
		super.initView();
		initTitleBar();
		tijiao = (Button) findViewById(R.id.tijiao);
		phone = (EditText) findViewById(R.id.phone);
		tijiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The empty check runs first, so an empty field shows its own message instead of
				// the format error.
				if(phone.getText().toString().length()>0){
					if(Utils.checkCallNumber(phone.getText().toString())){
						Sub();
					}else{
						Toast.makeText(YaoQingCustomerActivity.this,"请输入正确的手机号", 3000).show();
					}
				}else{
					Toast.makeText(YaoQingCustomerActivity.this,"手机号码不能为空", 3000).show();
				}
				
			}
		});
	}
	
	@Override
	public void setValue() {
		super.setValue();
		
	}
	
	private void initTitleBar() {
		TextView name = (TextView) findViewById(R.id.title_name);
		name.setText(titlename);
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);
	}
	
	public void goHome(View v){
		finish();
	}

	
	public void Sub() {
		// message1 starts as ADVFAIL and becomes ADVSUCCES only for result "ok". It is sent from
		// the finally block or from onFailure, so each reply reaches mHandler.
		final Message message1 = mHandler.obtainMessage();
		message1.what = ADVFAIL;

		DHotelRequestParams params = new DHotelRequestParams();
		params.put("mobile", phone.getText().toString()+"");
		// A missing saved user id is sent as "1".
		params.put("userid", Myshared.getInt("userid", 1)+"");
		// A missing code extra is sent as the text "null" through string concatenation.
		params.put("invitecode", code+"");
		DHotelResponseHandler responseHandler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject response) {
				checkUserRtnMsg(response);
			}

			@Override
			public void onSuccess(JSONObject response) {
				checkUserRtnMsg(response);
			}

			private void checkUserRtnMsg(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					if (response.has("result")) {
						String result = response.optString("result");
						if (result.equals("ok")) {
							message1.what = ADVSUCCES;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(DHotelApplication.getContext(),R.string.article_server_error, 1000).show();
					return;
				}finally{
					mHandler.sendMessage(message1);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				mHandler.sendMessage(message1);
				Toast.makeText(DHotelApplication.getContext(),"网络异常", 1000).show();
			}
		};
		DHotelRestClient.post(this, DHotelRestClient.SENDINVITECODE, params, responseHandler);
	}
	
	/**
	 * Acts only on ADVSUCCES; ADVFAIL reaches here but matches no case, so failures keep the form
	 * open for another try.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ADVSUCCES:
				Toast.makeText(YaoQingCustomerActivity.this, "提交成功，将以短信的形式通知您的顾客", 3000).show();
				// Result code 200 tells the caller that the invitation was accepted by the
				// backend.
				YaoQingCustomerActivity.this.setResult(200);
				finish();
			}
		}
	};
	
}
