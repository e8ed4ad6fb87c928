/*
 * Shows one category's child categories as a two-column image grid, loads them page by page from
 * the getcategorylist request, and opens the matching screen when an image is tapped. onCreate
 * reads the parent category from the Intent and requests page 1. onScroll requests the next page
 * when the list bottom is reached and not every row has been loaded yet. Each response appends to
 * datas and posts a message to mHandler, which refreshes the adapter on the main thread, drops the
 * footer once datas holds totalcount items, and on error shows the empty view or rolls page back.
 * page and isLoading are shared between the scroll listener, the request and the handler.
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
import com.weldelio.util.Myshared;
import com.weldelio.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductCategoryForMatrixActivity extends Activity implements AbsListView.OnScrollListener {


	/**
	 * Every category loaded so far, in server order; grid row r shows entries 2r and 2r+1.
	 */
	private List<CategoryInfo> datas = new ArrayList<CategoryInfo>();
	private MyAdapter categoryAdapter;
	private ListView lv;
	/**
	 * Set in getView to datas.size() % 2; nonzero means the last row holds a single image.
	 */
	private int counts = 0;
	/**
	 * Total category count taken from the response's totalcount; while it is 0, onScroll computes
	 * a zero row target and never requests more pages.
	 */
	private int datasTotal = 0;
	private LinearLayout loadingLayout;//进度条
	//公共服务布局
	private View emptyView;
	private Button setNetBtn,refreshBtn;//设置网络按钮、重新获取按钮
	private TextView emtv;
	private TextView more_tv;
	private TextView textView;
	private LinearLayout footerload;
	private View mViewFooter;
	private String titleName="";
	private TextView title_name;//标题
	private int showtype = 1;
	private int id;//分类id
	private static final int CATEGORY_AGAIN = 0;
	private static final int CATEGORY_COMPELETED = 1;//下载列表完成
	private static final int CATEGORY_REFRESHED = 2;//刷新列表完成
	private static final int CATEGORY_ERROR = 3;//下载初始列表出错	
	private Button backBtn,rightBtn;//返回按钮
	private int clevel,cid;
	private int finalcat;
	private int page = 1;//请求数据的页数
	/**
	 * True while a page request is in flight, so onScroll does not send duplicates; every handler
	 * message clears it, and so does the offline branch of getDetail.
	 */
	private boolean isLoading = false;
	private int issecurity;   //0不加密 1加密
	private int catenameisshow; //1分类详细是否显示分类名称
	private int productlisttype;  //0大图 1小图  2画廊
	private int productshowtype;
	protected String TAG = "ProductsListMatrixActivity";
	
	/**
	 * Applies the result of getDetail on the main thread; isLoading is cleared first for every
	 * message, so the next scroll to the bottom can request again.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			isLoading = false;
			switch(msg.what){
			case CATEGORY_COMPELETED://下载完成后更新
				loadingLayout.setVisibility(View.GONE);
				if(!datas.isEmpty()){
					loadingLayout.setVisibility(View.GONE);
					categoryAdapter.notifyDataSetChanged();
					// The footer stays while more pages exist; with totalcount 25 it is removed
					// when the 25th item arrives.
					if(lv.getFooterViewsCount()>0&&datas.size()==datasTotal){
						lv.removeFooterView(mViewFooter);//移除尾部加载视图
					}
				}else {
					// The response parsed but held no categories, so the empty view shows the
					// no-data text and both network buttons are hidden.
					lv.setEmptyView(emptyView);
					refreshBtn.setVisibility(View.GONE);
					setNetBtn.setVisibility(View.GONE);
					emtv.setText(R.string.nodata);
				}
				break;
				
		    case CATEGORY_REFRESHED://刷新指定列表
		    	categoryAdapter.notifyDataSetChanged();
				if(lv.getFooterViewsCount()>0&&datas.size()==datasTotal){
					lv.removeFooterView(mViewFooter);//移除尾部加载视图
				}
				
				break;
		
			case CATEGORY_ERROR://下载出错时更新，第一页出错显示空视图，否则回退页数
				if(page==1){
					loadingLayout.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				lv.setEmptyView(emptyView);
				}else {
					// Undoes the increment made in onScroll, so the next scroll to the bottom asks
					// for the same page again.
					page = page -1;
				}
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product);
		initView();
		getWindow().setBackgroundDrawable(null);//禁止背景加载
		getWindow() .setFlags(0x1000000,0x1000000);//硬件加速
		Intent intent = getIntent();
		clevel = intent.getIntExtra("clevel", 0);
		// The parent category id arrives under the key cid.
		id = intent.getIntExtra("cid", 0);
		showtype = intent.getIntExtra("showtype", 1);
		issecurity = intent.getIntExtra("issecurity", 0);
		productshowtype=intent.getIntExtra("productshowtype", 0);
		productlisttype=intent.getIntExtra("productlisttype", 0);
		titleName = intent.getStringExtra("titlename");
		catenameisshow = intent.getIntExtra("catenameisshow", 1);
		categoryAdapter = new MyAdapter();
		lv.setAdapter(categoryAdapter);
		title_name.setText(titleName);
		Boolean goneBackBtn = getIntent().getBooleanExtra("goneBackBtn", false);
		if(goneBackBtn){
			backBtn.setVisibility(View.GONE);
		}
		
		getDetail(id, clevel, CATEGORY_COMPELETED);//显示下一级的分类
	}
	/**
	 * Binds the layout views, registers this activity as the scroll listener and adds the loading
	 * footer, all before onCreate attaches the adapter.
	 */
	private void initView() {
		title_name = (TextView) findViewById(R.id.title_name);//标题
		lv = (ListView) findViewById(R.id.app_List);
		lv.setOnScrollListener(this);
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);//等待条布局
		mViewFooter=LayoutInflater.from(this).inflate(R.layout.list_footer, null);//填充尾部布局
	
		lv.addFooterView(mViewFooter);//添加尾部布局
		//公共服务
		emptyView =  findViewById(R.id.empty_view);
		refreshBtn = (Button) findViewById(R.id.refresh_net);
		setNetBtn = (Button) findViewById(R.id.set_net);//设置网络按钮
		emtv = (TextView) findViewById(R.id.nonet_text);//设置网络文字
		
		loadingLayout.setVisibility(View.VISIBLE);
		backBtn = (Button)findViewById(R.id.gohome_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		backBtn.setVisibility(View.GONE); //分类不带返回按钮，默认
	}
	/**
	 * 网络请求方法，根据分类ID，查询该分类的子分类列表
	 */
	private void getDetail(int id,int clevel,final int what) {
			DHotelRequestParams params = new DHotelRequestParams();
			params.put("curpage", page+"");
			params.put("pagesize", "10");
			params.put("catid", id+"");
			params.put("catlevel", clevel+"");
			final Message msg = new Message();
			msg.what = CATEGORY_ERROR;
			DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
				@Override
				public void onCacheSuccess(JSONObject jsonobject) {
						// A cached response is parsed exactly like a fresh one.
						onSuccess(jsonobject);
				}
				@Override
				public void onSuccess(JSONObject response) {
					try {
						Utils.Log(TAG,response.toString());
						if (response.has("getcategorylist")) {
							JSONArray jna = response.getJSONArray("getcategorylist");
							for (int i = 0; i < jna.length(); i++) {
								JSONObject jso = jna.getJSONObject(i);
								CategoryInfo categoryInfo = new CategoryInfo(jso);
								datas.add(categoryInfo);
							}
						}
						// totalcount is optional; when it is absent, the previous datasTotal
						// stays.
						if (response.has("totalcount")) {
							datasTotal = response.optInt("totalcount",0);
						}
						msg.what =  what;
					} catch (JSONException e) {
						e.printStackTrace();
					}
					finally {
						// Sent in finally so the handler is reached even after a JSON exception,
						// which then carries the error code.
						mHandler.sendMessage(msg);
					}
				}
				@Override
				public void onFailure(Throwable throwable) {
					mHandler.sendMessage(msg);
				}
			};
			if(Utils.isNetWork(ProductCategoryForMatrixActivity.this)){
				DHotelRestClient.post(this, "getcategorylist", params, dHotelResponseHandler);
			 }else{
				 // Offline, no handler message will come, so the page increment from onScroll is
				 // undone and isLoading is cleared here; page 1 is never decremented.
				 if(page>1){
					 page = page - 1;
				 }
				 isLoading = false;
				 loadingLayout.setVisibility(View.GONE);
				 emptyView.setVisibility(View.VISIBLE);
				 lv.setEmptyView(emptyView);
			 }
	}	
	/**
	 * 跳转方法
	 * @param posb 列表的元素位置
	 */
	private void onItemClick(int posb) {
		Intent intentb = new Intent();//要打开的新Activiy
		int clevelb = datas.get(posb).clevel;
		int showtypeb = datas.get(posb).showtype;
		int finalcat = datas.get(posb).isFinal;
		int catid = datas.get(posb).cid;
		int productlisttype = datas.get(posb).productlisttype;
		int issecurity = datas.get(posb).issecurity;
		int productnum = datas.get(posb).productnum;
		int productid = datas.get(posb).pid;
		// 0 means no logged-in user; together with issecurity 1 it sends the tap to LoginActivity
		// instead of the products.
		int userid = Myshared.getInt("userid", 0);
		this.productshowtype = datas.get(posb).productshowtype;
		String titleName = datas.get(posb).name;
		intentb.putExtra("clevel", clevelb);
    	intentb.putExtra("cid", catid);
    	intentb.putExtra("showtype", showtypeb);
    	intentb.putExtra("issecurity", issecurity);
    	intentb.putExtra("productshowtype", productshowtype);
    	intentb.putExtra("productlisttype", productlisttype);
    	intentb.putExtra("titlename", titleName);
    	intentb.putExtra("catenameisshow", datas.get(posb).catenameisshow);
    	intentb.putExtra("productnum", productnum);
    	intentb.putExtra("productid", productid);
    	intentb.putExtra("finalcat", finalcat);
    	switch (finalcat) {
    	case 0://不是最终分类
    		if(showtypeb == 1||showtypeb == 3){//显示父分类菜单
    			intentb.setClass(getApplication(), ProductCategoryActivity.class);
    		} else if (showtypeb == 2) {//显示子分类菜单
    			intentb.setClass(getApplication(),ProductCategoryForMatrixActivity.class);
    		} else {
    			intentb.setClass(getApplication(),ProductCategoryForMatrixActivity.class);
    		}
    		break;
    	case 1://最终分类
    		if(issecurity==1&&userid==0){
    			intentb.setClass(getApplication(), LoginActivity.class);
    			break;
    		}
    	    // A final category with exactly one product opens that product directly:
    	    // productshowtype 0 picks ProductContentActivity, and any other value picks
    	    // ProductContentActivity_B.
    	    if (productnum == 1) {//点击跳转到商品内容的界面
    			if(productshowtype==0){
    			intentb.setClass(getApplicationContext(), ProductContentActivity.class);
    			}else{
    			intentb.setClass(getApplicationContext(), ProductContentActivity_B.class);	
    			}
    		} else if (productlisttype == 0) {//点击跳转到商品列表的界面
    			intentb.setClass(getApplication(), ProductsListActivity.class);
    		}else if (productlisttype == 1) {//点击跳转到商品列表的界面
    			intentb.setClass(getApplication(), ProductsListMatrixActivity.class);
    		}else {
    			intentb.setClass(getApplication(), ProductsListGalleryActivity.class);
    		}
    		break;
    	default:
    		if(showtypeb == 1||showtypeb ==3){//显示父分类菜单
    			intentb.setClass(getApplication(), ProductCategoryActivity.class);
    		} else if (showtypeb == 2) {//显示子分类菜单
    			intentb.setClass(getApplication(),ProductCategoryForMatrixActivity.class);
    		} else {
    			intentb.setClass(getApplication(),ProductCategoryForMatrixActivity.class);
    		}
    		break;
    	}
		startActivity(intentb);
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		int count = 0;
		if(datasTotal%2==0){
			count = datasTotal/2;
		}else {
			count = datasTotal/2+1;
		}
		if (!isLoading&&(firstVisibleItem + visibleItemCount == totalItemCount)&&((totalItemCount-lv.getFooterViewsCount())<count)){
			isLoading = true;
			page = page + 1;
			getDetail(id, clevel, CATEGORY_REFRESHED);
			Utils.Log(TAG, "\ufffd\ufffd\ufffd\ufffd\u077f\ufffd\ufffd\u053c\ufffd\ufffd\ufffd,page="+page);
		}
	}	

	class MyAdapter extends BaseAdapter
	{
		@Override
		public int getCount() {
			// Two categories per row, rounded up by the integer division: 5 items give (5+1)/2 = 3
			// rows, 4 give 2, and an empty list gives 0.
			return (int) Math.ceil((datas.size()+1)/2);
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
		public View getView(int position, View convertView, ViewGroup parent)
		{
			Holder holder = null; 
			View view = View.inflate(ProductCategoryForMatrixActivity.this, R.layout.product_matrix_item, null);
				SmartImageView simagea = (SmartImageView) view.findViewById(R.id.simagea);
				SmartImageView simageb = (SmartImageView) view.findViewById(R.id.simageb);
				view.setTag(holder);
				counts = datas.size()%2;
				        final int posa = position*2;
				        final int posb = position*2+1;
				        // Index of the last row, compared with position to find a half-filled row:
				        // with 5 items ins is 2, so row 2 shows item 4 and hides the second image.
				        int ins = (int) Math.ceil((datas.size()+1)/2)-1;
				        Integer idefault = R.drawable.def_icon;
				/* 数据数量为奇数且是最后一行时只显示一张图片，否则填充两张图片 */
						        if (counts!=0&&position==ins) { 
						          simagea.setImage(new WebImage(datas.get(posa).showpic),idefault);
						          simageb.setVisibility(View.INVISIBLE);
						        } else { 
						          	simagea.setImage(new WebImage(datas.get(posa).showpic),idefault);
						        	simageb.setImage(new WebImage(datas.get(posb).showpic),idefault);  
						        }    
				
				// posa and posb are captured for each row, so each image opens its own category.
				simagea.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						onItemClick(posa);
					}
				}); 
				simageb.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						onItemClick(posb);
					}
				}); 
			return view;
		}
		
		class Holder
		{
			public SmartImageView simagea;
			public SmartImageView simageb;
		}
	}		
}
