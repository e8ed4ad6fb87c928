/*
 * Loads the stylist's customers, groups them by initial and keeps the list in step with edits made
 * on other screens. getCustomers posts one request and appends each "customlist" entry to aList.
 * mHandler then calls setValue, which tags each customer with letterOf, sorts the list and
 * installs a new MyAdapter. reload clears aList and fetches again. It runs on pull-to-refresh, a
 * tap on the empty view, a successful delete, and result codes 100 or 10. aList is shared by the
 * adapter and the click and menu handlers, so positions refer to its sorted order.
 */
package com.weldelio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.image.SmartImageView;
import com.weldelio.image.WebImage;
import com.weldelio.model.Customer;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.Myshared;
import com.weldelio.util.Utils;
import com.weldelio.view.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员库：登录发型师的全部顾客，按名字的首字母(服务器给的 firstcode)排序分组，每组前显示字母，
 * 不是 A-Z 的归在最后的 "#"。与达人库(DaRenKuActivity)同一接口、同样的操作：
 * 点一行看详情，"添加"加顾客，长按删除或编辑；这些页面以结果码 100 或 10 返回时重载。
 */
public class DaRenKuSortListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		XListView.IXListViewListener, View.OnClickListener {

	protected static final String TAG = "DaRenKuSortListActivity";
	/**
	 * These are the message codes for mHandler. ADVFAIL has no case, so a failed load only hides
	 * the spinner and ends the refresh.
	 */
	private static final int ADVSUCCES = 0;
	private static final int ADVFAIL = 1;
	private static final int REMOVESUSS = 4;
	private static final int REMOVEVFAIL = 5;
	/**
	 * These are the ids of the long-press menu items, matched in onContextItemSelected.
	 */
	private static final int ITEM1 = Menu.FIRST;
	private static final int ITEM2 = Menu.FIRST + 1;

	private Context mContext;
	private String titlename;
	private XListView lv;
	private LinearLayout loadingLayout;
	private TextView empty_view;
	private Button right_btn, gohome_btn;
	/**
	 * aList is emptied only in reload. getCustomers only appends, so fetching without clearing
	 * first would list customers twice.
	 */
	private ArrayList<Customer> aList = new ArrayList<Customer>();
	private MyAdapter listAdapter;

	/**
	 * Every message first hides the loading layout and ends the pull-to-refresh animation,
	 * whatever its outcome.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			loadingLayout.setVisibility(View.GONE);
			lv.stopRefresh();
			switch (msg.what) {
			case ADVSUCCES:
				setValue();
				break;
			case REMOVESUSS:
				DHotelRestClient.lockuserid = false;
				reload();
				break;
			case REMOVEVFAIL:
				DHotelRestClient.lockuserid = false;
				break;
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drk1);
		titlename = getIntent().getStringExtra("titlename");
		AppManager.getAppManager().addActivity(this);
		initView();
		getCustomers();
	}

	@Override
	public void initView() {
		super.initView();
		mContext = this;
		((TextView) findViewById(R.id.title_name)).setText(titlename);
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);
		right_btn = (Button) findViewById(R.id.right_btn);
		right_btn.setVisibility(View.VISIBLE);
		right_btn.setText("添加");
		right_btn.setOnClickListener(this);
		findViewById(R.id.toptitle).setVisibility(View.VISIBLE);
		empty_view = (TextView) findViewById(R.id.empty_view);
		empty_view.setOnClickListener(this);
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		loadingLayout.setVisibility(View.VISIBLE);
		lv = (XListView) findViewById(R.id.app_List);
		lv.setOnItemClickListener(this);
		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(true);
		lv.setXListViewListener(this);
		registerForContextMenu(lv);
	}

	public void goHome(View view) {
		finish();
	}

	/** 首字母：firstcode 是名字首字母的字符码，A-Z(大小写)以外的都算 "#" */
	static String letterOf(Customer c) {
		// The cast keeps the low 16 bits of the int. For example, firstcode 98 ('b') becomes "B",
		// and a code for a digit or any non-Latin character becomes "#".
		char ch = Character.toUpperCase((char) c.getFirstcode());
		return ch >= 'A' && ch <= 'Z' ? String.valueOf(ch) : "#";
	}

