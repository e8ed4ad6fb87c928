/*
 * Shows one product category as a cover-flow gallery of product images, fetched in a single
 * request. onCreate reads the category and display settings from the launching intent, starts
 * getDetail, sizes the gallery cells from the screen width and wires the selection, click and
 * focus listeners. getDetail fills datas from the response and posts a result code to mHandler,
 * which switches between the loading view, the gallery, the empty text and the net error view. The
 * refresh and network-settings buttons, together with onRestart, lead back into getDetail through
 * the CATEGORY_AGAIN message.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.weldelio.image.SmartImageView;
import com.weldelio.image.WebImage;
import com.weldelio.model.ProductInfo;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.NetUtil;
import com.weldelio.util.Utils;
import com.weldelio.view.GalleryFlow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品列表封面流
 */
public class ProductsListGalleryActivity extends Activity implements View.OnClickListener{

	/**
	 * Products from the last response, read by the adapter and the listeners by position;
	 * getDetail clears it before each request.
	 */
	private List<ProductInfo> datas = new ArrayList<ProductInfo>();
	private GalleryFlow product_gl;
	private LinearLayout loadingLayout;
	private int cid;
	private int clevel;
	private int productshowtype;
	private int showtype;
	private int productlisttype;
	private int finalcat;
	private int issecurity;
	private String titlename;
	private Button rightBtn;
	private int datasTotal;
	private Button refreshBtn;
	private LinearLayout net_error_view;
	private TextView emtv;
	private Button setNetBtn;
	private GalleryAdapter adapter;
	/**
	 * Pixel sizes chosen by getGalleryDisplayParams: the first pair sizes the selected cell, the
	 * Nor pair every other cell, and the two padding values the inset applied in getView.
	 */
	private int galleryWith;
	private int galleryHeight;
	private int galleryNorWith;
	private int galleryNorHeight;
	private int padingWith;
	private int padingTop;
	private TextView titleName;
	
