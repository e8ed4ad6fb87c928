/*
 * Loads a paged list of MinsShow records from a server endpoint and shows them in a
 * pull-to-refresh XListView, with a keyword search that fills a separate list. getInf builds the
 * request, and its response handler parses the "getuserlist" array into fList for the main list or
 * sList for a search. It then posts one Message to mHandler, which updates the loading layout,
 * empty view, load-more state and adapter according to msg.what. page, fList, totalcount and
 * isReflash are shared between the request callbacks and the pull listeners. onCreate must run
 * initView, which binds the adapter and requests page 1, before event() attaches the listeners to
 * lv.
 */
package com.lordenor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.weldelio.image.SmartImageView;
import com.weldelio.model.MinsShow;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.Utils;
import com.weldelio.view.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MingshiXiuActivity extends BaseSearchActivity implements
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener,
		XListView.IXListViewListener, View.OnClickListener {
	protected static final String TAG = "MingshiXiuActivity";
	private Button gohome_btn;
	private Context mContext;
	/**
	 * One-based page of the main list. onLoadMore increments it before requesting, ADVFAIL rolls
	 * it back for a failed load-more, and refresh or removal resets it to 1.
	 */
	private int page = 1;
	private XListView lv;
	private DisplayImageOptions options;
	/**
	 * Backing list of listAdapter, held by reference, so appends here appear after
	 * notifyDataSetChanged.
	 */
	private List<MinsShow> fList = new ArrayList<MinsShow>();
	private List<MinsShow> sList = new ArrayList<MinsShow>();
	private MyAdapter listAdapter;
	/**
	 * Server-reported size of the main list, compared with fList.size() to decide whether
	 * load-more is offered.
	 */
	protected int totalcount;
	private LinearLayout loadingLayout;
	private TextView empty_view;
	private Button right_btn;
	/**
	 * These codes are used as msg.what on success and as msg.arg1 on an ADVFAIL message, so the
	 * failure case knows which request failed.
	 */
	protected static final int ADVSUCCES = 0;
	private static final int ADVFAIL = 1;
	protected static final int REMOVESUCCESS = 2;
	private static final int REMOVEFAIL = 3;
	protected static final int LOADMORE = 4;
	protected static final int REFRESH = 5;
	protected static final int SEARCHSUCCES = 88;
	private String searchMsg = "";

	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case ADVSUCCES:
				loadingLayout.setVisibility(View.GONE);
				// Example: totalcount 40 with 30 rows loaded enables load-more; after the next 15
				// arrive, 45 rows exceed 40 and it is disabled. With no rows the previous setting
				// is kept.
				if (fList.size() > 0) {
					if (totalcount > fList.size())
						lv.setPullLoadEnable(true);
					else
						lv.setPullLoadEnable(false);

				}
				setValue();
				break;
			case ADVFAIL:
				loadingLayout.setVisibility(View.GONE);
				// Example: if page 3 was requested and failed, page drops back to 2, so the next
				// pull requests page 3 again.
				if (msg.arg1 == LOADMORE) {
					page--;
				}
				onLoad();
				// Re-enabled on every failure, not only search failures, so a search that failed
				// can be retried.
				serchSerchBt.setEnabled(true);
				break;
			case REMOVESUCCESS:
				Toast.makeText(mContext, "\u5220\u9664\u6210\u529f\uff01", Toast.LENGTH_SHORT).show();
				loadingLayout.setVisibility(View.VISIBLE);
				// Reloads from page 1 into an emptied list, so rows are not duplicated.
				page = 1;
				fList.clear();
				getInf(ADVSUCCES, false);
				break;
			case REMOVEFAIL:
				Toast.makeText(mContext, "\u5220\u9664\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
				break;
			case LOADMORE:
				loadingLayout.setVisibility(View.GONE);
				if (fList.size() > 0) {
					empty_view.setVisibility(View.GONE);
					listAdapter.notifyDataSetChanged();
					if (totalcount > fList.size())
						lv.setPullLoadEnable(true);
					else
						lv.setPullLoadEnable(false);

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
					if (totalcount > fList.size())
						lv.setPullLoadEnable(true);
					else
						lv.setPullLoadEnable(false);
				} else {
					empty_view.setVisibility(View.VISIBLE);
					lv.setEmptyView(empty_view);
				}
				onLoad();
				break;
			case SEARCHSUCCES:
				loadingLayout.setVisibility(View.GONE);
				// A search shows its first page only, so load-more stays off until cancel brings
				// back the main list.
				lv.setPullLoadEnable(false);
				// A fresh adapter over sList replaces listAdapter on the view; listAdapter stays
				// bound to fList so cancel can restore it.
				lv.setAdapter(new MyAdapter(sList));
				serchSerchBt.setEnabled(true);
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView1 runs before initView, and event() runs last because it needs lv, which
		// initView assigns.
		setContentView(R.layout.activity_mingshix);
		mContext = this;
		basecontext = this;
		initView1();
		initView();
		event();
	}

	@Override
	public void initView() {
		super.initView();

		// Any row whose image is loading, empty or fails shows def_icon; RGB_565 halves per-pixel
		// memory compared with ARGB_8888.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.def_icon)
				.showImageForEmptyUri(R.drawable.def_icon)
				.showImageOnFail(R.drawable.def_icon).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
		lv = (XListView) findViewById(R.id.app_List);
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		empty_view = (TextView) findViewById(R.id.empty_view);

		listAdapter = new MyAdapter(fList);
		lv.setAdapter(listAdapter);
		listAdapter.notifyDataSetChanged();
		// The first page loads through ADVSUCCES, which also sets load-more from totalcount.
		getInf(ADVSUCCES, false);
	}

	private void event() {
		lv.setOnItemClickListener(this);
		lv.setOnScrollListener(this);
		// Load-more starts off and is only enabled once a response shows more items than are
		// loaded.
		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(true);
		lv.setXListViewListener(this);
		serchScanleBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel hides the search buttons and keyboard, puts the main adapter back and
				// recomputes load-more from the main list's counts.
				searchEditText.clearFocus();
				serchScanleBt.setVisibility(View.GONE);
				serchSerchBt.setVisibility(View.GONE);
				jixianImgv.setImageResource(R.drawable.tb_bg_login_input_normal);
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
				lv.setAdapter(listAdapter);
				lv.setPullLoadEnable(totalcount > fList.size());
			}
		});
	}

	@Override
	public void setValue() {
		super.setValue();
		listAdapter.notifyDataSetChanged();

	}

	/**
	 * Clears the busy flag that guards onRefresh and onLoadMore. The LOADMORE, REFRESH and
	 * ADVFAIL cases call this.
	 */
	private void onLoad() {
		isReflash = false;
		lv.stopRefresh();
		lv.stopLoadMore();
		lv.setRefreshTime("\u521a\u521a");
	}

	@Override
	protected void searchMethd(String msg) {
		super.searchMethd(msg);
		// Disabled until SEARCHSUCCES or ADVFAIL re-enables it. sList is cleared so each search
		// shows only its own results.
		serchSerchBt.setEnabled(false);
		searchMsg = "";
		searchMsg = msg;
		sList.clear();
		getInf(SEARCHSUCCES, true);
	}

	/**
	 * Issues one page of 15 items for info type 2. When tag is false, results are appended to
	 * fList with an empty keyword; when true, the first page goes to sList with searchMsg. Without
	 * network no request is made and ADVFAIL is posted.
	 */
	private void getInf(final int what, final boolean tag) {
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		// A search always asks for page 1, so page belongs to the main list only.
		dHotelRequestParams.put("pageno", (tag ? 1 : page) + "");
		dHotelRequestParams.put("pageSize", "15");
		dHotelRequestParams.put("infotype", "2");
		if (tag) {
			dHotelRequestParams.put("wordKey", searchMsg + "");
			System.out.println(searchMsg);
		} else
			dHotelRequestParams.put("wordKey", "");
		// The message starts as ADVFAIL carrying the requested code in arg1; only a fully parsed
		// response overwrites what, so a JSONException, a failure or no network all reach the
		// ADVFAIL case.
		final Message msg = new Message();
		msg.what = ADVFAIL;
		msg.arg1 = what;
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					// A response without the array adds nothing but still counts as success. Items
					// parsed before a JSONException stay in the list.
					if (response.has("getuserlist")) {
						JSONArray jsonArray = response.getJSONArray("getuserlist");
						for (int i=0;i<jsonArray.length();i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							MinsShow minsShow = new MinsShow(jsonObject);
							if (!tag)
								fList.add(minsShow);
							else
								sList.add(minsShow);
						}
					}
					
					// totalcount is the main list's total. It keeps its previous value when the
					// response has no "total" field.
					if (!tag && response.has("total")) {
						totalcount = response.optInt("total", 0);
					}	
					msg.what = what;
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// The finally sends the message on both the success and the exception paths.
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				mHandler.sendMessage(msg);
			}

			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				// A cached response goes through the same parsing and message path as a network
				// response.
				onSuccess(jsonobject);
			}
		};

		// Utils.isNetWork decides whether to post; if it returns false, the preset ADVFAIL message
		// is sent at once.
		if (Utils.isNetWork(MingshiXiuActivity.this)) {
			DHotelRestClient.post(mContext,
					DHotelRestClient.GETUSERBYPAGELIST_ZMX, dHotelRequestParams, dHotelResponseHandler);
		} else {
			mHandler.sendMessage(msg);
		}

	}

	@Override
	public void onClick(View v) {
	}
	private boolean isReflash;// whether a data request is in progress
	@Override
	public void onRefresh() {
		// isReflash blocks a second refresh or load-more until onLoad clears it from a LOADMORE,
		// REFRESH or ADVFAIL message.
		if (!isReflash) {
			isReflash = true;
		page = 1;
		// The list is cleared and redrawn before the request, so old rows vanish while the loading
		// layout shows.
		fList.clear();
		listAdapter.notifyDataSetChanged();
		loadingLayout.setVisibility(View.VISIBLE);
		getInf(REFRESH, false);
	}
	}

	@Override
	public void onLoadMore() {
		if (!isReflash) {
			isReflash = true;
		// The page is advanced before the request; ADVFAIL undoes this if the request fails.
		page++;
		getInf(LOADMORE, false);
	}
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	private int checkId = -1;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// List positions include the header row; the item comes from the displayed adapter.
			// A position without an item throws, and the catch absorbs it.
			checkId = position - 1;
			Intent intent = new Intent();
			intent.putExtra("titlename", "\u53d1\u578b\u79c0");
			intent.putExtra("data",
					((MinsShow) parent.getItemAtPosition(position)).getUserid() + "");
			intent.setClass(mContext, MsxHairShowActivity.class);
			startActivityForResult(intent, 12345);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Caches the row's child views in the row's tag, so recycled rows skip findViewById.
	 */
	class Holder {
		SmartImageView icon = null;
		ImageView v = null;
		TextView name = null;
		TextView time = null;
		TextView content = null;
		Holder(View view) {
			icon = (SmartImageView) view.findViewById(R.id.chat_list_item_ico);
			name = (TextView) view.findViewById(R.id.chat_list_item_name);
			time = (TextView) view.findViewById(R.id.chat_list_item_time);
			content = (TextView) view.findViewById(R.id.chat_list_item_content);
			v = (ImageView) view.findViewById(R.id.chat_list_item_v);
		}
	}

	/**
	 * Keeps the given list by reference instead of copying it, so the same class serves fList and
	 * sList.
	 */
	private class MyAdapter extends BaseAdapter {
		private List<MinsShow> list;
		int i;

		public MyAdapter(List<MinsShow> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, so they change when the list is cleared and reloaded.
			return position;
		}

		@Override
		public View getView(final int position, View v, ViewGroup g) {
			Holder holder = null;
			// A null convertView means a new row is inflated and its Holder is stored as the tag;
			// otherwise the existing Holder is reused.
			if (v == null) {
				v = getLayoutInflater().inflate(R.layout.chat_list_item,
						null);
				holder = new Holder(v);
				v.setTag(holder);
			} else {
				holder = (Holder) v.getTag();
			}

			try {
				MinsShow item = (MinsShow) getItem(position);
				holder.name.setText(item.getRealname());
				holder.time.setText("\u53d1\u578b\u79c0\uff1a" + item.getPagecount());
				// A null or empty shop name falls back to a fixed text after the same prefix.
				if (item.getShopname() != null
						&& !item.getShopname().equals("")) {
					holder.content.setText("\u6765\u81ea\uff1a" + item.getShopname());
				} else {
					holder.content.setText("\u6765\u81ea\uff1a\u8fd8\u672a\u586b\u5199\u95e8\u5e97\u53ca\u804c\u4f4d\u4fe1\u606f");
				}
				// Names ending in the fixed suffix get the bundled lvse_logo drawable, and all
				// other rows load showpic through imageLoader with options.
				if ((item.getRealname()).endsWith("\u4e2d\u56fd\u597d\u53d1\u578b")){
					holder.icon.setImageResource(R.drawable.lvse_logo);
				} else{
					imageLoader.displayImage(item.getShowpic(), holder.icon,
							options);
				}
				// Only an isaudit value of exactly 1 shows the badge view; every other value hides
				// it, which also clears a badge left on a recycled row.
				if (item.getIsaudit() == 1) {
					holder.v.setVisibility(View.VISIBLE);
				} else
					holder.v.setVisibility(View.GONE);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return v;
		}
	}

}
