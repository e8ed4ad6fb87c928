/*
 * Shows one paged list of product categories fetched from the "getcategorylist" endpoint, and
 * routes a tapped row to the next screen. onCreate reads the category id, level and display
 * options from the launching Intent, then getDetail posts a request for the current page. Its
 * response handler appends parsed CategoryInfo rows to the shared datas list, records totalcount,
 * and sends a message whose what code tells mHandler how to update the list, footer and empty
 * view. The footer's more text increments page and repeats the request. onItemClick picks the next
 * activity from the tapped row's fields and forwards them as extras.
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
import android.view.WindowManager;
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
import com.weldelio.util.Myshared;
import com.weldelio.util.NetUtil;
import com.weldelio.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品
 * 展示所有树形分类
 */
public class ProductCategoryActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	protected static final String TAG = "ProductCategoryActivity";

	/**
	 * Handler message codes. The what argument of getDetail picks which code is sent after a
	 * parsed response; CATEGORY_ERROR is what gets sent on failure or a parse error.
	 */
	private static final int CATEGORY_AGAIN = 0;

	private static final int CATEGORY_COMPELETED = 1;

	private static final int CATEGORY_REFRESHED = 2;

	private static final int CATEGORY_ERROR = 3;

	private Button backBtn;

	private Button rightBtn;

	/**
	 * Category id and level from the "cid" and "clevel" extras, sent as catid and catlevel on
	 * every page request.
	 */
	private int id;

	private int clevel;
	private TextView textView;

	private ListView lv;

	private CategoryAdapter categoryAdapter;

	private TextView more_tv;

	private LinearLayout footerload;

	private View mViewFooter;

	/**
	 * Rows from every loaded page, in arrival order; each response appends to this list and
	 * nothing in this class clears it. The adapter reads it directly.
	 */
	private List<CategoryInfo> datas = new ArrayList<CategoryInfo>();

	/**
	 * Starts at 60 and is replaced by the response's totalcount; once datas.size() equals it, the
	 * footer is removed.
	 */
	private int datasTotal = 60;

	private LinearLayout loadingLayout;

	/**
	 * Picks the row layout in getView: 3 gives a picture row, any other value a plain text row.
	 */
	private int showtype = 1;

	private int productshowtype = 0;
	

	private int catenameisshow;

	/**
	 * 1-based page number sent as curpage. The footer click increments it, and a failed later page
	 * decrements it again so a retry asks for the same page.
	 */
	private int page = 1;

	private String titleName="";

	private View emptyView;

	private Button refreshBtn;

	private Button setNetBtn;

	private TextView emtv;
	private boolean isRefreshing = false;
	private int issecurity;

	private int productlisttype;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Retry path from the refresh button and onRestart; it requests the current page again
			// with CATEGORY_COMPELETED as the success code.
			case CATEGORY_AGAIN:
				if (Utils.isNetWork(ProductCategoryActivity.this)) {
					loadingLayout.setVisibility(View.VISIBLE);
					lv.setVisibility(View.VISIBLE);
					getDetail(id, clevel,1);
				} else {
					loadingLayout.setVisibility(View.GONE);
					lv.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				}
				break;
			// First-load result: the adapter is attached here rather than in onCreate.
			case CATEGORY_COMPELETED:
				loadingLayout.setVisibility(View.GONE);
				if (!datas.isEmpty()) {

					loadingLayout.setVisibility(View.GONE);
					lv.setAdapter(categoryAdapter);

					// The footer is dropped at once only when the first page already holds
					// everything, e.g. totalcount 10 and 10 rows.
					if (lv.getFooterViewsCount() > 0) {
						if (datas.size() == datasTotal)
							lv.removeFooterView(mViewFooter);
					}
				} else {
					// The request succeeded but returned no rows, so the retry and settings
					// buttons are hidden and only the no-data text shows.
					lv.setEmptyView(emptyView);
					refreshBtn.setVisibility(View.GONE);
					setNetBtn.setVisibility(View.GONE);
					emtv.setText(R.string.nodata);
				}
				isRefreshing = false;
				break;
			case CATEGORY_REFRESHED:
				// Next-page result. With totalcount 40 and page size 15: after page 2 datas has 30
				// < 40, so the more text returns; page 3 brings 10 more, making 40, and the footer
				// is removed.
				if (!datas.isEmpty()) {
					categoryAdapter.notifyDataSetChanged();
					if (lv.getFooterViewsCount() > 0) {
						if (datas.size() < datasTotal) {
							footerload.setVisibility(View.GONE);
							more_tv.setVisibility(View.VISIBLE);
							Utils.Log(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u053c\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
						} else {
							lv.removeFooterView(mViewFooter);
							Utils.Log(TAG, "\u022b\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02e3\ufffd\u00fb\ufffd\ufffd\ufffd\ufffd\u077c\ufffd\ufffd\ufffd\ufffd\ufffd\u0635\ufffd");
						}
					}
					isRefreshing = false;
				}

				break;
			// On the first page the whole list gives way to the empty view; on a later page only
			// the footer shows load_fail, and the rows already loaded stay.
			case CATEGORY_ERROR:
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
			}
		}
	};

	private boolean flag=false;
	
	/**
	 * initHeader and initView run before the extras are read, so the header title is set again
	 * once titlename is known.
	 */
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.product);
		getWindow().setBackgroundDrawable(null);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		Intent intent = this.getIntent();
		this.initHeader();
		this.initView();

		clevel = intent.getIntExtra("clevel", 0);
		id = intent.getIntExtra("cid", 0);
		showtype = intent.getIntExtra("showtype", 1);
		issecurity=intent.getIntExtra("issecurity", 0);		
		productshowtype = intent.getIntExtra("productshowtype", 0);			
		productlisttype = intent.getIntExtra("productlisttype", 0);
		titleName = intent.getStringExtra("titlename");
		catenameisshow= intent.getIntExtra("catenameisshow", 1);
		categoryAdapter = new CategoryAdapter();
		textView.setText(titleName);
		
		// A launcher can hide the back button by passing goneBackBtn as true.
		Boolean goneBackBtn = this.getIntent().getBooleanExtra("goneBackBtn",false);
		if(goneBackBtn)
		{
			backBtn.setVisibility(View.GONE);
		}
		
		// First load; the CATEGORY_COMPELETED code makes the handler attach the adapter.
		getDetail(id, clevel,CATEGORY_COMPELETED);
	}

	private void initHeader() {
		textView = (TextView) findViewById(R.id.title_name);	
		rightBtn=  (Button) findViewById(R.id.right_btn);
		rightBtn.setVisibility(View.GONE);
		backBtn = (Button) this.findViewById(R.id.gohome_btn);
		backBtn.setOnClickListener(this);		
		textView.setText(titleName);
	}

	private void initView() {
		lv = (ListView) findViewById(R.id.app_List);
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		// The footer is added in initView, before the adapter is set in the handler, which
		// ListView on older platform versions requires.
		mViewFooter = LayoutInflater.from(this).inflate(
				R.layout.list_footer_btn, null);
		lv.addFooterView(mViewFooter);
		more_tv = (TextView) mViewFooter.findViewById(R.id.more_tv);
		more_tv.setOnClickListener(this);
		footerload = (LinearLayout) mViewFooter.findViewById(R.id.loading_more);
		footerload.setVisibility(View.GONE);

		lv.setOnItemClickListener(this);
		emptyView = findViewById(R.id.empty_view);
		refreshBtn = (Button) findViewById(R.id.refresh_net);
		setNetBtn = (Button) findViewById(R.id.set_net);
		emtv= (TextView) findViewById(R.id.nonet_text);
		loadingLayout.setVisibility(View.VISIBLE);
		refreshBtn.setOnClickListener(this);
		setNetBtn.setOnClickListener(this);
	}

	private void getDetail(int id, final int clevel,final int what) {
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		// 下面是请求参数
		dHotelRequestParams.put("curpage", page + "");
		// Fixed page size; the paging arithmetic against datasTotal assumes pages of 15 rows.
		dHotelRequestParams.put("pagesize", "15");
		dHotelRequestParams.put("catid", id + "");
		dHotelRequestParams.put("catlevel", clevel + "");
		// The message starts as CATEGORY_ERROR and is switched to what only after the whole
		// response parses; finally sends it either way. After a JSONException the rows parsed
		// before it stay in datas.
		final Message msg = new Message();
		msg.what = CATEGORY_ERROR;
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				onSuccess(jsonobject);
				
			}
			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());					
					if (response.has("getcategorylist")) {
						final JSONArray jna = response.getJSONArray("getcategorylist");
						for (int i = 0; i < jna.length(); i++) {
							final JSONObject jso = jna.getJSONObject(i);
							final CategoryInfo categoryInfo = new CategoryInfo(jso);
							datas.add(categoryInfo);
						}
					}
					
					// A response without totalcount leaves the previous total in place.
					if (response.has("totalcount")) {
						datasTotal = response.optInt("totalcount", 0);				
					}
					msg.what = what;
				} catch (final JSONException e) {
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
		// Offline, no request is made and no message is sent; the empty view is shown directly.
		if (Utils.isNetWork(ProductCategoryActivity.this)) {
			DHotelRestClient.post(this, "getcategorylist", dHotelRequestParams,
					dHotelResponseHandler);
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
			// The retry is delayed by one second through CATEGORY_AGAIN, which checks the network
			// again before requesting.
			if (Utils.isNetWork(getApplicationContext())) {
				loadingLayout.setVisibility(View.VISIBLE);
				mHandler.sendEmptyMessageDelayed(CATEGORY_AGAIN, 1000);
			} else
				Toast.makeText(getApplicationContext(), R.string.nonet, 1000)
						.show();

			break;
		case R.id.set_net:
			// Toggled so that onRestart knows the user went to the wireless settings screen.
			flag=!flag;
			startActivityForResult(new Intent(
					android.provider.Settings.ACTION_WIRELESS_SETTINGS), 0);
			break;
		case R.id.gohome_btn:
			finish();
			break;
		case R.id.more_tv:
			// Swaps the more text for the loading spinner until the handler restores one or
			// removes the footer.
			more_tv.setVisibility(View.GONE);
			footerload.setVisibility(View.VISIBLE);
			page++;
			getDetail(id, clevel,CATEGORY_REFRESHED);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position,
			final long id) {
		// lv.getAdapter() wraps the footer too, so position can point at the footer row; the check
		// below ignores such taps.
		final CategoryInfo caInfo = (CategoryInfo) lv.getAdapter().getItem(position);
		final Intent intent = new Intent();
		if (position < datas.size()) {
			final int catlevel = caInfo.clevel;	
			final int nextshowtype = caInfo.showtype;
			final int finalcat=caInfo.isFinal;
			final int cid = caInfo.cid;		
			final int nextproductlisttype = caInfo.productlisttype;
			final int nextissecurity=caInfo.issecurity;
			final int productnum=caInfo.productnum;
			final int pid = caInfo.pid;	
			
			
			// A stored userid of 0 counts as not logged in for secured categories.
			int userid = Myshared.getInt("userid", 0);
			// Overwrites this activity's own productshowtype with the row's value, which is then
			// both forwarded and used to choose the content screen.
			this.productshowtype = caInfo.productshowtype;			
			final String name= caInfo.name;
			
			intent.putExtra("cid", cid);			
			intent.putExtra("clevel", catlevel);
			intent.putExtra("showtype", nextshowtype);
			intent.putExtra("titlename", name);
			intent.putExtra("productshowtype", productshowtype);
			intent.putExtra("productlisttype", nextproductlisttype);
			intent.putExtra("issecurity", nextissecurity);
			intent.putExtra("finalcat", finalcat);
			intent.putExtra("productnum", productnum);
			intent.putExtra("productid", pid);			
			// finalcat 1 marks a leaf category. It leads to login if the row is secured and no
			// user is stored. With one product it opens a content page, with the B variant when
			// productshowtype is not 0. Otherwise a product list opens, chosen by productlisttype:
			// 0 list, 1 matrix, anything else gallery.
			switch (finalcat) {
			case 1:
				if(nextissecurity==1 && userid==0)
				{
					intent.setClass(this, LoginActivity.class);
				}
				else
				{
					if(productnum==1)
					{
						if(this.productshowtype==0)
						{
						    intent.setClass(getApplicationContext(),ProductContentActivity.class);
						}else{
							intent.setClass(getApplicationContext(),ProductContentActivity_B.class);
						}
					}
					else{
						if(nextproductlisttype==0)
						{
							intent.setClass(this,ProductsListActivity.class);						
						}else if(nextproductlisttype==1)
						{
							intent.setClass(this,ProductsListMatrixActivity.class);	
						}else
						{
							intent.setClass(this,ProductsListGalleryActivity.class);
						}					
					}
				}								
				break;
				
			// Case 0 and any other value route the same way: showtype 1 or 3 reopens this activity
			// for the subcategories, and every other showtype opens the matrix category screen.
			case 0:
				if(nextshowtype==1 || nextshowtype==3)
				{
					intent.setClass(getApplication(),
							ProductCategoryActivity.class);
				}
				else if(nextshowtype==2)
				{
					intent.setClass(getApplication(),
							ProductCategoryForMatrixActivity.class);
				}
				else
				{
					intent.setClass(getApplication(),
							ProductCategoryForMatrixActivity.class);
				}
				break;
			default:				
				if(nextshowtype==1 || nextshowtype==3)
				{
					intent.setClass(getApplication(),
							ProductCategoryActivity.class);
				}
				else if(nextshowtype==2)
				{
					intent.setClass(getApplication(),
							ProductCategoryForMatrixActivity.class);
				}
				else
				{
					intent.setClass(getApplication(),
							ProductCategoryForMatrixActivity.class);
				}				
				break;
			}
			startActivity(intent);
		}
	}

	/**
	 * Views over datas; the header and footer rows come from the ListView wrapper, not from here.
	 */
	class CategoryAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return !datas.isEmpty() ? datas.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return !datas.isEmpty() ? datas.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Row views are reused through holders stored as view tags. Since showtype is fixed
			// for the activity, a recycled view always carries the holder type its branch expects.
			switch (showtype) {
			case 1:
				final Holder holder;

				if (convertView == null) {
					holder = new Holder();
					convertView = View.inflate(ProductCategoryActivity.this,
							R.layout.category_item, null);
					holder.names = (TextView) convertView
							.findViewById(R.id.title);
					convertView.setTag(holder);
				} else {
					holder = (Holder) convertView.getTag();
				}
				holder.names.setText(datas.get(position).name);

				break;
			case 3:
				Holder2 holder2 = null;
				if (convertView == null) {
					holder2=new Holder2();
					convertView = View.inflate(ProductCategoryActivity.this,
							R.layout.article_category_item_pic, null);
					holder2.product_category_item_pic_iv = (SmartImageView) convertView
							.findViewById(R.id.article_category_item_pic_iv);
					holder2.product_category_item_pic_ll = (LinearLayout) convertView
							.findViewById(R.id.article_category_item_pic_ll);
					holder2.product_category_item_pic_tv = (TextView) convertView
							.findViewById(R.id.article_category_item_pic_tv);
					convertView.setTag(holder2);
				} else {
					holder2 = (Holder2) convertView.getTag();
				}
				// def_icon is the placeholder for the row's showpic image.
				Integer i = R.drawable.def_icon;
				holder2.product_category_item_pic_iv.setImage(new WebImage(datas.get(position).showpic), i);

				// With product type 1 the row's own catenameisshow decides whether the name strip
				// shows; otherwise the name is always set.
				if (Configures.getProdcutType(getApplicationContext()) == 1)
				{
				  if(datas.get(position).catenameisshow==1)
				    {
					  holder2.product_category_item_pic_ll.setVisibility(View.VISIBLE);
					  holder2.product_category_item_pic_tv.setVisibility(View.VISIBLE);
					  holder2.product_category_item_pic_tv.setText(datas.get(position).name);
				    }
                  else
                  {
                	  holder2.product_category_item_pic_ll.setVisibility(View.GONE);
                	  holder2.product_category_item_pic_tv.setVisibility(View.GONE);
                  }
				}
				else
				{
					holder2.product_category_item_pic_tv.setText(datas.get(position).name);
				}
				break;
			default:
				Holder holder3;
				if (convertView == null) {
					holder3 = new Holder();
					convertView = View.inflate(ProductCategoryActivity.this,
							R.layout.category_item, null);
					holder3.names = (TextView) convertView
							.findViewById(R.id.title);
					convertView.setTag(holder3);
				} else {
					holder3 = (Holder) convertView.getTag();
				}
				holder3.names.setText(datas.get(position).name);
				break;
			}
			return convertView;
		}

		class Holder {
			public TextView names;
		}
		class Holder2 {
			public SmartImageView product_category_item_pic_iv;
			public LinearLayout product_category_item_pic_ll;
			public TextView product_category_item_pic_tv;
		}
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		if((datas==null || datas.isEmpty()) && flag)
		{
			flag=!flag;
			loadingLayout.setVisibility(View.VISIBLE);
			if(NetUtil.backFromNetSetting)
			{
				// Inside this branch the flag is true, so this always clears it.
				NetUtil.backFromNetSetting=NetUtil.backFromNetSetting ? false : true;
				mHandler.sendEmptyMessageDelayed(CATEGORY_AGAIN, 1000);
			}
			else
			{
			   mHandler.sendEmptyMessageDelayed(CATEGORY_AGAIN, 5000);
			}
		}
	}


}