	/**
	 * Result codes carried in Message.what between getDetail, the buttons and mHandler.
	 */
	private static final int CATEGORY_AGAIN = 0;
	private static final int CATEGORY_COMPELETED = 1;
	private static final int CATEGORY_REFRESHED = 2;
	private static final int CATEGORY_ERROR=3;
	/**
	 * Runs on the main thread. sendMessage only queues, so handleMessage never runs inside
	 * onCreate, and adapter is already set when it does. A message still holding CATEGORY_ERROR
	 * shows the net error view with its refresh button.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CATEGORY_AGAIN:
				// The network is checked again when the message is delivered, since up to five
				// seconds may pass after it was posted.
				if(Utils.isNetWork(ProductsListGalleryActivity.this)){
					loadingLayout.setVisibility(View.VISIBLE);
					product_gl.setVisibility(View.VISIBLE);
					getDetail(CATEGORY_COMPELETED);
				}else {
					loadingLayout.setVisibility(View.GONE);
					product_gl.setVisibility(View.GONE);
					emtv.setVisibility(View.VISIBLE);
				}
				break;
			case CATEGORY_COMPELETED:
				loadingLayout.setVisibility(View.GONE);
				net_error_view.setVisibility(View.GONE);
				// An empty result shows the no-data text instead of refreshing the adapter.
				if (!datas.isEmpty()) {
					product_gl.setVisibility(View.VISIBLE);
					adapter.notifyDataSetChanged();
				}else {
					emtv.setVisibility(View.VISIBLE);
				}
				break;
			case CATEGORY_ERROR:
				loadingLayout.setVisibility(View.GONE);
				product_gl.setVisibility(View.GONE);
				net_error_view.setVisibility(View.VISIBLE);
				break;
			}
		}
	};
	
	/**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_gallery);
        initView();
        Intent intent=getIntent();
        cid=intent.getIntExtra("cid", 0);
        clevel=intent.getIntExtra("clevel", 0);
        productshowtype=intent.getIntExtra("productshowtype", 0);
        showtype=intent.getIntExtra("showtype", 0);
        productlisttype=intent.getIntExtra("productlisttype", 0);
        finalcat=intent.getIntExtra("finalcat", 0);
        issecurity=intent.getIntExtra("issecurity", 0);
        titlename=intent.getStringExtra("titlename");
        titleName.setText(titlename);
        getDetail(CATEGORY_COMPELETED);
        // Sizes must be known before getView first runs during layout, which happens after
        // onCreate returns.
        getGalleryDisplayParams();
        
        product_gl.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

        	
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Enlarges the selected cell and shrinks every other attached child to the normal
				// size; only children currently laid out are touched, so cells created later by
				// getView start at the normal size.
				SmartImageView imageview = (SmartImageView)view;
				// Shows the product's first image, so each product's images list must hold at
				// least one entry; the loading drawable shows until the image arrives.
				imageview.setImage(new WebImage(datas.get(position).images.get(0)) , R.drawable.loading);
				view.setLayoutParams(
						new Gallery.LayoutParams(galleryWith, galleryHeight));
						for(int i = 0; i < parent.getChildCount(); i++){
						SmartImageView imageview1 = (SmartImageView) parent.getChildAt(i);
							if(imageview1 != imageview){
								imageview1.setLayoutParams(
										new Gallery.LayoutParams(
										galleryNorWith, galleryNorHeight));
								imageview1.setScaleType(ImageView.ScaleType.FIT_CENTER);
								
							}
						}
					}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
        
        product_gl.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
				Intent intent = new Intent();
				// A productshowtype of 1 opens ProductContentActivity_B and any other value opens
				// ProductContentActivity; both receive the product id and name.
				if(productshowtype == 1){
					intent.setClass(getApplicationContext(), ProductContentActivity_B.class); 
				}else {
					intent.setClass(getApplicationContext(), ProductContentActivity.class); 
	    		}
				intent.putExtra("productid",datas.get(position).id);
				intent.putExtra("productname", datas.get(position).pname);
				startActivity(intent);
			}
		});
        
        product_gl.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Rebuilding the views makes getView create fresh cells at the normal size.
				adapter.notifyDataSetChanged();
			}
		});
        
        adapter = new GalleryAdapter();
        product_gl.setAdapter(adapter);
    } 

    private void initView() {
    	product_gl = (GalleryFlow)findViewById(R.id.product_gl);
    	loadingLayout = (LinearLayout)findViewById(R.id.theme_loading_layout);
		loadingLayout.setVisibility(View.VISIBLE);
		rightBtn = (Button)findViewById(R.id.gohome_btn);
		rightBtn.setVisibility(View.GONE);
		refreshBtn = (Button)findViewById(R.id.refresh_net);
		refreshBtn.setOnClickListener(this);
		setNetBtn = (Button)findViewById(R.id.set_net);
		setNetBtn.setOnClickListener(this);
		titleName = (TextView)findViewById(R.id.title_name);
		net_error_view = (LinearLayout)findViewById(R.id.net_error_view);
		net_error_view.setVisibility(View.GONE);
		emtv = (TextView)findViewById(R.id.tv_no_data);
	}

    private void getDetail(final int what){
    	// Clearing first keeps a retry from appending the same products twice.
    	datas.clear();
		DHotelRequestParams dHotelRequestParams=new DHotelRequestParams();
		// One page of up to 1000 products is requested, so the gallery has no paging.
		dHotelRequestParams.put("curpage","1");
		dHotelRequestParams.put("pagesize","1000");
		dHotelRequestParams.put("catid",cid+"");
		dHotelRequestParams.put("catlevel",clevel+"");
		final Message msg = new Message();
		// The message is switched to the caller's code only after the whole response parses, so a
		// JSONException or onFailure sends the error code instead.
		msg.what=CATEGORY_ERROR;
		DHotelResponseHandler dHotelResponseHandler=new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				// Cached replies go through the same parsing as network replies.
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
		// Without a network no request is made and no message is sent; the error view is shown
		// directly.
		if(Utils.isNetWork(ProductsListGalleryActivity.this)){
			DHotelRestClient.post(ProductsListGalleryActivity.this, "getproductlist", dHotelRequestParams, dHotelResponseHandler);
		}else {
			loadingLayout.setVisibility(View.GONE);	
			product_gl.setVisibility(View.GONE);
			net_error_view.setVisibility(View.VISIBLE);
		}
	}
    
    /**
     * Picks cell sizes by screen width in pixels. For example, a 720-pixel-wide screen falls in
     * the 700 to 790 band and gives a 500 by 800 selected cell, 380 by 700 other cells and 33/20
     * padding; a 480-pixel screen gives 350 by 600, 250 by 500 and 23/15.
     */
    private void getGalleryDisplayParams(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWith = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		
		if (screenWith > 790 ) {
			System.out.println("screenWith:"+screenWith + "screenWith:" + screenHeight);
			galleryWith = 500;
			galleryHeight = 800;
			galleryNorWith = 380;
			galleryNorHeight = 700;
			padingWith = 33;
			padingTop = 20;
		}
		if(screenWith > 700 && screenWith < 790){
			galleryWith = 500;
			galleryHeight = 800;
			galleryNorWith = 380;
			galleryNorHeight = 700;
			padingWith = 33;
			padingTop = 20;
		} else if (screenWith > 450 && screenWith < 701) {
			galleryWith = 350;
			galleryHeight = 600;
			galleryNorWith = 250;
			galleryNorHeight = 500;
			padingWith = 23;
			padingTop = 15;
		} else if (screenWith > 300 && screenWith < 451) {
			galleryWith = 200;
			galleryHeight = 350;
			galleryNorWith = 150;
			galleryNorHeight = 270;
			padingWith = 13;
			padingTop = 9;
		} else if (screenWith < 300) {
			galleryWith = 350;
			galleryHeight = 600;
			galleryNorWith = 250;
			galleryNorHeight = 500;
		}
	}
    