	@Override
	public void setValue() {
		super.setValue();
		for (Customer c : aList) {
			c.setSortLetters(letterOf(c));
		}
		// "#" 排在 Z 后
		Collections.sort(aList, new Comparator<Customer>() {
			@Override
			public int compare(Customer a, Customer b) {
				String la = a.getSortLetters().equals("#") ? "[" : a.getSortLetters();
				String lb = b.getSortLetters().equals("#") ? "[" : b.getSortLetters();
				return la.compareTo(lb);
			}
		});
		// The empty view shows whenever the list is empty after a load, including an offline
		// attempt, and tapping it calls reload.
		if (aList.size() > 0) {
			empty_view.setVisibility(View.GONE);
		} else {
			empty_view.setVisibility(View.VISIBLE);
		}
		// A new adapter replaces the old one each time instead of notifying it, so the list jumps
		// back to its top after a load.
		listAdapter = new MyAdapter();
		lv.setAdapter(listAdapter);
	}

	private void reload() {
		aList.clear();
		// Notifying with the emptied list clears the rows at once while the new request is
		// running. listAdapter is null until the first setValue.
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
		loadingLayout.setVisibility(View.VISIBLE);
		getCustomers();
	}

	@Override
	public void onRefresh() {
		reload();
	}

	/**
	 * This stays empty because initView turns pull-to-load off; everything comes in one request.
	 */
	@Override
	public void onLoadMore() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表前有一行下拉刷新的头，position 1 是 aList 的第 0 个
		Customer c = aList.get(position - 1);
		Intent intent = new Intent();
		intent.putExtra("titlename", "会员详情");
		intent.putExtra("remark", c.getRemark());
		intent.putExtra("userid", c.getUserid());
		intent.setClass(mContext, DarenkuDetailActivity.class);
		// The request codes 2, 200 and 1 are never checked; onActivityResult looks only at the
		// result code.
		startActivityForResult(intent, 2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_btn:
			Intent intent = new Intent();
			intent.putExtra("titlename", "添加顾客信息");
			intent.setClass(mContext, AddCustomerActivity.class);
			startActivityForResult(intent, 200);
			break;
		case R.id.empty_view:
			reload();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any child screen returning 100 or 10 causes a full reload, whatever request started it.
		if (resultCode == 100 || resultCode == 10) {
			reload();
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		menu.setHeaderTitle("操作");
		menu.add(0, ITEM1, 0, "删除");
		menu.add(0, ITEM2, 0, "编辑");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The context-menu position counts the refresh header too, so the same minus one maps it
		// onto aList.
		Customer c = aList.get(((AdapterContextMenuInfo) item.getMenuInfo()).position - 1);
		switch (item.getItemId()) {
		case ITEM1:// 删除
			removeCustomer(c);
			break;
		case ITEM2:// 编辑
			Intent intent = new Intent();
			intent.putExtra("type", 1);
			intent.putExtra("userid", c.getUserid());
			// Because the whole Customer is put in as "datas", Customer must be Serializable or
			// Parcelable for this putExtra to compile.
			intent.putExtra("datas", c);
			intent.putExtra("remark", c.getRemark());
			intent.setClass(mContext, CustomerDetailActivity.class);
			startActivityForResult(intent, 1);
			break;
		}
		return true;
	}

	/**
	 * 一次取全部顾客(至多 500 位)，排序要看到整张名单。
	 */
	private void getCustomers() {
		// Only page 1 with a size of 500 is asked for, so customers beyond the 500th are never
		// listed.
		DHotelRequestParams params = new DHotelRequestParams();
		params.put("pageNo", "1");
		params.put("pageSize", "500");
		// hid is the stored user id, and 1 is sent when none is stored.
		params.put("hid", Myshared.getInt("userid", 1) + "");
		final Message msg = new Message();
		msg.what = ADVFAIL;
		DHotelResponseHandler handler = new DHotelResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					// A reply without "customlist" still counts as success and shows the empty
					// view. A JSONException keeps ADVFAIL, but entries parsed before it stay in
					// aList.
					if (response.has("customlist")) {
						JSONArray jna = response.getJSONArray("customlist");
						for (int i = 0; i < jna.length(); i++) {
							aList.add(new Customer(jna.getJSONObject(i)));
						}
					}
					msg.what = ADVSUCCES;
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				mHandler.sendMessage(msg);
			}
		};
		// Offline, no request is sent. setValue runs on whatever aList holds, which is empty after
		// reload, so the empty view appears and a tap on it tries again.
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(mContext, DHotelRestClient.CUSTOMERINFOLIST, params, handler);
		} else {
			loadingLayout.setVisibility(View.GONE);
			lv.stopRefresh();
			setValue();
		}
	}

	/**
	 * Only an "ok" reply sends REMOVESUSS and reloads the list. Any other reply or a network
	 * failure leaves the rows as they were.
	 */
	private void removeCustomer(Customer c) {
		DHotelRestClient.lockuserid = false;
		DHotelRequestParams params = new DHotelRequestParams();
		params.put("hid", Myshared.getInt("userid", 1) + "");
		params.put("userid", c.getUserid() + "");
		final Message msg = new Message();
		msg.what = REMOVEVFAIL;
		DHotelResponseHandler handler = new DHotelResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					if (response.optString("result").equals("ok")) {
						msg.what = REMOVESUSS;
					}
				} finally {
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				mHandler.sendMessage(msg);
			}
		};
		DHotelRestClient.post(mContext, DHotelRestClient.DELCUSER, params, handler);
	}

	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return aList.size();
		}

		@Override
		public Object getItem(int position) {
			return aList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			Holder holder;
			if (v == null) {
				v = getLayoutInflater().inflate(R.layout.darenku_item, null);
				holder = new Holder(v);
				v.setTag(holder);
			} else {
				holder = (Holder) v.getTag();
			}
			Customer c = aList.get(position);
			// 每组第一行显示字母
			if (position == 0 || !c.getSortLetters().equals(aList.get(position - 1).getSortLetters())) {
				holder.catalog.setVisibility(View.VISIBLE);
				holder.catalog.setText(c.getSortLetters());
			} else {
				holder.catalog.setVisibility(View.GONE);
			}
			// login_200 is passed to the image view as the fallback drawable for the customer's
			// icon.
			holder.icon.setImage(new WebImage(c.getIcon()), Integer.valueOf(R.drawable.login_200));
			// 没有备注名时显示真实姓名
			holder.customer.setText(c.getRemark().equals("") ? c.getRealname() : c.getRemark());
			holder.time.setText(c.getRegtime());
			// Sex 0 shows the nan image and any other value shows nv.
			if (c.getSex() == 0) {
				holder.sex.setBackgroundResource(R.drawable.nan);
			} else {
				holder.sex.setBackgroundResource(R.drawable.nv);
			}
			return v;
		}
	}

	/**
	 * Holder keeps a row's views, found once per inflated row and stored in the view tag, so
	 * recycled rows skip findViewById.
	 */
	class Holder {
		TextView catalog;
		SmartImageView icon;
		TextView customer;
		TextView time;
		ImageView sex;

		Holder(View base) {
			catalog = (TextView) base.findViewById(R.id.catalog);
			icon = (SmartImageView) base.findViewById(R.id.icon);
			customer = (TextView) base.findViewById(R.id.customer);
			time = (TextView) base.findViewById(R.id.time);
			sex = (ImageView) base.findViewById(R.id.sex);
		}
	}
}
