/*
 * Lets the user pick a payment route from three buttons: the Alipay screen, website payment, or
 * the offline payment screen. Only website payment contacts the server. It first generates an
 * order number and posts an order record through TiJiao, then opens WebActivity on the service
 * base URL. The reply to that post reaches mHandler, which finishes this activity on success and
 * on failure alike, showing a toast only on success.
 */
package com.weldelio.activity;

import android.app.AlertDialog;
import android.content.Intent;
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

public class ShouFeiActivity extends BaseActivity implements View.OnClickListener {
	protected static final int ADVSUCCES = 0;
	private static final int ADVFAIL = 1;
	protected static final String TAG = "ShouFeiActivity";
	private ShouFeiActivity mContext;
	private Button gohome_btn,shouji,web,xianxia,sure;
	
	private String titlename;
	private String dingDanHao;
	private AlertDialog dig;
	private ShouFeiActivity ac;
	
	/**
	 * Created with the activity, so it runs on the UI thread; both message codes end the activity.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case ADVSUCCES:
				Toast.makeText(mContext, "成功将订单信息提交后台！", 3000).show();
				finish();
				break;
			case ADVFAIL:
				finish();
				break;
			default:
				break;
			}
		};
	};
	@Override
    public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.shoufei);
	    mContext = this;
	    AppManager.getAppManager().addActivity(this);
	    titlename = getIntent().getStringExtra("titlename");
	    ac = this;
	    initView();
	    setValue();
    }
	
	@Override
    public void initView() {
	    super.initView();
		initTitleBar();
		shouji=(Button)findViewById(R.id.btn1);
		web=(Button)findViewById(R.id.btn2);
		xianxia=(Button)findViewById(R.id.button3);
		shouji.setOnClickListener(this);
		web.setOnClickListener(this);
		xianxia.setOnClickListener(this);
    }
	
	 /**
	 * 返回
	 * @param view
	 */
	public void goHome(View view) {
	    finish();
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar(){
		TextView titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText(titlename);
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);
	}
	@Override
	public void setValue() {
	    super.setValue();
    }
	
	
	@Override
    public void onClick(View arg0) {
		Intent intent = null;
	    switch (arg0.getId()){
	    case R.id.btn1:
	    	// The generated number is stored in dingDanHao; the intent that follows carries only
	    	// the title.
	    	dingDanHao=ZhiFuBaoActivity.getOutTradeNo();
	    	intent = new Intent();
			intent.putExtra("titlename", "支付宝");
			intent.setClass(mContext, ZhiFuBaoActivity.class);
			startActivity(intent);
	    	break;
	    case R.id.btn2:
	    	dingDanHao=ZhiFuBaoActivity.getOutTradeNo();
	    	// TiJiao only starts the request. WebActivity opens at once, and this screen finishes
	    	// later, when the reply arrives.
	    	TiJiao();
	    	intent = new Intent();
			intent.putExtra("url", DHotelRestClient.BASE_URL);
			intent.putExtra("titlename", "官网支付");
			intent.setClass(mContext, WebActivity.class);
			startActivity(intent);
	    	break;
	    case R.id.button3:
	    	intent = new Intent();
			intent.putExtra("titlename", "线下支付");
			intent.setClass(mContext, XianXiaActivity.class);
			startActivity(intent);
	    	break;
		default:
			break;
	    }
    }
	
	public void TiJiao(){
		// obtainMessage ties the message to mHandler. It starts as ADVFAIL, so any outcome other
		// than an "ok" result finishes the screen without the success toast.
		final Message message = mHandler.obtainMessage();
		message.what = ADVFAIL;
		DHotelRequestParams dhotelrequestparams = new DHotelRequestParams();
		// Project, type, price and product count are fixed values. paymobile comes from the
		// "username" preference, or "" when that is unset.
		dhotelrequestparams.put("projectid", "3");
		dhotelrequestparams.put("type", "0");
		// dingDanHao is assigned just before TiJiao in onClick. Concatenating with "" turns a null
		// into the text "null".
		dhotelrequestparams.put("ordername", dingDanHao+"");
		dhotelrequestparams.put("orderprice", "10");
		dhotelrequestparams.put("memo", "");
		dhotelrequestparams.put("paymobile", Myshared.getString("username", ""));
		dhotelrequestparams.put("productnum", "2");
		DHotelResponseHandler dhotelresponsehandler = new DHotelResponseHandler() {
			
			public void onFailure(Throwable throwable) {
				mHandler.sendMessage(message);
				Toast.makeText(DHotelApplication.getContext(), "网络异常", 1000).show();
			}

			public void onCacheSuccess(JSONObject jsonobject) {
				onSuccess(jsonobject);
			}

			@Override
			public void onSuccess(JSONObject jsonobject) {
				try {
					Utils.Log(TAG, jsonobject.toString());
					if (jsonobject.has("result")) {
						String rs = jsonobject.optString("result");
						// A missing "result" key, or any result other than exactly "ok", leaves
						// the failure code in place.
						if (rs.equals("ok")) {
							message.what = ADVSUCCES;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(DHotelApplication.getContext(), R.string.article_server_error, 1000).show();
				}finally{
					// The finally block sends the message whether parsing succeeded or threw.
					mHandler.sendMessage(message);
				}
			}
		};
		DHotelRestClient.post(this, DHotelRestClient.ADDZHIFU, dhotelrequestparams, dhotelresponsehandler);
	}
}
