/*
 * Shows a pull-to-refresh, paged list of comment posts, switched between two comment types by a
 * radio group. getInfo posts a page request, appends parsed FaYou rows to the shared fList and
 * sends a Message to mHandler; its what tells the handler whether the reply came from a first
 * load, a refresh or a load-more. mHandler then updates the loading view, the empty view and the
 * load-more switch. Likes and deletes follow the same request-then-message pattern. Clicking a row
 * opens a detail screen for a result, and onActivityResult adds the returned counts to the row
 * saved in checkId.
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
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.activity.FaYouQuanDetailActivity;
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
import com.lordenor.utils.ZmxUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作用：我的点评
 */
public class MineCommentActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener, XListView.IXListViewListener,
		View.OnClickListener {

	protected static final String TAG = "MineFyouqActivity";

	private Context mContext;

	/**
	 * Message codes for mHandler. getInfo is called with ADVSUCCES, LOADMORE or REFRESH. A failed
	 * load sends ADVFAIL with that code in arg1, so the handler can tell whether a load-more
	 * failed.
	 */
	private static final int ADVFAIL = 1;
	private static final int REMOVEFAIL = 3;

	protected static final int ADVSUCCES = 0;

	protected static final int REMOVESUCCESS = 2;

	protected static final int LOADMORE = 4;

	protected static final int REFRESH = 5;

	/**
	 * Set from the reply's total field. Load-more stays on only while this exceeds the rows held:
	 * total 25 with 20 rows loaded keeps it on, and 25 loaded turns it off.
	 */
	private int totalcount;
	private TextView empty_view;
	private Button gohome_btn;
	private XListView lv;

	private LinearLayout loadingLayout;
	private DisplayImageOptions options;

	/**
	 * Backs the adapter and is filled by network callbacks. Refresh, delete and tab changes clear
	 * it before reloading, so replies only ever append.
	 */
	ArrayList<FaYou> fList = new ArrayList<FaYou>();
	/**
	 * One-based page number sent as pageno. onLoadMore raises it before the request, and a failed
	 * load-more lowers it again.
	 */
	private int page = 1;
	/**
	 * Sent as commentType. The radio group sets it to 1 or 2.
	 */
	private int commentType = 1;
	/**
	 * Outcome codes for doZan. The message's arg1 carries the liked row's position.
	 */
	private static final int ZAN_FAIL = 333;
	private static final int ZAN_SUCCESS = 444;

	private String userID;

	private MyAdapter listAdapter;
	private RadioGroup mRadioGroup;
	private int setSelectionId = -1;
	/**
	 * Network callbacks only fill in a Message. Every change to the list and views happens here,
	 * on the thread that created the activity.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Covers the first load and the rebuild after a delete. An empty list leaves load-more
			// as it was, and setValue redraws the rows.
			case ADVSUCCES:
				loadingLayout.setVisibility(View.GONE);
				if (fList.size() > 0) {
					if (totalcount > fList.size()) {
						lv.setPullLoadEnable(true);
					} else
						lv.setPullLoadEnable(false);
				}
				setValue();
				break;
			case REMOVESUCCESS:
				Toast.makeText(mContext, "删除成功！", Toast.LENGTH_SHORT).show();
				loadingLayout.setVisibility(View.VISIBLE);
				// After a delete the list is rebuilt from page 1, with the usual page size of 10.
				page = 1;
				fList.clear();
				getInfo(ADVSUCCES, 10);

				break;
			// arg1 holds the code the request was made with. Only a failed load-more gives back
			// the page it advanced.
			case ADVFAIL:
				loadingLayout.setVisibility(View.GONE);
				if (msg.arg1 == LOADMORE) {
					page--;
				}
				onLoad();
				break;
			case REMOVEFAIL:
				Toast.makeText(mContext, "删除失败！", Toast.LENGTH_SHORT).show();
				break;
			// The callback has already appended the rows, so the adapter only needs to be told.
			// When fList is empty, empty_view is shown instead.
			case LOADMORE:
				loadingLayout.setVisibility(View.GONE);
				if (fList.size() > 0) {
					empty_view.setVisibility(View.GONE);
					listAdapter.notifyDataSetChanged();
					if (totalcount > fList.size()) {
						lv.setPullLoadEnable(true);
					} else
						lv.setPullLoadEnable(false);
				} else {
					empty_view.setVisibility(View.VISIBLE);
					lv.setEmptyView(empty_view);
				}
				onLoad();
				break;
			// Same handling as LOADMORE. fList was cleared before the request, so it holds only
			// the rows from this reply.
			case REFRESH:

				loadingLayout.setVisibility(View.GONE);
				if (fList.size() > 0) {
					empty_view.setVisibility(View.GONE);
					listAdapter.notifyDataSetChanged();
					if (totalcount > fList.size()) {
						lv.setPullLoadEnable(true);
					} else
						lv.setPullLoadEnable(false);
				} else {
					empty_view.setVisibility(View.VISIBLE);
					lv.setEmptyView(empty_view);
				}

				onLoad();

				break;
			// ZAN_SUCCESS has no case, so a successful like keeps only the count already raised on
			// click. This branch takes that count back from the liked row, whose position is in arg1.
			case ZAN_FAIL:
				try {
					Toast.makeText(mContext, "已赞", 3000).show();
					// An arg1 that is no longer an index in fList throws here. The catch then
					// leaves the list as it is.
					int zanc = fList.get(msg.arg1).getNum();
					fList.get(msg.arg1).setNum(--zanc);
					listAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	/**
	 * The layout must be set before initView, which looks up the views and starts the first load.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zmx_mine_comment);
		initView();
	}

	/**
	 * Runs the base setValue, then redraws the rows from fList.
	 */
	public void setValue() {
		super.setValue();
		listAdapter.notifyDataSetChanged();

	}

	/**
	 * lv, listAdapter and the views are all in place before getInfo runs, because the handler uses
	 * them when the reply arrives.
	 */
	public void initView() {
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.def_icon)
				.showImageForEmptyUri(R.drawable.def_icon)
				.showImageOnFail(R.drawable.def_icon)
				// 设置图片加入缓存
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// imageLoader comes from BaseActivity. It is initialised with the default configuration
		// before any row asks it for an image.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		mContext = this;
		lv = (XListView) findViewById(R.id.app_List);
		empty_view = (TextView) findViewById(R.id.zmx_mine_comment_empty_view);
		gohome_btn = (Button) findViewById(R.id.zmx_mine_comment_gohome_btn);
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		mRadioGroup = (RadioGroup) findViewById(R.id.zmx_mine_comment_radio_group);
		// Load-more stays off until a reply shows more rows than are held. Pull-to-refresh works
		// from the start.
		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(true);
		lv.setXListViewListener(this);
		listAdapter = new MyAdapter();
		lv.setAdapter(listAdapter);
		listAdapter.notifyDataSetChanged();
		event();
		getInfo(ADVSUCCES, 10);

	}

	private void event() {
		gohome_btn.setOnClickListener(this);
		empty_view.setOnClickListener(this);

		lv.setOnItemClickListener(this);
		lv.setOnScrollListener(this);
		mRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// The list is emptied and redrawn before the reply arrives, so the old
						// tab's rows never show under the new tab. commentType changes here,
						// and page restarts at 1.
						loadingLayout.setVisibility(View.VISIBLE);
						fList.clear();
						page = 1;
						listAdapter.notifyDataSetChanged();
						switch (checkedId) {
						case R.id.zmx_mine_comment_radio_bt1:
							commentType = 1;
							getInfo(REFRESH, 10);
							break;
						case R.id.zmx_mine_comment_radio_bt2:
							commentType = 2;
							getInfo(REFRESH, 10);
							break;
						default:
							break;
						}
					}
				});
	}

	/**
	 * Posts one page request to COMMENTLIST_ZMX with catid 4 and usertype 1, and what is the code
	 * to send on success. msg starts as ADVFAIL with arg1 set to what. It switches to what only
	 * after the whole reply parses, so a JSONException keeps ADVFAIL while any rows already added
	 * stay in fList.
	 */
	private void getInfo(int what, int pgSize) {
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		dHotelRequestParams.put("pageno", page + "");
		dHotelRequestParams.put("pagesize", pgSize + "");
		dHotelRequestParams.put("catid", "4");
		dHotelRequestParams.put("usertype", "1");
		dHotelRequestParams.put("commentType", commentType + "");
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
					// Each commentList element becomes one FaYou, appended in order. A reply
					// without the key adds nothing but still counts as success.
					if (response.has("commentList")) {
						JSONArray jna = response.getJSONArray("commentList");
						for (int i = 0; i < jna.length(); i++) {
							JSONObject jso = jna.getJSONObject(i);
							FaYou fy = new FaYou(jso);
							fList.add(fy);
						}

					}
					if (response.has("total")) {
						// optInt gives 0 when total is not a number. A reply without total keeps
						// the previous count.
						totalcount = response.optInt("total", 0);
					}
					msg.what = what;
				} catch (JSONException e) {

					e.printStackTrace();
				} finally {
					// The message goes out in both the parsed case and the JSONException case.
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				mHandler.sendMessage(msg);

			}

		};

		// Offline, no request is made and ADVFAIL is sent to mHandler at once.
		if (Utils.isNetWork(this))
			DHotelRestClient.post(mContext,
					DHotelRestClient.COMMENTLIST_ZMX, dHotelRequestParams,
					dHotelResponseHandler);
		else
			mHandler.sendMessage(msg);
	}

	/**
	 * Stops both XListView spinners and sets the refresh-time label to a fixed text.
	 */
	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
		lv.setRefreshTime("刚刚");
	}

	/**
	 * Asks DELPAGE to delete the post with this id. The message changes from REMOVEFAIL to what
	 * only when result is exactly "ok". When offline, no request is made and only the loading view
	 * is hidden.
	 */
	private void removeArtical(int what, String id) {

		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		dHotelRequestParams.put("id", id + "");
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
					if (response.has("result")
							&& response.optString("result").equals("ok")) {
						msg.what = what;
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

		if (Utils.isNetWork(this))
			DHotelRestClient.post(mContext, DHotelRestClient.DELPAGE,
					dHotelRequestParams, dHotelResponseHandler);
		else
			loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * Only the home button is handled, and it closes the activity.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zmx_mine_comment_gohome_btn:
			finish();
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Starts again from page 1 with an empty fList, so the REFRESH reply holds only fresh
		// rows.
		page = 1;
		fList.clear();
		loadingLayout.setVisibility(View.VISIBLE);
		getInfo(REFRESH, 10);
		lv.setAdapter(listAdapter);
	}

	@Override
	public void onLoadMore() {
		// page rises before the request. If that page fails, ADVFAIL sees LOADMORE in arg1 and
		// lowers it again, so going from page 2 to 3 and failing leaves page at 2.
		page++;
		getInfo(LOADMORE, 10);
		onLoad();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked position is one ahead of the fList index. If i falls outside fList, get
		// throws and the catch skips opening the detail screen.
		final int i = position - 1;
		try {
			// Saved so onActivityResult knows which row to update.
			checkId = i;
			Intent intent = new Intent();
			intent.putExtra("titlename", "发友圈");
			intent.putExtra("datas", fList.get(i));
			System.out.println("MineCommentAc_onItemClick"
					+ fList.get(i).getPage_id());
			intent.putExtra("num", fList.get(i).getNum());
			intent.putExtra("come", ZmxUtils.MINECOMMENTACTIVITY);
			startActivityForResult(intent.setClass(mContext,
					FaYouQuanDetailActivity.class), 0);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static final int requestCode = 0;

	/**
	 * Adds the zan and pinlun extras to row checkId's stored counts, and missing extras add 0: num
	 * 5 with zan 1 becomes 6. A null data throws and is caught, which leaves the row unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {

			System.out.println("onActivityResult:"
					+ data.getIntExtra("zanCount", 0) + "~~"
					+ data.getIntExtra("plCount", 0));
			if (checkId != -1) {
				int zanc = fList.get(checkId).getNum();
				// 发友圈评论数量
				int plc = fList.get(checkId).getPnum();
				fList.get(checkId).setNum(zanc + data.getIntExtra("zan", 0));
				fList.get(checkId).setPnum(plc + data.getIntExtra("pinlun", 0));
				listAdapter.notifyDataSetChanged();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Draws rows straight from fList and uses the position as the item id.
	 */
	public class MyAdapter extends BaseAdapter {

		int i;

		public int getCount() {
			return fList.size();
		}

		public Object getItem(int position) {
			return fList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * A recycled row keeps its Holder in the view tag. Every field is bound again here, since
		 * the row still shows the previous item.
		 */
		public View getView(final int position, View row, ViewGroup parent) {
			Holder holder = null;
			if (row == null) {
				row = getLayoutInflater().inflate(R.layout.fayouitem, null);
				holder = new Holder(row);
				row.setTag(holder);
			} else {
				holder = (Holder) row.getTag();
			}

			final FaYou q = (FaYou) getItem(position);
			imageLoader.displayImage(q.getUsershowpic(), holder.icon, options);
			holder.customer.setText(q.getRealname());
			holder.num.setText("(" + q.getNum() + ")");// 赞
			holder.time.setText(q.getCreatetime());
			holder.titleinfo.setText(q.getTitle());
			holder.pnum.setText("(" + q.getPnum() + ")");// 评论

			// zanTag lets each position be liked once while the activity lives. The count rises
			// locally at once, and the ZAN_FAIL branch lowers it again if the server reports
			// failure.
			holder.zanLayouth.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						if (zanTag.get("" + position) != null
								&& zanTag.get("" + position)) {
							Utils.showDialogs(mContext, "本次已经赞过，请别重复点击");
						} else {
							zanTag.put("" + position, true);

							// Set before doZan, which copies it into its message's arg1.
							zanPosition = position;
							// A non-numeric page_id throws before the count rises, and the
							// position stays marked in zanTag.
							doZan(Integer.parseInt(fList.get(position)
									.getPage_id()));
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

			try {
				// The delete button shows only when the row's userid equals the stored userid,
				// which defaults to 1. A non-numeric userid throws, and delect keeps the
				// visibility the recycled row had.
				if (Integer.parseInt(q.getUserid()) == Myshared.getInt(
						"userid", 1)) {
					holder.delect.setVisibility(View.VISIBLE);
					holder.delect.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							new AlertDialog.Builder(MineCommentActivity.this)
									.setTitle("确定删除")
									.setIcon(android.R.drawable.ic_dialog_info)
									.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {

												public void onClick(
														DialogInterface dialog,
														int which) {
													// On success the handler's REMOVESUCCESS branch
													// reloads the list from page 1.
													removeArtical(REMOVESUCCESS,
															q.getPage_id());
												}
											})
									.setNegativeButton("取消",
											new DialogInterface.OnClickListener() {

												public void onClick(
														DialogInterface dialog,
														int which) {

												}
											}).show();

						}
					});
				} else
					holder.delect.setVisibility(View.GONE);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			// There are three image slots, so only the first three urls are shown. With 2 urls the
			// third slot is hidden; with 1, the second and third are hidden. With 0, all three are
			// hidden.
			SmartImageView[] view = { holder.pic, holder.pic1, holder.pic2 };
			if (q.getTitleinfo().size() > 2) {
				view[0].setVisibility(View.VISIBLE);
				view[1].setVisibility(View.VISIBLE);
				view[2].setVisibility(View.VISIBLE);
			} else if (q.getTitleinfo().size() > 1) {
				view[2].setVisibility(View.GONE);
			} else if (q.getTitleinfo().size() > 0) {
				view[1].setVisibility(View.GONE);
				view[2].setVisibility(View.GONE);
			} else {
				view[0].setVisibility(View.GONE);
				view[1].setVisibility(View.GONE);
				view[2].setVisibility(View.GONE);
			}
			// At most three urls are loaded, because the loop also stops at the slot count.
			for (i = 0; i < q.getTitleinfo().size() && i < view.length; i++) {
				imageLoader.displayImage((String) q.getTitleinfo().get(i), view[i],
						options);
				// Any slot may have been hidden on a recycled row, so each is shown again
				// here when it gets a url.
				view[i].setVisibility(View.VISIBLE);
				view[i].setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});
			}

			return row;
		}
	}

	/**
	 * Caches a row's child views once per inflated row, so getView skips repeated findViewById
	 * calls.
	 */
	class Holder {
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

		Holder(View v) {
			icon = (SmartImageView) v.findViewById(R.id.icon);
			customer = (TextView) v.findViewById(R.id.customer);
			time = (TextView) v.findViewById(R.id.time);
			titleinfo = (TextView) v.findViewById(R.id.titleinfo);
			pic = (SmartImageView) v.findViewById(R.id.pic);
			pic1 = (SmartImageView) v.findViewById(R.id.pic1);
			pic2 = (SmartImageView) v.findViewById(R.id.pic2);
			delect = (TextView) v.findViewById(R.id.delect);
			num = (TextView) v.findViewById(R.id.num);
			pnum = (TextView) v.findViewById(R.id.pnum);
			zanLayouth = (LinearLayout) v.findViewById(R.id.zmx_zan_loyout);
		}
	}

	/**
	 * Positions already liked in this activity, keyed by the position as text.
	 */
	private HashMap<String, Boolean> zanTag = new HashMap<String, Boolean>();
	/**
	 * fList index of the row last opened, and -1 until a row is clicked.
	 */
	private int checkId = -1;
	/**
	 * Position of the last like, copied into doZan's message arg1.
	 */
	private int zanPosition = -1;

	/**
	 * Posts productid with favoritestype 3 to ADDCOUNT. The message starts as ZAN_FAIL and becomes
	 * ZAN_SUCCESS only when result is "ok". When offline, only a toast is shown and no message is
	 * sent.
	 */
	private void doZan(int id) {
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		dHotelRequestParams.put("productid", id + "");
		dHotelRequestParams.put("favoritestype", "3");
		final Message msg = new Message();
		msg.what = ZAN_FAIL;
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
					if (jsonobject.has("result")
							&& jsonobject.optString("result").equals("ok")) {
						msg.what = ZAN_SUCCESS;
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

		if (Utils.isNetWork(this))
			DHotelRestClient.post(this, DHotelRestClient.ADDCOUNT,
					dHotelRequestParams, dHotelResponseHandler);
		else {
			Toast.makeText(getApplicationContext(), R.string.net_store, 1000)
					.show();
		}
	}

}
