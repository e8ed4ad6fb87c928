/*
 * Confirms joining an auction bid. The quantity, base price and price increment arrive as intent
 * extras. The unit price becomes base plus increment, and the total shown is unit price times
 * quantity, rounded to two decimals. The confirm button posts the product id and unit price to the
 * ADDJINPAI endpoint when a network is available, then shows a toast at once; the cancel button
 * finishes the screen. Request callbacks deliver a message to mHandler, which copies its obj into
 * Result.sResult.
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

import com.alipay.android.msp.demo.ExternalPartner;
import com.alipay.android.msp.demo.Result;
import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import org.json.JSONObject;

public class JinPaiActivity extends BaseActivity {

	protected static final String TAG = "YaoQingMaDingDanActivity";

	private String titlename, title;

	private Context mContext;

	private Button gohome_btn;
	private TextView number;
	private double price;
	private TextView money;
	private EditText phone;
	private Button btn1;
	private Button btn2;
	private String productid;
	private double addprice;
	private int intnumber;
	private double result;
	private static final int ERROR = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jinpai);
		mContext = this;
		titlename = getIntent().getStringExtra("titlename");
		intnumber = getIntent().getIntExtra("intnumber", 0);
		price = getIntent().getDoubleExtra("price", 0);
		addprice = getIntent().getDoubleExtra("addprice", 0);
		// Adding through BigDecimal.valueOf uses each double's shortest decimal form, so 0.1 plus
		// 0.2 gives 0.3 instead of 0.30000000000000004.
		price = BigDecimal.valueOf(price).add(BigDecimal.valueOf(addprice)).doubleValue();
		title = getIntent().getStringExtra("title");
		productid = getIntent().getStringExtra("productid");
		initView();
		setValue();
	}

	@Override
	public void initView() {
		super.initView();
		initTitleBar();
		number = (TextView) findViewById(R.id.number);
		money = (TextView) findViewById(R.id.money);
		phone = (EditText) findViewById(R.id.phone);
		btn1 = (Button) findViewById(R.id.button1);
		btn2 = (Button) findViewById(R.id.button2);
		btn2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramView) {
				finish();
			}
		});
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddJinPai();
				// The toast appears as soon as AddJinPai returns, before any server response and
				// also when no request was sent.
				Toast.makeText(
						mContext, "参加竞拍成功,竞价成功后将提醒您",
						3000).show();
			}
		});
	}

	@Override
	public void setValue() {
		super.setValue();
		// Rounds half up to two places. For example, price 12.5 times 3 gives 37.50, shown as
		// "37.5" because doubleValue drops trailing zeros. With no "intnumber" extra the quantity
		// is 0, so the total is 0.0.
		result = BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(intnumber))
				.setScale(2, RoundingMode.HALF_UP).doubleValue();
		number.setText(String.valueOf(intnumber));
		money.setText(String.valueOf(result));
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

	public void AddJinPai() {
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		dHotelRequestParams.put("productid", productid);
		// The lowest price is always sent as an empty string.
		dHotelRequestParams.put("lowprice", "");
		// Sends the combined unit price, not the displayed total.
		dHotelRequestParams.put("price", String.valueOf(price));

		// One message object is shared by whichever callback runs. Its what is SERSUSS on every
		// path.
		Message msg = new Message();
		msg.what = SERSUSS;

		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {

			public void onCacheSuccess(JSONObject response) {
				onSuccess(response);
			}

			public void onFailure(Throwable paramThrowable) {
				mHandler.sendMessage(msg);
			}

			public void onSuccess(JSONObject paramJSONObject) {
				try {
					Utils.Log(TAG, paramJSONObject.toString());

					msg.what = SERSUSS;
				} finally {
					mHandler.sendMessage(msg);
				}
				return;

			}

		};
		// Without a network the request is skipped and no message reaches mHandler.
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(mContext, DHotelRestClient.ADDJINPAI,
					dHotelRequestParams, dHotelResponseHandler);
		}
	}

	/**
	 * SERSUSS, ERROR and RQF_PAY are all 0.
	 */
	protected static final int SERSUSS = 0;
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// AddJinPai never sets msg.obj, so its messages store null in the static
			// Result.sResult. The switch has only a default branch and takes no further action.
			Result.sResult = (String) msg.obj;
			switch (msg.what) {
			default:
				break;
			}
		}
	};
	protected static final int RQF_PAY = 0;

	private ArrayList<ExternalPartner.Product> products = new ArrayList<ExternalPartner.Product>();

}
