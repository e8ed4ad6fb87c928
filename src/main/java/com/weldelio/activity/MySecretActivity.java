/*
 * Builds a profile dashboard: onCreate inflates R.layout.mysecret and wires the views, and
 * getUser_2 posts GETUSERBYID. The callback stores a User and an unread count in fields, then
 * reports through one Message to mHandler, which hides the loading overlay and, on success, calls
 * setValue. setValue fills name, avatar and sex icon, shows a badge driven by the audit flag, and
 * shows a red dot when the count is positive. onClick opens either pages whose URLs embed the
 * stored user id or other activities given only a title.
 */
package com.weldelio.activity;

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

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.model.User;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.Myshared;
import com.weldelio.util.Utils;
import com.pic.util.ImageFileCache;
import com.pic.util.ImageMemoryCache;

import org.json.JSONObject;

/**
 * 我的
 */
public class MySecretActivity extends BaseActivity implements View.OnClickListener {
	protected static final String TAG = "MySecretActivity";
	private Button gohome_btn;
	private Button right_btn;
	/**
	 * red_dian marks pending messages and is shown from setValue when messagenum is positive.
	 */
	private ImageView icon, red_dian;
	private TextView username;
	private Button myfriend, mycontent, myyuyue, mytuangou;
	/**
	 * Codes sent to mHandler; the shared Message starts as GETUSERERROR and switches to
	 * GETUSERSUSS only after the User is parsed.
	 */
	protected static final int GETUSERSUSS = 0;
	protected static final int GETUSERERROR = 1;
	/**
	 * 标签
	 */
	private String titlename;
	/**
	 * 上下文
	 */
	private Context mContext;
	private ImageMemoryCache memoryCache;
	private ImageFileCache fileCache;
	private User user;
	private LinearLayout satr_loading_layout;
	/**
	 * verifiedIcon is the R.id.v view; setValue toggles it from the user's audit flag.
	 */
	private ImageView sex, verifiedIcon;
	private int datasTotal;
	/**
	 * Filled from the optional "message" key of the user response; it stays 0 when the key is
	 * absent.
	 */
	protected int messagenum;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.mysecret);
		// Taken before initView so initTitleBar can put it in the title bar.
		titlename = getIntent().getStringExtra("titlename");
		AppManager.getAppManager().addActivity(this);
		mContext = this;
		// Views must exist before getUser_2, which may hide satr_loading_layout right away when
		// offline.
		initView();
		getUser_2();
	}

	@Override
	public void initView() {
		super.initView();
		initTitleBar();
		red_dian = (ImageView) findViewById(R.id.red_dian);
		icon = (ImageView) this.findViewById(R.id.icon);
		// The avatar tap opens HairStyEditActivity with only a title extra, not the screen the
		// right button opens.
		icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("titlename", "资料");
				intent.setClass(MySecretActivity.this, HairStyEditActivity.class);
				startActivity(intent);
			}
		});
		username = (TextView) this.findViewById(R.id.username);
		sex = (ImageView) this.findViewById(R.id.sex);
		verifiedIcon = (ImageView) this.findViewById(R.id.v);
		myfriend = (Button) this.findViewById(R.id.myfriend);
		mycontent = (Button) this.findViewById(R.id.mycontent);
		myyuyue = (Button) this.findViewById(R.id.myyuyue);
		mytuangou = (Button) this.findViewById(R.id.mytuangou);
		satr_loading_layout = (LinearLayout) this.findViewById(R.id.satr_loading_layout);
		// Shown until mHandler processes a result or the no-network branch hides it.
		satr_loading_layout.setVisibility(View.VISIBLE);
		fileCache = new ImageFileCache();
		memoryCache = new ImageMemoryCache(mContext);
		myfriend.setOnClickListener(this);
		mycontent.setOnClickListener(this);
		myyuyue.setOnClickListener(this);
		mytuangou.setOnClickListener(this);

	}

	@Override
	public void setValue() {
		super.setValue();
		if (user.getSex() == 0) {
			sex.setImageResource(R.drawable.nan);
		} else {
			sex.setImageResource(R.drawable.nv);
		}

		// An audit value of 0 hides the badge; any other value shows it.
		if (user.getIsaudit() == 0) {
			verifiedIcon.setVisibility(View.GONE);
		} else {
			verifiedIcon.setVisibility(View.VISIBLE);
		}
		username.setText(user.getUserName());
		icon.setImageBitmap(Utils.getBitmap(user.getIcon(), memoryCache, fileCache, 1, mContext));
		
		// This only turns the dot on: with messagenum 3 it becomes visible, while with 0 it keeps
		// the visibility the layout gave it.
		if (messagenum > 0) {
			red_dian.setVisibility(View.VISIBLE);
		}
	}

	public void goHome(View v) {
		finish();
	}

	private void initTitleBar() {
		TextView titleName = (TextView) this.findViewById(R.id.title_name);
		titleName.setText(titlename);

		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);
		right_btn = (Button) findViewById(R.id.right_btn);
		right_btn.setVisibility(View.VISIBLE);
		// Here the right button uses an image background instead of text.
		right_btn.setBackgroundResource(R.drawable.wodemishu);
		right_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_btn:
			Intent in = new Intent();
			in.putExtra("titlename", "我的预约单");
			// With userid 42 stored the page is BASE_URL_HTML5 +
			// userleavewordlist.do?pageno=1&pagesize=500&systype=android&userid=42; with nothing
			// stored the fallback 1 is used.
			in.putExtra("url", DHotelRestClient.BASE_URL_HTML5 + "userleavewordlist.do?pageno=1&pagesize=500&systype=android&userid=" + Myshared.getInt("userid", 1));
			in.setClass(this, WebActivity.class);
			startActivity(in);
			break;
		case R.id.myfriend:
			Intent intent = new Intent();
			intent.putExtra("titlename", "我的日程表");
			intent.setClass(this, MyDateActivity.class);
			startActivity(intent);
			break;
		case R.id.mycontent:
			Intent intent1 = new Intent();
			intent1.putExtra("titlename", "我的预约单");
			intent1.putExtra("url", DHotelRestClient.BASE_URL_HTML5 + "userreverselist.do?usertype=1&systype=android&userid=" + Myshared.getInt("userid", 1));
			intent1.setClass(this, WebActivity.class);
			startActivity(intent1);
			break;
		case R.id.myyuyue:
			Intent intent11 = new Intent();
			intent11.putExtra("titlename", "我的菜单");
			intent11.putExtra("url", "");
			intent11.setClass(this, MyCaiDanActivity.class);
			startActivity(intent11);
			break;
		case R.id.mytuangou:
			Intent intent111 = new Intent();
			intent111.putExtra("titlename", "实名认证");
			intent111.putExtra("url", "");
			intent111.setClass(this, ShiMingRenZhengActivity.class);
			startActivity(intent111);
			break;
		default:
			break;
		}
	}

	public void getUser_2() {
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		// A single Message carries the result; defaulting to the error code makes a failure or an
		// exception during parsing hide the overlay without calling setValue.
		final Message msg = new Message();
		msg.what = GETUSERERROR;
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				this.onSuccess(jsonobject);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					user = new User(response);
					// The has check leaves messagenum unchanged when the key is missing; optInt
					// gives 0 if the value cannot be read as a number.
					if (response.has("message")) {
						messagenum = response.optInt("message");
					}
					msg.what = GETUSERSUSS;
				} finally {
					// Sent from finally, so the handler runs even when the User constructor
					// throws.
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				mHandler.sendMessage(msg);
			}
		};
		// Offline, no request goes out and mHandler gets nothing, so the overlay is hidden here
		// and user stays null.
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(mContext, DHotelRestClient.GETUSERBYID, dHotelRequestParams, dHotelResponseHandler);
		} else {
			satr_loading_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Bound to the main looper because it is created during activity construction, so setValue
	 * touches views on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETUSERSUSS:
				satr_loading_layout.setVisibility(View.GONE);
				setValue();
				break;
			case GETUSERERROR:
				satr_loading_layout.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
}
