/*
 * Shows one product's detail screen: an image gallery, name, phone, address, an HTML description
 * and related articles, with buttons to store it as a favorite, share it, save the selected image,
 * call, open a map or book an appointment. Product data either arrives as the parcelable
 * "productinfo" extra or is fetched by "productid" from the "showproductinfo" service. Both paths
 * end by posting PRODUCTCONTENT_COMPELETED to mHandler, which fills the views on the main thread.
 * Network callbacks and image saving also report through messages to that handler, leaving toast
 * text in the shared fields result and message. Share and store stay non-clickable until the
 * completion message has been handled.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.weldelio.DHotelApplication;
import com.weldelio.image.SmartImageView;
import com.weldelio.image.WebImage;
import com.weldelio.model.ArticleListAdapter;
import com.weldelio.model.Configures;
import com.weldelio.model.ProductInfo;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.DownPic;
import com.weldelio.util.StatEvent;
import com.weldelio.util.Utils;
import com.weldelio.view.ExpandingListView;
import com.weldelio.view.GalleryFlow;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductContentActivity_B extends Activity implements android.view.View.OnClickListener{

	/**
	 * Product being shown; null until it comes from the intent or is parsed from a response, so
	 * click paths check it before use.
	 */
	private ProductInfo info;
	private View addressLayout;
	private View telLayout;
	private View apponimentLayout;
	private WebView detail_webview;
	private TextView selectTextview;
	/**
	 * Screen size in pixels, set by setDispaly; width sizes every gallery image.
	 */
	private int width;
	private int height;
	private TextView telTextView,addressTextView,product_name_Textview;
	private String telphoneStr="";
	private String addressStr="";
	private String bookOrNot="";
	private String longitudeStr="";
	private int pic_pos=0;
	private String latitudeStr="";
	private TextView titlenameTvw;
	private Button storeBtn,shareBtn;
	private TextView relate_content;
	private ImageButton downBtn;
	private ExpandingListView articlesListView;
	private View theme_loading_layout;
	private TextView empty_view;
	private Button backBtn;
	/**
	 * Set only when no parcelable product was passed, so it stays 0 otherwise and goAppointment
	 * forwards that 0.
	 */
	private int productID;
	private GalleryFlow galleryFlow;
	/**
	 * Message codes read by mHandler; network and save paths set msg.what to one of these before
	 * sending.
	 */
	private static final int STORE_FAIL = 1;
	private static final int STORE_SUCCESS = 2;
	private static final int PRODUCTCONTENT_ERROR = 3;
	private static final int PRODUCTCONTENT_COMPELETED = 4;
	private static final int DOWN_PIC = 5;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_content_b);
		info = getIntent().getParcelableExtra("productinfo");
		// setDispaly runs before any adapter is built because getView reads width. The completion
		// message is queued rather than handled inline, so the handler runs after onCreate returns
		// with every view found.
		setDispaly();
		initView();
		if (info != null) {
			Message msg = new Message();
			msg.what = PRODUCTCONTENT_COMPELETED;
			mHandler.sendMessage(msg);
			
		} else {
			// A missing extra gives 0, which is still sent as the request id.
			productID = getIntent().getIntExtra("productid", 0);
			getDetail(productID);
		}
	}
	private void initView(){
		backBtn=(Button) findViewById(R.id.gohome_btn);
		storeBtn=(Button) findViewById(R.id.store);
		shareBtn=(Button) findViewById(R.id.share);
		downBtn=(ImageButton) findViewById(R.id.downloadPic);
		downBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		storeBtn.setOnClickListener(this);
		shareBtn.setOnClickListener(this);
		// setOnClickListener makes a view clickable, so disabling must come after registering; the
		// completion case turns both back on.
		shareBtn.setClickable(false);
		storeBtn.setClickable(false);
		if (Utils.displayShareOrNot()) {
			shareBtn.setVisibility(View.VISIBLE);
		}
		theme_loading_layout = findViewById(R.id.theme_loading_layout);
		telLayout = findViewById(R.id.telLayout);
		addressLayout = findViewById(R.id.addressLayout);
		apponimentLayout=findViewById(R.id.appontmentLayout);
		titlenameTvw=(TextView) findViewById(R.id.title_name);
		galleryFlow = (GalleryFlow) findViewById(R.id.gallery);
		// 选择图片显示
		selectTextview = (TextView) findViewById(R.id.selectnumTextview);
		// 电话
		telTextView = (TextView) findViewById(R.id.telTextview);
		// 地址
		addressTextView = (TextView) findViewById(R.id.addressTextview);
		// 产品名称
		product_name_Textview=(TextView) findViewById(R.id.product_name_Textview);
		relate_content=(TextView) findViewById(R.id.relate_content);
		empty_view=(TextView) findViewById(R.id.empty_view);
		detail_webview=(WebView) findViewById(R.id.detail_webview);
		detail_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		detail_webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		detail_webview.setBackgroundColor(Color.TRANSPARENT);
		// 相册点击选择监听
		galleryFlow
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
											   View view, int position, long id) {
						// Shows e.g. "3/5" for the third of five images; info is set by then
						// because the adapter is only attached after info is filled.
						selectTextview.setText((position+1) + "/" + info.images.size());
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		
		galleryFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Opens ProductContentActivity in picture mode with the whole image list.
				Intent intent=new Intent(getApplicationContext(), ProductContentActivity.class);
				intent.putStringArrayListExtra("imgsList", info.images);
				intent.putExtra("picOrNot", true);
				startActivity(intent);
			}

		});
		articlesListView = (ExpandingListView) findViewById(R.id.product_link_to_artical);
	}
	
	private void getDetail(int id) {
		DHotelRequestParams params = new DHotelRequestParams();
		params.put("productid", id + "");
		// Records a view statistic event for this product id before the request is sent.
		StatEvent.doStatEvent(getApplicationContext(), "sh", "VP01", "", String.valueOf(id), Utils.Utf8URLencode(getResources().getString(
				R.string.look_detail)));
		// One message starts as the error code; only a completed parse switches it, so JSON errors
		// and onFailure both end in the error views.
		final Message msg = new Message();
		msg.what = PRODUCTCONTENT_ERROR;
		DHotelResponseHandler handler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				// Cached responses go through the same parsing as live ones.
				onSuccess(jsonobject);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Log.i("content", response.toString());
					if (response.has("showproductinfo")) {
						JSONObject jsonObject = response.getJSONObject("showproductinfo");
						Log.i("content", jsonObject.toString());
						// An empty object leaves info null; the completion case then only
						// re-enables the buttons and the loading layout stays shown.
						if (!jsonObject.toString().equals("{}")) {
							info = new ProductInfo(jsonObject);
						}
					}
					msg.what = PRODUCTCONTENT_COMPELETED;
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// Sends in every case, with whichever code the try reached.
					mHandler.sendMessage(msg);
				}
			}
			
			@Override
			public void onFailure(Throwable e) {
				mHandler.sendMessage(msg);
			}
		};
		// Without a network no request is made and the error views are shown at once.
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(this, "showproductinfo", params, handler);
		} else {
			theme_loading_layout.setVisibility(View.GONE);
			empty_view.setVisibility(View.VISIBLE);
			backBtn.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Created as a field during construction, so it is bound to the main thread's looper and may
	 * touch views.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message m) {
			switch (m.what) {
			case STORE_FAIL:
				// Non-empty text from the store service is shown as is; otherwise the generic
				// failure string.
				if (result != null && !result.equals("")) {
					Toast.makeText(ProductContentActivity_B.this, result,Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(ProductContentActivity_B.this,R.string.store_fail, Toast.LENGTH_LONG).show();
				}
				break;
			case STORE_SUCCESS:
				Toast.makeText(ProductContentActivity_B.this,R.string.store_success, Toast.LENGTH_SHORT).show();
				break;
			case PRODUCTCONTENT_ERROR:
				theme_loading_layout.setVisibility(View.GONE);
				empty_view.setVisibility(View.VISIBLE);
				backBtn.setVisibility(View.VISIBLE);
				break;
			case DOWN_PIC:
				Toast.makeText(ProductContentActivity_B.this, message, Toast.LENGTH_SHORT).show();
				break;
			case PRODUCTCONTENT_COMPELETED:
				if(info!=null){
					// The detail statistic event is sent only when the configured product type is
					// 1.
					if (Configures.getProdcutType(getApplicationContext()) == 1) {
						StatEvent.doStatEvent(getApplicationContext(), "sh", "DP01",
								info.id + "", "", Utils.Utf8URLencode(info.pname));
					}
					theme_loading_layout.setVisibility(View.GONE);
					
					addressStr=info.addressStr;
					longitudeStr=info.longitudeStr;
					latitudeStr=info.latitueStr;
					telphoneStr=info.phoneStr;
					bookOrNot=info.bookOrNot;
					titlenameTvw.setText(info.pname);
					product_name_Textview.setText(info.pname);
					telTextView.setText(telphoneStr);
					addressTextView.setText(addressStr);
					// The adapter is attached only here, after info is set, because getCount reads
					// info.images.
					galleryFlow.setAdapter(new GalleryAdapter(ProductContentActivity_B.this));
					// The description is HTML held in a string, loaded with no base URL.
					detail_webview.loadDataWithBaseURL(null, info.info, "text/html", "utf-8", null);
					// Each row is made visible only when its value is non-empty.
					if (!telphoneStr.equals("")) {
						telLayout.setVisibility(View.VISIBLE);
					}
					if (!addressStr.equals("")) {
						addressLayout.setVisibility(View.VISIBLE);
					}
					// The booking row appears only for the exact value "1".
					if(bookOrNot.equals("1")){
						apponimentLayout.setVisibility(View.VISIBLE);
					}
					if (info.articlesList != null && info.articlesList.size() > 0) {
						relate_content.setVisibility(View.VISIBLE);
						articlesListView.setAdapter(new ArticleListAdapter(
								ProductContentActivity_B.this, info.articlesList,0));
					}
				}
				
				// Re-enabled even when info is null; the click cases still check info.
				shareBtn.setClickable(true);
				storeBtn.setClickable(true);
				break;
			}
		}
	};
	
	/**
	 * Supplies one image view per entry of info.images; item and id are both the position.
	 */
	class GalleryAdapter extends BaseAdapter {
		Context context;
		public GalleryAdapter(Context context) {
			this.context = context;
			// 3dp converted to pixels once per adapter.
			padding=Utils.dip2px(ProductContentActivity_B.this, 3);
		}

		public int getCount() {
			return info.images.size();
		}

		public Object getItem(int postion) {
			return postion;
		}

		public long getItemId(int postion) {
			return postion;
		}
		int padding=0;
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new SmartImageView is built on every call; convertView is not reused.
			SmartImageView i=new SmartImageView(getApplicationContext());
			i.setBackgroundResource(R.drawable.img_bg);
			i.setPadding(padding, padding, padding, padding);
			Integer d = R.drawable.def_icon_m;
			WebImage eWebImage = new WebImage(info.images.get(position));
			i.setImage(eWebImage, d);
			i.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// Each image is screen width by half that, e.g. 720 px wide gives 720x360.
			if(width<480){
				i.setLayoutParams(new Gallery.LayoutParams(width, width/2));
			}else{
				i.setLayoutParams(new Gallery.LayoutParams(width, width/2));
			}
			// Records the position of the last view built.
			pic_pos=position;
			return i;
		}
	}
	/**
	 * Reads display metrics in pixels; on screens at most 320 px wide both sizes are scaled by
	 * density, e.g. 320 at density 1.5 gives ceil(480.0) = 480.
	 */
	private void setDispaly(){
		DisplayMetrics dm=new DisplayMetrics();
		WindowManager manager=(WindowManager)getSystemService(Context.WINDOW_SERVICE);
		manager.getDefaultDisplay().getMetrics(dm);
		float density=dm.density;
		width=dm.widthPixels;
		height=dm.heightPixels;
		if(width<=320){
			width=(int) Math.ceil(width*density);
			height=(int) Math.ceil(height*density);
		}
	}
	public void calltel(View v){
		// Dashes are stripped before dialling, e.g. "010-1234" becomes "0101234".
		String phoneNum = telphoneStr.replace("-", "");
		Utils.getActionCall(this,phoneNum, Utils.FROMPRODUCTDETAIL);
	}
	public void locationMap(View v) {
		// The map opens only when latitude, longitude and address are all non-empty; otherwise a
		// toast explains there is no map.
		if(!longitudeStr.equals("")&&!latitudeStr.equals("")&&!addressStr.equals("")){
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(),
					ProductsListMapActivity.class);
			intent.putExtra("latitude", latitudeStr);
			intent.putExtra("longitude", longitudeStr);
			intent.putExtra("address", addressStr);
			intent.putExtra("jumpstyle",(1));
			startActivity(intent);
		}else{
			Toast.makeText(this, getString(R.string.toast_nomap), Toast.LENGTH_LONG).show();
		}
		
	}

	public void goAppointment(View v){
		Intent intent=new Intent(this,AppointmentActivity.class);
		intent.putExtra("cate", "3");
		intent.putExtra("titlename",
				getResources().getString(
						R.string.app_content_title_name));
		// This is 0 when the product came as a parcelable rather than by id.
		intent.putExtra("productid",productID);	
		if (info != null) {
			intent.putExtra("productname",info.pname);	
		}
		startActivity(intent);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gohome_btn:
			this.finish();
			break;
		case R.id.share:
			if(info!=null){
				DHotelApplication app=(DHotelApplication) getApplication();
				app.product=info;
				Intent intent=new Intent(this,ShareDialog.class);
				intent.putExtra("favoritestype", 1);
				startActivity(intent);
			}
			break;
		case R.id.store:
			if(info!=null){
				doStore(info.id);
			}
			break;
		case R.id.downloadPic:
			Toast.makeText(getApplicationContext(), R.string.start_down, 1000).show();
			this.SavePic();
			break;
		}
	}
	/**
	 * Saves the gallery's selected image on the calling thread, then reports through DOWN_PIC. A
	 * return of 1 picks the already-saved text; any exception, including a null info, picks the
	 * error text.
	 */
	public void SavePic() {
		Message m = new Message();
		try {
			int result=DownPic.savePic(ProductContentActivity_B.this, info.images.get(galleryFlow.getSelectedItemPosition()));
			message = ProductContentActivity_B.this.getString(R.string.down_pic_success);
			if (result==1) {
				message = ProductContentActivity_B.this.getString(R.string.down_pic_alsave);	
			}
		} catch (Exception e) {
			message = ProductContentActivity_B.this.getString(R.string.down_pic_error);
			e.printStackTrace();
		}
		m.what = DOWN_PIC;
		mHandler.sendMessage(m);
	}
	/**
	 * Toast text written by SavePic and read by the DOWN_PIC case.
	 */
	String message = null;
	private void doStore(int id){
		DHotelRequestParams params = new DHotelRequestParams();
		params.put("productid", id + "");
		params.put("favoritestype", 1 + "");
		// Starts as failure; only a "savefavorite" result equal to "succeed" turns it into
		// success.
		final Message msg = new Message();
		msg.what = STORE_FAIL;
		DHotelResponseHandler handler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				onSuccess(jsonobject);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Log.i("content", response.toString());
					if (response.has("savefavorite")) {
						JSONObject jObject = response.getJSONObject("savefavorite");
						// optString yields "" for a missing key, so trim never sees null; the
						// field keeps the text for the failure toast.
						result = jObject.optString("result").trim();
						if (result != null
								&& "succeed".equals(result)) {
							msg.what = STORE_SUCCESS;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					mHandler.sendMessage(msg);
				}
			}
			
			@Override
			public void onFailure(Throwable e) {
				mHandler.sendMessage(msg);
			}
		};
		if(Utils.isNetWork(this)){
			DHotelRestClient.post(this, "savefavorite", params, handler);
		}else{
			// Offline, no request is made and only this toast is shown.
			Toast.makeText(getApplicationContext(), R.string.net_store, 1000).show();
		}
	}
	/**
	 * Last result text from the store service, read by the STORE_FAIL case.
	 */
	String result="";
}
