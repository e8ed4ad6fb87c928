/*
 * Shows a pull-to-refresh grid of products fetched page by page from the "getproductlist" service,
 * with a button that opens a publish screen and reloads the list when it returns. Each fetch runs
 * through getWeiYinXiao, whose response callback appends parsed Product rows to the shared pList
 * and posts a Message to mHandler. The handler finishes the pending header or footer animation and
 * calls setValue, which rebuilds the grid adapter over pList. The page counter and pList are reset
 * together before a fresh load and advanced together on load-more.
 */
package com.weldelio.activity;

import android.content.Context;
import android.content.Intent;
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
import com.weldelio.util.Myshared;
import com.weldelio.util.Utils;
import com.miloisbadboy.view.PullToRefreshView;
import com.pic.util.ImageFileCache;
import com.pic.util.ImageMemoryCache;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HairTaoActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
		AdapterView.OnItemClickListener {
	protected static final String TAG = "CollectDoctorActivity";
	private DataAdapter adapter;
	private View gohome;
	private View loadingLayout;
	private Context mContext;
	GridView mGridView;
	PullToRefreshView mPullToRefreshView;
	/**
	 * Single list shared by the activity and every DataAdapter; responses append to it, while
	 * header refresh and a publish result clear it.
	 */
	ArrayList<Product> pList = new ArrayList<Product>();;

	private Button right_btn;
	private String titleName;
	private TextView title_name;
	protected static final int ADVSUCCES = 0;
	private static final int ADVFAIL = 1;
	protected static final int REMOVESUCCESS = 2;
	private static final int REMOVEFAIL = 3;
	private static final int LOADMORE = 4;;
	private static final int REFRESH = 5;;

	/**
	 * Item count the server reports under "total"; it stays 0 until a response carries it, so a
	 * footer pull before that only shows the "all loaded" toast.
	 */
	private int datasTotal;

	private TextView empty_view;
	/**
	 * Created on the main thread with no Looper argument, so messages from network callbacks are
	 * handled there. msg.what is the outcome (ADVFAIL or the requested mode) and msg.arg1 is
	 * always the requested mode.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case ADVFAIL:
				loadingLayout.setVisibility(View.GONE);
				// On failure arg1 tells which pull gesture is still spinning and must be closed;
				// an initial load (ADVSUCCES) has none.
				if (msg.arg1 == LOADMORE) {
					mPullToRefreshView.onFooterRefreshComplete();
				} else if (msg.arg1 == REFRESH) {
					mPullToRefreshView.onHeaderRefreshComplete();
				}
				break;
			case ADVSUCCES:
				loadingLayout.setVisibility(View.GONE);
				setValue();
				break;
			case LOADMORE:
				mPullToRefreshView.onFooterRefreshComplete();
				setValue();
				break;
			case REFRESH:
				mPullToRefreshView.onHeaderRefreshComplete();
				setValue();
				break;

			default:
				break;
			}
		}
	};

	private Button tao;

	/**
	 * One-based page number sent as "curpage"; it is reset to 1 whenever pList is cleared.
	 */
	private int page = 1;

	private int cid = 1;
	private int clevel = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_gridview);
		titleName = getIntent().getStringExtra("titlename");
		mContext = HairTaoActivity.this;
		initView();
		getWeiYinXiao(ADVSUCCES);
		// Runs before the request answers, so the empty view is normally shown until the handler
		// calls setValue again.
		setValue();
	}

	/*
	 * 初始化View
	 */
	@Override
	public void initView() {
		super.initView();
		inititlebar();
		empty_view = (TextView) findViewById(R.id.empty_view);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mGridView = (GridView) findViewById(R.id.gridview);
		mGridView.setOnItemClickListener(this);
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		loadingLayout.setVisibility(View.VISIBLE);
		mPullToRefreshView.setOnHeaderRefreshListener(HairTaoActivity.this);
		mPullToRefreshView.setOnFooterRefreshListener(HairTaoActivity.this);
	}

	/**
	 * 设置默认值
	 */
	@Override
	public void setValue() {
		super.setValue();
		if (pList.size() > 0) {
			empty_view.setVisibility(View.GONE);
			adapter = new DataAdapter(HairTaoActivity.this, pList);
			mGridView.setAdapter(adapter);
			// Scrolls to the first row of the newest page, because the fresh adapter would
			// otherwise start at the top; for page 3 this is position (3 - 1) * 15 = 30.
			mGridView.setSelection((page - 1) * 15);
		} else {
			empty_view.setVisibility(View.VISIBLE);
			// Registering the empty view lets the grid hide itself while it has no items.
			mGridView.setEmptyView(empty_view);
		}
	}

	public void goHome(View v) {
		finish();
	}

	private void inititlebar() {
		tao = (Button) findViewById(R.id.tao);
		tao.setVisibility(View.VISIBLE);
		tao.setBackgroundResource(R.drawable.zan_red);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText(titleName);
		right_btn = (Button) findViewById(R.id.right_btn);
		gohome = (Button) findViewById(R.id.gohome_btn);
		gohome.setVisibility(View.VISIBLE);
		right_btn.setVisibility(View.VISIBLE);
		right_btn.setText("发布");
		right_btn.setOnClickListener(this);
		tao.setOnClickListener(this);
	}

	/**
	 * 控件点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_btn:
			Intent intent = new Intent();
			intent.putExtra("titlename", "发布");
			intent.putExtra("type", 1);
			intent.setClass(mContext, PublishHaiBaoActivity.class);
			// The reload is triggered by the result code 400 in onActivityResult, not by this
			// request code.
			startActivityForResult(intent, 400);
			break;
		default:
			break;
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Loads more only while fewer rows are held than the server total, e.g. 16 of 40 moves to
		// page 2; otherwise the footer is closed right away.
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
		page = 1;
		pList.clear();
		// The adapter wraps pList itself, so notifying it now empties the grid before the new
		// first page arrives.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		getWeiYinXiao(REFRESH);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code is checked, not the request code; the list restarts at page 1 and
		// reloads in the ADVSUCCES mode.
		if (resultCode == 400) {
			page = 1;
			pList.clear();
			getWeiYinXiao(ADVSUCCES);
		}
	}

	private void getWeiYinXiao(final int what) {

		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		dHotelRequestParams.put("curpage", String.valueOf(page));
		dHotelRequestParams.put("userid",
				String.valueOf(Myshared.getInt("userid", 0)));
		dHotelRequestParams.put("pagesize", "16");
		dHotelRequestParams.put("usertype", "1");
		// Starts as a failure; only a fully parsed response switches msg.what to the requested
		// mode. Each call builds its own Message, which one callback sends.
		final Message msg = new Message();
		msg.what = ADVFAIL;
		msg.arg1 = what;
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				// Cached data is handled exactly like a live response.
				this.onSuccess(jsonobject);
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
					// Reached only if every array element parsed; after a JSONException the rows
					// added so far stay in pList but the handler only treats it as a failure.
					msg.what = what;

				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// In finally so the handler always clears the loading state, even after a
					// parse error.
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				mHandler.sendMessage(msg);
			}

		};

		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(this.mContext, "getproductlist",
					dHotelRequestParams, dHotelResponseHandler);
		} else {
			// Without a network no request is made; ADVFAIL is posted and the loading layout is
			// hidden.
			loadingLayout.setVisibility(View.GONE);
			// This branch never reaches the handler's success cases, so only the ADVFAIL path
			// runs.
			mHandler.sendMessage(msg);
		}

	}

	/**
	 * Grid adapter over the list it is given; setValue passes pList itself, so the activity's
	 * changes show on the next notify or rebuild.
	 */
	public class DataAdapter extends BaseAdapter {
		Context mContext;
		ArrayList<Product> list = new ArrayList<Product>();
		class Holder {
			ImageView icon = null;
			ImageView pic = null;
			TextView name = null;

			Holder(View view) {
				icon = (ImageView) view.findViewById(R.id.icon);
				pic = (ImageView) view.findViewById(R.id.pic);
				name = (TextView) view.findViewById(R.id.name);
			}
		}
		private ImageFileCache fileCache = null;
		private ImageMemoryCache memoryCache = null;

		public DataAdapter(Context context, ArrayList<Product> list) {
			mContext = context;
			fileCache = new ImageFileCache();
			memoryCache = new ImageMemoryCache(mContext);
			this.mContext = context;
			this.list = list;

		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the Product, so callers look items up in pList by
			// position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Holder holder;
			// Views are inflated once and reused; the Holder kept in the tag saves repeated
			// findViewById lookups.
			if (convertView == null) {

				convertView = View.inflate(mContext, R.layout.grid_item, null);

				holder = new Holder(convertView);

				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// Both image views load the same "showpic" URL through the memory and file caches.
			holder.icon.setImageBitmap(Utils.getBitmap(list.get(position)
					.getPic(), memoryCache, fileCache,
						2, mContext));
				holder.pic.setVisibility(View.VISIBLE);
				holder.name.setVisibility(View.VISIBLE);
				holder.pic.setImageBitmap(Utils.getBitmap(list.get(position)
						.getPic(), memoryCache, fileCache,
						2, mContext));
				holder.name.setText("顾客名字");
			holder.icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Indexes the outer pList, which is the same list this adapter draws from.
					Utils.seeLarge(mContext, pList.get(position).getPic());
				}
			});
			return convertView;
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
		 * optString yields an empty string instead of throwing when a key is missing, so a partial
		 * item still becomes a Product.
		 */
		Product(JSONObject json) {
			pid = json.optString("productid");
			pic = json.optString("showpic");
		}

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The grid position is used directly as the index into pList, which holds the rows in
		// display order.
		Utils.seeLarge(mContext, pList.get(arg2).getPic());
	}

}
