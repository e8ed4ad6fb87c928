/*
 * Shows a paged list of customer records fetched from the server, 15 per page, and lets the user
 * refresh, page forward, add, open, edit or delete entries. Each network callback posts a Message
 * to mHandler, and the handler updates the UI on the main thread. aList accumulates parsed
 * Customer objects across pages and is cleared before every reload from page 1. Loading another
 * page raises page before the request and lowers it again if that request fails. A successful
 * delete, or a return from another screen with result code 100 or 10, reloads page 1.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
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
import com.weldelio.view.XListView.IXListViewListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DaRenKuActivity extends BaseActivity implements OnItemClickListener,
		OnScrollListener, IXListViewListener, OnClickListener {
	/**
	 * Shared between the response callbacks, which append to it, the reload paths, which clear it,
	 * and MyAdapter, which reads it directly.
	 */
	ArrayList<Customer> aList = new ArrayList<Customer>();
	protected ArrayList<String> nList = new ArrayList<String>();
	/**
	 * 1-based page number sent as pageNo. onLoadMore raises it before the request; a failed MORE
	 * request lowers it again.
	 */
	private int page = 1;
	/**
	 * Message codes. On success, msg.what becomes the caller's code. Otherwise it stays ADVFAIL or
	 * REMOVEVFAIL, and for page loads arg1 keeps the caller's code.
	 */
	protected static final int ADVSUCCES = 0;
	private static final int ADVFAIL = 1;
	private static final int FRESH = 2;
	private static final int MORE = 3;
	private static final int REMOVESUSS = 4;
	private static final int REMOVEVFAIL = 5;
	/**
	 * Ids of the context-menu entries: ITEM1 deletes and ITEM2 edits.
	 */
	private static final int ITEM1 = Menu.FIRST;
	private static final int ITEM2 = Menu.FIRST + 1;
	private static final int ITEM3 = Menu.FIRST + 2;

	private Context mContext;
	private XListView lv;
	private LinearLayout loadingLayout;
	private MyAdapter listAdapter;
	protected static final String TAG = "CollectDoctorActivity";
	private TextView empty_view;
	private Button right_btn;
	private Button gohome_btn;
	private String titlename;
	private View toptitle;
	/**
	 * Total record count reported by the server; setValue compares it with aList.size() to decide
	 * whether pull-to-load stays enabled.
	 */
	private int totalcount;
	/**
	 * Created during construction on the main thread, so it uses that thread's Looper and may
	 * touch views.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case ADVSUCCES:
				loadingLayout.setVisibility(View.GONE);
				setValue();
				break;
			case ADVFAIL:
				loadingLayout.setVisibility(View.GONE);
				// Undoes the page increment from onLoadMore, so the next pull retries the same
				// page. Example: page 2 fails, page returns to 1.
				if (msg.arg1 == MORE) {
					page = page - 1;
				}
				onLoad();
				break;
			case FRESH:
				setValue();
				loadingLayout.setVisibility(View.GONE);
				onLoad();
				break;
			case MORE:
				loadingLayout.setVisibility(View.GONE);
				setValue();
				// Scrolls to the first row of the newly loaded page. Example: page 3 selects
				// position 30.
				lv.setSelection((page - 1) * 15);
				onLoad();
				break;
			case REMOVEVFAIL:
				DHotelRestClient.lockuserid = false;
				break;
			// After the server confirms a delete, the whole list is reloaded from page 1.
			case REMOVESUSS:
				DHotelRestClient.lockuserid = false;
				page = 1;
				aList.clear();
				getArticles(ADVSUCCES);
				break;
			}
		};
	};
	private Customer customer;
	private int clevel = 1;
	private int cid = 1;
	private int requestCode = 200;
	/**
	 * Set to false when a refresh, load-more or detail screen starts, and back to true in onLoad.
	 */
	private boolean ClockRefresh = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drk1);
		titlename = getIntent().getStringExtra("titlename");
		AppManager.getAppManager().addActivity(this);
		initView();
		getArticles(ADVSUCCES);
	}

	/**
	 * @describe 初始化
	 */
	@Override
	public void initView() {
		super.initView();
		mContext = this;
		initTitleBar();
		toptitle = findViewById(R.id.toptitle);
		toptitle.setVisibility(View.VISIBLE);
		empty_view = (TextView) this.findViewById(R.id.empty_view);
		loadingLayout = (LinearLayout) this
				.findViewById(R.id.theme_loading_layout);
		// The loading overlay stays visible until the handler receives the result of the first
		// request.
		loadingLayout.setVisibility(View.VISIBLE);
		lv = (XListView) this.findViewById(R.id.app_List);
		lv.setOnItemClickListener(this);
		lv.setOnScrollListener(this);
		// Pull-to-load stays off until setValue learns that the server holds more records than
		// were loaded.
		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(true);
		lv.setXListViewListener(this);
		// Long-pressing a row opens the menu built in onCreateContextMenu.
		registerForContextMenu(lv);
		empty_view.setOnClickListener(this);
	}

	public void goHome(View view) {
		DaRenKuActivity.this.finish();
	}

	/**
	 * 
	 * @describe 设置 当前活动栏标题
	 */
	private void initTitleBar() {
		TextView titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText(titlename);
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);
		right_btn = (Button) findViewById(R.id.right_btn);
		right_btn.setVisibility(View.VISIBLE);
		right_btn.setText("添加");
		right_btn.setOnClickListener(this);
	}

	@Override
	public void setValue() {
		super.setValue();
		if (aList.size() > 0) {
			empty_view.setVisibility(View.GONE);
			// Builds a new adapter on every call, so the list is redrawn from the full aList.
			// Example: total 40 with 30 loaded enables pull-to-load; 40 loaded disables it.
			listAdapter = new MyAdapter();
			lv.setAdapter(listAdapter);
			if (totalcount > aList.size()) {
				lv.setPullLoadEnable(true);
			} else {
				lv.setPullLoadEnable(false);
			}
		} else {
			empty_view.setVisibility(View.VISIBLE);
			lv.setEmptyView(empty_view);
		}
	}

	/**
	 * @describe 点击列表中某一项
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ClockRefresh = false;
		// The list's position 1 maps to aList index 0, so the clicked position is shifted down by
		// one before indexing.
		position = position - 1;
		Intent intent = new Intent();
		intent.putExtra("titlename", "达人库详情");
		intent.putExtra("remark", aList.get(position).getRemark());
		intent.putExtra("userid", aList.get(position).getUserid());
		intent.setClass(mContext, DarenkuDetailActivity.class);
		// onActivityResult ignores the request code and reloads only for result codes 100 and 10.
		startActivityForResult(intent, 2);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onRefresh() {
		ClockRefresh = false;
		page = 1;
		// Clearing and notifying at once removes stale rows before the new first page arrives.
		aList.clear();
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
		loadingLayout.setVisibility(View.VISIBLE);
		getArticles(FRESH);
	}

	@Override
	public void onLoadMore() {
		ClockRefresh = false;
		// Raised before the request so getArticles sends the next page number.
		page = page + 1;
		loadingLayout.setVisibility(View.VISIBLE);
		getArticles(MORE);
	}

	/**
	 * @describe 重置 listView
	 */
	private void onLoad() {
		// Ends both the pull-down and pull-up indicators, whichever one triggered the request.
		lv.stopRefresh();
		lv.stopLoadMore();
		ClockRefresh = true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_btn:
			Intent intent = new Intent();
			intent.putExtra("titlename", "添加顾客信息");
			intent.setClass(mContext, AddCustomerActivity.class);
			startActivityForResult(intent, requestCode);
			break;
		case R.id.empty_view:
			// Tapping the empty view retries the load using the current page value.
			loadingLayout.setVisibility(View.VISIBLE);
			aList.clear();
			getArticles(ADVSUCCES);
			break;
		default:
			break;
		}
	}

	/**
	 * @param what
	 * @describe 达人库
	 */
	private void getArticles(final int what) {
		// Posts a list request for the current page; hid falls back to 1 when no userid is stored.
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		dHotelRequestParams.put("pageNo", String.valueOf(page));
		dHotelRequestParams.put("pageSize", "15");
		dHotelRequestParams.put("hid", String.valueOf(Myshared.getInt("userid", 1)));
		// Defaults to failure with arg1 set to the caller's code; only a fully parsed response
		// replaces what.
		final Message msg = new Message();
		msg.what = ADVFAIL;
		msg.arg1 = what;
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				onSuccess(jsonobject);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					if (response.has("customlist")) {
						JSONArray jna = response.getJSONArray("customlist");
						// Each entry is wrapped in a Customer and appended; no check is made for
						// duplicates already in aList.
						for (int i = 0; i < jna.length(); i++) {
							JSONObject jso = jna.getJSONObject(i);
							customer = new Customer(jso);
							aList.add(customer);
						}
					}
					if (response.has("total")) {
						totalcount = response.optInt("total", 0);
					}
					// Reached only if parsing finished; entries appended before a JSONException
					// stay in aList while the message stays ADVFAIL.
					msg.what = what;
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// The finally block sends one message whether parsing succeeded or threw.
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				mHandler.sendMessage(msg);
			}
		};
		// When offline, no request is made and the failure message is sent at once.
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(mContext, DHotelRestClient.CUSTOMERINFOLIST,
					dHotelRequestParams, dHotelResponseHandler);
		} else {
			mHandler.sendMessage(msg);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		menu.setHeaderTitle("操作");
		// Adds two menu entries, delete and edit, which onContextItemSelected handles.
		menu.add(0, ITEM1, 0, "删除");
		menu.add(0, ITEM2, 0, "编辑");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both result codes trigger the same reload of page 1; any other code leaves the list as
		// it is.
		if (resultCode == 100) {
			page = 1;
			aList.clear();
			getArticles(ADVSUCCES);
		} else if (resultCode == 10) {
			page = 1;
			aList.clear();
			getArticles(ADVSUCCES);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) item
				.getMenuInfo();
		switch (item.getItemId()) {
		case ITEM1:// 删除
			// Uses the same shift by one as onItemClick to turn the list position into an aList
			// index.
			removeCustomer(REMOVESUSS, info.position - 1);
			break;
		case ITEM2:// 编辑
			Intent intent = new Intent();
			intent.putExtra("type", 1);
			intent.putExtra("userid", aList.get(info.position - 1).getUserid());
			// The whole Customer is put into the Intent as an extra, so Customer must be
			// Serializable or Parcelable.
			intent.putExtra("datas", aList.get((info.position - 1)));
			intent.putExtra("remark", aList.get((info.position - 1))
					.getRemark());
			intent.setClass(mContext, CustomerDetailActivity.class);
			startActivityForResult(intent, 1);
			break;
		}
		return true;
	}

	/**
	 * 
	 * @describe 删除 顾客
	 */
	private void removeCustomer(final int what, int id) {
		// Cleared before the request, and cleared again by the handler once the delete finishes.
		DHotelRestClient.lockuserid = false;
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		dHotelRequestParams.put("hid", String.valueOf(Myshared.getInt("userid", 1)));
		dHotelRequestParams.put("userid", String.valueOf(aList.get(id).getUserid()));
		final Message msg = new Message();
		// Only a response with "result" equal to "ok" changes this to the success code; anything
		// else reports REMOVEVFAIL.
		msg.what = REMOVEVFAIL;
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				onSuccess(jsonobject);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					if (response.has("result")) {
						if (response.optString("result").equals("ok")) {
							msg.what = what;
						}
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
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(mContext, DHotelRestClient.DELCUSER,
					dHotelRequestParams, dHotelResponseHandler);
		} else {
			// When offline, no message is sent; only the loading overlay is hidden.
			loadingLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Reads aList directly, so any change to the list must be followed by notifyDataSetChanged or
	 * a new adapter.
	 */
	public class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return aList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return (Object) aList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// Uses the row position as the id.
			return arg0;
		}

		@Override
		public View getView(int arg0, View v, ViewGroup arg2) {
			Holder holder;
			// A recycled row keeps its Holder in the view tag, so each row is inflated and looked
			// up only once.
			if (v == null) {
				v = getLayoutInflater().inflate(
						R.layout.darenkuitem, null);
				holder = new Holder(v);
				v.setTag(holder);

			} else {
				holder = (Holder) v.getTag();
			}
			Customer c = (Customer) getItem(arg0);
			holder.icon.setImage(new WebImage((c.getIcon())),
					Integer.valueOf(R.drawable.login_200));
			// An empty remark falls back to the real name.
			holder.customer.setText(c.getRemark().equals("") ? c.getRealname()
					: c.getRemark());
			holder.time.setText(c.getRegtime());
			// A sex value of 0 selects the nan drawable; any other value selects nv.
			if (c.getSex() == 0) {
				holder.sex.setBackgroundResource(R.drawable.nan);
			} else {
				holder.sex.setBackgroundResource(R.drawable.nv);
			}
			holder.sex.setVisibility(View.VISIBLE);
			return v;
		}
	}

	/**
	 * Caches a row's child views so getView avoids repeated findViewById calls.
	 */
	class Holder {
		SmartImageView icon = null;
		TextView customer = null;
		TextView time = null;
		ImageView sex;

		Holder(View base) {
			sex = (ImageView) base.findViewById(R.id.sex);
			icon = (SmartImageView) base.findViewById(R.id.icon);
			customer = (TextView) base.findViewById(R.id.customer);
			time = (TextView) base.findViewById(R.id.time);
		}
	}
}
