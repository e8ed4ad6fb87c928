/*
 * Shows one row per platform in NAMES and lets the user authorize it. onCreate reads the title,
 * and initView routes list clicks to onItemClick. setValue installs a fresh AuthAdapter, whose
 * rows check each platform's stored token to show it as bound or unbound. A click asks that
 * platform for the user's profile with this activity as listener. The three callbacks pass the
 * outcome to handler, and handleMessage shows a toast and calls setValue again so the rows show
 * the new state.
 */
package com.weldelio.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.util.AppManager;

import java.util.HashMap;

/**
 * 社交帐户绑定：列出新浪微博、腾讯微博及各自是否已授权(已授权的显示昵称)，
 * 点一个就经 ShareSDK 授权并取用户资料，与第三方登录(HairStyleLoginActivity)相同。
 * ShareSDK 由打开本页的"更多"页启动。
 */
public class AuthActivity extends BaseActivity implements PlatformActionListener, Handler.Callback,
		AdapterView.OnItemClickListener {

	/**
	 * NAMES and TITLES are parallel arrays. The list position indexes both, so they must keep the
	 * same length and order.
	 */
	private static final String[] NAMES = { SinaWeibo.NAME, TencentWeibo.NAME };
	private static final String[] TITLES = { "新浪微博", "腾讯微博" };

	private String titlename;
	private ListView listView;
	/**
	 * The handler is built with this activity as its Callback, so every message posted to it runs
	 * handleMessage on the main thread that created the activity.
	 */
	private Handler handler = new Handler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_auth);
		AppManager.getAppManager().addActivity(this);
		titlename = getIntent().getStringExtra("titlename");
		initView();
		setValue();
	}

	@Override
	public void initView() {
		super.initView();
		((TextView) findViewById(R.id.title_name)).setText(titlename);
		listView = (ListView) findViewById(R.id.listView1);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void setValue() {
		super.setValue();
		listView.setAdapter(new AuthAdapter());
	}

	public void goHome(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The ListView has no header rows, so the position maps straight into NAMES.
		Platform plat = ShareSDK.getPlatform(this, NAMES[position]);
		plat.setPlatformActionListener(this);
		plat.showUser(null);
	}

	// 以下回调可能不在主线程，交给 handler；arg1 1 成功、2 失败、3 取消
	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
		// In obtainMessage(what, arg1, arg2, obj), what is always 0, arg1 holds the outcome code,
		// arg2 the platform action and obj the platform. Only arg1 is read.
		handler.sendMessage(handler.obtainMessage(0, 1, action, plat));
	}

	public void onError(Platform plat, int action, Throwable t) {
		t.printStackTrace();
		handler.sendMessage(handler.obtainMessage(0, 2, action, plat));
	}

	public void onCancel(Platform plat, int action) {
		handler.sendMessage(handler.obtainMessage(0, 3, action, plat));
	}

	public boolean handleMessage(Message msg) {
		switch (msg.arg1) {
		case 1:
			Toast.makeText(this, R.string.sqsuccess, Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(this, R.string.sqfail, Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(this, R.string.sqcanel, Toast.LENGTH_SHORT).show();
			break;
		}
		// 重列一遍绑定状态
		setValue();
		// Returning false lets the Handler also run its own handleMessage, which does nothing on a
		// plain Handler.
		return false;
	}

	class AuthAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return NAMES.length;
		}

		@Override
		public Object getItem(int position) {
			return NAMES[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// simple_list_item_2 gives text1 for the platform title and text2 for the bound or
				// unbound line.
				convertView = getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
			}
			Platform plat = ShareSDK.getPlatform(AuthActivity.this, NAMES[position]);
			((TextView) convertView.findViewById(android.R.id.text1)).setText(TITLES[position]);
			// 有授权令牌即已绑定
			((TextView) convertView.findViewById(android.R.id.text2)).setText(
					plat.getDb().getToken() != null ? "已绑定：" + plat.getDb().get("nickname") : "未绑定");
			return convertView;
		}
	}
}
