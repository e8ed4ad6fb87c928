/*
 * Shows one level of a category tree for the cid and clevel passed in the intent, loading it 15
 * items per page from "getpagecategorylist". Rows are drawn as plain text or as picture plus
 * caption, depending on showtype, and a tap opens the next screen. getDetail posts the request,
 * appends the parsed items to datas, updates datasTotal, and then sends mHandler either the
 * caller's code or CATEGORY_ERROR. mHandler toggles the loading layout, the empty view and the
 * paging footer. Tapping "more" increments page and requests CATEGORY_REFRESHED. The refresh
 * button, or coming back from wireless settings, sends code 0 (CATEGORY_AGAIN) to reload.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.weldelio.image.SmartImageView;
import com.weldelio.image.WebImage;
import com.weldelio.model.CategoryInfo;
import com.weldelio.model.Configures;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.NetUtil;
import com.weldelio.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleCategoryActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView lv;
	private List<CategoryInfo> datas = new ArrayList<CategoryInfo>();
	private CategoryAdapter categoryAdapter;
	/**
	 * mHandler switches on these codes; CATEGORY_AGAIN is 0, which is the literal that onClick and
	 * onRestart post with sendEmptyMessageDelayed.
	 */
	private static final int CATEGORY_AGAIN = 0;
	private static final int CATEGORY_COMPELETED = 1;
	private static final int CATEGORY_REFRESHED = 2;
	private static final int CATEGORY_ERROR = 3;
	private LinearLayout loadingLayout;
	private LinearLayout footerload;
	/**
	 * One-based page number sent as curpage; it is raised before a load-more request and lowered
	 * again if that request fails, so the next tap asks for the same page.
	 */
	private int page = 1;
	private Button backBtn,refreshBtn,setNetBtn;
	private Button rightBtn;
	private TextView textView,emtv;
	/**
	 * Stays 60 until a response carries totalcount; it is compared with datas.size() to decide
	 * when the footer is removed.
	 */
	private int datasTotal = 60;
	private boolean isRefreshing = false;
	private TextView more_tv;// 显示“更多”
	private View mViewFooter;// 分页控件
	private int showtype;
	private static final String TAG = "ArticleCategoryActivity";
	private int cid,clevel;
	private View emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_category);
		Intent intent = getIntent();
		clevel = intent.getIntExtra("clevel", 0);
		// Both default to 0 when the caller omits them; both are sent as request parameters by
		// getDetail.
		cid = intent.getIntExtra("cid", 0);
		showtype = getIntent().getIntExtra("showtype", 0);
		initHeader();
		initView();
		// 调用方要求时隐藏返回按钮
		Boolean goneBackBtn = getIntent().getBooleanExtra("goneBackBtn", false);
		if (goneBackBtn) {
			backBtn.setVisibility(Button.GONE);
		}
		// The adapter reads datas directly, so later appends show after notifyDataSetChanged
		// without rebuilding it.
		categoryAdapter = new CategoryAdapter();
		getDetail(cid, CATEGORY_COMPELETED);
	}

	private void initHeader() {
		textView = (TextView) findViewById(R.id.title_name);
		rightBtn = (Button) findViewById(R.id.right_btn);
		rightBtn.setVisibility(View.GONE);
		backBtn = (Button) findViewById(R.id.gohome_btn);
		backBtn.setOnClickListener(this);
		textView.setText(getIntent().getStringExtra("titlename"));
		// A caller passing from == 1 also hides the back button, in addition to the goneBackBtn
		// extra.
		if (getIntent().getIntExtra("from", 0) == 1) {
			backBtn.setVisibility(View.GONE);
		}
	}

	private void initView() {
		// 分页
		mViewFooter = LayoutInflater.from(this).inflate(R.layout.list_footer_btn, null);
		lv = (ListView) findViewById(R.id.app_List);
		// The footer is added here, before the handler calls setAdapter, because older ListView
		// versions accept footers only before an adapter is set.
		lv.addFooterView(mViewFooter);
		lv.setOnItemClickListener(this);
		lv.setDividerHeight(0);
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		loadingLayout.setVisibility(View.VISIBLE);
		footerload = (LinearLayout) mViewFooter.findViewById(R.id.loading_more);
		// The footer's loading indicator stays hidden until more_tv is tapped.
		footerload.setVisibility(View.GONE);
		footerload.setOnClickListener(this);
		more_tv = (TextView) mViewFooter.findViewById(R.id.more_tv);
		more_tv.setOnClickListener(this);
		// 分页
		
		emtv = (TextView) findViewById(R.id.nonet_text);
		
		emptyView = findViewById(R.id.empty_view);
		
		refreshBtn = (Button) findViewById(R.id.refresh_net);
		refreshBtn.setOnClickListener(this);
		setNetBtn = (Button) findViewById(R.id.set_net);
		setNetBtn.setOnClickListener(this);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CATEGORY_AGAIN:
				// The retry checks the network again and reloads with CATEGORY_COMPELETED; without
				// a network, it shows the empty view.
				if (Utils.isNetWork(ArticleCategoryActivity.this)) {
					loadingLayout.setVisibility(View.VISIBLE);
					lv.setVisibility(View.VISIBLE);
					getDetail(cid, CATEGORY_COMPELETED);
				} else {
					loadingLayout.setVisibility(View.GONE);
					lv.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				}
				
				break;
			case CATEGORY_COMPELETED:
				loadingLayout.setVisibility(View.GONE);
				if (!datas.isEmpty()) {
					loadingLayout.setVisibility(View.GONE);
					lv.setAdapter(categoryAdapter);
					if (lv.getFooterViewsCount() > 0) {
						// The footer is removed only when the count loaded equals the total; e.g.
						// with totalcount 15, the first page of 15 removes it, while with 20 it
						// stays.
						if (Integer.valueOf(datas.size()).equals(datasTotal)) {
							lv.removeFooterView(mViewFooter);
						}
					}
				} else {
					// A successful but empty first load shows the empty view with both network
					// buttons hidden and the nodata text.
					lv.setEmptyView(emptyView);
					refreshBtn.setVisibility(Button.GONE);
					setNetBtn.setVisibility(Button.GONE);
					emtv.setText(R.string.nodata);
				}
				break;
			case CATEGORY_REFRESHED:
				if (!datas.isEmpty()) {
					categoryAdapter.notifyDataSetChanged();
					if (lv.getFooterViewsCount() > 0) {
						// Example: with totalcount 40, page 2 brings datas to 30, which is below
						// 40, so "more" is shown again; page 3 reaches 40, and the footer is
						// removed.
						if (datas.size() < datasTotal) {
							mViewFooter.setVisibility(View.VISIBLE);
							more_tv.setVisibility(View.VISIBLE);
							footerload.setVisibility(View.GONE);
						} else {
							lv.removeFooterView(mViewFooter);
						}
					} else {
						isRefreshing = false;
					}
				}
				break;
			case CATEGORY_ERROR:
				// A first-page error shows the empty view; a later-page error restores "more" with
				// load_fail text and undoes the page increment.
				if (page == 1) {
					loadingLayout.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
					lv.setEmptyView(emptyView);
				} else {
					footerload.setVisibility(View.GONE);
					more_tv.setVisibility(View.VISIBLE);
					more_tv.setText(R.string.load_fail);
					page--;
				}
				break;
			default:
				break;
			}
		};
	};

	private void getDetail(int id, final int what) {
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		dHotelRequestParams.put("curpage", page + "");
		dHotelRequestParams.put("pagesize", "15");
		dHotelRequestParams.put("catid", id + "");
		dHotelRequestParams.put("catlevel", clevel + "");
		final Message msg = new Message();
		// Defaults to CATEGORY_ERROR and is switched to the caller's code only after parsing
		// completes without an exception.
		msg.what = CATEGORY_ERROR;
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				// Cached responses go through the same parsing and handler message as network
				// ones.
				onSuccess(jsonobject);
			}

			@Override
			public void onSuccess(JSONObject response) {
				Utils.Log(TAG,response.toString());
				try {
					// A response without this key appends nothing but still reports the caller's
					// success code.
					if (response.has("getpagecategorylist")) {
						JSONArray jna = response.getJSONArray("getpagecategorylist");
						for (int i = 0; i < jna.length(); i++) {
							JSONObject jso = jna.getJSONObject(i);
							CategoryInfo categoryInfo = new CategoryInfo(jso);
							datas.add(categoryInfo);
						}
					}
					if (response.has("totalcount")) {
						datasTotal = response.optInt("totalcount", 0);
					}
					msg.what = what;
				} catch (JSONException e) {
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
		// Without a network no request is made; a first page shows the empty view directly and a
		// later page reports an error.
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(this, "getpagecategorylist", dHotelRequestParams,dHotelResponseHandler);
		} else if (page > 1) {
			mHandler.sendMessage(msg);
		} else {
			loadingLayout.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			lv.setEmptyView(emptyView);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refresh_net:
			if (Utils.isNetWork(getApplicationContext())) {
				loadingLayout.setVisibility(View.VISIBLE);
				// Posts CATEGORY_AGAIN after one second; that handler case reloads the first
				// request.
				mHandler.sendEmptyMessageDelayed(0, 1000);
			} else {
				Toast.makeText(getApplicationContext(), R.string.nonet, 1000).show();
			}
			
			break;
		case R.id.set_net:
			// Marks a trip to wireless settings so that onRestart knows to retry the load when the
			// user returns.
			flag = !flag;
			startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), 0);
			break;

		case R.id.gohome_btn:
			finish();
			break;

		case R.id.more_tv:
			more_tv.setVisibility(View.GONE);
			footerload.setVisibility(View.VISIBLE);
			// page is raised before the request; the CATEGORY_ERROR branch lowers it again if the
			// request fails.
			page++;
			getDetail(cid, CATEGORY_REFRESHED);
			break;

		default:
			break;
		}
	}

	// 分类首页
	class CategoryAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return !datas.isEmpty() ? datas.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			Object object = null;
			object = !datas.isEmpty() ? datas.get(position) : null;
			return object;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// showtype 0 or 2 uses the text-only row layout; 1 uses the picture row layout.
			if (showtype == 2 || showtype == 0) {
				Holder1 holder1;
				if (convertView == null) {
					holder1 = new Holder1();
					convertView = View.inflate(ArticleCategoryActivity.this, R.layout.article_category_item, null);
					holder1.names = (TextView) convertView.findViewById(R.id.article_category_name);
					convertView.setTag(holder1);
				} else {
					holder1 = (Holder1) convertView.getTag();
				}
				holder1.names.setText(datas.get(position).name);
				
			} else if (showtype == 1) {
				Holder2 holder2;
				if (convertView == null) {
					holder2 = new Holder2();
					convertView = View.inflate(ArticleCategoryActivity.this, R.layout.article_category_item_pic, null);
					holder2.article_category_item_pic_iv = (SmartImageView) convertView.findViewById(R.id.article_category_item_pic_iv);
					holder2.article_category_item_pic_ll = (LinearLayout) convertView.findViewById(R.id.article_category_item_pic_ll);
					holder2.article_category_item_pic_tv = (TextView) convertView.findViewById(R.id.article_category_item_pic_tv);
					convertView.setTag(holder2);
				} else {
					holder2 = (Holder2) convertView.getTag();
				}
				Integer integer = R.drawable.def_icon;
				holder2.article_category_item_pic_iv.setImage(new WebImage(datas.get(position).showpic),integer);
				holder2.article_category_item_pic_tv.setText(datas.get(position).name);
				// For product type 1, each item's catenameisshow decides whether the caption
				// shows; for other product types the caption always shows.
				if (Configures.getProdcutType(getApplicationContext()) == 1) {
					if (datas.get(position).catenameisshow == 1) {
						holder2.article_category_item_pic_ll.setVisibility(View.VISIBLE);
						holder2.article_category_item_pic_tv.setVisibility(View.VISIBLE);
					} else {
						holder2.article_category_item_pic_ll.setVisibility(View.GONE);
						holder2.article_category_item_pic_tv.setVisibility(View.GONE);
					}
				} else {
					holder2.article_category_item_pic_ll.setVisibility(View.VISIBLE);
					holder2.article_category_item_pic_tv.setVisibility(View.VISIBLE);
				}
			}
			return convertView;
		}

		class Holder1 {
			public TextView names;
		}

		class Holder2 {
			public SmartImageView article_category_item_pic_iv;
			public LinearLayout article_category_item_pic_ll;
			public TextView article_category_item_pic_tv;
		}
	}

	/**
	 * Set by the set_net button and consumed by onRestart, which clears it once a retry is
	 * scheduled.
	 */
	private boolean flag = false;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list's adapter wraps the footer, so the check on position keeps a tap on the footer
		// row from being used as a category.
		CategoryInfo caInfo = (CategoryInfo) lv.getAdapter().getItem(position);
		if (position<datas.size()) {
			Intent intent = new Intent();
			int showType = caInfo.showtype;
			// Final categories open the article list with their clevel; showtype 1 or 2 opens
			// another instance of this screen; anything else opens the matrix screen. Only the
			// first target receives a clevel extra.
			if (caInfo.isFinal == 1) {
				intent.setClass(ArticleCategoryActivity.this, ArticlesListActivity.class);
				intent.putExtra("clevel", caInfo.clevel);
			} else if (showType == 1 || showType == 2) {
				intent.setClass(ArticleCategoryActivity.this, ArticleCategoryActivity.class);
			} else {
				intent.setClass(ArticleCategoryActivity.this, ArticleCategoryForMatrixActivity.class);
			}
			intent.putExtra("showtype", showType);
			intent.putExtra("titlename", caInfo.name);
			intent.putExtra("cid", caInfo.cid);
			startActivity(intent);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// A retry is scheduled only when nothing has loaded yet and the user went to wireless
		// settings from this screen.
		if ((datas == null || datas.isEmpty()) && flag) {
			flag = !flag;
			loadingLayout.setVisibility(View.VISIBLE);
			// The retry waits one second when NetUtil.backFromNetSetting is set, which is then
			// cleared, and five seconds otherwise.
			if (NetUtil.backFromNetSetting) {
				NetUtil.backFromNetSetting = NetUtil.backFromNetSetting ? false : true;
				mHandler.sendEmptyMessageDelayed(0, 1000);
			} else {
				mHandler.sendEmptyMessageDelayed(0, 5000);
			}
		}
	}
}
