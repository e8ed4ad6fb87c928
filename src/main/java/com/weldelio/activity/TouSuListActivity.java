/*
 * Shows a pull-to-refresh list of comments fetched from the server's comment-list endpoint.
 * onCreate reads the title and id extras and builds the views, then calls getContentList. That
 * method posts the page, page size and system type, and parses the reply on a network callback.
 * The callback appends to cList and sends one Message to mHandler, which hides the loading layout
 * and, only on success, runs setValue to attach MyAdapter or show the empty view. Pull-to-refresh
 * resets to page 1, clears cList and repeats the request.
 */
package com.weldelio.activity;

import android.content.Context;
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
import com.weldelio.model.Conment;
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

public class TouSuListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		AbsListView.OnScrollListener, XListView.IXListViewListener, View.OnClickListener {

	/**
	 * Backing list shared by MyAdapter and the response callback; in this class entries are only
	 * appended by the callback and only removed by onRefresh.
	 */
	ArrayList<Conment> cList = new ArrayList<Conment>();
	private Context mContext;
	private XListView lv;
	private int totalcount;

	private MyAdapter listAdapter;
	protected static final String TAG = "CollectDoctorActivity";
	private static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
	private TextView empty_view;
	private Button right_btn;
	private Button gohome_btn;
	private LinearLayout loadingLayout;
	/**
	 * Set from the response's totalcount when that key is present; otherwise it keeps its previous
	 * value.
	 */
	protected int datasTotal;
	private int id;

	protected ArrayList<String> pList = new ArrayList<String>();
	/**
	 * Placeholder drawables passed to SmartImageView: integer for a comment's attached picture,
	 * integericon for the poster's avatar.
	 */
	private Integer integer = R.drawable.def_icon;
	private Integer integericon = R.drawable.login_200;
	private String titlename;
	private View toptitle;
	/**
	 * Sent as pageno; reset to 1 on refresh and never advanced in this class, since pull-to-load
	 * is disabled.
	 */
	private int page = 1;