	/**
	 * Builds a new image cell on every call, without reusing convertView, at the normal size with
	 * the frame background; onItemSelected then enlarges the selected one.
	 */
	private class GalleryAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return datas.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			SmartImageView smartImageView = new SmartImageView(getApplicationContext());
			smartImageView.setLayoutParams(new Gallery.LayoutParams(
					galleryNorWith, galleryNorHeight));
			smartImageView.setImage(new WebImage(datas.get(position).images.get(0)) , R.drawable.loading);
			smartImageView.setPadding(padingWith, padingTop, padingWith, padingTop);
			smartImageView.setBackgroundResource(R.drawable.galery_back);
			return smartImageView;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refresh_net:
			// With a network, the retry waits one second and goes through CATEGORY_AGAIN, which
			// shows the gallery again and refetches.
			if (!Utils.isNetWork(getApplicationContext())) {
				Toast.makeText(getApplicationContext(),R.string.nonet, 1000).show();
			}else {
				loadingLayout.setVisibility(View.VISIBLE);
				mHandler.sendEmptyMessageDelayed(CATEGORY_AGAIN, 1000);
			}
			break;

		case R.id.set_net:
			// flag records that the settings screen was opened from here, so onRestart retries
			// only after this button was used.
			flag=!flag;
			startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), 0);
			break;

		}
	}
	
	private Boolean flag=false;

	@Override
	protected void onRestart() {
		super.onRestart();
		// Retries only when nothing was loaded and flag is set; flag is reset first, so a later
		// restart does not retry again.
		if (datas == null || datas.isEmpty()) {
			if (flag) {
				flag = !flag;
				loadingLayout.setVisibility(View.VISIBLE);
				// When NetUtil.backFromNetSetting is set, it is cleared and the retry waits 1 s;
				// otherwise the retry waits 5 s.
				if (NetUtil.backFromNetSetting) {
					NetUtil.backFromNetSetting = NetUtil.backFromNetSetting ? false : true;
					mHandler.sendEmptyMessageDelayed(CATEGORY_AGAIN, 1000);
				} else {
					mHandler.sendEmptyMessageDelayed(CATEGORY_AGAIN, 5000);
				}
			}
		}
	}
}
