/*
 * Shows the current user's appointment list for one date and user type, fetched from the server
 * and shown in a pull-to-refresh list. onCreate reads the intent extras, builds the views, wires
 * the row tap and starts the request. The response handler parses the entries into cList and posts
 * a message to mHandler, which hides the loading panel and binds a fresh adapter. A refresh clears
 * cList and repeats the same request. Tapping a row opens the member detail screen for that
 * entry's user.
 */
package com.weldelio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.image.SmartImageView;
import com.weldelio.image.WebImage;
import com.weldelio.model.YuYueTime;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.Utils;
import com.weldelio.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyYuYueListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		AbsListView.OnScrollListener, XListView.IXListViewListener, View.OnClickListener {

	protected static final String TAG = "CollectDoctorActivity";
	ArrayList<YuYueTime> cList = new ArrayList<YuYueTime>();// 数据集合
	protected ArrayList<String> pList = new ArrayList<String>();
	private XListView lv;
	private MyAdapter listAdapter;
	private Integer integer = R.drawable.def_icon;
	private Integer integericon = R.drawable.login_200;
	private int page = 1;

	protected static final int ADVSUCCES = 0;
	private static final int ADVFAIL = 1;

	protected static final int REMOVESUCCESS = 2;
	private static final int REMOVEFAIL = 3;

	/**
	 * The handler is created along with the activity, so its messages run on the thread that built
	 * it, where views may be touched; the network callbacks only send it a message.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// On success the loading panel is hidden and setValue binds the parsed list.
			case ADVSUCCES:
				loadingLayout.setVisibility(View.GONE);
				setValue();
				break;

			case ADVFAIL:
				loadingLayout.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}

	};
	private LinearLayout loadingLayout;
	private android.content.Context mContext;
	private Button gohome_btn;
	private Button right_btn;
	private View toptitle;
	private int clevel = 1;
	private int cid = 1;
	private int totalcount;

	protected int datasTotal;

	private String titlename;

	private int id;

	private int usertype;

	private String date;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.askwait);
		// The extras must be read before initView, because initTitleBar puts titlename into the
		// title bar.
		titlename = getIntent().getStringExtra("titlename");
		id = getIntent().getIntExtra("id", 0);
		date = getIntent().getStringExtra("date");
		usertype = getIntent().getIntExtra("usertype", 0);
		AppManager.getAppManager().addActivity(this);
		initView();
		event();
		// This order matters: initView assigns lv and mContext, and both event and getYuYueList
		// use them.
		getYuYueList();

	}

	/**
	 * 事件处理
	 */
	private void event() {
		// This listener replaces the one set in initView, so the activity's own empty onItemClick
		// is not called after onCreate.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// 减去下拉刷新头部所占的位置
				position = position - 1;
				// For example, the first data row arrives as position 1 and becomes index 0; the
				// header gives -1, and a footer gives an index equal to the list size, so both are
				// ignored.
				if (position < 0 || position >= cList.size()) {
					return;
				}
				try {
					Intent intent = new Intent();
					intent.putExtra("titlename", "会员详情");
					intent.putExtra("remark", "");
					// The user id is held as a string; a non-numeric value throws
					// NumberFormatException, which is caught, so nothing opens.
					intent.putExtra("userid", (Integer.parseInt(cList.get(position).getUserid())));
					intent.setClass(mContext,DarenkuDetailActivity.class);
					startActivity(intent);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}

		});
	}

	@Override
	public void initView() {
		super.initView();
		mContext = this;
		this.initTitleBar();
		toptitle = findViewById(R.id.toptitle);
		toptitle.setVisibility(View.VISIBLE);

		// 加载页面
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		loadingLayout.setVisibility(View.VISIBLE);
		lv = (XListView) findViewById(R.id.app_List);
		// 注册监听事件
		lv.setOnItemClickListener(this);
		lv.setOnScrollListener(this);
		// 初始化上下拉提示
		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(true);
		lv.setXListViewListener(this);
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
	public void setValue() {
		super.setValue();
		// A new adapter is bound on every successful load; an empty result leaves the current
		// adapter, which after a refresh is already showing the cleared list.
		if (cList.size() > 0) {
			// 数据适配器
			listAdapter = new MyAdapter();
			lv.setAdapter(listAdapter);
		} else {
			Log.i(TAG, "get doctor  list  error");
		}
	}

	private static HashMap<Integer, Boolean> isSelected=new HashMap<Integer, Boolean>();
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {

	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		page = 1;
		// Clearing and notifying before the request removes stale rows at once, so the list never
		// shows old and new data together.
		cList.clear();
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
		loadingLayout.setVisibility(View.VISIBLE);
		getYuYueList();
		// The refresh header is stopped right away, before the response arrives; the loading panel
		// shown above covers the wait.
		onLoad();
	}

	public class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return cList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return cList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View row, ViewGroup arg2) {
			Holder holder = null;
			if (row == null) {
				// Rows are reused: a new row is inflated only when none is recycled, and its
				// Holder is stored in the tag so later calls skip the findViewById lookups.
				row = getLayoutInflater().inflate(R.layout.myyuyue, null);
				holder = new Holder(row);
				row.setTag(holder);
			} else {
				holder = (Holder) row.getTag();
			}
			final YuYueTime q = (YuYueTime) getItem(position);

			holder.icon.setImage(new WebImage(q.getShowpic()), integericon);
			holder.customer.setText(q.getRealname());
			holder.time.setText(q.getDate());
			holder.info.setText(q.getMemo());
			// The second image view is always hidden, whatever the entry holds.
			holder.pic.setVisibility(View.GONE);
			// The time range is shown as start and end joined by a dash, for example "09:00" and
			// "10:00" give "09:00-10:00".
			holder.shi.setText(q.getStarttime()+"-"+q.getEndtime());

			return row;
		}

		
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore() {
		// Loading more only stops the list's indicators; pull-to-load is turned off in initView,
		// and page is never advanced.
		onLoad();

	}

	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
	}

	class Holder {

		SmartImageView icon = null;
		TextView customer = null;
		TextView time = null;
		TextView info = null;
		SmartImageView pic = null;
		TextView shi=null;

		Holder(View view) {
			icon = (SmartImageView) view.findViewById(R.id.icon);
			customer = (TextView) view.findViewById(R.id.customer);
			time = (TextView) view.findViewById(R.id.time);
			info = (TextView) view.findViewById(R.id.info);
			pic = (SmartImageView) view.findViewById(R.id.pic);
			shi=(TextView) view.findViewById(R.id.shi);
		}
	}



	/**
	 * 获取预约列表
	 */
	private void getYuYueList() {
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		// page is only ever 1 here, and with a page size of 500 one request is meant to return the
		// whole list.
		dHotelRequestParams.put("curpage", page + "");
		dHotelRequestParams.put("pagesize", "500");
		dHotelRequestParams.put("usertype", usertype + "");
		dHotelRequestParams.put("currdate", date);
		final Message msg = new Message();
		// The message starts as a failure and only becomes a success once parsing finishes without
		// a JSONException; the finally block sends it either way.
		msg.what = ADVFAIL;
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {

			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				// Cached responses go through the same parsing path as live ones.
				onSuccess(jsonobject);
			}

			@Override
			public void onSuccess(JSONObject response) {

				try {
					Utils.Log(TAG, response.toString());

					// Entries are appended to cList; a response without the gradelist key still
					// counts as a success but adds nothing.
					if (response.has("gradelist")) {
						JSONArray jna = response.getJSONArray("gradelist");
						for (int i = 0; i < jna.length(); i++) {

							JSONObject jso = jna.getJSONObject(i);
							YuYueTime yy = new YuYueTime(jso);
							cList.add(yy);
						}
					}
					if (response.has("total")) {
						datasTotal = response.optInt("total", 0);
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
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(mContext, DHotelRestClient.USERREVERSELIST, dHotelRequestParams,
					dHotelResponseHandler);
		} else {
			// Without a network no request is sent, so only the loading panel is hidden here and
			// the list keeps whatever it already shows.
			loadingLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View arg0) {

	}
}
