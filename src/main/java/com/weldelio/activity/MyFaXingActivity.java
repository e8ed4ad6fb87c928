/*
 * Shows the signed-in user's profile screen. onCreate builds the views with the loading overlay
 * visible, then getUser_2 posts a GETUSERBYID request and reports its outcome to mHandler through
 * one Message. mHandler hides the overlay and, only on success, calls setValue to fill name, sex
 * icon and avatar from the User field that the callback stored. The title-bar right button and the
 * four menu buttons go through onClick, which opens pages whose URLs embed the stored user id.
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
public class MyFaXingActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Tag under which the raw user response is logged.
	 */
	protected static final String TAG = "MyFaXingActivity";
	private Button gohome_btn;
	private Button right_btn;
	private ImageView icon;
	private TextView username;
	private Button myfriend, mycontent, myyuyue, mytuangou;
	/**
	 * Message codes passed from the response callbacks to mHandler; msg.what starts at
	 * GETUSERERROR and becomes GETUSERSUSS only once a User is built.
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
	/**
	 * Set only by the response callback and read by setValue; it stays null when offline or when
	 * the request fails, so setValue must run only after GETUSERSUSS.
	 */
	private User user;
	private LinearLayout satr_loading_layout;
	private ImageView sex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.myfaxing);
		// Read before initView so initTitleBar can show it in the title bar; null if the caller
		// sent no such extra.
		titlename = getIntent().getStringExtra("titlename");
		mContext = this;
		AppManager.getAppManager().addActivity(this);
		// initView must run first, because getUser_2 may hide satr_loading_layout, which initView
		// looks up.
		initView();
		getUser_2();
	}

	@Override
	public void initView() {
		super.initView();
		initTitleBar();
		icon = (ImageView) this.findViewById(R.id.icon);
		// Tapping the avatar opens the same edit screen as the right title button, with the same
		// title and type 1.
		icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("titlename", "编辑");
				intent.putExtra("type", 1);
				intent.setClass(MyFaXingActivity.this, CustomerInfoActivity.class);
				startActivity(intent);
			}
		});
		username = (TextView) this.findViewById(R.id.username);
		sex = (ImageView) this.findViewById(R.id.sex);

		myfriend = (Button) this.findViewById(R.id.myfriend);
		mycontent = (Button) this.findViewById(R.id.mycontent);
		myyuyue = (Button) this.findViewById(R.id.myyuyue);
		mytuangou = (Button) this.findViewById(R.id.mytuangou);
		// These caches are handed to Utils.getBitmap in setValue when the avatar is drawn.
		fileCache = new ImageFileCache();
		memoryCache = new ImageMemoryCache(mContext);

		satr_loading_layout = (LinearLayout) this.findViewById(R.id.satr_loading_layout);
		// The overlay stays up until mHandler handles a result or getUser_2 finds no network.
		satr_loading_layout.setVisibility(View.VISIBLE);
		myfriend.setOnClickListener(this);
		mycontent.setOnClickListener(this);
		myyuyue.setOnClickListener(this);
		mytuangou.setOnClickListener(this);

	}

	@Override
	public void setValue() {
		super.setValue();
		// A sex value of 0 picks R.drawable.nan; any other value picks R.drawable.nv.
		if (user.getSex() == 0) {
			sex.setImageResource(R.drawable.nan);
		} else {
			sex.setImageResource(R.drawable.nv);
		}
		username.setText(user.getUserName());
		icon.setImageBitmap(Utils.getBitmap(user.getIcon(), memoryCache, fileCache, 1, mContext));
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
		right_btn.setText("编辑");
		right_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_btn:
			Intent intent1 = new Intent();
			intent1.putExtra("titlename", "编辑");
			intent1.putExtra("type", 1);
			intent1.setClass(MyFaXingActivity.this, CustomerInfoActivity.class);
			startActivity(intent1);
			break;
		case R.id.myfriend:
			Intent intent111 = new Intent();
			intent111.putExtra("titlename", "我的好友");
			// The URL is BASE_URL_HTML5 plus page and query; with userid 42 stored it ends in
			// getfriendlist.do?systype=android&userid=42, and with nothing stored the fallback 1
			// is used.
			intent111.putExtra("url", DHotelRestClient.BASE_URL_HTML5 + "getfriendlist.do?systype=android&userid=" + Myshared.getInt("userid", 1));
			intent111.setClass(mContext, DarenXiuActivity.class);
			startActivity(intent111);
			break;
		case R.id.mycontent:
			Intent intent1111 = new Intent();
			intent1111.putExtra("titlename", "我的好友");
			intent1111.putExtra("url", DHotelRestClient.BASE_URL_HTML5 + "usercommentlist.do?systype=android&userid=" + Myshared.getInt("userid", 1));
			intent1111.setClass(mContext, DarenXiuActivity.class);
			startActivity(intent1111);
			break;
		case R.id.myyuyue:
			Intent intent = new Intent();
			intent.putExtra("titlename", "我的预约");
			intent.putExtra("url", DHotelRestClient.BASE_URL_HTML5 + "usercalendarlist.do?pageno=1&pagesize=500&systype=android&userid="
					+ Myshared.getInt("userid", 1));
			intent.setClass(mContext, DarenXiuActivity.class);
			startActivity(intent);
			break;
		case R.id.mytuangou:
			Intent in = new Intent();
			in.putExtra("titlename", "我的团购");
			// Unlike the other entries this opens GouWuJinActivity, and the query carries a fixed
			// tenantid besides the user id.
			in.putExtra("url", DHotelRestClient.BASE_URL_HTML5 + "customerorderlistbyuserid.do?tenantid=10014&systype=android&userid=" + Myshared.getInt("userid", 1));
			in.setClass(mContext, GouWuJinActivity.class);
			startActivity(in);
			break;
		default:
			break;
		}
	}

	public void getUser_2() {
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		// One Message serves every callback; it defaults to the error code so any path that misses
		// the success assignment reports failure.
		final Message msg = new Message();
		msg.what = GETUSERERROR;
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				// Cached responses take the same parsing and handler path as live ones.
				this.onSuccess(jsonobject);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					user = new User(response);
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
		// Without network no request is sent and no message reaches mHandler, so the overlay is
		// hidden here and the profile fields stay empty.
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(mContext, DHotelRestClient.GETUSERBYID, dHotelRequestParams, dHotelResponseHandler);
		} else {
			satr_loading_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Created as a field while the activity is constructed, so it binds to the main thread's
	 * looper and its view updates run on the UI thread.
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
