/*
 * Lists articles one page of 15 at a time in a pull-to-refresh list, opens a detail screen on tap
 * and passes the whole loaded list onward from the title bar's right button. getArticles appends
 * parsed items to aList from its network callback and reports through mHandler. The message code
 * decides whether the adapter is rebuilt (ADVSUCCES) or refreshed (LOARDMORE). page and datasTotal
 * are shared between the callbacks: page picks what to fetch, and datasTotal compared with aList's
 * size decides whether pulling for more stays enabled.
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
import com.weldelio.image.SmartImageView;
import com.weldelio.image.WebImage;
import com.weldelio.model.Article;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.Utils;
import com.weldelio.view.XListView;
import com.lordenor.activity.BaseSearchActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeisewokanxingActivity extends BaseSearchActivity implements AdapterView.OnItemClickListener,
		AbsListView.OnScrollListener, XListView.IXListViewListener, View.OnClickListener {
	protected static final String TAG = "CollectDoctorActivity";
	private static final int ADVFAIL = 1;
	protected static final int ADVSUCCES = 0;
	private static final int REMOVEFAIL = 3;
	protected static final int REMOVESUCCESS = 2;
	protected static final int REFLESH = 56;
	private Button gohome_btn;
	private LinearLayout loadingLayout;
	private Context mContext;
	private XListView lv;
	private MyAdapter listAdapter;
	ArrayList<Article> aList = new ArrayList<Article>();
	protected int datasTotal;
	protected ArrayList<String> pList = new ArrayList<String>();
	private static final int LOARDMORE = 34;
	private View toptitle;
	private Integer integer = R.drawable.def_icon;
	private Integer integericon = R.drawable.login_200;
	private static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
	private int page = 1;
	private Button right_btn;
	/**
	 * ADVSUCCES rebuilds the adapter through setValue, and LOARDMORE refreshes the existing one.
	 * ADVFAIL hides the loading view and stops the pull indicators, so the list keeps whatever it
	 * held; a failed load-more takes its page back.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ADVSUCCES:
				loadingLayout.setVisibility(View.GONE);
				setValue();
				break;
			case ADVFAIL:
				loadingLayout.setVisibility(View.GONE);
				if (msg.arg1 == LOARDMORE) {
					page--;
				}
				onLoad();
				break;
			case LOARDMORE:
				loadingLayout.setVisibility(View.GONE);
				// Only refreshes the rows and recomputes pull-to-load when something has been
				// loaded; the pull indicators stop either way.
				if (aList.size() > 0) {
					listAdapter.notifyDataSetChanged();
					if (datasTotal > aList.size()) {
						lv.setPullLoadEnable(true);
					} else {
						lv.setPullLoadEnable(false);
					}
				}
				onLoad();
				listAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};
	private String titlename;
	private int clevel = 1;
	private int cid = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView1 and initView bind the views before getArticles starts. setValue runs right
		// after the request is started and only builds an adapter if aList already holds items.
		setContentView(R.layout.askwait);
		Intent it = this.getIntent();
		titlename = it.getStringExtra("titlename");
		AppManager.getAppManager().addActivity(this);
		initView1();
		initView();
		getArticles(ADVSUCCES);
		setValue();
	}

	public void initView() {
		super.initView();
		mContext = this;
		initTitleBar();
		toptitle = findViewById(R.id.toptitle);
		toptitle.setVisibility(View.GONE);
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		// The loading view stays visible until mHandler handles a reply.
		loadingLayout.setVisibility(View.VISIBLE);
		lv = (XListView) findViewById(R.id.app_List);
		lv.setOnItemClickListener(this);
		lv.setOnScrollListener(this);
		// Pull-to-load starts off and is only turned on once datasTotal is known to exceed the
		// loaded count.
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
		right_btn = (Button) findViewById(R.id.right_btn);
		right_btn.setVisibility(View.VISIBLE);
		right_btn.setText("确定");
		right_btn.setOnClickListener(this);
	}

	public void setValue() {
		super.setValue();
		try {
			if (aList.size() > 0) {
				listAdapter = new MyAdapter();
				lv.setAdapter(listAdapter);
				// Example: totalcount 40 with 15 items loaded enables pulling for the next page;
				// once 40 are loaded it is switched off.
				if (datasTotal > aList.size()) {
					lv.setPullLoadEnable(true);
				} else {
					lv.setPullLoadEnable(false);
				}
			} else {
				Log.i(TAG, "get doctor  list  error");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent it = new Intent();
		it.putExtra("titlename", "淘时尚");
		// Subtracts one from the row position to index aList, so tapping row 1 opens aList.get(0);
		// the Article goes to EnjoyDetailActivity as the "datas" extra.
		it.putExtra("datas", aList.get(position - 1));
		startActivity(it.setClass(mContext, EnjoyDetailActivity.class));
	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

	}

	// AbsListView 滚动监听器接口的 scrollState
	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
	}

	@Override
	public void onRefresh() {
		// Resets to the first page and empties aList first, notifying the adapter so it does not
		// keep drawing removed rows. onLoad then stops the pull indicators at once, without
		// waiting for the reply.
		page = 1;
		aList.clear();
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
		loadingLayout.setVisibility(View.VISIBLE);
		getArticles(ADVSUCCES);
		onLoad();
	}

	@Override
	public void onLoadMore() {
		// The page advances before the request; ADVFAIL takes it back if the request fails.
		page++;
		getArticles(LOARDMORE);
	}

	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_btn:
			Intent it = new Intent();
			it.putExtra("titlename", "添加消费记录");
			// Sends every article loaded so far, across all pages, as a parcelable list.
			it.putParcelableArrayListExtra("datas", aList);
			it.setClass(this, AddSpendActivity.class);
			startActivity(it);
			break;
		default:
			break;
		}
	}

	/**
	 * Rows come straight from aList, so the count and items follow every append made by
	 * getArticles once notifyDataSetChanged runs.
	 */
	public class MyAdapter extends BaseAdapter {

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
		public View getView(int position, View row, ViewGroup parent) {
			Holder holder = null;
			// A recycled row already carries its Holder in the tag, so the child views are looked
			// up only when a row is first inflated.
			if (row == null) {
				row = getLayoutInflater().inflate(R.layout.meiseitem, null);
				holder = new Holder(row);
				row.setTag(holder);
			} else {
				holder = (Holder) row.getTag();
			}
			Article q = (Article) getItem(position);
			// integer, the def_icon drawable, goes to the image view as the second argument
			// alongside the picture from getShowpic.
			holder.icon.setImage(new WebImage(q.getShowpic()), integer);
			holder.customer.setText(q.getTitle());
			holder.time.setText(q.getTime());
			return row;
		}
	}

	class Holder {
		SmartImageView icon = null;
		TextView customer = null;
		TextView time = null;
		Holder(View view) {
			icon = (SmartImageView) view.findViewById(R.id.icon);
			customer = (TextView) view.findViewById(R.id.customer);
			time = (TextView) view.findViewById(R.id.time);

		}
	}

	/**
	 * Fetches one page of 15 items and appends them to aList. msg stays ADVFAIL unless parsing
	 * finishes. A missing totalcount leaves datasTotal unchanged. Offline, ADVFAIL is sent at once.
	 */
	private void getArticles(final int what) {
		DHotelRequestParams params = new DHotelRequestParams();
		params.put("pageno", page + "");
		params.put("pageSize", "15");
		params.put("infotype", "1");
		final Message msg = new Message();
		msg.what = ADVFAIL;
		// arg1 carries the requested code so that, when the request fails, mHandler can tell a
		// failed load-more from a failed first load.
		msg.arg1 = what;
		DHotelResponseHandler JsonHttpResponseHandler = new DHotelResponseHandler() {

			@Override
			public void onCacheSuccess(JSONObject response) {
				onSuccess(response);
			}
			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					if (response.has("getpagelist")) {
						JSONArray jna = response.getJSONArray("getpagelist");
						// Items are appended as they parse, so a JSONException partway through
						// leaves the earlier ones in aList even though the message stays ADVFAIL.
						for (int i = 0; i < jna.length(); i++) {
							JSONObject jso = jna.getJSONObject(i);
							Article article = new Article(jso);
							aList.add(article);
						}
					}
					if (response.has("totalcount")) {
						datasTotal = response.optInt("totalcount", 0);
					}
					// Reached only when parsing finished, switching the reply to the requested
					// code.
					msg.what = what;
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				mHandler.sendMessage(msg);
			}
		};
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(mContext, "getpagelist", params, JsonHttpResponseHandler);
		} else {
			mHandler.sendMessage(msg);
		}
	}
}
