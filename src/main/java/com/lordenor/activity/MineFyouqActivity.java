/*
 * Shows one user's posts of category 4 in a pull-to-refresh list, ten per page, and lets the owner
 * like, delete and open posts or start a new one. Each network call follows one pattern: a request
 * helper builds a Message that defaults to a failure code, the response handler overwrites that
 * code on success, and the Message is posted to mHandler. mHandler then updates fList, the paging
 * state and the list on the main thread. MyAdapter draws fList through rows that cache their views
 * in a Holder, and its click listeners call doZan and removeArtical. page and totalcount are
 * shared by the requests and the handler, and onActivityResult writes counts back into the row
 * last opened in onItemClick.
 */
package com.lordenor.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.weldelio.activity.FaYouQuanDetailActivity;
import com.weldelio.activity.PublishCutActivity;
import com.weldelio.image.SmartImageView;
import com.weldelio.model.FaYou;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.Myshared;
import com.weldelio.util.Utils;
import com.weldelio.view.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for item clicks, scrolling, pull refresh and load more, and button
 * clicks; both scroll callbacks are empty.
 */
public class MineFyouqActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener,
		XListView.IXListViewListener, View.OnClickListener {
	private XListView lv;
	private Context mContext;
	private DisplayImageOptions options;
	private LinearLayout loadingLayout;
	private MyAdapter listAdapter;
	private String userID;
	private TextView empty_view;
	private Button gohome_btn;
	private Button right_btn;// 我要吐槽右上角按钮
	/**
	 * Request code for the detail screen; the publish screen uses 9527, and onActivityResult does
	 * not tell the two apart.
	 */
	private static final int requestCode = 0;
	/**
	 * Backing list for MyAdapter; getInfo's response handler appends to it, and it is cleared
	 * before a refresh or a reload after a delete.
	 */
	ArrayList<FaYou> fList = new ArrayList<FaYou>();
	protected static final String TAG = "MineFyouqActivity";
	/**
	 * ADVSUCCES, LOADMORE and REFRESH name the caller of getInfo and also serve as its success
	 * code, while ADVFAIL carries that caller in arg1.
	 */
	private static final int ADVFAIL = 1;
	protected static final int ADVSUCCES = 0;
	protected static final int LOADMORE = 4;
	protected static final int REFRESH = 5;
	private static final int REMOVEFAIL = 3;
	protected static final int REMOVESUCCESS = 2;
	/**
	 * Set from the isOtherU extra; only the exact value "isOtherU" hides the publish button in
	 * initView.
	 */
	private String isOtherU;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_zmx_mine_fayouquan);

		// Both extras must be read before initView, because initView reads isOtherU.
		userID = getIntent().getStringExtra("data");
		isOtherU = getIntent().getStringExtra("isOtherU");
		initView();
		// The first load uses ADVSUCCES, whose handler case updates load-more but never shows or
		// hides the empty view.
		getInfo(ADVSUCCES, 10);
	}

	public MineFyouqActivity() {
		super();
	}

	public void initView() {
		// 设置展示
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.def_icon)
				.showImageForEmptyUri(R.drawable.def_icon)
				.showImageOnFail(R.drawable.def_icon).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// The loader is initialized before the adapter is attached, because getView calls
		// displayImage for every row.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		mContext = this;
		lv = (XListView) findViewById(R.id.app_List);
		empty_view = (TextView) findViewById(R.id.zmx_mine_fyq_empty_view);

		gohome_btn = (Button) findViewById(R.id.zmx_mine_fyq_gohome_btn);// 顶部返回按钮
		right_btn = (Button) findViewById(R.id.zmx_mine_fyq_right_btn);// 吐槽按钮
		// 如果是点击别人的个人信息，提交吐槽不展示
		if (isOtherU.equals("isOtherU")) {
			System.out.println("isOtherU");
			right_btn.setVisibility(View.GONE);
		} else {
			System.out.println("isOtherU_no");
			right_btn.setVisibility(View.VISIBLE);
		}
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		// 设置监听
		gohome_btn.setOnClickListener(this);
		right_btn.setOnClickListener(this);
		empty_view.setOnClickListener(this);
		lv.setOnItemClickListener(this); // 设置点击监听器
		lv.setOnScrollListener(this);
		// Load-more starts off; mHandler turns it on only when totalcount is greater than the
		// number of rows held.
		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(true);
		lv.setXListViewListener(this); // 上拉下拉监听器
		listAdapter = new MyAdapter();
		lv.setAdapter(listAdapter);
		listAdapter.notifyDataSetChanged();
	}

	@Override
	public void setValue() {
		super.setValue();
		listAdapter.notifyDataSetChanged();
	}

	/**
	 * 1-based page number sent as pageno; onLoadMore raises it before the request, and a failed
	 * load-more lowers it again.
	 */
	private int page = 1;
	/**
	 * Total post count reported by the server, compared with fList.size() to decide whether
	 * another page exists.
	 */
	private int totalcount;

	/**
	 * what sets the success code and is also stored in arg1 for the failure case; every call shown
	 * passes 10 for pgSize, which the LOADMORE scroll position depends on.
	 */
	private void getInfo(final int what, final int pgSize) {
		final DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		dHotelRequestParams.put("pageno", String.valueOf(this.page));
		dHotelRequestParams.put("pagesize",
				String.valueOf(pgSize));
		dHotelRequestParams.put("userid",
				String.valueOf(userID));
		dHotelRequestParams.put("catid", "4");
		dHotelRequestParams.put("usertype", "1");

		// One Message is built up front with ADVFAIL, so no network, a failed call or a JSON error
		// all report failure unless onSuccess reaches the assignment of what.
		Message msg = new Message();
		msg.what = ADVFAIL;
		msg.arg1 = what;
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {

			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				// A cached response is handled exactly like a live one, so its rows are appended
				// to fList as well.
				onSuccess(jsonobject);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					if (response.has("getpagelist")) {
						JSONArray jna = response.getJSONArray("getpagelist");

						// Rows are appended, not replaced, so callers clear fList when starting
						// again from page 1. If parsing stops partway, the rows already parsed
						// stay in fList while failure is reported.
						for (int i = 0; i < jna.length(); i++) {
							JSONObject jso = jna.getJSONObject(i);
							FaYou fy = new FaYou(jso);
							fList.add(fy);
						}
					}
					if (response.has("total")) {
						totalcount = response.optInt("total", 0);
					}
					msg.what = what;
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// Sent in finally so the handler runs even after a JSON error and can stop the
					// list indicators.
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				mHandler.sendMessage(msg);
			}

		};

		// Without a network no request is made and the failure message is sent.
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(mContext,
					DHotelRestClient.PAGELISTFOUR_ZMX, dHotelRequestParams,
					dHotelResponseHandler);
		} else {
			mHandler.sendMessage(msg);
		}

	}

	/**
	 * what is posted only when the server answers result "ok"; any other answer, and any failure,
	 * posts REMOVEFAIL.
	 */
	private void removeArtical(final int what, String id) {
		final DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		dHotelRequestParams.put("id",
				String.valueOf(id));
		Message msg = new Message();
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
			DHotelRestClient.post(mContext, DHotelRestClient.DELPAGE,
					dHotelRequestParams, dHotelResponseHandler);
		} else {
			// With no network no message is posted, so no toast appears and the list is not
			// reloaded.
			loadingLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zmx_mine_fyq_gohome_btn:
			finish();
			break;

		case R.id.zmx_mine_fyq_right_btn:
			Intent intent = new Intent();
			intent.putExtra("titlename", "发友圈发布");
			intent.putExtra("catid", 4);
			intent.putExtra("x", 1);
			intent.putExtra("y", 1);
			intent.putExtra("type", 1);
			intent.setClass(MineFyouqActivity.this,
					PublishCutActivity.class);
			// The result comes back through onActivityResult, which applies its count extras to
			// the row at checkId.
			startActivityForResult(intent, 9527);
			break;
		default:
			break;
		}
	}

	private static final int ZAN_FAIL = 333;
	private static final int ZAN_SUCCESS = 444;

	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
		lv.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// Resetting page and clearing fList first means the appended response becomes the new
		// first page.
		page = 1;
		fList.clear();
		loadingLayout.setVisibility(View.VISIBLE);
		getInfo(REFRESH, 10);
		lv.setAdapter(listAdapter);
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request; if the load fails, the ADVFAIL case steps it
		// back, so a failed page 2 returns to 1.
		page++;
		getInfo(LOADMORE, 10);
		// The indicators stop right after the request is sent, before any response arrives; the
		// handler calls onLoad again when the reply comes in.
		onLoad();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ADVSUCCES:
				loadingLayout.setVisibility(View.GONE);
				// Load-more changes only when rows exist: with a total of 25 and 10 rows it turns
				// on, and with a total of 10 and 10 rows it turns off.
				if (fList.size() > 0) {
					if (totalcount > fList.size()) {
						lv.setPullLoadEnable(true);
					} else {
						lv.setPullLoadEnable(false);
					}
				}
				setValue();
				break;
			case ADVFAIL:
				loadingLayout.setVisibility(View.GONE);
				// Only a failed load-more undoes its page increment; refresh and the first load
				// stay on page 1.
				if (msg.arg1 == LOADMORE) {
					page--;
				}
				onLoad();
				break;
			case LOADMORE:
				loadingLayout.setVisibility(View.GONE);
				if (fList.size() > 0) {
					empty_view.setVisibility(View.GONE);
					listAdapter.notifyDataSetChanged();
					// Scrolls to the first row of the page just added; for example, page 3 gives
					// index (3 - 1) * 10 = 20.
					lv.setSelection((page - 1) * 10);
					if (totalcount > fList.size()) {
						lv.setPullLoadEnable(true);
					} else {
						lv.setPullLoadEnable(false);
					}
				} else {
					empty_view.setVisibility(View.VISIBLE);
					lv.setEmptyView(empty_view);
				}
				onLoad();
				break;
			case REFRESH:
				loadingLayout.setVisibility(View.GONE);
				if (fList.size() > 0) {
					empty_view.setVisibility(View.GONE);
					listAdapter.notifyDataSetChanged();
					if (totalcount > fList.size()) {
						lv.setPullLoadEnable(true);
					} else {
						lv.setPullLoadEnable(false);
					}
				} else {
					empty_view.setVisibility(View.VISIBLE);
					lv.setEmptyView(empty_view);
				}
				onLoad();
				break;
			case REMOVEFAIL:
				Toast.makeText(mContext, "删除失败！", Toast.LENGTH_SHORT).show();
				break;
			case REMOVESUCCESS:
				Toast.makeText(mContext, "删除成功！", Toast.LENGTH_SHORT).show();
				loadingLayout.setVisibility(View.VISIBLE);
				page = 1;
				fList.clear();
				// After a delete, the list is reloaded from page 1 with 10 rows through the
				// ADVSUCCES path.
				getInfo(ADVSUCCES, 10);
				break;
			case ZAN_SUCCESS:

				break;
			case ZAN_FAIL:
				// arg1 holds the row position copied in doZan, and this case takes back the
				// increment the click listener made in advance. An index that is out of range
				// after a reload throws and is caught.
				try {
					Toast.makeText(mContext, "已赞", 3000).show();
					int zanc = fList.get(msg.arg1).getNum();
					fList.get(msg.arg1).setNum(--zanc);
					listAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Index in fList of the row last opened in detail; it is -1 until an item is clicked and is
	 * never reset afterwards.
	 */
	private int checkId = -1;

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The adapter position is reduced by one before indexing fList, so position 1 opens row 0.
		// An out-of-range index throws and is caught, but checkId has already been set to it.
		int i = arg2 - 1;
		try {
			checkId = i;
			Intent intent = new Intent();
			intent.putExtra("titlename", "发友圈");
			intent.putExtra("datas", fList.get(i));
			intent.putExtra("num", fList.get(i).getNum());
			startActivityForResult(intent.setClass(mContext,
					FaYouQuanDetailActivity.class), requestCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 接收返回赞的人数，评论的人数
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			System.out.println("onActivityResult:"
					+ data.getIntExtra("zanCount", 0) + "~~"
					+ data.getIntExtra("plCount", 0));
			// Adds the zan and pinlun extras to the stored counts, so 5 likes plus a zan of 1
			// becomes 6, and a missing extra adds 0. If data is null, the logging line throws and
			// the exception is caught before anything changes.
			if (checkId != -1) {
				int zanc = fList.get(checkId).getNum();
				int plc = fList.get(checkId).getPnum();
				fList.get(checkId).setNum(data.getIntExtra("zan", 0) + zanc);
				fList.get(checkId).setPnum(data.getIntExtra("pinlun", 0) + plc);
				listAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Like guard keyed by the row position as a string; this class never removes entries, so each
	 * position can be liked once for the life of the activity.
	 */
	private HashMap<String, Boolean> zanTag = new HashMap<String, Boolean>();
	/**
	 * Position of the row being liked; the click listener sets it just before doZan copies it into
	 * arg1.
	 */
	private int zanPosition = -1;

	private void doZan(int id) {
		final DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		dHotelRequestParams.put("productid", String.valueOf(id));
		dHotelRequestParams.put("favoritestype", "3");
		Message msg = new Message();
		msg.what = ZAN_FAIL;
		// arg1 is copied now, so a later click that changes zanPosition does not affect this
		// reply.
		msg.arg1 = zanPosition;
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {

			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				onSuccess(jsonobject);
			}

			@Override
			public void onSuccess(JSONObject jsonobject) {
				try {
					Utils.Log(TAG, jsonobject.toString());
					if (jsonobject.has("result")) {
						if (jsonobject.optString("result").equals("ok")) {
							msg.what = ZAN_SUCCESS;
						}
					}

				} catch (Exception e) {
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
			DHotelRestClient.post(this, DHotelRestClient.ADDCOUNT,
					dHotelRequestParams, dHotelResponseHandler);
		} else {
			// With no network no message is posted, so the caller's zanTag entry and the count it
			// raised stay in place.
			Toast.makeText(getApplicationContext(), R.string.net_store, 1000)
					.show();
		}
	}

	/**
	 * Binds fList rows to recycled item views; the count and the items come straight from fList.
	 */
	public class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return fList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return fList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		/**
		 * Loop counter for the picture slots, kept as a field and reused by each getView call.
		 */
		int i;

		@Override
		public View getView(final int position, View row, ViewGroup arg2) {

			// // 把XML文件转成View对象
			Holder holder;
			if (row == null) {
				row = getLayoutInflater().inflate(R.layout.fayouitem, null);
				// 把现在的View持有者的ViewHolder作为Tag放在整个row中
				holder = new Holder(row);
				// 将此布局放于加载的convertView 中
				row.setTag(holder);
			} else {
				holder = (Holder) row.getTag();
			}
			final FaYou q = (FaYou) getItem(position);
			imageLoader.displayImage(q.getShowpic(), holder.icon, options);
			holder.customer.setText(q.getRealname());
			holder.num.setText("(" + q.getNum() + ")");
			holder.time.setText(q.getCreatetime());
			holder.titleinfo.setText(q.getTitle());
			holder.pnum.setText("(" + q.getPnum() + ")");
			// A new listener is attached on each bind, so it uses the current position, not the
			// one from the row's earlier use.
			holder.zanLayouth.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						if (zanTag.get("" + position) != null
								&& zanTag.get("" + position)) {
							Utils.showDialogs(mContext, "本次已经赞过，请别重复点击");
						} else {
							zanTag.put("" + position, true);
							zanPosition = position;
							// doZan is called before the local increment, so the shown count rises
							// at once and mHandler lowers it again on ZAN_FAIL.
							doZan(Integer
									.parseInt(fList.get(position).getId()));
							int zanc = fList.get(position).getNum();
							fList.get(position).setNum(++zanc);
							listAdapter.notifyDataSetChanged();
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (Exception e) {

					}

				}
			});

			// The delete control appears only on posts whose userid equals the stored userid,
			// which defaults to 1 when none is stored.
			if (Integer.parseInt(q.getUserid()) == Myshared.getInt("userid", 1)) {
				holder.delect.setVisibility(View.VISIBLE);
				holder.delect.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						new AlertDialog.Builder(MineFyouqActivity.this)
								.setTitle("确定删除")
								.setIcon(android.R.drawable.ic_dialog_info)
								.setPositiveButton(
										"确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {

												// On "ok" the delete posts REMOVESUCCESS, and that
												// handler case reloads the first page.
												removeArtical(REMOVESUCCESS,
														q.getId());
											}
										})
								.setNegativeButton(
										"取消",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {

											}
										}).show();
					}
				});
			} else {
				holder.delect.setVisibility(View.GONE);
			}
			SmartImageView[] view = new SmartImageView[] { holder.pic,
					holder.pic1, holder.pic2 };
			// Rows are recycled, so picture slots beyond the picture count are hidden. With no
			// pictures, all slots are hidden.
			if (q.getTitleinfo().size() > 2) {
				view[0].setVisibility(View.VISIBLE);
				view[1].setVisibility(View.VISIBLE);
				view[2].setVisibility(View.VISIBLE);
			} else if (q.getTitleinfo().size() > 1) {
				view[0].setVisibility(View.VISIBLE);
				view[2].setVisibility(View.GONE);
			} else if (q.getTitleinfo().size() > 0) {
				view[0].setVisibility(View.VISIBLE);
				view[1].setVisibility(View.GONE);
				view[2].setVisibility(View.GONE);
			} else {
				view[0].setVisibility(View.GONE);
				view[1].setVisibility(View.GONE);
				view[2].setVisibility(View.GONE);
			}
			for (i = 0; i < q.getTitleinfo().size() && i < view.length; i++) {
				imageLoader.displayImage((String) q.getTitleinfo().get(i), view[i],
						options);
				// Slot 0's visibility is set above; the loop shows slots 1 and 2 as it fills them.
				if (i > 0) {
					view[i].setVisibility(View.VISIBLE);
				}
				view[i].setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
					}
				});
			}
			return row;
		}

	}

	/**
	 * Holds the item views, looked up once for each newly inflated row and reused through the
	 * row's tag.
	 */
	class Holder {
		public Holder(View view) {
			icon = (SmartImageView) view.findViewById(R.id.icon);
			customer = (TextView) view.findViewById(R.id.customer);

			time = (TextView) view.findViewById(R.id.time);
			titleinfo = (TextView) view.findViewById(R.id.titleinfo);

			pic = (SmartImageView) view.findViewById(R.id.pic);
			pic1 = (SmartImageView) view.findViewById(R.id.pic1);
			pic2 = (SmartImageView) view.findViewById(R.id.pic2);

			delect = (TextView) view.findViewById(R.id.delect);
			num = (TextView) view.findViewById(R.id.num);
			pnum = (TextView) view.findViewById(R.id.pnum);
			zanLayouth = (LinearLayout) view.findViewById(R.id.zmx_zan_loyout);
		}

		SmartImageView icon = null;
		TextView customer = null;
		TextView time = null;
		TextView titleinfo = null;

		SmartImageView pic = null;
		SmartImageView pic1 = null;
		SmartImageView pic2 = null;
		TextView delect = null;
		TextView num = null;
		TextView pnum = null;
		LinearLayout zanLayouth = null;
	}

}
