/*
 * Shows a verification menu after fetching the current user from the server. onCreate builds the
 * views, shows a loading layout and calls getUser_2(), which posts a GETUSERBYID request. The
 * response handler stores a Customer and the isaudit flag, and mHandler hides the loading layout
 * on either success or failure. The three menu buttons then branch on isaudit. At 0 they open
 * ShiMingRenZhengActivity2 or KuaiSuRenZheng, and otherwise toRenZheng() shows a toast and opens
 * ShiMingRenZhengSuccess with the stored customer.
 */
package com.weldelio.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.model.Customer;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.Utils;

import org.json.JSONObject;

/**
 * 实名认证
 */
public class ShiMingRenZhengActivity extends BaseActivity implements View.OnClickListener {
	
	private ImageView icon; // 头像
	private TextView username; // 呢称
	private ImageView sex;
	private Button myfriend;
	private Button myyuyue;
	private LinearLayout loadingLayout;
	private Button mycontent;
	protected static final int GETUSERSUSS = 0;
	/**
	 * Stays 0 until a successful response sets it, so taps made before then open the verification
	 * screens.
	 */
	private int isaudit = 0;
	/**
	 * Null until a response arrives, so toRenZheng() passes it on only after a successful fetch.
	 */
	private Customer customer;
	private final static int GETUSERERROR = 1;
	private String titlename;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shimingrenzheng);
        titlename = getIntent().getStringExtra("titlename");
		// Must be set before getUser_2(), which uses it to post the request and build the toast
		// and intents.
		mContext = this;
		AppManager.getAppManager().addActivity(this);
		initView();
		setValue();
		getUser_2();
	}
	
	@Override
	public void initView() {
		super.initView();
        initTitleBar();

		icon = (ImageView) findViewById(R.id.icon);
		username = (TextView) findViewById(R.id.username);
		sex = (ImageView) findViewById(R.id.sex);
		myfriend = (Button) findViewById(R.id.myfriend);
		mycontent = (Button) findViewById(R.id.mycontent);
		myyuyue = (Button) findViewById(R.id.myyuyue);
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		// Stays visible until mHandler receives either result message.
		loadingLayout.setVisibility(View.VISIBLE);
		myfriend.setOnClickListener(this);
		mycontent.setOnClickListener(this);
		myyuyue.setOnClickListener(this);
		
	}
	
	@Override
	public void setValue() {
		super.setValue();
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
	private Button gohome_btn;

    private Button right_btn;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myfriend:
			// A value of 0 from the response leads to the verification screens, and any other
			// value is treated as already verified.
			if (isaudit == 0) {
				Intent intent = new Intent();
				intent.putExtra("titlename", "实名认证");
				intent.putExtra("url", "");
				intent.setClass(ShiMingRenZhengActivity.this, ShiMingRenZhengActivity2.class);
				startActivity(intent);
			} else {
				toRenZheng();
			}
			break;
		case R.id.mycontent:
			if (isaudit == 0) {
				Intent intent = new Intent();
				intent.putExtra("titlename", "快速认证");
				intent.putExtra("url", "");
				// The two KuaiSuRenZheng entries share a title and differ only in this type extra,
				// 0 here and 1 for myyuyue.
				intent.putExtra("type", 0);
				intent.setClass(ShiMingRenZhengActivity.this, KuaiSuRenZheng.class);
				startActivity(intent);
			} else {
				toRenZheng();
			}
			break;
		case R.id.myyuyue:
			if (isaudit == 0) {
				Intent intent = new Intent();
				intent.putExtra("titlename", "快速认证");
				intent.putExtra("type", 1);
				intent.putExtra("url", "");
				intent.setClass(ShiMingRenZhengActivity.this, KuaiSuRenZheng.class);
				startActivity(intent);
			} else {
				toRenZheng();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 已认证，提示并跳转到认证成功界面
	 * @Title: toRenZheng
	 * @return void
	 */
	private void toRenZheng(){
		Toast.makeText(mContext, "您已认证成功，不需要重新认证！", 3000).show();
		Intent intent = new Intent();
		intent.setClass(mContext, ShiMingRenZhengSuccess.class);
		// Passes the Customer built from the last successful response.
		intent.putExtra("datas", customer);
		startActivity(intent);
	}
	

	/**
	 * 去服务端拿数据
	 */
	public void getUser_2() {
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		// One message is shared by all callbacks. It starts as the error code and is switched to
		// success only in onSuccess.
		final Message msg = new Message();
		msg.what = GETUSERERROR;
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				// Cached responses take the same path as live ones.
				onSuccess(jsonobject);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					customer = new Customer(response);
					isaudit = response.optInt("isaudit");
					// Set only after the Customer is built and isaudit is read. If either throws,
					// the finally block still sends the message with the error code, so the
					// loading layout is hidden either way.
					msg.what = GETUSERSUSS;
				} finally {
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				mHandler.sendMessage(msg);
			}
		};
		// The request is posted only when Utils.isNetWork reports a connection. Otherwise no
		// message is sent and the loading layout stays visible.
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(mContext, DHotelRestClient.GETUSERBYID, dHotelRequestParams, dHotelResponseHandler);
		}
	}
	
	private Context mContext;
	private ProgressDialog dlgProgress;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Both results hide the loading layout the same way. The message code does not yet
			// change what is shown.
			switch (msg.what) {
			case GETUSERSUSS:
				loadingLayout.setVisibility(View.GONE);
				break;
			case GETUSERERROR:
				loadingLayout.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};
	protected static final String TAG = null;

}