	/**
	 * Codes for mHandler. getContentList sends only ADVSUCCES or ADVFAIL; the remove codes fall
	 * into the handler's default branch.
	 */
	protected static final int ADVSUCCES = 0;
	private static final int ADVFAIL = 1;
	protected static final int REMOVESUCCESS = 2;
	private static final int REMOVEFAIL = 3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.askwait);
		titlename = getIntent().getStringExtra("titlename");
		// Defaults to 0 when the extra is missing; here it is only logged.
		id = getIntent().getIntExtra("id", 0);
		Log.i(TAG, "------>" + id);
		AppManager.getAppManager().addActivity(this);
		initView();
		// The request starts after initView because its callbacks touch loadingLayout, lv and
		// empty_view.
		getContentList();
	}

	@Override
	public void initView() {
		super.initView();
		mContext = this;
		initTitleBar();
		toptitle = findViewById(R.id.toptitle);
		toptitle.setVisibility(View.VISIBLE);
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		loadingLayout.setVisibility(View.VISIBLE);
		empty_view = (TextView) findViewById(R.id.empty_view);
		lv = (XListView) this.findViewById(R.id.app_List);
		lv.setOnItemClickListener(this);
		lv.setOnScrollListener(this);
		// Only pull-to-refresh is enabled; onLoadMore just stops the footer and requests nothing.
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

	/**
	 * Caches a row's child views once per inflated row, so recycled rows skip the findViewById
	 * lookups.
	 */
	class Holder {
		SmartImageView icon = null;
		TextView customer = null;
		TextView time = null;
		TextView info = null;
		SmartImageView pic;

		Holder(View row) {
			pic = null;
			icon = (SmartImageView) row.findViewById(R.id.icon);
			customer = (TextView) row.findViewById(R.id.customer);
			time = (TextView) row.findViewById(R.id.time);
			info = (TextView) row.findViewById(R.id.info);
			pic = (SmartImageView) row.findViewById(R.id.pic);
		}
	}

	public class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return cList.size();
		}

		@Override
		public Object getItem(int position) {
			return cList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View row, ViewGroup parent) {
			Holder holder;
			// A null row means there is nothing to recycle, so a new row is inflated and its
			// Holder stored as the tag; otherwise the Holder saved by that earlier inflate is
			// reused.
			if (row == null) {
				row = getLayoutInflater().inflate(R.layout.contentlist, null);
				holder = new Holder(row);
				row.setTag(holder);
			} else {
				holder = (Holder) row.getTag();
			}
			// Every field is rebound on each call because a recycled row still shows the last item
			// bound to it.
			final Conment conment = (Conment) getItem(position);
			holder.icon.setImage(new WebImage(conment.getUsershowpic()),
					integericon);
			holder.customer.setText(conment.getRealname());
			holder.time.setText(conment.getCreatetime());
			holder.info.setText(conment.getContent());
			// A non-empty picture field makes the picture visible and opens the large image on
			// tap.
			if (!conment.getContentshowpic().equals("")) {
				holder.pic.setVisibility(View.VISIBLE);
				holder.pic.setImage(new WebImage(conment.getShowpic()), integer);
				holder.pic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Utils.seeLarge(mContext, conment.getShowpic());
					}
				});
			} else {
				// recycled rows must not keep a previous item's picture
				holder.pic.setVisibility(View.GONE);
			}
			return row;
		}
	}

	@Override
	public void setValue() {
		super.setValue();
		// A fresh MyAdapter is set each time data arrives, so the list is rebuilt from the current
		// contents of cList.
		if (cList.size() > 0) {
			empty_view.setVisibility(View.GONE);
			listAdapter = new MyAdapter();
			lv.setAdapter(listAdapter);
		} else {
			empty_view.setVisibility(View.VISIBLE);
			lv.setEmptyView(empty_view);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Created on the main thread with the activity, so its messages run on the UI thread and may
	 * touch views.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ADVSUCCES:
				loadingLayout.setVisibility(View.GONE);
				setValue();
				break;
			// On failure only the loader is hidden; setValue is skipped, so neither adapter nor
			// empty view is updated.
			case ADVFAIL:
				loadingLayout.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onRefresh() {
		// Clearing cList and notifying the old adapter empties the list before the request, so the
		// reply does not append onto stale rows.
		page = 1;
		cList.clear();
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
		loadingLayout.setVisibility(View.VISIBLE);
		getContentList();
		// The pull header is stopped at once rather than when the reply arrives; the loading
		// layout shows progress instead.
		onLoad();
	}

	@Override
	public void onLoadMore() {
		onLoad();
	}

	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
	}

	private int clevel = 1;
	private int cid = 1;

	/**
	 * Requests the current page. Parsed rows are appended to cList in the callback, and the
	 * outcome is reported to mHandler.
	 */
	private void getContentList() {
		DHotelRequestParams params = new DHotelRequestParams();

		params.put("pageno", page + "");
		params.put("pagesize", "50");
		params.put("systype", "android");
		// stays ADVFAIL unless the response is parsed successfully
		final Message msg = new Message();
		msg.what = ADVFAIL;
		DHotelResponseHandler responseHandler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				// Cached replies go through the same parsing path as live ones.
				onSuccess(jsonobject);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					// A reply without getcommentlist still counts as success and leaves cList
					// unchanged.
					if (response.has("getcommentlist")) {
						JSONArray jna = response.getJSONArray("getcommentlist");
						for (int i = 0; i < jna.length(); i++) {
							JSONObject jso = jna.getJSONObject(i);
							Conment conment = new Conment(jso);
							cList.add(conment);
						}
					}
					if (response.has("totalcount")) {
						datasTotal = response.optInt("totalcount", 0);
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
				// msg still holds ADVFAIL here, so the handler only hides the loader.
				mHandler.sendMessage(msg);
			}
		};
		// Without a network no request is made and no message is sent; only the loader is hidden.
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(mContext, DHotelRestClient.GETCOMMENTLIST,
					params, responseHandler);
		} else {
			loadingLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
	}

}
