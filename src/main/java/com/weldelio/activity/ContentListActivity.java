/*
 * Shows a pull-to-refresh list of comments fetched from the server for the page id passed in the
 * launching intent. onCreate reads the title and id extras, builds the views, then posts one
 * request. The response handler parses each getcommentlist entry into cList and reports through
 * mHandler, whose success branch calls setValue to attach a fresh MyAdapter or show the empty
 * view. A refresh resets page to 1, empties cList and requests again, so the list only ever holds
 * the first page. MyAdapter reads cList directly and recycles rows through Holder.
 */
package com.weldelio.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.weldelio.image.WebImage;
import com.weldelio.model.Conment;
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

public class ContentListActivity extends BaseActivity implements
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
	ArrayList<Conment> cList = new ArrayList<Conment>();
	protected ArrayList<String> pList = new ArrayList<String>();
	/**
	 * Drawable resource ids handed to SmartImageView.setImage along with each web image: integer
	 * for the attached picture, integericon for the author avatar.
	 */
	private Integer integer = R.drawable.def_icon;
	private Integer integericon = R.drawable.login_200;
	/**
	 * Page number sent as curpage; onRefresh is the only place that sets it, and only back to 1.
	 */
	private int page=1;
	private int totalcount;
	private int id;

	/**
	 * Created as a field, so it binds to the main thread's looper and the network callbacks'
	 * messages are handled there, where touching views is allowed. Both outcomes hide the loading
	 * layout, but only ADVSUCCES rebuilds the list.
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
	private int clevel=1;
	private int cid=1;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.askwait);
		this.titlename =getIntent().getStringExtra("titlename");
		// Defaults to 0 when the launcher passes no id; the value is sent unchanged as pageid.
		this.id =getIntent().getIntExtra("id",0);
		Log.i(TAG, "------>"+id);
		// 把activity添加到堆栈中
		AppManager.getAppManager().addActivity(this);
		initView();
		getContentList();
	}

	@Override
	public void initView() {
		super.initView();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.def_icon)
				.showImageForEmptyUri(R.drawable.def_icon)
				.showImageOnFail(R.drawable.def_icon).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		mContext = this;
		initTitleBar();
		toptitle = this.findViewById(R.id.toptitle);
		toptitle.setVisibility(View.VISIBLE);
		loadingLayout = (LinearLayout) this
				.findViewById(R.id.theme_loading_layout);
		// The loading layout starts visible and stays so until mHandler hears back or the network
		// check fails.
		loadingLayout.setVisibility(View.VISIBLE);
		empty_view = (TextView) findViewById(R.id.empty_view);
		lv = (XListView) this.findViewById(R.id.app_List);
		lv.setOnItemClickListener(this);
		lv.setOnScrollListener(this);
		// Only pull-to-refresh is on; load-more stays off, matching onLoadMore, which just stops
		// the indicators.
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
		// Runs after each successful reply. A new MyAdapter is attached every time, and since it
		// reads cList directly it shows whatever the reply appended.
		if (cList.size() > 0) {
			empty_view.setVisibility(View.GONE);
			listAdapter = new MyAdapter();
			lv.setAdapter(listAdapter);
		} else {
			// With no entries the list is given empty_view, which the list view then shows in its
			// place.
			empty_view.setVisibility(View.VISIBLE);
			lv.setEmptyView(empty_view);
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long rowId) {

	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	public void onRefresh() {
		// cList must be cleared before the request because onSuccess appends; without this a
		// refresh would repeat every row. The adapter is told at once so it never indexes past the
		// emptied list.
		page=1;
		cList.clear();
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
		loadingLayout.setVisibility(View.VISIBLE);
		getContentList();
		// Stops the pull indicator right away while the request may still be in flight; the
		// loading layout shown above is what signals the wait.
		onLoad();

	}

	public void onLoadMore() {
		onLoad();
	}

	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
	}

	private void getContentList() {
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		// Example: every request sends curpage=1, pagesize=50 and pageid set to the intent id,
		// since page is never raised above 1.
		dHotelRequestParams.put("curpage", ""+page);
		dHotelRequestParams.put("pagesize", "50");
		dHotelRequestParams.put("pageid",id+"");
		// msg starts as ADVFAIL and is switched to ADVSUCCES only after the whole reply parses, so
		// a JSONException or onFailure both hide the loader without rebuilding the list.
		final Message msg = new Message();
		msg.what = ADVFAIL;
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
			// Cached replies go through exactly the same parsing as live ones.
			public void onCacheSuccess(JSONObject jsonobject) {
				onSuccess(jsonobject);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					// A reply without getcommentlist still counts as success; setValue then shows
					// the empty view if cList is empty.
					if (response.has("getcommentlist")) {
						JSONArray jna = response.getJSONArray("getcommentlist");
						for (int i = 0; i < jna.length(); i++) {
							JSONObject jso = jna.getJSONObject(i);
							Conment conment = new Conment(jso);
							cList.add(conment);
						}
					}
					// If totalcount is absent, datasTotal keeps its previous value.
					if (response.has("totalcount")) {
						datasTotal = response.optInt("totalcount", 0);
					}
					msg.what = ADVSUCCES;
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// Sent in finally so the handler hears back even when parsing throws midway;
					// entries parsed before the error stay in cList.
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				mHandler.sendMessage(msg);
			}
		};
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(mContext, DHotelRestClient.GETCOMMENTLIST,
					dHotelRequestParams, dHotelResponseHandler);
		} else {
			// Without a network no request is sent and no message arrives, so the loader is hidden
			// here and the list keeps its current contents.
			loadingLayout.setVisibility(View.GONE);
		}

	}

	public void onClick(View view) {

	}

	/**
	 * Caches a row's child views in the row's tag so recycled rows skip findViewById.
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
			return cList.size();
		}

		public Object getItem(int position) {
			return cList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View row, ViewGroup parent) {
			Holder holder = null;
			// row is null only when the list has no view to recycle; otherwise the Holder stored
			// in its tag is reused.
			if (row == null) {
				LayoutInflater lf = getLayoutInflater();
				row = lf.inflate(R.layout.contentlist, null);
				holder = new Holder(row);
				row.setTag(holder);
			} else {
				holder = (Holder) row.getTag();
			}
			final Conment q = (Conment) getItem(position);
			holder.icon.setImage(new WebImage(q.getUsershowpic()),
					integericon);
			holder.customer.setText(q.getRealname());
			holder.time.setText(q.getCreatetime());
			holder.info.setText(q.getContent());
			// An empty showpic string means the comment has no attached picture.
			if (!q.getShowpic().equals("")) {
				holder.pic.setVisibility(View.VISIBLE);
				holder.pic.setImage(new WebImage(q.getShowpic()),integer);
				holder.pic.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View arg0) {
						// 资源大图
						Utils.seeLarge(mContext, q.getShowpic());
					}
				});
			} else {
				holder.pic.setVisibility(View.GONE);
				// Rows are recycled, so a row that showed a picture must have its view hidden and
				// its listener dropped, or it would open the previous comment's image.
				holder.pic.setOnClickListener(null);
			}
			return row;
		}
	}

}
