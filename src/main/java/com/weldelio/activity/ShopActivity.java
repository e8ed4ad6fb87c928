/*
 * Shows a searchable, paged list of shops fetched from the "getshoplist" service. onCreate
 * requests page 1 with an empty keyword. The search button restarts from page 1 with the typed
 * keyword, and the footer's tap target asks for the next page of the same keyword. Each response
 * is parsed in the network callback into shops; mHandler then appends it to cacheshops, the
 * adapter's only data source, and updates the footer and loading views. The page field is shared
 * by the footer, the search and the handler, so the handler can roll it back when a later page
 * fails.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.weldelio.image.SmartImageView;
import com.weldelio.model.Shop;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopActivity extends Activity implements View.OnClickListener{
	private static final String TAG = "ShopActivity";
	private static final int GETSHOP_SUCESS = 0X103;
	private static final int GETSHOP_ERROR = 0X104;
	private LinearLayout loadingNext,more1_loading;
	private Button searchbtn, gohome_btn;
	private LinearLayout loading;
	private EditText keywords;
	private ListView serchlv;
	/**
	 * Holds only the most recent page parsed by the response callback; it is cleared at the start
	 * of each successful response, before mHandler copies it into cacheshops.
	 */
	private List<Shop> shops = null;
	/**
	 * Every shop loaded so far for the current keyword, in page order; the adapter reads this
	 * list, and a new non-empty search clears it.
	 */
	private List<Shop> cacheshops = null;
	private TextView emptyView,topTitle;
	/**
	 * mtotalcount is the server's total. Starting at 1 keeps the check 0 >= 1 false, so the footer
	 * stays until a response sets the real total. page is the last page requested, counting from
	 * 1.
	 */
	private int mtotalcount = 1,page=1;
	private String skeyword = "",titlename="";
	private View mViewFooter;
	private Context context = this;// 上下文

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_shop);
		shops = new ArrayList<Shop>();
		cacheshops = new ArrayList<Shop>();
		titlename=getIntent().getStringExtra("titlename");
		initview();
		// Callers can pass goneBackBtn=true to hide the back button; by default it is shown.
		Boolean goneBackBtn = getIntent().getBooleanExtra("goneBackBtn", false);
		if (goneBackBtn) {
			gohome_btn.setVisibility(View.GONE);
		}

		getShopList("", page);
	}

	private void initview(){
		gohome_btn = (Button)findViewById(R.id.gohome_btn);
		topTitle = (TextView)findViewById(R.id.title_name);
		// An absent or empty "titlename" extra falls back to the business_others string.
		if (titlename!=null&&!titlename.equals("")) {
			topTitle.setText(titlename);
		}else {
			topTitle.setText(R.string.business_others);
		}
		searchbtn = (Button)findViewById(R.id.do_search);
		searchbtn.setOnClickListener(this);
		keywords = (EditText)findViewById(R.id.search_text);
		serchlv = (ListView)findViewById(R.id.search_result);
		emptyView = (TextView)findViewById(R.id.empty_view);
		serchlv.setEmptyView(emptyView);
		lva = new ListViewAdapter();
		initFooterView();
		serchlv.setAdapter(lva);
		loading = (LinearLayout)findViewById(R.id.theme_loading_layout);
	}
	private void initFooterView() {
		mViewFooter = LayoutInflater.from(this).inflate(
				R.layout.listfooter, null);
		loadingNext = (LinearLayout) mViewFooter.findViewById(R.id.more1);
		more1_loading = (LinearLayout) mViewFooter.findViewById(R.id.more1_loading);
		serchlv.addFooterView(mViewFooter);
		TextView msg = (TextView) mViewFooter.findViewById(R.id.msg);
		msg.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Swaps the "more" row for a spinner and requests the next page with the last
				// searched keyword; mHandler swaps them back on both success and failure, and
				// rolls page back on failure.
				loadingNext.setVisibility(View.GONE);
				more1_loading.setVisibility(View.VISIBLE);
				page++;
				getShopList(skeyword, page);
			}
		});
	}
	
	
	/**
	 * 返回
	 * @param view
	 */
	public void goHome(View view) {
		finish();
	}
	
	

	@Override
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.do_search:
			try{
				String cha = keywords.getText().toString().trim();

				// A non-empty keyword starts a fresh search. The cache is emptied and the list
				// refreshed at once. The footer is re-attached if an earlier search reached the
				// total and removed it. Paging restarts at 1.
				if (!cha.equals("")){
					skeyword = cha;
					loading.setVisibility(View.VISIBLE);
					cacheshops.clear();
					lva.notifyDataSetChanged();
					if (serchlv.getFooterViewsCount() == 0)
						serchlv.addFooterView(mViewFooter);
					page = 1;
					getShopList(skeyword, 1);
				}else{
					// An empty keyword only shows a warning, and reloads the unfiltered first page
					// when nothing is shown yet; results already shown stay.
					Toast.makeText(getApplicationContext(), R.string.shop_nokey,
							1000).show();
					if (cacheshops.isEmpty()){
						loading.setVisibility(View.VISIBLE);
						getShopList("", 1);
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}
			// 隐藏键盘操作
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			break;

		default:
			break;
		}

	}

	/**
	 * 获取商铺列表数据
	 * 
	 * @param address
	 * @param page
	 */
	public void getShopList(String address, int page){
		try {
			// The message starts as an error and is switched to success only after the whole
			// response parses, so a parse exception or a network failure reaches mHandler as
			// GETSHOP_ERROR.
			final Message message = new Message();
			message.what = GETSHOP_ERROR;
			DHotelRequestParams dhotelrequestparams = new DHotelRequestParams();
			// The keyword travels as the "address" parameter. Pages hold 10 shops, so a total of
			// 23 needs pages 1 to 3.
			dhotelrequestparams.put("address", address);
			dhotelrequestparams.put("curpage", page + "");
			dhotelrequestparams.put("pagesize", "10");
			DHotelResponseHandler dhotelresponsehandler = new DHotelResponseHandler(){
				// Cached responses go through the same parsing and messaging path as live ones.
				public void onCacheSuccess(JSONObject jsonobject){
					onSuccess(jsonobject);
				}
				public void onSuccess(JSONObject jsonobject){
					try{
						shops.clear();
						Log.i(TAG, jsonobject.toString());
						if (jsonobject.has("getshoplist")){
							JSONArray jna = jsonobject.getJSONArray("getshoplist");
							for (int i = 0; i < jna.length(); i++){
								Shop shop = new Shop(jna.getJSONObject(i), "");
								shops.add(shop);
							}
						}
						// A response without "totalcount" keeps the previous total.
						if (jsonobject.has("totalcount")) {
							mtotalcount = jsonobject.optInt("totalcount", 0);
						}
						message.what = GETSHOP_SUCESS;
					}catch (Exception e){
						e.printStackTrace();
					}finally{
						// Sending in finally means each onSuccess call posts a message whether or
						// not parsing succeeded.
						mHandler.sendMessage(message);
					}
				}
				public void onFailure(Throwable throwable){
					mHandler.sendMessage(message);
				}
			};
			DHotelRestClient.post(this, "getshoplist", dhotelrequestparams, dhotelresponsehandler);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Runs on the thread that created the activity, the UI thread, so view updates and the append
	 * into cacheshops happen there rather than in the network callback.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			switch (msg.what){
			case GETSHOP_SUCESS:
				loading.setVisibility(View.GONE);
				if (shops != null && !shops.isEmpty()){
					cacheshops.addAll(shops);
				}
				if (lva != null){
					lva.notifyDataSetChanged();
				}
				if (page>1) {//判断是否点击 更多后
					loadingNext.setVisibility(View.VISIBLE);
					more1_loading.setVisibility(View.GONE);
				}
				// Example: with a total of 23, cacheshops holds 23 after page 3, and 23 >= 23
				// removes the footer, which ends paging.
				if (cacheshops.size() >= mtotalcount){ // 当加载的数据大于等于总数据数（后台统计的）
					if (serchlv.getFooterViewsCount() > 0) // 判断是否包含尾部
						serchlv.removeFooterView(mViewFooter); // 移除尾部
				}
				break;
			case GETSHOP_ERROR:
				if (page>1) {//判断是否点击 更多后
					// Decrementing page makes the next footer tap re-request the page that failed
					// instead of skipping it.
					page = page-1;
					loadingNext.setVisibility(View.VISIBLE);
					more1_loading.setVisibility(View.GONE);
				}else {
					// A first-page failure puts the error text in the empty view, which ListView
					// shows while cacheshops is empty.
					emptyView.setText(R.string.shop_data_error);
					loading.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}
	};

	ListViewAdapter lva;

	class ListViewAdapter extends BaseAdapter{
		public ListViewAdapter(){
		}

		/**
		 * The row count comes from cacheshops alone; ListView adds the footer row itself.
		 */
		public int getCount(){
			return cacheshops.size();
		}

		public Object getItem(int item){
			return item;
		}

		public long getItemId(int id){
			return id;
		}

		/**
		 * Rows are recycled through ViewHolder tags. Click listeners are set again on every bind,
		 * so a recycled row acts on the shop at its current position.
		 */
		public View getView(final int position, View v, ViewGroup parent){
			final Shop shop = cacheshops.get(position);
			ViewHolder vviewHolder;
			if (v == null){
				vviewHolder = new ViewHolder();
				v = LayoutInflater.from(ShopActivity.this).inflate(R.layout.shops_list_item, null);
				vviewHolder.smartImageView = (SmartImageView)v.findViewById(R.id.item_icon);
				vviewHolder.name = (TextView)v.findViewById(R.id.shopname);
				vviewHolder.telnum = (TextView)v.findViewById(R.id.y_tel);
				vviewHolder.address = (TextView)v.findViewById(R.id.y_add);
				vviewHolder.add = (RelativeLayout)v.findViewById(R.id.f_add);
				vviewHolder.ftel = (RelativeLayout)v.findViewById(R.id.f_tel);
				v.setTag(vviewHolder);
			}else{
				vviewHolder = (ViewHolder)v.getTag();
			}
			
			vviewHolder.name.setText(shop.getName());
			vviewHolder.telnum.setText(shop.getTelephone());
			vviewHolder.address.setText(shop.getAddress());

			vviewHolder.add.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v){
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(), ProductsListMapActivity.class);
					intent.putExtra("latitude", shop.getLatitude());
					intent.putExtra("longitude", shop.getLongitude());
					intent.putExtra("address", shop.getAddress());
					// ProductsListMapActivity receives jumpstyle 1 together with the shop's
					// coordinates and address.
					intent.putExtra("jumpstyle", 1);
					startActivity(intent);
				}
			});

			vviewHolder.ftel.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v){
					// Hyphens are removed before dialing, e.g. "010-8888" becomes "0108888".
					String tel_num = shop.getTelephone().replace("-", "");
					Utils.getActionCall(context, tel_num,Utils.FROMSHOPSLIST);
				}

			});
			return v;
		}
	}

	// 首先,定义一个ViewHolder
	class ViewHolder{
		SmartImageView smartImageView;
		TextView name, telnum, address;
		RelativeLayout add, ftel;
	}

}
