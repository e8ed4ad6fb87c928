/*
 * Collects a fixed service fee through Alipay. onCreate makes one order number and shows it with
 * the fee; tapping sure shows a progress dialog, and TiJiao registers the order with the backend.
 * mHandler then either reports a failed submission or calls pay. The worker thread started by pay
 * posts the Alipay result back as RQF_PAY, and the handler checks it with isPaid. The static
 * helpers are also used by YaoQingMaDingDanActivity, whose handler relies on the same RQF_PAY
 * code.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.app.sdk.AliPay;
import com.alipay.android.msp.demo.Result;
import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.Myshared;
import com.weldelio.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONObject;

/**
 * 支付宝支付服务费：与线下支付、官网支付一样先把订单(服务项目 3，10 元)交给后台(ADDZHIFU)，
 * 再经支付宝付款。付款成功与否只显示出来；收费权限(quanxian)仍以登录时后台给的 feestatus 为准。
 */
public class ZhiFuBaoActivity extends BaseActivity {

	protected static final String TAG = "ZhiFuBaoActivity";
	private static final int ADVSUCCES = 0;
	private static final int ADVFAIL = 1;
	/**
	 * Must differ from ADVSUCCES and ADVFAIL, since all three arrive at the same handler.
	 */
	protected static final int RQF_PAY = 2;
	/** 服务费，与线下支付、官网支付提交的相同 */
	private static final String PRICE = "10";

	private Context mContext;
	private String titlename;
	private String dingDanHao;
	private Button gohome_btn, sure;
	private ProgressDialog dlgProgress;

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ADVSUCCES:
				// The dialog stays open until the RQF_PAY result comes back.
				pay(ZhiFuBaoActivity.this, this, getOrderInfo(dingDanHao, "服务费", PRICE));
				break;
			case ADVFAIL:
				dlgProgress.dismiss();
				Toast.makeText(mContext, "订单提交失败", Toast.LENGTH_SHORT).show();
				break;
			case RQF_PAY:
				dlgProgress.dismiss();
				Result.sResult = (String) msg.obj;
				if (isPaid(Result.sResult)) {
					Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(mContext, "支付未完成", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhifu);
		mContext = this;
		AppManager.getAppManager().addActivity(this);
		titlename = getIntent().getStringExtra("titlename");
		// Made once per screen, so repeated taps on sure submit the same order number.
		dingDanHao = getOutTradeNo();
		initView();
		setValue();
	}

	@Override
	public void initView() {
		super.initView();
		((TextView) findViewById(R.id.title_name)).setText(titlename);
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);
		sure = (Button) findViewById(R.id.sure);
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlgProgress = ProgressDialog.show(mContext, null, "正在支付", true);
				TiJiao();
			}
		});
	}

	@Override
	public void setValue() {
		super.setValue();
		((TextView) findViewById(R.id.subject)).setText("服务费");
		((TextView) findViewById(R.id.number)).setText(dingDanHao);
		((TextView) findViewById(R.id.money)).setText(PRICE + "元");
	}

	public void goHome(View v) {
		finish();
	}

	/**
	 * 与线下支付相同的订单参数。
	 */
	private void TiJiao() {
		final Message message = mHandler.obtainMessage();
		message.what = ADVFAIL;
		DHotelRequestParams params = new DHotelRequestParams();
		params.put("projectid", "3");
		params.put("type", "0");
		params.put("ordername", dingDanHao);
		params.put("orderprice", PRICE);
		params.put("memo", "");
		// The payer's phone is the username stored in Myshared, or empty when none is stored.
		params.put("paymobile", Myshared.getString("username", ""));
		params.put("productnum", "1");
		DHotelResponseHandler handler = new DHotelResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					if (response.optString("result").equals("ok")) {
						message.what = ADVSUCCES;
					}
				} finally {
					mHandler.sendMessage(message);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				mHandler.sendMessage(message);
			}
		};
		DHotelRestClient.post(this, DHotelRestClient.ADDZHIFU, params, handler);
	}

	/**
	 * 订单号：下单时刻(到秒)加 4 位随机数。
	 */
	public static String getOutTradeNo() {
		String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
		// 14 timestamp digits plus a number in 1000..9999, so the result is always 18 characters.
		return time + (1000 + new Random().nextInt(9000));
	}

	/** 交给支付宝的订单串：订单号、商品名(兼作描述)和金额 */
	static String getOrderInfo(String outTradeNo, String subject, String totalFee) {
		// For order number N, subject 服务费 and fee 10 this yields
		// out_trade_no="N"&subject="服务费"&body="服务费"&total_fee="10", with each value placed between
		// the quotes as given.
		return "out_trade_no=\"" + outTradeNo + "\"&subject=\"" + subject + "\"&body=\"" + subject
				+ "\"&total_fee=\"" + totalFee + "\"";
	}

	/**
	 * 在工作线程里经支付宝付款(pay 要等付款结束才返回)，付款结果串以 RQF_PAY 交给 handler。
	 */
	static void pay(final Activity activity, final Handler handler, final String orderInfo) {
		new Thread() {
			public void run() {
				String result = new AliPay(activity, handler).pay(orderInfo);
				// The result string travels as the message's obj and is cast back to String in the
				// handler.
				handler.sendMessage(handler.obtainMessage(RQF_PAY, result));
			}
		}.start();
	}

	/** 支付宝的结果串里 resultStatus 为 9000 才是付款成功 */
	static boolean isPaid(String result) {
		// A null result or any other status counts as unpaid.
		return result != null && result.contains("resultStatus={9000}");
	}
}
