/*
 * Shows a paged grid of article pictures, three to a row, loaded from the "getpagelist" service,
 * and opens a detail screen when a picture is tapped. onCreate builds the views and calls
 * getArticles, whose response handler appends parsed articles to aList, stores datasTotal and
 * posts a Message to mHandler; the handler then hides the loading view and either builds the
 * adapter through setValue or notifies it. Pull-to-refresh, and a return from the detail screen
 * with result 200, reset page to 1 and clear aList before fetching again. Load-more advances page
 * and rolls it back if the request fails.
 */
package com.weldelio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.model.Article;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.Utils;
import com.weldelio.view.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pic.util.ImageFileCache;
import com.pic.util.ImageMemoryCache;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeiFaZiXuanKuActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener,
		XListView.IXListViewListener, View.OnClickListener {
	protected static final String TAG = "CollectDoctorActivity";
	private static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
	private int page = 1;
	ArrayList<Article> aList = new ArrayList<Article>();
	private View toptitle;
	private String titlename;
	private DisplayImageOptions options;

	private Context mContext;
	private ImageFileCache fileCache;
	private ImageMemoryCache memoryCache;

	
	private XListView lv;
	private MyAdapter listAdapter;
	protected static final int ADVSUCCES = 0;
	private static final int ADVFAIL = 1;
	private Button gohome_btn, right_btn;
	protected static final int REMOVESUCCESS = 2;
	private static final int REMOVEFAIL = 3;
	private LinearLayout loadingLayout;

	private static final int LOARDMORE = 34;
	private int type;
	private int STORE_FAIL;
	private String favariteType;
	protected int datasTotal;
	private int cid = 2;
	private int clevel = 1;

	/**
	 * Runs on the main thread and turns the request outcome into UI updates. ADVSUCCES rebuilds
	 * the adapter. The failure code keeps whatever was parsed, notifying an existing adapter or
	 * building one. LOARDMORE enables the footer only while the server total exceeds the loaded
	 * count: total 40 with 30 loaded enables it, and 40 with 40 disables it.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case ADVSUCCES:
				loadingLayout.setVisibility(View.GONE);
				setValue();
				break;
			case 1:
				loadingLayout.setVisibility(View.GONE);
				if (listAdapter != null) {
					listAdapter.notifyDataSetChanged();
				} else {
					setValue();
				}
				onLoad();
				break;
			case LOARDMORE:
				loadingLayout.setVisibility(View.GONE);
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
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.askwait);
		titlename = getIntent().getStringExtra("titlename");
		type = getIntent().getIntExtra("type", 0);
		AppManager.getAppManager().addActivity(this);
		initView();
		// The request is asynchronous, so the setValue call right after it usually finds aList
		// empty and only logs; mHandler calls setValue again once data arrives.
		getArticles(ADVSUCCES);
		setValue();
	}

	@Override
	public void initView() {

		super.initView();
		mContext = this;
		initTitleBar();
		// Every image falls back to def_icon while loading, for an empty URI and on failure.
		// RGB_565 uses two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.def_icon)
				.showImageForEmptyUri(R.drawable.def_icon)
				.showImageOnFail(R.drawable.def_icon).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// The loader must be initialised here, before the adapter calls displayImage.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		toptitle = findViewById(R.id.toptitle);
		toptitle.setVisibility(View.GONE);
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		loadingLayout.setVisibility(View.VISIBLE);
		lv = (XListView) findViewById(R.id.app_List);
		lv.setOnItemClickListener(this);
		lv.setOnScrollListener(this);
		// Load-more stays off until setValue or the handler sees that the server total exceeds the
		// loaded count.
		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(true);
		lv.setXListViewListener(this);
		fileCache = new ImageFileCache();
		memoryCache = new ImageMemoryCache(mContext);

	}

	/**
	 * 返回
	 * 
	 * @param v
	 */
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

	/**
	 * A fresh adapter is attached only when there is data. With an empty list the previous
	 * adapter, if any, stays in place.
	 */
	public void setValue() {
		super.setValue();
		if (aList.size() > 0) {
			listAdapter = new MyAdapter();
			lv.setAdapter(listAdapter);
			if (datasTotal > aList.size()) {
				lv.setPullLoadEnable(true);
			} else {
				lv.setPullLoadEnable(false);
			}
		} else {
			Log.i(TAG, "get doctor  list  error");
		}
	}

	/**
	 * The argument is an absolute index into aList, as passed from the row's pa, pb or pc. Request
	 * code 0 pairs with onActivityResult, which reloads when the detail screen returns 200.
	 */
	protected void onItemClick(int pision) {
		Intent intent = new Intent();
		intent.putExtra("titlename", "发型秀");
		intent.putExtra("type", "type");
		intent.putExtra("datas", aList.get(pision));
		startActivityForResult(intent.setClass(mContext,
					MeifaDetailActivity.class), 0);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		position = position - 1;
		
	}

	class Holder {

		ImageView imageView1 = null;
		ImageView imageView2 = null;
		ImageView imageView3 = null;

		Holder(View view) {
			imageView1 = (ImageView) view.findViewById(R.id.imageView1);
			imageView2 = (ImageView) view.findViewById(R.id.imageView2);
			imageView3 = (ImageView) view.findViewById(R.id.imageView3);

		}
	}

	public class MyAdapter extends BaseAdapter {
		private int counts;

		@Override
		public int getCount() {
			// Integer division already rounds here, so this is ceiling division by three: 7
			// articles give 9 / 3 = 3 rows, and 6 give 8 / 3 = 2.
			return (int) Math.ceil((aList.size() + 2) / 3);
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
		public View getView(int position, View convertView, ViewGroup parent) {

			// Row position maps to articles position*3, +1 and +2. counts is the remainder of the
			// article count divided by three. A non-zero remainder means the last row is partly
			// filled: 8 articles give 3 rows and counts 2, so row 2 shows articles 6 and 7 and
			// hides the third slot.
			View view = getLayoutInflater().inflate(R.layout.meifaitem, null);
			Holder holder = new Holder(view);
			counts = aList.size() % 3;
			int i = (int) Math.ceil((getCount() + 1) / 3) - 1;
			final int pa = position * 3;
			final int pb = position * 3 + 1;
			final int pc = position * 3 + 2;
			if (counts == 0 || position != getCount() - 1) {
				showAll(holder, pa, pb, pc);
			} else {
				// last row is only partly filled
				if (counts == 1) {
					showFirst(holder, pa);
					holder.imageView2.setVisibility(View.INVISIBLE);
					holder.imageView3.setVisibility(View.INVISIBLE);
				} else if (counts == 2) {
					holder.imageView3.setVisibility(View.INVISIBLE);
					showFirst(holder, pa);
					showSecond(holder, pb);
				}
			}

			return view;
		}

		/**
		 * Each tap listener captures its own final index, so a tap opens the article shown in that
		 * slot.
		 */
		private void showAll(Holder holder, final int pa, final int pb,
				final int pc) {
			showFirst(holder, pa);

			showSecond(holder, pb);

			imageLoader.displayImage(aList.get(pc).getShowpic(),
					holder.imageView3, options);

			holder.imageView3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					onItemClick(pc);
				}
			});
		}

		private void showSecond(Holder holder, final int pb) {
			imageLoader.displayImage(aList.get(pb).getShowpic(),
					holder.imageView2, options);
			holder.imageView2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					onItemClick(pb);
				}
			});

		}

		private void showFirst(Holder holder, final int pa) {
			imageLoader.displayImage(aList.get(pa).getShowpic(),
					holder.imageView1, options);
			holder.imageView1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					onItemClick(pa);
				}
			});
		}

	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A 200 result from the detail screen discards the loaded pages and reloads the first page
		// through the normal ADVSUCCES path.
		if (resultCode == 200) {
			page=1;
			aList.clear();
			loadingLayout.setVisibility(View.VISIBLE);
			getArticles(ADVSUCCES);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.weldelio.view.XListView.IXListViewListener#onRefresh()
	 */
	@Override
	public void onRefresh() {
		page=1;
		aList.clear();
		// The adapter is notified right after clearing so that its row count drops to zero before
		// any new data arrives.
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
		loadingLayout.setVisibility(View.VISIBLE);
		getArticles(ADVSUCCES);
		onLoad();
	}

	/*
	 * (non-Javadoc)
	 * @see com.weldelio.view.XListView.IXListViewListener#onLoadMore()
	 */
	@Override
	public void onLoadMore() {
		// Without a network the footer is stopped and page is left unchanged, so the next attempt
		// asks for the same page.
		if (!Utils.isNetWork(this)) {
			onLoad();
			return;
		}
		page = page + 1;
		getArticles(LOARDMORE);
	}
	
	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	private void getArticles(final int wht) {
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		// Pages are 1-based with 15 articles each. The page number comes from the shared page
		// field, which refresh and load-more set before calling.
		dHotelRequestParams.put("pageno", page + "");
		dHotelRequestParams.put("pageSize", "15");
		dHotelRequestParams.put("infotype", "2");
		final Message msg = new Message();
		// The message stays ADVFAIL unless the whole response parses, so the handler hides
		// the loading view and stops the indicators. Articles added before a JSONException remain in aList.
		msg.what = ADVFAIL;
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject jsonobject) {// 缓存数据
				onSuccess(jsonobject);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					if (response.has("getpagelist")) {
						JSONArray jna = response.getJSONArray("getpagelist");
						for (int i = 0; i < jna.length(); i++) {
							JSONObject jso = jna.getJSONObject(i);
							Article article = new Article(jso);
							aList.add(article);
						}
					}
					if (response.has("totalcount")) {
						datasTotal = response.optInt("totalcount", 0);
					}
					// The caller's code replaces ADVFAIL only after the whole array and total have
					// been read.
					msg.what = wht;
					
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// The message is sent even when parsing throws, so the loading view and pull
					// indicators are always released.
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				// Undoing the increment from onLoadMore lets the next load-more retry the same
				// page rather than skip it.
				if (wht == LOARDMORE) {
					page = page - 1;
				}
				mHandler.sendMessage(msg);
			};
		};
		// With no network no request is sent and no message is posted, so only the loading view is
		// hidden here.
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(mContext, "getpagelist",
					dHotelRequestParams, dHotelResponseHandler);
		} else {
			loadingLayout.setVisibility(View.GONE);
		}
	}

}
