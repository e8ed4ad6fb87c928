/*
 * Shows a paged grid of products fetched from the server for the user type given in the launching
 * intent, with pull-down to reload and pull-up to load the next page. onCreate, both pull
 * callbacks and a result code of 400 call getWeiYinXiao, which posts the request and appends the
 * parsed items to pList. Its response handler then posts a code to mHandler, which hides the
 * loading overlay or ends the pull gesture and calls setValue to rebuild the grid adapter over
 * pList. The page counter is shared state: onFooterRefresh raises it before a load-more request,
 * and the handler lowers it again if that request fails.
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

public class TaoListActivity extends BaseActivity implements View.OnClickListener,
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
	 * Item count from the server's "total" field; onFooterRefresh compares the size of pList
	 * against it to decide whether another page exists. It stays 0 until a response carries the
	 * field.
	 */
	private int datasTotal;
	private View loadingLayout;
	GridView mGridView;

	private DataAdapter adapter;
	/**
	 * Holds every product loaded so far across pages. Each adapter is built over this same list,
	 * so clearing or appending here changes what the grid shows after the next notify or setValue.
	 */
	ArrayList<Product> pList = new ArrayList<TaoListActivity.Product>();

	/**
	 * Pull gesture codes, passed to getWeiYinXiao and echoed back in the message so the handler
	 * knows which gesture to end.
	 */
	private static final int LOADMORE = 4;
	private static final int REFRESH = 5;
	PullToRefreshView mPullToRefreshView;

	/**
	 * Result codes for mHandler; ADVSUCCES is 0, so a load started with getWeiYinXiao(0) reports
	 * success under this code.
	 */
	private static final int ADVFAIL = 01;
	protected static final int ADVSUCCES = 00;

	protected static final int REMOVESUCCESS = 02;
	private static final int REMOVEFAIL = 03;

	/**
	 * Receives the code posted by getWeiYinXiao. ADVSUCCES, LOADMORE and REFRESH rebuild the grid;
	 * LOADMORE and REFRESH also end the pull gesture.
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
					// A failed next-page load undoes the increment made in onFooterRefresh, so the
					// next pull asks for the same page again; e.g. page 3 goes back to 2.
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
	 * 1-based page number sent as curpage; a full reload resets it to 1.
	 */
	private int page = 1;
	private int cid = 1;
	private int clevel = 1;
	/**
	 * Read from the intent's usertype extra with a default of 1; it is sent with each request and,
	 * when it is not 2, each grid cell also shows the poster's avatar and name.
	 */
	private int usertype=1;

	private DisplayImageOptions options;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_gridview);
		titleName= getIntent().getStringExtra("titlename");
		usertype=getIntent().getIntExtra("usertype", 1);
		mContext = this;
		AppManager.getAppManager().addActivity(this);
		initView();
		// The first load passes 0, which equals ADVSUCCES, so a successful response takes the
		// branch that hides the loading overlay and fills the grid.
		getWeiYinXiao(0);
	}

	@Override
	public void initView() {
		super.initView();
		inititlebar();

		// Display options for every image in the grid: def_icon is shown while loading, for empty
		// URLs and on failure, and images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.def_icon)
				.showImageForEmptyUri(R.drawable.def_icon).showImageOnFail(R.drawable.def_icon).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		// The image loader is initialised here, before any adapter calls displayImage.
		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
		imageLoader.init(config);
	
		empty_view = (TextView) findViewById(R.id.empty_view);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mGridView = (GridView) findViewById(R.id.gridview);
		mGridView.setOnItemClickListener(this);
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		// Visible until the handler or the offline branch of getWeiYinXiao hides it.
		loadingLayout.setVisibility(View.VISIBLE);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
	}

	@Override
	public void setValue() {
		super.setValue();
		// Each call builds a new adapter rather than notifying the old one; the empty view is
		// shown only while nothing is loaded.
		if (pList.size() > 0) {
			empty_view.setVisibility(View.GONE);
			adapter = new DataAdapter(this, pList);
			mGridView.setAdapter(adapter);
			// Scrolls to the first item of the latest page at 15 items per page; e.g. page 3
			// selects position 30 and page 1 selects position 0.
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
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// Opens the publish screen with request code 400 and type 1; onActivityResult reloads the
		// list when the result code 400 comes back.
		case R.id.right_btn:
			intent = new Intent();
			intent.putExtra("titlename", "发布");
			intent.putExtra("type", 1);
			intent.setClass(mContext, PublishHaiBaoActivity.class);
			startActivityForResult(intent, 400);
			break;
		default:
			break;
		}

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Asks for another page only while fewer items are held than the server's total; e.g. with
		// 16 loaded and a total of 40, page goes from 1 to 2. Otherwise a toast is shown and the
		// footer gesture ends at once.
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
		// Resets to page 1 and empties the list before fetching, and notifies the current adapter
		// so the grid stops showing items that are no longer in pList.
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
		// Only result code 400 reloads from page 1; the list is cleared first so the response
		// replaces the old items instead of appending to them.
		if (resultCode == 400) {
			page = 1;
			pList.clear();
			getWeiYinXiao(0);
		}

	}

	// Loads the current page of products; when done, posts "what" to the handler (ADVFAIL on failure).
	private void getWeiYinXiao(int what) {

		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		dHotelRequestParams.put("curpage", page + "");
		// The user id comes from shared preferences and is 0 when none is stored; the page size is
		// fixed at 16.
		dHotelRequestParams.put("userid", Myshared.getInt("userid", 0) + "");
		dHotelRequestParams.put("pagesize", "16");
		dHotelRequestParams.put("usertype", usertype+"");
		// The message starts as ADVFAIL with the caller's code in arg1, and takes that code as its
		// what only after parsing finishes, so any path that stops before that assignment reports
		// failure.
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
						// Items are appended, so on load-more the new page follows the earlier
						// ones in pList.
						for (int i = 0; i < jna.length(); i++) {
							JSONObject jso = jna.getJSONObject(i);
							Product pr = new Product(jso);
							pList.add(pr);
						}
					}
					// total is overwritten only when present; a response without it keeps the
					// earlier value.
					if (response.has("total")) {
						datasTotal = response.optInt("total", 0);
					}
					msg.what = what;
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// Posting in finally means onSuccess reports to the handler even when a
					// JSONException stops parsing part way, then with ADVFAIL; items added before
					// the exception stay in pList.
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				// A request failure posts the message unchanged, that is ADVFAIL with the caller's
				// code in arg1.
				mHandler.sendMessage(msg);

			}
		};
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(mContext, DHotelRestClient.GETUSERPRODUCTLIST, dHotelRequestParams,
					dHotelResponseHandler);
		} else {
			// Offline, no request is made; the failure code is posted so the loading overlay is
			// hidden and any pull gesture ends.
			loadingLayout.setVisibility(View.GONE);
			mHandler.sendMessage(msg);
		}
	}


	/**
	 * Adapter over the activity's own pList object, which is passed in by reference; it uses the
	 * activity's imageLoader and options.
	 */
	public class DataAdapter extends BaseAdapter {
		Context mContext;

		ArrayList<Product> list = new ArrayList<TaoListActivity.Product>();

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			// Returns the position itself, not the product.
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
			// Recycled cells reuse the Holder kept in their tag; grid_item is inflated only when
			// no view is given.
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.grid_item, null);
				holder = new Holder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// The product picture always goes into the icon view.
			imageLoader.displayImage(list.get(position).getPic(), holder.icon, options);
			
			// For any user type other than 2, the l1 row is shown with the poster's avatar and
			// name, and tapping the avatar opens the customer detail screen for that userid with
			// type 2.
			if (usertype!=2) {
				holder.l1.setVisibility(View.VISIBLE);
				imageLoader.displayImage(list.get(position).getIcon(), holder.pic, options);
				holder.name.setText(list.get(position).getRealname());
				holder.pic.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.putExtra("type", 2);
						intent.putExtra("userid", list.get(position).getUserid());
						intent.setClass(mContext,CustomerDetailActivity.class);
						startActivityForResult(intent, 1);
					}
				});
			}
			holder.icon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Opens the large view using the picture and the product id parsed from pid,
					// read from pList at the same position the adapter shows.
					Utils.seeLarge(mContext,pList.get(position).getPic(),Integer.parseInt(pList.get(position).pid));
				}
			});

			return convertView;
		}
		
		
		class Holder {
			ImageView icon = null;
			ImageView pic = null;
			TextView name = null;
			LinearLayout l1=null;

			Holder(View view) {
				icon = (ImageView) view.findViewById(R.id.icon);
				pic = (ImageView) view.findViewById(R.id.pic);
				name = (TextView) view.findViewById(R.id.name);
				l1 = (LinearLayout) view.findViewById(R.id.l1);
			}
		}
	}

	class Product {
		
		public String getRealname() {
			return realname;
		}

		public void setRealname(String realname) {
			this.realname = realname;
		}

		public String getUsername() {
			return username;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public int getUserid() {
			return userid;
		}

		public void setUserid(int userid) {
			this.userid = userid;
		}

		public String getIcon() {
			return icon;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		private String icon;
		private String realname;
		private String username;
		private int userid;
		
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
		 * Missing keys give empty strings and a userid of 0, through optString and optInt.
		 */
		Product(JSONObject json) {
			this.pid = json.optString("productid");
			this.pic = json.optString("showpic");
			this.icon = json.optString("usershowpic");
			this.realname = json.optString("realname");
			this.username = json.optString("username");
			this.userid = json.optInt("userid");
		}

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			// Does the same as tapping the picture: opens the large view for the tapped position's
			// picture and numeric product id.
			Utils.seeLarge(mContext,pList.get(arg2).getPic(),Integer.parseInt(pList.get(arg2).pid));

}}
