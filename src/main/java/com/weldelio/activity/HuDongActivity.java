/*
 * Shows a four-button menu whose labels change when the caller passes type 2. Three buttons open
 * other screens or a web page. The second button shows a progress dialog and posts the invite code
 * stored in Myshared to the GETMOBILE endpoint. The response handler stores the returned mobile
 * number in mobileStr and sends ADVSUCCES or ADVFAIL to mHandler. mHandler dismisses the dialog
 * and, on success, calls setValue to dial that number. dlgProgress and mobileStr are the state
 * shared between the click, the network callbacks and mHandler.
 */
package com.weldelio.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

public class HuDongActivity extends BaseActivity implements View.OnClickListener {

	private Button darenxiu, tuangou, yaoqing, wdyBt;

	private String titlename;

	private Context mContext;

	private Button gohome_btn;
	protected String mobileStr;
	protected String result;
	protected static final String TAG = null;

	private ProgressDialog dlgProgress;

	/**
	 * The initial 2 is overwritten in onCreate by the "type" extra, which defaults to 0, so the
	 * relabelling below happens only when the caller explicitly passes type 2.
	 */
	private int type = 2;

	protected static final int ADVSUCCES = 0;
	protected static final int ADVFAIL = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hudong);
		mContext = this;
		AppManager.getAppManager().addActivity(this);
		titlename = getIntent().getStringExtra("titlename");
		type = getIntent().getIntExtra("type", 0);
		initView();
	}

	@Override
	public void initView() {
		super.initView();
		initTitleBar();
		darenxiu = (Button) findViewById(R.id.btn1);
		tuangou = (Button) findViewById(R.id.btn2);
		yaoqing = (Button) findViewById(R.id.button3);
		wdyBt = (Button) findViewById(R.id.button4);
		yaoqing.setOnClickListener(this);
		tuangou.setOnClickListener(this);
		darenxiu.setOnClickListener(this);
		wdyBt.setOnClickListener(this);

		// For any other type the layout's own labels stay, and wdyBt keeps whatever visibility the
		// layout gives it.
		if (type == 2) {
			darenxiu.setText("微专辑");
			tuangou.setText("微互动");
			yaoqing.setText("淘优惠");
			wdyBt.setText("微电影");
			wdyBt.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Reached only from mHandler on ADVSUCCES, after onSuccess filled mobileStr through optString.
	 * optString yields "" for a missing key, so the length check skips dialing in that case.
	 * Dashes are stripped before dialing, so "0571-8888" is dialled as "05718888".
	 */
	@Override
	public void setValue() {
		super.setValue();
		if (mobileStr.length() > 0) {
			String phoneNum = mobileStr.replace("-", "");
			Utils.getActionCall(this, phoneNum, Utils.FROMENTERPRISEINFO);
		}
	}

	public void goHome(View v) {
		finish();
	}

	private void initTitleBar() {
		TextView titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText(titlename);
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1:
			Intent intent1 = new Intent();
			intent1.putExtra("titlename", "微专辑");
			intent1.putExtra("type", 2);
			intent1.setClass(mContext, WeiZhuanJiActivity.class);
			startActivity(intent1);
			break;
		case R.id.btn2:
			// The dialog is kept in a field so that mHandler can dismiss it once the request
			// reports back; both ADVSUCCES and ADVFAIL dismiss it.
			dlgProgress = ProgressDialog.show(this, null, "获取中，请稍等...",
					true);
			getyqmList();
			break;
		case R.id.button3:
			Intent intent3 = new Intent();
			intent3.putExtra("titlename", "淘优惠");
			intent3.setClass(mContext, TaoYouHuiActivity.class);
			startActivity(intent3);
			break;
		case R.id.button4:
			gotoCAS("http://v.youku.com/v_show/id_XNjM3NzAwMzk2.html");
			break;
		default:
			break;
		}
	}

	/**
	 * Hands the URL to whichever installed app handles ACTION_VIEW for it, normally a browser.
	 */
	private void gotoCAS(String URL) {
		Uri uri = Uri.parse(URL); // 此处应是带访问的网站路径
		Intent it = new Intent(Intent.ACTION_VIEW, uri); // 打开浏览器
		startActivity(it);
	}

	/**
	 * A null or empty number shows a toast instead of starting a call.
	 */
	public void call(String tel_num) { // 拨号
		if (tel_num != null && !tel_num.equals("")) {
			Utils.getActionCall(this, tel_num, Utils.FROMENTERPRISEINFO);
		} else {
			Toast.makeText(DHotelApplication.getContext(), R.string.num_isnull,
					Toast.LENGTH_LONG).show();
		}
	}

	public void getyqmList() {

		// The message starts as ADVFAIL and is switched to ADVSUCCES only when the server answers
		// "ok". Any other outcome reports failure through this same object.
		final Message message1 = mHandler.obtainMessage();
		message1.what = HuDongActivity.ADVFAIL;
		DHotelRequestParams dhotelrequestparams = new DHotelRequestParams();
		// Falls back to an empty invite code when nothing is stored under "customer_yaoqingma".
		dhotelrequestparams.put("invitecode",
				String.valueOf(Myshared.getString("customer_yaoqingma", "")));
		DHotelResponseHandler dhotelresponsehandler = new DHotelResponseHandler() {

			// Cached responses are treated exactly like fresh ones.
			public void onCacheSuccess(JSONObject jsonobject) {
				onSuccess(jsonobject);
			}

			public void onSuccess(JSONObject jsonobject) {
				try {
					Utils.Log(TAG, jsonobject.toString());
					boolean flag = jsonobject.has("result");
					if (flag) {
						String s = jsonobject.optString("result");
						// A missing "result" key or any value other than "ok" leaves the message
						// as ADVFAIL.
						if (s.equals("ok")) {
							mobileStr = jsonobject.optString("mobile");
							message1.what = HuDongActivity.ADVSUCCES;
						}
					}

				} catch (Exception exception) {
					exception.printStackTrace();
					Toast.makeText(DHotelApplication.getContext(),
							R.string.article_server_error, 1000).show();
				} finally {
					// Sending in finally means an exception while parsing still reaches mHandler,
					// so the progress dialog is dismissed.
					mHandler.sendMessage(message1);
				}
				return;

			}

			public void onFailure(Throwable throwable) {
				mHandler.sendMessage(message1);
				Toast.makeText(DHotelApplication.getContext(), "网络异常", 1000)
						.show();
			}
		};
		DHotelRestClient.post(this,
				DHotelRestClient.GETMOBILE, dhotelrequestparams,
				dhotelresponsehandler);
	}

	/**
	 * Created with the no-argument constructor during field initialisation, so it binds to the UI
	 * thread's looper. The dialog and setValue therefore run on that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ADVSUCCES:
				dlgProgress.dismiss();
				setValue();
				break;
			case ADVFAIL:
				dlgProgress.dismiss();
				break;
			}
		}
	};

}
