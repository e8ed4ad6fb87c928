/*
 * Shows a pull-to-refresh list of message entries (LeaveWord) for the page id passed in the
 * launching intent, and opens the chosen conversation. onCreate reads the title and id extras,
 * builds the views and calls getArticles. Its response handler turns each gradelist entry into a
 * LeaveWord in aList and reports through mHandler; on success setValue attaches a new MyAdapter or
 * the empty view. Tapping a row starts ConversationActivity with that entry's user id and order
 * number. A refresh resets page to 1, empties aList and requests again.
 */
package com.weldelio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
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
import com.weldelio.model.LeaveWord;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.Utils;
import com.weldelio.view.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConversationListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener,
		XListView.IXListViewListener, View.OnClickListener {
	private XListView lv;
	private LinearLayout loadingLayout;
	protected static final String TAG = "CollectDoctorActivity";
	private Context mContext;
	private MyAdapter listAdapter;
	private TextView empty_view;
	protected static final int REMOVESUCCESS = 2;
	private static final int REMOVEFAIL = 3;
	protected static final int ADVSUCCES = 0;
	private static final int ADVFAIL = 1;
	protected int datasTotal;
	private static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

	private String titlename;
	private View toptitle;
	private Button right_btn;
	private Button gohome_btn;
	private DisplayImageOptions options;
	/**
	 * Filled only by the getArticles response handler and cleared only by onRefresh; MyAdapter and
	 * onItemClick index into it directly.
	 */
	ArrayList<LeaveWord> aList = new ArrayList<LeaveWord>();
	protected ArrayList<String> pList = new ArrayList<String>();
	private Integer integer = R.drawable.def_icon;
	private Integer integericon = R.drawable.login_200;
	private int page=1;
	private int totalcount;
	private int id;

	/**
	 * Created as a field, so it runs on the main thread's looper, where view changes are allowed.
	 * Both outcomes hide the loader; only ADVSUCCES rebuilds the list through setValue.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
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
		};
	};
	private int clevel = 1;
	private int cid = 1;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.askwait);
		this.titlename = getIntent().getStringExtra("titlename");
		// Defaults to 0 when no id extra is given; it is sent unchanged as pageid.
		this.id = getIntent().getIntExtra("id", 0);
		// 把activity添加到堆栈中
		AppManager.getAppManager().addActivity(this);
		initView();
		getArticles();
	}

	@Override
	public void initView() {
		super.initView();
		mContext = this;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.def_icon)
				.showImageForEmptyUri(R.drawable.def_icon)
				.showImageOnFail(R.drawable.def_icon).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// MyAdapter loads both of its images through this inherited loader, so it must be
		// configured here before any row is drawn.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		initTitleBar();
		toptitle = this.findViewById(R.id.toptitle);
		toptitle.setVisibility(View.VISIBLE);
		loadingLayout = (LinearLayout) this
				.findViewById(R.id.theme_loading_layout);
		loadingLayout.setVisibility(View.VISIBLE);
		empty_view = (TextView) findViewById(R.id.empty_view);
		lv = (XListView) this.findViewById(R.id.app_List);
		lv.setOnItemClickListener(this);
		lv.setOnScrollListener(this);
		// Only pull-to-refresh is enabled; onLoadMore merely stops the indicators.
		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(true);
		lv.setXListViewListener(this);
	}

	public void goHome(View v) {
		this.finish();
	}

	private void initTitleBar() {
		TextView titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText(this.titlename);
		// 回到主页面
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);
	}

	public void setValue() {
		super.setValue();
		// Runs after each successful reply; a new adapter is attached each time, reading aList
		// directly.
		if (aList.size() > 0) {
			empty_view.setVisibility(View.GONE);
			listAdapter = new MyAdapter();
			lv.setAdapter(listAdapter);
		} else {
			empty_view.setVisibility(View.VISIBLE);
			lv.setEmptyView(empty_view);
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long rowId) {
		// the list header occupies position 0
		int index = position - 1;
		// Example: tapping the first message row (position 1) gives index 0 and opens
		// aList.get(0). touserid and pageid come from that entry's getUserid and getOrdernum,
		// while titlename and favoritestype are fixed values.
		Intent con=new Intent();
		con.putExtra("titlename", "私信");
		con.putExtra("touserid", aList.get(index).getUserid());
		con.putExtra("favoritestype", 3);
		con.putExtra("pageid", aList.get(index).getOrdernum());
		con.setClass(this, ConversationActivity.class);
		startActivity(con);
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	public void onRefresh() {
		page = 1;
		// aList must be emptied first because onSuccess appends; without it a refresh would
		// duplicate every row. The adapter is notified at once so it never reads past the cleared
		// list.
		aList.clear();
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
		loadingLayout.setVisibility(View.VISIBLE);
		getArticles();
		// Stops the pull indicator immediately, while the reply may still be pending; the loading
		// layout covers the wait.
		onLoad();

	}

	public void onLoadMore() {
		onLoad();
	}

	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
	}

	private void getArticles() {
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		// Uses the key pageno and a page size of 500, so one request asks for up to 500 entries;
		// page stays at 1.
		dHotelRequestParams.put("pageno", "" + page);
		dHotelRequestParams.put("pagesize", "500");
		dHotelRequestParams.put("pageid", id + "");
		// msg starts as ADVFAIL and becomes ADVSUCCES only after the whole reply parses, so a
		// parse error or onFailure hides the loader without rebuilding the list.
		final Message msg = new Message();
		msg.what = ADVFAIL;
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
			// Cached replies are parsed exactly like live ones.
			public void onCacheSuccess(JSONObject jsonobject) {
				onSuccess(jsonobject);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					// A reply without gradelist still counts as success, and setValue shows the
					// empty view if aList is empty.
					if (response.has("gradelist")) {
						JSONArray jna = response.getJSONArray("gradelist");
						for (int i = 0; i < jna.length(); i++) {
							JSONObject jso = jna.getJSONObject(i);
							LeaveWord cInfo = new LeaveWord(jso);
							aList.add(cInfo);
						}
					}
					if (response.has("totalcount")) {
						datasTotal = response.optInt("totalcount", 0);
					}
					msg.what = ADVSUCCES;
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// Sent in finally so the handler always hears back after a reply, even if
					// parsing throws partway; already parsed entries stay in aList.
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				mHandler.sendMessage(msg);
			}
		};
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(mContext, DHotelRestClient.USERLEAVEWORDLIST,
					dHotelRequestParams, dHotelResponseHandler);
		} else {
			// With no network nothing is requested and no message arrives, so the loader is hidden
			// here directly.
			loadingLayout.setVisibility(View.GONE);
		}

	}

	public void onClick(View view) {

	}

	/**
	 * Caches a row's child views in its tag so recycled rows skip findViewById.
	 */
	class Holder {
		SmartImageView icon = null;
		TextView customer = null;
		TextView time = null;
		TextView info = null;
		SmartImageView pic = null;
		Holder(View view) {
			icon = (SmartImageView) view.findViewById(R.id.icon);
			customer = (TextView) view.findViewById(R.id.customer);
			time = (TextView) view.findViewById(R.id.time);
			info = (TextView) view.findViewById(R.id.info);
			pic = (SmartImageView) view.findViewById(R.id.pic);
		}
	}

	public class MyAdapter extends BaseAdapter {

		public int getCount() {
			return aList.size();
		}

		public Object getItem(int position) {
			return aList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View row, ViewGroup parent) {
			Holder holder = null;
			// A null row means nothing to recycle, so a new sixinlist row is inflated and its
			// Holder stored.
			if (row == null) {
				LayoutInflater lf = getLayoutInflater();
				row = lf.inflate(R.layout.sixinlist, null);
				holder = new Holder(row);
				row.setTag(holder);
			} else {
				holder = (Holder) row.getTag();
			}
			final LeaveWord q = (LeaveWord) getItem(position);
			// The avatar uses the entry's getShowpic, loaded with options, which shows def_icon
			// while loading, for an empty URI or on failure and caches in memory and on disk.
			imageLoader.displayImage(q.getShowpic(),
					holder.icon, options);
			holder.customer.setText(q.getRealname());
			holder.time.setText(q.getCreatetime());
			// flag 1 means the memo holds an image url
			if (q.getFlag() == 1) {
				holder.pic.setVisibility(View.VISIBLE);
				holder.info.setText("");
				imageLoader.displayImage(q.getMemo(),
						holder.pic, options);
			} else {
				holder.pic.setVisibility(View.GONE);
				holder.info.setText(q.getMemo());
			}
			return row;
		}
	}
}
