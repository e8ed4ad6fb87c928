/*
 * Loads a server-side list of ZhuanJi records 15 per page into a pull-to-refresh XListView, and
 * lets the current user delete records they own or, when type is 1, open a publish screen. Network
 * callbacks post a Message code to mHandler, which runs on the UI thread and either rebuilds the
 * adapter through setValue or clears the list and reloads from page 1. The page counter, the
 * accumulating zList and the server's datasTotal are shared by the load, refresh, load-more and
 * delete paths. onCreate must read the intent extras before initView, because initTitleBar uses
 * titlename and type.
 */
package com.weldelio.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.image.SmartImageView;
import com.weldelio.model.ZhuanJi;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.Myshared;
import com.weldelio.util.Utils;
import com.weldelio.view.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.lordenor.utils.ZmxUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class WeiZhuanJiActivity extends BaseActivity implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener, XListView.IXListViewListener, View.OnClickListener {

	private Context mContext;
	private LinearLayout loadingLayout;
	private XListView lv;
	private Button gohome_btn, right_btn;
	private TextView empty_view;
	/**
	 * Rows from every loaded page pile up here; only a refresh, a successful delete or a return
	 * with result code 3 clears it.
	 */
	ArrayList<ZhuanJi> zList = new ArrayList<ZhuanJi>();
	private MyAdapter listAdapter;
	/**
	 * Total record count reported by the server; setValue compares it with zList's size to decide
	 * whether load-more stays enabled.
	 */
	protected int datasTotal;
	private View toptitle;
	private String titlename;
	protected final static int ADVSUCCES = 0;
	/**
	 * getWeiZhuanJi writes the literal 1 as its failure default, so this code has to keep the
	 * value 1 for failures to reach the ADVFAIL branch.
	 */
	private final static int ADVFAIL = 1;
	protected ArrayList<String> pList = new ArrayList<String>();
	protected static final String TAG = "WeiZhuanJiActivity";
	private Integer integer = R.drawable.def_icon;
	private Integer integericon = R.drawable.login_200;
	/**
	 * 1-based page number sent as pageno, and setValue uses it to scroll back to the first row of
	 * the newest page.
	 */
	private int page = 1;
	private String cmfid;
	/**
	 * Taken from the "data" extra, or -1 if it is missing; when it equals ZmxUtils.OTHER_PAGE,
	 * requests send cmfid as huserid instead of the stored user id.
	 */
	private int tag;
	protected final static int REMOVESUCCESS = 2;
	private final static int REMOVEFAIL = 3;
	/**
	 * Runs on the thread that created the activity. Success codes rebuild or reload the list, and
	 * failure codes hide the loading view or show a toast.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case ADVSUCCES:
				loadingLayout.setVisibility(View.GONE);
				setValue();
				break;
			case REMOVESUCCESS:
				Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
				// A delete reloads from page 1 instead of removing the row locally, so zList and
				// datasTotal stay in step with the server.
				page=1;
				zList.clear();
				loadingLayout.setVisibility(View.VISIBLE);
				getWeiZhuanJi();
				break;
			case REMOVEFAIL:
				Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
				break;
			case ADVFAIL:
				loadingLayout.setVisibility(View.GONE);
				// Only a load-more asks for a page above 1; a failed one takes its page back.
				if (page > 1) {
					page--;
				}
				break;
			default:
				break;
			}
		};
	};
	/**
	 * cid goes out as catid on every page request.
	 */
	private int clevel = 1, cid = 3;

	/**
	 * Read from the intent: 1 shows the publish button, 2 adds the stored invitecode to requests,
	 * and the value is always sent as the usertype parameter.
	 */
	private int type = 0;
	private int requestCode = 0;
	private int usertype = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.askwait);
		titlename = getIntent().getStringExtra("titlename");
		type = getIntent().getIntExtra("type", 0);
		usertype = getIntent().getIntExtra("usertype", 0);
		tag = getIntent().getIntExtra("data", -1);
		AppManager.getAppManager().addActivity(this);// 压入当前activity
		initView();
		// cmfid must be set before getWeiZhuanJi, which reads it when tag is OTHER_PAGE.
		if (tag == ZmxUtils.OTHER_PAGE) {
			cmfid = getIntent().getStringExtra("cmfid");
		}
		getWeiZhuanJi();
	}

	@Override
	public void initView() {
		super.initView();
		mContext = this;
		initTitleBar();
		// The adapter uses these options for every row icon: def_icon covers loading, empty and
		// failed URLs, and RGB_565 takes two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.def_icon).showImageForEmptyUri(R.drawable.def_icon).showImageOnFail(R.drawable.def_icon).cacheInMemory(true).cacheOnDisc(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		toptitle = findViewById(R.id.toptitle);
		toptitle.setVisibility(View.VISIBLE);
		empty_view = (TextView) findViewById(R.id.empty_view);
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		loadingLayout.setVisibility(View.VISIBLE);
		lv = (XListView) findViewById(R.id.app_List);
		lv.setOnItemClickListener(this);
		lv.setOnScrollListener(this);
		// Load-more stays off until setValue learns from datasTotal that the server holds more
		// rows.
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
		if (type == 1) {
			right_btn = (Button) findViewById(R.id.right_btn);
			right_btn.setVisibility(View.VISIBLE);
			right_btn.setText("发布");
			right_btn.setOnClickListener(this);
		}
	}

	@Override
	public void setValue() {
		super.setValue();

		if (zList.size() > 0) {
			// The adapter is rebuilt on every success, which resets the scroll, so setSelection
			// below puts the view back at the newest page; with page 3 that is position 30.
			listAdapter = new MyAdapter();
			lv.setAdapter(listAdapter);
			// With total 40 and 30 rows loaded, load-more is enabled; once all 40 are in, it turns
			// off.
			if (datasTotal > zList.size()) {
				lv.setPullLoadEnable(true);
			} else {
				lv.setPullLoadEnable(false);
			}
			lv.setSelection((page - 1) * 15);
		} else {
			// Reached when a load returns no rows, including when the list was cleared by a
			// refresh.
			empty_view.setVisibility(View.VISIBLE);
			lv.setEmptyView(empty_view);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// position 0 is the list header
		int i = arg2 - 1;

		Intent intent = new Intent();
		intent.putExtra("titlename", zList.get(i).getTitle());
		intent.putExtra("type", type);
		intent.putExtra("id", zList.get(i).getId());
		// Integer.parseInt throws if the record's userid is not numeric, and the adapter parses
		// the same field for each row.
		intent.putExtra("touserid", Integer.parseInt(zList.get(i).getUserid()));
		intent.putExtra("datas", zList.get(i));
		intent.putExtra("num", zList.get(i).getNum());
		// Request code 1; a child that returns result code 3 triggers the full reload in
		// onActivityResult.
		startActivityForResult(intent.setClass(mContext, WeiZhuanJiDetailActivity.class), 1);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onRefresh() {
		page = 1;
		// Clearing the data and notifying the old adapter keeps it from drawing rows that zList no
		// longer holds while the request is in flight.
		zList.clear();
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
		loadingLayout.setVisibility(View.VISIBLE);
		getWeiZhuanJi();
		// Stops the header and footer animations right away, before the response arrives; mHandler
		// and loadingLayout report the real outcome.
		onLoad();
	}

	@Override
	public void onLoadMore() {
		// The page advances before the request; if the request fails, ADVFAIL steps it back so the
		// next load-more asks for the same page again.
		page++;
		getWeiZhuanJi();
		onLoad();
	}

	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only wired up when type is 1, because initTitleBar sets this listener only then.
		case R.id.right_btn:
			Intent intent = new Intent();
			intent.putExtra("titlename", "发布专辑");
			intent.putExtra("catid", 3);
			intent.setClass(mContext, PublishActivity2.class);
			// onActivityResult does not check this request code, so only result code 3 matters.
			startActivityForResult(intent, 111);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		Log.i(TAG, "----onDestroy-----");

	}

	/**
	 * Caches a row's child views in its tag, so recycled rows skip the findViewById lookups.
	 */
	class Holder {
		SmartImageView icon = null;
		TextView customer = null;
		TextView time = null;
		TextView delect = null;
		TextView num = null;
		TextView pnum = null;

		LinearLayout delectlin = null;

		Holder(View view) {
			icon = (SmartImageView) view.findViewById(R.id.icon);
			customer = (TextView) view.findViewById(R.id.customer);
			time = (TextView) view.findViewById(R.id.time);
			delect = (TextView) view.findViewById(R.id.delect);
			pnum = (TextView) view.findViewById(R.id.pnum);
			num = (TextView) view.findViewById(R.id.num);
			delectlin = (LinearLayout) view.findViewById(R.id.delectlin);
		}
	}

	private DisplayImageOptions options;
	private static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

	public class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return zList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return zList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			View row = arg1;
			final Holder holder;
			// A null convertView means a fresh row must be inflated; otherwise the recycled row's
			// holder is reused and every field is rebound below.
			if (row == null) {
				row = getLayoutInflater().inflate(R.layout.weizhuanji, null);
				holder = new Holder(row);
				row.setTag(holder);
			} else {
				holder = (Holder) row.getTag();
			}

			final ZhuanJi q = (ZhuanJi) getItem(arg0);
			imageLoader.displayImage(q.getShowpic(), holder.icon, options);
			holder.customer.setText(q.getTitle());
			holder.pnum.setText("(" + q.getPnum() + ")");
			holder.num.setText("(" + q.getNum() + ")");
			holder.time.setText(q.getCreatetime());

			// The delete control shows only when the record's owner matches the stored userid,
			// which falls back to 1 when none is saved.
			if (Integer.parseInt(q.getUserid()) == Myshared.getInt("userid", 1)) {
				holder.delect.setVisibility(View.VISIBLE);
				holder.delectlin.setVisibility(View.VISIBLE);
				// The listener is rebound on each bind and holds the final q, so the dialog
				// deletes the record this row showed when it was bound.
				holder.delect.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						new AlertDialog.Builder(WeiZhuanJiActivity.this).setTitle("确定删除").setIcon(android.R.drawable.ic_dialog_info)
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface arg0, int arg1) {
										// Passes REMOVESUCCESS as the code removeArtical should
										// post if the server answers "ok".
										removeArtical(REMOVESUCCESS,q.getId());
									}
								}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface arg0, int arg1) {

									}
								}).show();
					}
				});
			} else {
				holder.delect.setVisibility(View.GONE);
			}
			return row;

		}
	}

	/**
	 * Posts one page request; its outcome reaches mHandler as a single Message, ADVSUCCES after
	 * parsing or code 1 otherwise.
	 */
	private void getWeiZhuanJi() {
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		dHotelRequestParams.put("pageno", page + "");
		if (type == 2) {
			dHotelRequestParams.put("invitecode", Myshared.getString("customer_yaoqingma", ""));
		}
		if (tag == ZmxUtils.OTHER_PAGE) {
			dHotelRequestParams.put("huserid", cmfid + "");
		} else {
			// Without a stored userid, 0 is sent as huserid.
			dHotelRequestParams.put("huserid", Myshared.getInt("userid", 0) + "");
		}
		dHotelRequestParams.put("pagesize", "15");
		dHotelRequestParams.put("catid", cid + "");
		dHotelRequestParams.put("usertype", type + "");
		final Message msg = new Message();
		msg.what = 1;

		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				onSuccess(jsonobject);
			}

			@Override
			public void onSuccess(JSONObject response) {

				try {
					Utils.Log(TAG, response.toString());
					if (response.has("gradelist")) {
						JSONArray jna = response.getJSONArray("gradelist");
						for (int i = 0; i < jna.length(); i++) {
							JSONObject jso = (JSONObject) jna.getJSONObject(i);
							ZhuanJi zj = new ZhuanJi(jso);
							zList.add(zj);
						}
					}
					if (response.has("total")) {
						// A missing or non-numeric total leaves 0, which keeps load-more disabled.
						datasTotal = response.optInt("total", 0);
					}
					msg.what = ADVSUCCES;
				} catch (JSONException e) {
					e.printStackTrace();
					// The return still runs the finally block, so the message goes out with code 1
					// (ADVFAIL); rows parsed before the bad element stay in zList.
					return;
				} finally {
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				mHandler.sendMessage(msg);
			}
		};
		// Offline, no request is made and ADVFAIL is sent at once. After a refresh the list stays
		// cleared.
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(mContext, DHotelRestClient.PAGELISTTHREE, dHotelRequestParams, dHotelResponseHandler);
		} else {
			mHandler.sendMessage(msg);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any child that finishes with result code 3 causes a reload from page 1, whichever
		// request started it.
		if (resultCode == 3) {
			Log.v(TAG, "发布返回");
			page = 1;
			zList.clear();
			loadingLayout.setVisibility(View.VISIBLE);
			getWeiZhuanJi();
		}
	}

	  /**
	   * Deletes one record on the server; the message starts as REMOVEFAIL and becomes `what` only
	   * when the response's result field equals "ok".
	   */
	  private void removeArtical(final int what,String id) {
			DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
			dHotelRequestParams.put("id", id + "");
			final Message msg = new Message();
			msg.what = REMOVEFAIL;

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
				DHotelRestClient.post(mContext, DHotelRestClient.DELPAGE, dHotelRequestParams, dHotelResponseHandler);
			} else {
				// Offline, no message is posted and no toast appears; only the loading view is
				// hidden.
				loadingLayout.setVisibility(View.GONE);
			}
		}
}
