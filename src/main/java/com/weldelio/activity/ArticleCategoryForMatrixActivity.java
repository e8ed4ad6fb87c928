/*
 * Shows the subcategories of one category as a two-column grid of images, loaded page by page from
 * the getpagecategorylist service. onCreate reads the category id, level, show type and title from
 * the launching intent, asks for the first page and attaches MyAdapter to the list. Each getDetail
 * call appends the parsed CategoryInfo entries to the shared datas list and reports back through
 * mHandler. mHandler then refreshes the list, removes the footer once every item is loaded, or
 * shows the empty view. onScroll asks for the next page when the last row is reached, and
 * isLoadingMore keeps a single request in flight until the handler clears it.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renmero.R;
import com.weldelio.image.SmartImageView;
import com.weldelio.image.WebImage;
import com.weldelio.model.CategoryInfo;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleCategoryForMatrixActivity extends Activity implements
		AbsListView.OnScrollListener {

	/**
	 * Message codes passed from getDetail to mHandler: the caller's code is sent after a parsed
	 * reply, and CATEGORY_ERROR is sent otherwise.
	 */
	private static final int CATEGORY_AGAIN = 0;
	private static final int CATEGORY_COMPELETED = 1;
	private static final int CATEGORY_REFRESHED = 2;
	private static final int CATEGORY_ERROR = 3;
	private Button backBtn;
	/**
	 * Categories fetched so far, in arrival order; each page is appended, and the adapter pairs
	 * consecutive entries into rows.
	 */
	private List<CategoryInfo> datas = new ArrayList<CategoryInfo>();
	private int cid;
	private int id;
	private View mViewFooter;
	private LinearLayout footerload;
	private Button refreshBtn;
	private Button setNetBtn;
	private LinearLayout loadingLayout;
	private TextView emtv;
	private TextView textView;
	private View emptyView;
	private TextView more_tv;
	private int finalcat;
	private Button rightBtn;
	private int productlisttype;
	private int counts = 0;
	private int clevel;
	private int catenameisshow;
	/**
	 * Total reported by the server as totalcount; it is compared with datas.size() to decide when
	 * paging stops.
	 */
	private int datasTotal = 0;
	private int issecurity;
	private String titleName = "";
	private int showtype = 1;
	private int productshowtype = 0;
	private MyAdapter categoryAdapter;
	/**
	 * Page number sent as curpage; onScroll increments it before a request, and the error branch
	 * of mHandler steps it back.
	 */
	private int page = 1;
	/**
	 * Set by onScroll when a page request starts and cleared by mHandler on any reply, so repeated
	 * scroll callbacks do not send duplicate requests.
	 */
	private boolean isLoadingMore = false;
	protected String TAG = "ARTICLECATEGORYFORMATRIXACTIVITY";
	private TextView title_name;
	private ListView lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product);
		initView();
		// 开启硬件加速
		getWindow().setBackgroundDrawable(null);
		getWindow().setFlags(0x1000000, 0x1000000);

		Intent intent = this.getIntent();
		clevel = intent.getIntExtra("clevel", 0);
		// The extra named cid becomes the id of the category whose children are listed, and
		// onItemClick passes a child's cid under the same key.
		id = intent.getIntExtra("cid", 0);
		Boolean goneBackBtn = getIntent().getBooleanExtra("goneBackBtn", false);
		if (goneBackBtn) {
			backBtn.setVisibility(View.GONE);
		}
		this.showtype = intent.getIntExtra("showtype", 0);
		this.titleName = intent.getStringExtra("titlename");
		// Even the offline path only posts a message, so mHandler runs after onCreate returns, by
		// which time categoryAdapter has been set below.
		getDetail(id, CATEGORY_COMPELETED);

		categoryAdapter = new MyAdapter();
		lv.setAdapter(categoryAdapter);
		title_name.setText(titleName);
	}

	private void initView() {
		title_name = (TextView) findViewById(R.id.title_name);
		lv = (ListView) this.findViewById(R.id.app_List);
		lv.setOnScrollListener(this);
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		mViewFooter = LayoutInflater.from(this).inflate(R.layout.list_footer,
				null);
		// The footer is added before any adapter is set, and mHandler removes it once every
		// category is loaded.
		lv.addFooterView(mViewFooter);
		emptyView = findViewById(R.id.empty_view);
		refreshBtn = (Button) findViewById(R.id.refresh_net);
		setNetBtn = (Button) findViewById(R.id.set_net);
		emtv = (TextView) findViewById(R.id.nonet_text);
		loadingLayout.setVisibility(View.VISIBLE);
		// title button
		backBtn = (Button) findViewById(R.id.gohome_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void getDetail(int id, final int what) {
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		// Reads the page field at call time, so onScroll must increment it before calling.
		dHotelRequestParams.put("curpage", page + "");
		dHotelRequestParams.put("pagesize", "10");
		dHotelRequestParams.put("catid", id + "");
		dHotelRequestParams.put("catlevel", clevel + "");
		// Starts as CATEGORY_ERROR and switches to the caller's code only after the JSON is
		// parsed, so a parse error or a failed request reports an error.
		final Message msg = new Message();
		msg.what = CATEGORY_ERROR;
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject jsonObject) {
				onSuccess(jsonObject);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					if (response.has("getpagecategorylist")) {
						JSONArray jna = response
								.getJSONArray("getpagecategorylist");
						for (int i = 0; i < jna.length(); i++) {
							JSONObject jso = jna.getJSONObject(i);
							CategoryInfo categoryInfo = new CategoryInfo(jso);
							// Entries are appended, never replaced, so each page extends the grid.
							datas.add(categoryInfo);
						}
					}
					if (response.has("totalcount")) {
						// 总条数
						datasTotal = response.optInt("totalcount", 0);
					}
					msg.what = what;
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// Sent in finally so mHandler always gets a reply and isLoadingMore is reset,
					// even after a JSONException.
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				mHandler.sendMessage(msg);
			}

		};
		// When offline no request is sent, so the error message is handed to the handler right
		// away instead.
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(this, "getpagecategorylist", dHotelRequestParams,
					dHotelResponseHandler);
		} else {
			mHandler.sendMessage(msg);
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			isLoadingMore = false;
			switch (msg.what) {
			case CATEGORY_AGAIN:
				break;
			case CATEGORY_COMPELETED:
				loadingLayout.setVisibility(View.GONE);
				if (!datas.isEmpty()) {
					loadingLayout.setVisibility(View.GONE);
					categoryAdapter.notifyDataSetChanged();
					// Once the list holds every item counted by totalcount, the footer is removed
					// so the list no longer ends in a loading row.
					if (lv.getFooterViewsCount() > 0
							&& datas.size() == datasTotal) {
						lv.removeFooterView(mViewFooter);
					}
				} else {
					// 加载完成之后先得判断是否产品的信息为空,如果为空的话,直接显示暂无信息的布局
					lv.setEmptyView(emptyView);
					// 如果无信息
					refreshBtn.setVisibility(View.GONE);
					setNetBtn.setVisibility(View.GONE);
					emtv.setText(R.string.nodata);
				}
				break;
			case CATEGORY_REFRESHED:
				categoryAdapter.notifyDataSetChanged();
				if (lv.getFooterViewsCount() > 0
						&& datas.size() == datasTotal) {
					lv.removeFooterView(mViewFooter);
				}
				break;
			case CATEGORY_ERROR:
				// A failed first page shows the empty view. A failed later page steps page back so
				// the next scroll asks for the same page: a failure at page 3 leaves page at 2,
				// and the next bottom scroll requests 3 again.
				if (page == 1) {
					loadingLayout.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
					lv.setEmptyView(emptyView);
				} else {
					// 上拉的时候，如果有网络异常的话把page-1
					page--;
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		int count;
		// Rows needed for all items at two per row: a total of 25 gives 13 rows, and a total of 24
		// gives 12.
		if (datasTotal % 2 == 0) {
			count = datasTotal / 2;
		} else {
			count = datasTotal / 2 + 1;
		}
		// 如果滚动的时候到最后一行，并且当前显示的item的个数不等于总数的时候
		if (!isLoadingMore && (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount - lv.getFooterViewsCount() < count)) {
			isLoadingMore = true;
			page++;
			getDetail(id, CATEGORY_REFRESHED);
			Utils.Log(TAG, "\ufffd\ufffd\ufffd\ufffd\u077f\ufffd\ufffd\u053c\ufffd\ufffd\ufffd,page=" + page);
		}

	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Two items per row, rounded up through integer division: 5 items give (5+1)/2 = 3
			// rows, and 4 items give 2.
			return (int) Math.ceil((datas.size() + 1) / 2);
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row is inflated on every call and convertView is not reused, so each row is
			// built from the current datas.
			View view = View.inflate(ArticleCategoryForMatrixActivity.this,
					R.layout.product_matrix_item, null);

			SmartImageView simagea = (SmartImageView) view.findViewById(R.id.simagea);

			SmartImageView simageb = (SmartImageView) view.findViewById(R.id.simageb);

			// counts is non-zero when the item count is odd, which means the last row holds a
			// single item.
			counts = datas.size() % 2;

			// Row n shows items 2n and 2n+1, so row 1 shows items 2 and 3.
			final int posa = 2 * position;
			final int posb = 2 * position + 1;
			int ins = (int) Math.ceil((datas.size() + 1) / 2) - 1;
			Integer placeholder = R.drawable.def_icon;
			// On the last row of an odd count, only the left image is filled and the right one is
			// hidden, because posb would be past the end. With 5 items, ins is 2, and row 2 shows
			// item 4 alone.
			if (counts != 0 && position == ins) {
				System.out.println(position == ins);
				simagea.setImage(new WebImage(datas.get(posa).showpic), placeholder);
				simageb.setVisibility(View.INVISIBLE);
			} else {
				simagea.setImage(new WebImage(datas.get(posa).showpic), placeholder);
				simageb.setImage(new WebImage(datas.get(posb).showpic), placeholder);
			}

			simagea.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onItemClick(posa);
				}
			});

			simageb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onItemClick(posb);
				}
			});
			return view;
		}

		class Holder {
			public SmartImageView simagea;
			public SmartImageView simageb;
		}
	}

	private void onItemClick(int posb) {
		Intent intent = new Intent();
		int showType = datas.get(posb).showtype;
		// A final category opens the article list and passes its level. A showtype of 1 or 2 opens
		// ArticleCategoryActivity, and any other value reopens this grid screen for the child.
		if (datas.get(posb).isFinal == 1) {
			intent.setClass(ArticleCategoryForMatrixActivity.this,
					ArticlesListActivity.class);
			intent.putExtra("clevel", datas.get(posb).clevel);
		} else if (showType == 1 || showType == 2) {
			intent.setClass(ArticleCategoryForMatrixActivity.this,
					ArticleCategoryActivity.class);
		} else {
			intent.setClass(ArticleCategoryForMatrixActivity.this,
					ArticleCategoryForMatrixActivity.class);
		}
		// Every target gets showtype, title and cid, but only the final-category branch passes
		// clevel, so a reopened grid reads clevel as 0.
		intent.putExtra("showtype", showType);
		intent.putExtra("titlename", datas.get(posb).name);
		intent.putExtra("cid", datas.get(posb).cid);
		startActivity(intent);
	}
}
