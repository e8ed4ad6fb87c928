/*
 * Shows a paged grid of products for user type 2, filtered by the invite code stored in shared
 * preferences, with pull-down reload, pull-up load-more and a title-bar button that opens
 * TaoListActivity. getWeiYinXiao posts the request and appends the parsed items to pList, then
 * posts a code to mHandler, which hides the loading overlay or ends the pull gesture and calls
 * setValue to rebuild the grid. The page counter and pList are shared by the pull callbacks,
 * onActivityResult and the response handler. The button is red when the stored "tao" flag is 1;
 * clicking it resets the flag to 0 and turns the button grey.
 */
package com.weldelio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.Myshared;
import com.weldelio.util.Utils;
import com.miloisbadboy.view.PullToRefreshView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pic.util.ImageFileCache;
import com.pic.util.ImageMemoryCache;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaoYouHuiActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
		AdapterView.OnItemClickListener {
	protected static final String TAG = "CollectDoctorActivity";
	private Context mContext;

	private View gohome;
	private Button right_btn;
	private TextView title_name;
	private String titleName;
	private Button tao;
	private TextView empty_view;
	/**
	 * Item count from the server's "total" field; load-more is allowed only while pList holds
	 * fewer items than this. It is 0 until a response sets it.
	 */
	private int datasTotal;
	private View loadingLayout;
	GridView mGridView;

	private DataAdapter adapter;
	/**
	 * Every product loaded across pages; the adapter shares this list, so clearing or appending
	 * here changes the grid.
	 */
	ArrayList<Product> pList = new ArrayList<TaoYouHuiActivity.Product>();

	private static final int LOADMORE = 4;
	private static final int REFRESH = 5;
	PullToRefreshView mPullToRefreshView;

	/**
	 * ADVSUCCES is 0, the same code onCreate passes to getWeiYinXiao, so the first successful load
	 * is handled by the ADVSUCCES branch.
	 */
	private static final int ADVFAIL = 01;
	protected static final int ADVSUCCES = 00;

	protected static final int REMOVESUCCESS = 02;
	private static final int REMOVEFAIL = 03;

	/**
	 * ADVSUCCES, LOADMORE and REFRESH rebuild the grid; LOADMORE and REFRESH also end the pull
	 * gesture. ADVFAIL ends the pull gesture named in arg1.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case ADVSUCCES:
				loadingLayout.setVisibility(View.GONE);
				setValue();
				break;

			case ADVFAIL:
				loadingLayout.setVisibility(View.GONE);
				if (msg.arg1 == LOADMORE) {
					// Steps back the page raised in onFooterRefresh, so a retry asks for the same
					// page; e.g. 3 becomes 2.
					page--;
					mPullToRefreshView.onFooterRefreshComplete();
				} else if (msg.arg1 == REFRESH) {
					mPullToRefreshView.onHeaderRefreshComplete();
				}
				break;

			case LOADMORE:
				setValue();
				mPullToRefreshView.onFooterRefreshComplete();
				break;

			case REFRESH:
				setValue();
				mPullToRefreshView.onHeaderRefreshComplete();
				break;

			default:
				break;
			}
		}
	};
	/**
	 * 1-based page number sent as curpage; it is reset to 1 on full reloads.
	 */
	private int page = 1;
	private int cid = 1;
	private int clevel = 1;

	private DisplayImageOptions options;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_gridview);
		titleName= getIntent().getStringExtra("titlename");
		mContext = this;
		AppManager.getAppManager().addActivity(this);
		initView();
		getWeiYinXiao(0);
		// mHandler handles the load's result only after onCreate returns, so this call shows the
		// grid or the empty view for what pList holds now, and the handler's own setValue updates
		// it later.
		setValue();
	}

	@Override
	public void initView() {
		super.initView();
		inititlebar();

		// def_icon is shown while loading, for empty URLs and on failure; images are cached in
		// memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.def_icon)
				.showImageForEmptyUri(R.drawable.def_icon).showImageOnFail(R.drawable.def_icon).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
		imageLoader.init(config);
	
		empty_view = (TextView) findViewById(R.id.empty_view);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mGridView = (GridView) findViewById(R.id.gridview);
		mGridView.setOnItemClickListener(this);
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		loadingLayout.setVisibility(View.VISIBLE);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
	}

	@Override
	public void setValue() {
		super.setValue();
		// A new adapter is built on every call; the empty view appears only when pList is empty.
		if (pList.size() > 0) {
			empty_view.setVisibility(View.GONE);
			adapter = new DataAdapter(this, pList);
			mGridView.setAdapter(adapter);
			// Jumps to the first item of the latest page at 15 per page; e.g. page 2 selects
			// position 15.
			mGridView.setSelection((page - 1) * 15);
		} else {
			empty_view.setVisibility(View.VISIBLE);
			mGridView.setEmptyView(empty_view);
		}
	}

	public void goHome(View v) {
		finish();
	}

	private void inititlebar() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText(titleName);
		right_btn = (Button) findViewById(R.id.right_btn);
		gohome = (Button) findViewById(R.id.gohome_btn);
		gohome.setVisibility(View.VISIBLE);
		right_btn.setVisibility(View.VISIBLE);
		// Red background when the stored tao flag is 1, grey otherwise.
		if (Myshared.getInt("tao", 0)==1) {
			right_btn.setBackgroundResource(R.drawable.btnzan_red);
		}else {
			right_btn.setBackgroundResource(R.drawable.btnzan_hui);
		}
		
		right_btn.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		Intent intent1;
		switch (v.getId()) {
		// Opens TaoListActivity for user type 2, then turns the button grey and stores 0 in the
		// tao flag, so the next launch of this screen also shows it grey.
		case R.id.right_btn:
			intent1 = new Intent();
			intent1.putExtra("titlename", "淘列表");
			intent1.putExtra("usertype", 2);
			startActivity(intent1.setClass(mContext, TaoListActivity.class));
			right_btn.setBackgroundResource(R.drawable.btnzan_hui);
			Myshared.saveData("tao", 0);
			break;
		default:
			break;
		}

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Raises the page and loads more only while fewer items are held than the total; e.g. 32
		// of 40 loaded moves from page 2 to 3. Otherwise a toast is shown and the gesture ends.
		if (pList.size() < datasTotal) {
			page++;
			getWeiYinXiao(LOADMORE);
		} else {
			Toast.makeText(mContext, "已经全部加载了，亲", 3000).show();
			mPullToRefreshView.onFooterRefreshComplete();
		}

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Clears the list and notifies the adapter before the new request, so stale cells are not
		// shown while it runs.
		page = 1;
		pList.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		getWeiYinXiao(REFRESH);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 400 reloads from page 1 after clearing the list; result 100 only turns the button
		// red and does not change the stored flag.
		if (resultCode == 400) {
			page = 1;
			pList.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			getWeiYinXiao(0);
		}else if (resultCode == 100) {
			right_btn.setBackgroundResource(R.drawable.btnzan_red);
		}

	}

	// Loads the current page of products; when done, posts "what" to the handler (ADVFAIL on failure).
	private void getWeiYinXiao(int what) {

		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		dHotelRequestParams.put("curpage", page + "");
		dHotelRequestParams.put("userid", Myshared.getInt("userid", 0) + "");
		dHotelRequestParams.put("pagesize", "16");
		// usertype is fixed at 2 here, and the stored invite code is sent as well, empty when none
		// is saved.
		dHotelRequestParams.put("usertype", "2");
		dHotelRequestParams.put("invitecode", Myshared.getString("customer_yaoqingma", ""));
		// Starts as ADVFAIL with the caller's code in arg1; only a completed parse switches what
		// to that code.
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
					if (response.has("productlist")) {
						JSONArray jna = response.getJSONArray("productlist");
						for (int i = 0; i < jna.length(); i++) {
							JSONObject jso = jna.getJSONObject(i);
							Product pr = new Product(jso);
							pList.add(pr);
						}
					}
					if (response.has("total")) {
						datasTotal = response.optInt("total", 0);
					}
					msg.what = what;
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// In finally, so onSuccess reports to the handler even when parsing throws,
					// then with ADVFAIL; items already appended stay in pList.
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				// A failed request reports ADVFAIL, with arg1 naming the gesture to end.
				mHandler.sendMessage(msg);

			}
		};
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(mContext, "getproductlist", dHotelRequestParams,
					dHotelResponseHandler);
		} else {
			// Offline, nothing is requested and ADVFAIL is posted.
			loadingLayout.setVisibility(View.GONE);
			mHandler.sendMessage(msg);
		}
	}


	public class DataAdapter extends BaseAdapter {
		Context mContext;

		/**
		 * Replaced in the constructor by the activity's pList, so both refer to one list.
		 */
		ArrayList<Product> list = new ArrayList<TaoYouHuiActivity.Product>();

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			// Returns the position, not the product.
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		private ImageFileCache fileCache;
		private ImageMemoryCache memoryCache;

		public DataAdapter(Context context, ArrayList<Product> list) {
			mContext = context;
			fileCache = new ImageFileCache();
			memoryCache = new ImageMemoryCache(mContext);
			mContext = context;
			this.list = list;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {

			Holder holder;
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.grid_item, null);
				holder = new Holder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// Each cell shows only the product picture; tapping it opens DetailActivity with the
			// picture URL, the numeric product id, usertype 2 and a fixed title, using request
			// code 0.
			imageLoader.displayImage(list.get(position).getPic(), holder.icon, options);
			holder.icon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.putExtra("picurl", pList.get(position).getPic());
					intent.putExtra("usertype", 2);
					intent.putExtra("id", Integer.parseInt(pList.get(position).getPid()));
					intent.putExtra("titlename", "淘优惠");
					intent.setClass(mContext, DetailActivity.class);
					startActivityForResult(intent, 0);
				}
			});
			return convertView;
		}
		
		
		class Holder {
			ImageView icon = null;

			Holder(View view) {
				icon = (ImageView) view.findViewById(R.id.icon);
			}
		}
	}

	class Product {
		private String pid;
		private String pic;

		public String getPid() {
			return pid;
		}

		public void setPid(String pid) {
			this.pid = pid;
		}

		public String getPic() {
			return pic;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}


		Product() {

		}

		/**
		 * Missing keys give empty strings through optString.
		 */
		Product(JSONObject json) {
			this.pid = json.optString("productid");
			this.pic = json.optString("showpic");
		}

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Opens the same detail screen as tapping a cell's picture, but with request code 1.
		Intent intent = new Intent();
		intent.putExtra("picurl", pList.get(arg2).getPic());
		intent.putExtra("id", Integer.parseInt(pList.get(arg2).getPid()));
		intent.putExtra("usertype", 2);
		intent.putExtra("titlename", "淘优惠");
		intent.setClass(mContext, DetailActivity.class);
		startActivityForResult(intent, 1);
	}

}
