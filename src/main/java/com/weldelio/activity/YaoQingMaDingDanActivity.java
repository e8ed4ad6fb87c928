/*
 * Places a group-buy order for an item whose name, unit price and quantity arrive as intent
 * extras, and setValue works out the total once. Submitting shows a progress dialog, and TiJiao
 * posts the order under a fresh order number. mHandler drives the rest: on an "ok" reply it hands
 * the order string to ZhiFuBaoActivity.pay. That method's worker thread reports back to this same
 * handler as RQF_PAY, where the dialog is dismissed and the payment outcome shown. The dialog
 * stays up from submit until either a failure or the payment result.
 */
package com.weldelio.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.msp.demo.Result;
import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.Utils;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 团购下单：H5 页面给出商品名("title")、单价("price")和数量("intnumber")，这里显示数量和总价，
 * 填手机号后把订单交给后台(ADDZHIFU)，再经支付宝付款(与 ZhiFuBaoActivity 相同)。
 * 与竞拍页(JinPaiActivity)同一张版面。
 */
public class YaoQingMaDingDanActivity extends BaseActivity {

	protected static final String TAG = "YaoQingMaDingDanActivity";
	private static final int ADVSUCCES = 0;
	private static final int ADVFAIL = 1;

	private Context mContext;
	private String titlename, title;
	private double price;
	private int intnumber;
	private double result;
	private String dingDanHao;
	private Button gohome_btn, btn1, btn2;
	private TextView number, money;
	private EditText phone;
	private ProgressDialog dlgProgress;

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ADVSUCCES:
				// The progress dialog is left open here; it is dismissed when the RQF_PAY result
				// arrives.
				ZhiFuBaoActivity.pay(YaoQingMaDingDanActivity.this, this,
						ZhiFuBaoActivity.getOrderInfo(dingDanHao, title, String.valueOf(result)));
				break;
			case ADVFAIL:
				dlgProgress.dismiss();
				Toast.makeText(mContext, "订单提交失败", Toast.LENGTH_SHORT).show();
				break;
			case ZhiFuBaoActivity.RQF_PAY:
				dlgProgress.dismiss();
				// The raw result is kept in the shared Result.sResult as well as checked.
				Result.sResult = (String) msg.obj;
				if (ZhiFuBaoActivity.isPaid(Result.sResult)) {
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
		setContentView(R.layout.jinpai);
		mContext = this;
		AppManager.getAppManager().addActivity(this);
		titlename = getIntent().getStringExtra("titlename");
		// Missing extras give a quantity and price of 0, and so a total of 0.0.
		intnumber = getIntent().getIntExtra("intnumber", 0);
		price = getIntent().getDoubleExtra("price", 0);
		title = getIntent().getStringExtra("title");
		initView();
		setValue();
	}

	@Override
	public void initView() {
		super.initView();
		((TextView) findViewById(R.id.title_name)).setText(titlename);
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);
		number = (TextView) findViewById(R.id.number);
		money = (TextView) findViewById(R.id.money);
		phone = (EditText) findViewById(R.id.phone);
		btn1 = (Button) findViewById(R.id.button1);
		btn2 = (Button) findViewById(R.id.button2);
		btn1.setText("提交订单");
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This form of ProgressDialog.show is not cancelable, so the user waits for the
				// order and payment to finish.
				dlgProgress = ProgressDialog.show(mContext, null, "正在提交", true);
				TiJiao();
			}
		});
		btn2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void setValue() {
		super.setValue();
		// 总价 = 单价 × 数量
		result = BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(intnumber))
				.setScale(2, RoundingMode.HALF_UP).doubleValue();
		number.setText(String.valueOf(intnumber));
		money.setText(String.valueOf(result));
	}

	public void goHome(View v) {
		finish();
	}

	private void TiJiao() {
		// A new order number is made on every submit, so a retry after a failure posts a different
		// order.
		dingDanHao = ZhiFuBaoActivity.getOutTradeNo();
		final Message message = mHandler.obtainMessage();
		// Stays ADVFAIL unless the reply's "result" is exactly "ok"; a missing field reads as the
		// empty string and fails too.
		message.what = ADVFAIL;
		DHotelRequestParams params = new DHotelRequestParams();
		params.put("ordername", dingDanHao);
		params.put("orderprice", String.valueOf(result));
		params.put("memo", title);
		// The phone number is sent as typed.
		params.put("paymobile", phone.getText().toString());
		params.put("productnum", String.valueOf(intnumber));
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
}
