/*
 * Sends a payment-order record to the backend when the confirm button is pressed. The order number
 * is taken from ZhiFuBaoActivity.getOutTradeNo at click time. TiJiao posts it with fixed project,
 * type, price and quantity values plus the saved username. mHandler then closes the activity on
 * both outcomes, and shows a toast only on success.
 */
package com.weldelio.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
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

public class XianXiaActivity extends BaseActivity  {
	
	protected static final String TAG = "XianXiaActivity";

	private Context mContext;
	
	private ProgressDialog dlgProgress;
	
	protected static final int ADVSUCCES=0;//订单提交成功
	
	private static final int ADVFAIL=1;//订单提交失败
	
	private XianXiaActivity ac;
	
	private Button sure;
	
	private Button gohome_btn;
	
	private String titlename;
	
	private String dingDanHao ;
	
	/**
	 * Both codes end in finish(); only ADVSUCCES shows the confirmation toast first.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ADVSUCCES:
				Toast.makeText(mContext, "成功将订单信息提交后台！", 3000).show();
				finish();
				break;
			case ADVFAIL:
				finish();
				break;
			}
		}

	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xianxia);
		mContext=this;
	    AppManager.getAppManager().addActivity(this);
		titlename = getIntent().getStringExtra("titlename");
		ac = this;
		// initView wires the confirm button; setValue only calls the base class.
		initView();
		setValue();
	}
	
	@Override
	public void initView() {
		super.initView();
		sure = (Button) findViewById(R.id.sure);
		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The order number is read at each click, so every submission uses the value
				// current at that moment.
				dingDanHao = ZhiFuBaoActivity.getOutTradeNo();
				TiJiao();
			}
		});
	}

	public void goHome(View v){
		finish();
	}
	
	private void initTitleBar() {
		TextView name = (TextView) findViewById(R.id.title_name);
		name.setText(titlename);
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void setValue() {
		super.setValue();

	}
	
	/**
	 * message1 starts as ADVFAIL and changes to ADVSUCCES only when the response's "result" is
	 * "ok". The finally block sends it whether parsing succeeds or throws, and onFailure sends it
	 * too, so every reply closes the activity.
	 */
	public void TiJiao() {
		final Message message1 = mHandler.obtainMessage();
		message1.what = ADVFAIL;

		DHotelRequestParams params = new DHotelRequestParams();
		params.put("projectid", "3");
		params.put("type", "0");
		// String concatenation turns a null order number into the text "null" rather than
		// throwing.
		params.put("ordername", dingDanHao+"");
		params.put("orderprice", "10");
		params.put("memo", "");
		// Falls back to an empty string when no username is saved.
		params.put("paymobile", Myshared.getString("username",""));
		params.put("productnum", "1");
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
		DHotelRestClient.post(this, DHotelRestClient.ADDZHIFU, params, responseHandler);
	}
	
	
}
