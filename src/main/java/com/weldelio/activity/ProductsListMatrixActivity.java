/*
 * Shows one product category as a list of two-image rows. onCreate reads the category settings
 * from the intent, starts getDetail and sets MyAdapter on the list. getDetail fetches up to 1000
 * products in one request and posts a result code to mHandler, which hides the loading view and
 * either refreshes the list or shows the empty view. Each image opens the detail screen of its own
 * product.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renmero.R;
import com.weldelio.image.SmartImageView;
import com.weldelio.image.WebImage;
import com.weldelio.model.ProductInfo;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品列表矩阵
 */
public class ProductsListMatrixActivity extends Activity {
	/**
	 * Every fetched product in response order; row n of the list shows items 2n and 2n+1.
	 */
	private List<ProductInfo> datas = new ArrayList<ProductInfo>();
	private LinearLayout loadingLayout;
	private LinearLayout footerload;
	private View mViewFooter;
	private TextView more_tv;
	private TextView textView;
	private ListView lv;
	private int counts = 0;
	/**
	 * Compared with datas.size() to decide when to drop the footer; replaced by the response's
	 * totalcount when present.
	 */
	private int datasTotal=60;
	private int page=1;
	private Button backBtn;
	private Button rightBtn;
	private int cid;
	private int clevel;
	private int productlisttype;
	private int productshowtype;
	private int showtype;
	private int finalcat;//最后一级分类id
	private Button refreshBtn;
	private Button setNetBtn;
	private MyAdapter myAdapter;
	private View emptyView;
	private TextView emtv;
	private String titlename;
	private TextView title_name;
	protected String TAG="ProductsListMatrixActivity";
	
	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product);
		initView();
		this.getWindow().setBackgroundDrawable(null);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        Intent intent=getIntent();
        cid=intent.getIntExtra("cid", 0);
        clevel=intent.getIntExtra("clevel", 0);
        productshowtype=intent.getIntExtra("productshowtype", 0);
        showtype=intent.getIntExtra("showtype", 0);
        productlisttype=intent.getIntExtra("productlisttype", 0);
        finalcat=intent.getIntExtra("finalcat", 0);
        titlename=intent.getStringExtra("titlename");
        title_name.setText(titlename);
		// The reply reaches mHandler through the main message queue, so myAdapter, set below,
		// exists by the time notifyDataSetChanged runs.
		getDetail(CATEGORY_COMPELETED);
		// Re-reads productshowtype with a default of 1, so a missing extra opens
		// ProductContentActivity_B.
		productshowtype=getIntent().getIntExtra("productshowtype", 1);
		myAdapter = new MyAdapter();
		lv.setAdapter(myAdapter);
	}
	
	private void initView() {
		title_name=(TextView)findViewById(R.id.title_name);
		lv = (ListView) findViewById(R.id.app_List);
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		// The footer is attached before the adapter is set on the list; mHandler removes it once
		// every product is loaded.
		mViewFooter = LayoutInflater.from(this).inflate(R.layout.list_footer_btn, null);
		more_tv = (TextView) mViewFooter.findViewById(R.id.more_tv);
		footerload = (LinearLayout) mViewFooter.findViewById(R.id.loading_more);
		footerload.setVisibility(View.GONE);
		lv.addFooterView(mViewFooter);
		
		emptyView = findViewById(R.id.empty_view);
		refreshBtn=(Button)findViewById(R.id.refresh_net);
		setNetBtn=(Button)findViewById(R.id.set_net);
		emtv=(TextView)findViewById(R.id.nonet_text);
		loadingLayout.setVisibility(View.VISIBLE);
		backBtn = (Button)findViewById(R.id.gohome_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		backBtn.setVisibility(View.GONE);
		
	}
	
	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Rows needed at two items per row, rounding up by integer division: 5 products give
			// (5+1)/2 = 3 rows, 4 give 2.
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			// A fresh row is inflated on every call, so no state carries over between rows.
			View view = View.inflate(ProductsListMatrixActivity.this, R.layout.product_matrix_item, null);
			SmartImageView simagea = (SmartImageView) view.findViewById(R.id.simagea);
			SmartImageView simageb = (SmartImageView) view.findViewById(R.id.simageb);
			view.setTag(holder);
			// counts is 1 when the product count is odd; then the last row, index ins, has only a
			// left image.
			counts=datas.size()%2;
			System.out.println("counts:"+counts);


			final int posa = position*2;
            final int posb = position*2+1;
            // Index of the last row: for 5 products ins is 2, whose posa is 4 and whose posb of 5
            // is hidden rather than loaded.
            final int ins=(int)Math.ceil((datas.size()+1)/2-1);
            if (counts == 0 ) {
            	simagea.setImage(new WebImage(datas.get(posa).showpic) , R.drawable.def_icon);
            	simageb.setImage(new WebImage(datas.get(posb).showpic) , R.drawable.def_icon);
            } else {
            	if (position == ins) {
            		System.out.println(position == ins);
                	simagea.setImage(new WebImage(datas.get(posa).showpic) , R.drawable.def_icon);
                	simageb.setVisibility(View.INVISIBLE);
            	} else {
                	simagea.setImage(new WebImage(datas.get(posa).showpic) , R.drawable.def_icon);
                	simageb.setImage(new WebImage(datas.get(posb).showpic) , R.drawable.def_icon);
            	}
            }
            // The listeners capture posa and posb, so each image opens its own product;
            // productshowtype 1 chooses ProductContentActivity_B.
            simagea.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					  Intent intenta = new Intent();
					  if(productshowtype == 1){
						  intenta.setClass(getApplicationContext() , ProductContentActivity_B.class);
					  }else {
						  intenta.setClass(getApplicationContext() , ProductContentActivity.class);
	       				}
					  intenta.putExtra("productid", datas.get(posa).id);
					  intenta.putExtra("productname",datas.get(posa).pname);
					  startActivity(intenta);
				} 
			});
        
            simageb.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intentb = new Intent();
					if(productshowtype == 1){
					 intentb.setClass(getApplicationContext(), ProductContentActivity_B.class);
					}else {
	       				intentb.setClass(getApplicationContext(), ProductContentActivity.class);
	       			}
					intentb.putExtra("productid", datas.get(posb).id);
					intentb.putExtra("productname",datas.get(posb).pname);
					startActivity(intentb);
				}
			});
        
			return view;
		}
		
		class Holder {
			public SmartImageView simagea;
			public SmartImageView simageb;
		}
	}

	private static final int CATEGORY_AGAIN = 0;
	private static final int CATEGORY_COMPELETED = 1;
	private static final int CATEGORY_REFRESHED = 2;
	private static final int CATEGORY_ERROR=3;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CATEGORY_ERROR:
				loadingLayout.setVisibility(View.GONE);
				lv.setEmptyView(emptyView);
				break;
			// CATEGORY_AGAIN and CATEGORY_REFRESHED are accepted but change nothing.
			case CATEGORY_AGAIN:
				
				break;
			case CATEGORY_COMPELETED:
				loadingLayout.setVisibility(View.GONE);
				if (!datas.isEmpty()) {
					loadingLayout.setVisibility(View.GONE);
					myAdapter.notifyDataSetChanged();
					// The footer is removed only when the loaded count equals datasTotal exactly.
					if(lv.getFooterViewsCount()>0 && datas.size()==datasTotal){
						lv.removeFooterView(mViewFooter);
					}
				}else {
					// An empty result reuses the empty view as a no-data message, hiding the
					// refresh and settings buttons.
					lv.setEmptyView(emptyView);
					refreshBtn.setVisibility(View.GONE);
					setNetBtn.setVisibility(View.GONE);
					emtv.setText(R.string.nodata);
				}
				break;
			case CATEGORY_REFRESHED:
				
				
				break;
			}
		}
	};
	

	/**
	 * Appends to datas without clearing it; onCreate is its only caller.
	 */
	private void getDetail(final int what){
		DHotelRequestParams dHotelRequestParams=new DHotelRequestParams();
		dHotelRequestParams.put("curpage","1");
		dHotelRequestParams.put("pagesize","1000");
		dHotelRequestParams.put("catid",cid+"");
		dHotelRequestParams.put("catlevel",clevel+"");
		final Message msg = new Message();
		// Stays CATEGORY_ERROR unless parsing finishes; the handler then hides the loading view
		// and shows the empty view.
		msg.what=CATEGORY_ERROR;
		DHotelResponseHandler dHotelResponseHandler=new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				// Cached replies are parsed the same way as network replies.
				onSuccess(jsonobject);
			}
			@Override
			public void onSuccess(JSONObject response) {
				try {
					Log.i("content", response.toString());
					if(response.has("getproductlist")){
						JSONArray jna=response.getJSONArray("getproductlist");
						for (int i = 0; i < jna.length(); i++) {
							JSONObject jso=jna.getJSONObject(i);
							ProductInfo info=new ProductInfo(jso);
							datas.add(info);
						}
					}
					if(response.has("totalcount")){
						datasTotal=response.optInt("totalcount",0);
					}
					msg.what=what;
				} catch (JSONException e) {
					e.printStackTrace();
				}finally{
					mHandler.sendMessage(msg);
				}
			}
			@Override
			public void onFailure(Throwable throwable) {
				mHandler.sendMessage(msg);
			}
		};
		// Without a network no request is made and no message is sent; the empty view is shown at
		// once.
		if(Utils.isNetWork(ProductsListMatrixActivity.this)){
			DHotelRestClient.post(ProductsListMatrixActivity.this, "getproductlist", dHotelRequestParams, dHotelResponseHandler);
		}else {
			loadingLayout.setVisibility(View.GONE);	
			emptyView.setVisibility(View.VISIBLE);
			lv.setEmptyView(emptyView);
		}
	}
}
