/*
 * Shows the subcategories of one category as pages of a two-column grid, eight per page, inside a
 * horizontally paged ScrollLayout, and opens the next screen when one is tapped. onCreate reads
 * the category id and level from the launching intent and calls getDetail. getDetail posts one
 * request and, from its response callbacks, fills datas and sends a single message to mHandler.
 * mHandler then either builds the pages with initdata or shows an empty or error text in place of
 * the loading view. Each page's AppAdapter holds its own slice of datas, and onItemClick uses the
 * tapped item's fields to choose and start the next activity.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.weldelio.model.CategoryInfo;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.Myshared;
import com.weldelio.util.Utils;
import com.weldelio.view.ScrollLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductCategoryForGridActivity extends Activity implements
		View.OnClickListener,AdapterView.OnItemClickListener {
	
	protected static final String TAG = "ProductCategoryForGridActivity";
	/** GridView中一页内容显示的条数 */
	public static final int APP_PAGE_SIZE = 8;
	private LinearLayout loadingLayout, loading;
	private View emptyView;
	private TextView emptytext;
	/**
	 * Filled only by getDetail's success callback and read by mHandler and initdata; it is only
	 * ever appended to.
	 */
	private List<CategoryInfo> datas = new ArrayList<CategoryInfo>();
	private int clevel,id,showtype,issecurity,productlisttype;
	/**
	 * page is sent as curpage and stays 1; productshowtype is overwritten by each tapped item
	 * before being passed on.
	 */
	private int page = 1,productshowtype = 0;
	private ScrollLayout mScrollLayout;
	private ImageView arrimgr, arrimgl;
	/**
	 * Message codes for mHandler: getDetail is given CATEGORY_COMPELETED as its success code,
	 * CATEGORY_ERROR is the default on parse or request failure, and ADVFAIL is sent when there is
	 * no network.
	 */
	private static final int CATEGORY_COMPELETED = 1;
	private static final int CATEGORY_ERROR = 3;
	private static final int ADVFAIL = 18;
	private TextView textView;
	private Button gohome_btn;
	private String titleName;
	private RelativeLayout menu_rl;
	LinearLayout menu_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.category_scroll);
		 getWindow().setBackgroundDrawable(null);
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED , WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		 Intent intent = getIntent();
		 clevel = intent.getIntExtra("clevel",0);
		 id = intent.getIntExtra("cid",0);
		 showtype = intent.getIntExtra("showtype",0);
		 productshowtype = intent.getIntExtra("productshowtype",0);
		 issecurity = intent.getIntExtra("issecurity",0);
		 productlisttype = intent.getIntExtra("productlisttype",0);
		 titleName = intent.getStringExtra("titlename");
		 initView();
			// When the extra is absent the back button stays visible.
			Boolean goneBackBtn = getIntent().getBooleanExtra("goneBackBtn", false);
			if (goneBackBtn) {
				gohome_btn.setVisibility(View.GONE);
			}
			// The request starts before the loading view is shown, but the reply is queued on
			// mHandler and handled only after onCreate returns, so it cannot be undone by the next
			// two lines.
			getDetail(id, clevel,CATEGORY_COMPELETED);
	        loading.setVisibility(View.VISIBLE);
	        mScrollLayout.setVisibility(View.GONE);
		 
	}
	private void initView(){
		loading = (LinearLayout) findViewById(R.id.theme_loading_layout);
		textView = (TextView) findViewById(R.id.title_name);
		mScrollLayout = (ScrollLayout) findViewById(R.id.menu_scrollLayout);
		menu_rl = (RelativeLayout) findViewById(R.id.menu_rl);
		emptytext = (TextView) findViewById(R.id.empty_text);
		arrimgr = (ImageView) findViewById(R.id.arrimg_r);
		arrimgl = (ImageView) findViewById(R.id.arrimg_l);
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setOnClickListener(this);
		textView.setText(getIntent().getStringExtra("titlename"));
	}
	/**
	 * Created on the main thread with the activity, so every view change below runs there even if
	 * the response callbacks arrive on another thread.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case CATEGORY_COMPELETED:
				// Drops any further queued copies of this code so the pages are not built twice.
				mHandler.removeMessages(CATEGORY_COMPELETED);
				// An empty list covers both a reply without getcategorylist and an empty array.
				if (!datas.isEmpty()) {
					Utils.Log("test","datas.size = "+datas.size());
					initdata();
					loading.setVisibility(View.GONE);
					mScrollLayout.setVisibility(View.VISIBLE);
				} else {
					emptytext.setText(R.string.cfg_nodata);
					menu_rl.setVisibility(View.GONE);
					loading.setVisibility(View.GONE);
					emptytext.setVisibility(View.VISIBLE);
				}
				break;
			case CATEGORY_ERROR:
			case ADVFAIL:
				// Both failure codes share one display; only queued ADVFAIL messages are removed.
				mHandler.removeMessages(ADVFAIL);
				loading.setVisibility(View.GONE);
				menu_rl.setVisibility(View.GONE);
				emptytext.setText(R.string.cfg_getdata_error);
				emptytext.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * removeAllViews lets a second call rebuild the pages instead of stacking duplicates.
	 */
	private void initdata() {
		mScrollLayout.removeAllViews();
		// Integer division floors, so PageCount starts as the number of full pages and the loop
		// below runs PageCount + 1 times. For 10 items: 10 / 8 = 1, remainder 2, pages 0 and 1.
		// The literal 8 must match APP_PAGE_SIZE, or pages and adapter slices disagree.
		int PageCount = (int) Math.ceil(datas.size() / 8);
		if (PageCount == 0 && datas.size() > 8) {
			PageCount = 1;
		}
		int pagesize = datas.size() % 8;
		// With no partial page the extra pass is not wanted: 16 items gives 16 / 8 - 1 = 1, pages
		// 0 and 1; 8 items gives 0, a single page.
		if (pagesize == 0) {
			PageCount = datas.size() / 8 - 1;
		}
		LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		vlp.topMargin = 20;
		for (int i = 0; i <= PageCount; i++) {
			GridView appPage = new GridView(ProductCategoryForGridActivity.this);
			// Each grid gets its own adapter over page i's slice, and every grid reports taps to
			// this activity.
			appPage.setAdapter(new AppAdapter(this, datas, i));
			appPage.setNumColumns(2);
			appPage.setVerticalSpacing(35);
			appPage.setHorizontalSpacing(25);
			appPage.setOnItemClickListener(this);
			LinearLayout linear = new LinearLayout(
					ProductCategoryForGridActivity.this);
			linear.addView(appPage, vlp);
			mScrollLayout.addView(linear);
		}

		// Arrows and the swipe hint appear only when there is more than one page.
		if (datas.size() > 8) {
			arrimgr.setVisibility(View.VISIBLE);
			arrimgl.setVisibility(View.VISIBLE);
			Toast.makeText(getApplicationContext(), R.string.cfg_scroll, 1000).show();
		}
	}

	public class AppAdapter extends BaseAdapter {
		private Context mContext;
		private List<CategoryInfo> mList;

		/**
		 * Copies positions from page * APP_PAGE_SIZE up to the next page's start, stopping at the
		 * list end; page 1 of 10 items gets indices 8 and 9. The slice is a new list, so later
		 * additions to datas do not reach an existing adapter.
		 */
		public AppAdapter(Context mContext, List<CategoryInfo> datas, int page) {
			super();
			this.mContext = mContext;
			this.mList = new ArrayList<CategoryInfo>();

			int i = page * APP_PAGE_SIZE;
			int iEnd = i + APP_PAGE_SIZE;
			while ((i < datas.size()) && (i < iEnd)) {
				mList.add(datas.get(i));
				i++;
			}
		}

		public int getCount() {
			return mList.size();
		}

		public Object getItem(int position) {
			return mList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * A recycled row brings its AppItem holder in the tag, so findViewById runs only when a
		 * row is first inflated.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			AppItem appItem;
			if (convertView == null) {
				v = LayoutInflater.from(mContext).inflate(
						R.layout.category_product_item, null);
				appItem = new AppItem();
				appItem.name_category_product_item = (TextView) v
						.findViewById(R.id.name_category_product_item);
				v.setTag(appItem);
			} else {
				appItem = (AppItem) v.getTag();
			}
			CategoryInfo info = mList.get(position);
			appItem.name_category_product_item.setText(info.name);

			return v;
		}

		public class AppItem {
			TextView name_category_product_item;
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.gohome_btn:
			finish();
			break;

		default:
			break;
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	

	@Override
	protected void onResume() {
		super.onResume();
	}

	@SuppressWarnings("deprecation")
	private void getDetail(int id,int clevel, final int what) {
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		dHotelRequestParams.put("curpage", page + "");
		dHotelRequestParams.put("pagesize", "1000");
		dHotelRequestParams.put("catid", id + "");
		dHotelRequestParams.put("catlevel", clevel + "");
		final Message msg = new Message();
		msg.what = CATEGORY_ERROR;
		
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {

			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				onSuccess(jsonobject);
			}

			@Override
			public void onSuccess(JSONObject jsonobject) {
				try {
					Utils.Log(TAG, jsonobject.toString());
					if (jsonobject.has("getcategorylist")) {
						JSONArray jna = jsonobject.getJSONArray("getcategorylist");
						for (int i = 0; i < jna.length(); i++) {
							JSONObject jso = jna.getJSONObject(i);
							
							CategoryInfo categoryInfo = new CategoryInfo(jso);
							datas.add(categoryInfo);
						}
					}
					// Reached only after every entry parsed; if one throws, entries before it stay
					// in datas but the error code is sent.
					msg.what = what;
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// Sending from finally makes sure the handler hears back even when parsing
					// fails.
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				mHandler.sendMessage(msg);
			}

		};
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(this, "getcategorylist",
					dHotelRequestParams, dHotelResponseHandler);
		} else {
			// 无网络时交给 mHandler 隐藏加载提示并显示错误文字
			mHandler.sendEmptyMessage(ADVFAIL);
		}

	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Items come from the tapped grid's own adapter, so position counts within that page, not
		// within datas.
		CategoryInfo info  = (CategoryInfo) parent.getItemAtPosition(position);
		Intent intent = new Intent();
		int catlevel = info.clevel;
		int nextshowtype = info.showtype;
		int finalcat = info.isFinal;
		int nextissecurity = info.issecurity;
		int nextproductlisttype = info.productlisttype;
		int productnum = info.productnum;
		int pid = info.pid;
		productshowtype = info.productshowtype;
		intent.putExtra("productshowtype", productshowtype);
		intent.putExtra("cid",info.cid);
		intent.putExtra("titlename", info.name);
		intent.putExtra("showtype", nextshowtype);
		intent.putExtra("finalcat", finalcat);
		intent.putExtra("productlisttype", nextproductlisttype);
		intent.putExtra("clevel", catlevel);
		intent.putExtra("productnum", productnum);
		intent.putExtra("productid", pid);
		if(finalcat == 1){//最终的分类
			// A secured final category with a stored userid of 0, or none, goes to LoginActivity
			// with the same extras.
			if(nextissecurity == 1 && Myshared.getInt("userid", 0)==0){
				intent.setClass(this, LoginActivity.class);
			}else if(productnum == 1){//商品内容 ,如果已分类下面只有一个内容，就进入内容详细页面
				if(productshowtype == 0){
					intent.setClass(getApplicationContext(), ProductContentActivity.class);
				}else{
					intent.setClass(getApplicationContext(), ProductContentActivity_B.class);
				}
			}else if(nextproductlisttype == 0){//内容列表，单列
				intent.setClass(this, ProductsListActivity.class);
			}else if(nextproductlisttype == 1){//内容列表，多列 矩阵
				intent.setClass(this, ProductsListMatrixActivity.class);
			}else{
				intent.setClass(this, ProductsListGalleryActivity.class);
			}
		}else{
			// For a non-final category the item's showtype picks how its children are shown; 2
			// reopens this grid screen, and values other than 1, 2 or 3 go to the matrix screen.
			if(nextshowtype == 1 || nextshowtype == 3){
				intent.setClass(getApplication(), ProductCategoryActivity.class);
			}else if(nextshowtype == 2){//显示第2级目录形式为九宫格滚动
				intent.setClass(getApplication(), ProductCategoryForGridActivity.class);
			}else{
				intent.setClass(getApplication(), ProductCategoryForMatrixActivity.class);
			}
		}
		intent.putExtra("titlename", info.name);
		startActivity(intent);
	}
}
