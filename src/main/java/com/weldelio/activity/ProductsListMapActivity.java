/*
 * Shows products, shops or a single address as markers on a map and plans driving, transit or
 * walking routes to a tapped marker. onCreate picks a mode from the "jumpstyle" extra: 1 shows one
 * address from the extras, 2 fetches a shop list and a core shop, and 3 draws a product list
 * carried in the intent; mode 4 is loaded only in onResume, which fetches all products and splits
 * them into category lists. Network callbacks post Message codes to mHandler, which adds the
 * overlays on the activity's own thread. Tapping a marker records currentId, currentListType and
 * currentGeoPointList, and the route buttons and the bubble click read these. Route results from
 * mSearch replace every overlay and fill the step lists for the detail screens; refreshView,
 * cleared by a RESULT_OK return, decides whether the next onResume rebuilds the markers.
 */
package com.weldelio.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPlanNode;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKRoute;
import com.baidu.mapapi.MKRoutePlan;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKStep;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.OverlayItem;
import com.baidu.mapapi.RouteOverlay;
import com.baidu.mapapi.TransitOverlay;
import com.renmero.R;
import com.weldelio.DHotelApplication;
import com.weldelio.db.ProductService;
import com.weldelio.model.Configures;
import com.weldelio.model.ProductInfo;
import com.weldelio.model.Route;
import com.weldelio.model.Shop;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.StatEvent;
import com.weldelio.util.Utils;
import com.weldelio.view.QuickShortcut;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks on the title-bar buttons, planDetial and the marker bubble; the three route-mode
 * buttons in the popup use clickListener instead.
 */
public class ProductsListMapActivity extends MapActivity implements
		View.OnClickListener {

	/**
	 * Added to the map once in onCreate with no point; a tap on a marker moves it to that marker's
	 * point through updateViewLayout instead of adding it again.
	 */
	View mPopView = null; // 点击mark时弹出的泡泡窗口

	MapView mMapView = null; // 地图View
	
	/**
	 * Read from the "jumpstyle" extra, default 0: 1 one address, 2 shops, 3 products from the
	 * intent, 4 products fetched in onResume; any other value only starts the map.
	 */
	private int jumpstyle;
	
	private static final String TAG = "ProductsListMapActivity";
	
	private TextView product_pop_name, topTitle;// 气泡上的名字

	private LinearLayout loadingLayout;// 载入
	
	/**
	 * After a tap this is the tapped overlay's own mGeoList, the same list object and not a copy,
	 * so adding to it or clearing it changes that overlay's items.
	 */
	private List<OverlayItem> currentGeoPointList = new ArrayList<OverlayItem>();// 标记集合
	
	/**
	 * Codes for mHandler. Each request starts its Message with the error code and switches it to
	 * the success code only after the response has parsed.
	 */
	private static final int PRODUCTCONTENT_ERROR = 257;

	private static final int PRODUCTCONTENT_COMPELETED = 258;
	
	private static final int GETPRODUCTS_SUCESS = 259;
	
	private static final int GETPRODUCTS_ERROR = 260;
	
	private static final int GETSHOP_SUCESS = 261;
	
	private static final int GETSHOP_ERROR = 262;

	private List<ProductInfo> productsInfoList = new ArrayList<ProductInfo>();
	
	private List<Shop> shops = new ArrayList<Shop>();
	
	private PopupWindow mPopupWindow2;// 弹出的pop

	/**
	 * When centretype is "2", longitude, latitude and address give a fixed centre point; otherwise
	 * the map centres on the device fix. view holds the zoom level as text, defaulting to "5".
	 */
	private String centretype = "", longitude = "", latitude = "", view = "", address = "";// 地图类型

	private QuickShortcut mBtnDrive = null; // 驾车搜索

	private QuickShortcut mBtnTransit = null; // 公交导航

	private QuickShortcut mBtnWalk = null; // 步行导航

	private Button goto_list_style, navigate_style;// 地图切换属性

	/**
	 * Created in initmap and bound to mapManager; one listener receives the driving, transit and
	 * walking results.
	 */
	private MKSearch mSearch = null; // 搜索模块

	/**
	 * The static field can be replaced by another instance; ownMapManager remembers the manager
	 * this instance created, so onDestroy destroys only that one.
	 */
	public static BMapManager mapManager = null;
	private BMapManager ownMapManager;

	static boolean m_bKeyRight = true;
	private String mStrKey = "YOUR_BAIDU_MAP_KEY";

	private MyLocationOverlay myloc;// 当前位置的标记
	
	private LocationListener mLocationListener = null;// 用于百度地图的监听

	/**
	 * routeType is 0 until a search succeeds, then 1 driving, 2 transit or 3 walking, and it picks
	 * the detail screen in onClick. currentId indexes currentGeoPointList, currentListType is the
	 * tapped overlay's listType, and lat/lon hold the device fix in micro-degrees. width and
	 * height come from setDispaly.
	 */
	private int routeType = 0, currentId, currentListType, width, height, lat, lon;
	
	/**
	 * Static so that getRess can hand out the last transit result; the transit branch of onClick
	 * passes nothing else to BaiduMapTransPlan.
	 */
	private static MKTransitRouteResult ress;

	/**
	 * Set true only when a search fails while the progress dialog is still showing; any successful
	 * search sets it back to false.
	 */
	private boolean alert;//用于设定当找不到路线的时候，点击查看按钮的显示
	
	private ImageButton planDetial;

	/**
	 * Step lists for BaiduMapRouteplan. LoadDriving and loadWalking fill them on a background
	 * thread, and each new result of the same kind clears its list first.
	 */
	private List<Route>  routeMap, walkrouteMap;

    private ProgressDialog proDialog;
    
    private Thread thread;
    
    /**
     * Starts as an empty Shop. A non-empty response replaces it, and an exception while parsing
     * sets it to null.
     */
    private Shop corDetail = new Shop();//核心商圈
    
	/***
	 * @summary 初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapview);
		setDispaly(this);// 获取设备分辨率
		String titlename=getIntent().getStringExtra("titlename");
		// An absent or empty title extra falls back to the map_title_name string.
		if(titlename != null && !titlename.equals("")){
		}else{
			titlename=getString(R.string.map_title_name);
		}
		initView(titlename);
		initpop();

		// 百度地图初始化
		mapManager = ownMapManager = new BMapManager(this);
		mapManager.init(this.mStrKey,
				new DHotelApplication.MyGeneralListener());
		mapManager.start();
		super.initMapActivity(mapManager);

		mMapView = (MapView) findViewById(R.id.mapview);
		mMapView.setBuiltInZoomControls(true);
		mMapView.setDrawOverlayWhenZooming(true);

		// The location overlay is created once. Each later overlays clear() removes it, so every
		// rebuild below adds it back before adding markers.
		myloc = new MyLocationOverlay(ProductsListMapActivity.this, mMapView);

		mPopView = super.getLayoutInflater().inflate(
				R.layout.popview_productlist, null);
		mMapView.addView(mPopView, new MapView.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, null,
				Gravity.CENTER));
		product_pop_name=(TextView) mPopView.findViewById(R.id.product_pop_name);
		popview_layout =  mPopView.findViewById(R.id.popview_layout);
		popview_layout.setOnClickListener(this);
		jumpstyle=getIntent().getIntExtra("jumpstyle", 0);
		// 获取当前位置
		myloc.enableMyLocation();
		mMapView.getOverlays().add(myloc);
		// Mode 1 needs all three extras non-empty. Setting centretype to "2" makes the first
		// location fix call insertCenterOverlay, which centres the map on this address and adds
		// its marker.
		if(jumpstyle==1){
			longitude=getIntent().getStringExtra("longitude");
			latitude=getIntent().getStringExtra("latitude");
			address=getIntent().getStringExtra("address");
			if(longitude!=null&&latitude!=null&&address!=null&&!longitude.equals("")&&!latitude.equals("")&&!address.equals("")){
				//设置 map的中心
				centretype="2";
				product_pop_name.setText(address);
				try {
					// Degrees are scaled to integer micro-degrees, for example latitude "31.5"
					// becomes 31500000.
					GeoPoint gp=new GeoPoint((int)(Double.parseDouble(latitude)*1E6), (int)(Double.parseDouble(longitude)*1E6));
					mMapView.updateViewLayout(mPopView, new MapView.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gp,
							MapView.LayoutParams.BOTTOM_CENTER));
					mPopView.setVisibility(View.VISIBLE);
					navigate_style.setVisibility(View.VISIBLE);
					planDetial.setVisibility(View.VISIBLE);
					loadingLayout.setVisibility(View.GONE);
				} catch (NumberFormatException e) {
					 Toast.makeText(this, R.string.toast_map_format, Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			}else{
				loadingLayout.setVisibility(View.GONE);
				 Toast.makeText(this, getString(R.string.toast_nomap), Toast.LENGTH_LONG).show();
			}
		}else if(jumpstyle==2){//核心商圈
			getShopList();
			getCorDetail();
			mPopView.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
		}
		else if(jumpstyle==3){
			Intent mIntent=getIntent();
			productsInfoList=mIntent.getParcelableArrayListExtra("productsList");
			initProductList(mIntent.getIntExtra("typeId", 0));
			centretype=mIntent.getStringExtra("centretype");
			longitude=mIntent.getStringExtra("longitude");
			latitude=mIntent.getStringExtra("latitude");
			view=mIntent.getStringExtra("view");
			address=mIntent.getStringExtra("address");
			mPopView.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
			goto_list_style.setVisibility(View.VISIBLE);//点击跳转到列表
		}
		// Runs for every mode. It creates mSearch and mLocationListener, which onResume registers
		// right after onCreate.
		initmap();
	}
	
	/**
	 * Binds the title bar, the loading view and the two map buttons. planDetial starts hidden and
	 * is shown when a marker is tapped.
	 */
	public void initView(String titlename) {
		loadingLayout = (LinearLayout) this
				.findViewById(R.id.theme_loading_layout);
		goto_list_style = (Button) this.findViewById(R.id.goto_list_style);
		goto_list_style.setOnClickListener(this);
		navigate_style = (Button) this.findViewById(R.id.navigate_style);
		navigate_style.setOnClickListener(this);
		topTitle = (TextView) this.findViewById(R.id.title_name);
		topTitle.setText(titlename);
		planDetial = (ImageButton) findViewById(R.id.planDetial);
		planDetial.setOnClickListener(this);
		planDetial.setVisibility(View.GONE);
	}
	
	/**
	 * Builds the drive/transit/walk popup. All three buttons share clickListener, and
	 * SearchButtonProcess tells them apart by view identity; the background drawable and focusable
	 * flag let a touch outside close it.
	 */
	private void initpop() {
		
		routeMap = new ArrayList<Route>();
		walkrouteMap = new ArrayList<Route>();
		//路线规划pop
		View popupview2 = getLayoutInflater().inflate(R.layout.map_popupview,
				null);
		mBtnDrive = (QuickShortcut) popupview2.findViewById(R.id.drive);
		mBtnTransit = (QuickShortcut) popupview2.findViewById(R.id.transit);
		mBtnWalk = (QuickShortcut) popupview2.findViewById(R.id.walk);
		mBtnDrive.setOnClickListener(clickListener);
		mBtnTransit.setOnClickListener(clickListener);
		mBtnWalk.setOnClickListener(clickListener);
		mPopupWindow2 = new PopupWindow(popupview2,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,true);
		mPopupWindow2.setAnimationStyle(R.style.mypopwindow_anim_style);
		mPopupWindow2.setBackgroundDrawable(new BitmapDrawable());
		popupview2.setFocusableInTouchMode(true);
	}
	
	/**
	 * Maps a category id to its marker. Ids 8 and 10 reuse the shopping and dinner markers. Any id
	 * outside the cases leaves drawable at 0, which insertOverlayForList only logs.
	 */
	private void initProductList(int typeId){
		int drawable=0;
		switch (typeId) {
		case 1://景点
			drawable=R.drawable.scenic_marker;
			break;
		case 2: //餐饮
			drawable=R.drawable.dinner_marker;
			break;
		case 3: //住宿
			drawable=R.drawable.hotel_marker;
			break;
		case 4: //购物
			drawable=R.drawable.shopping_marker;
			break;
		case 5: //娱乐
			drawable=R.drawable.entertainment_marker;
			break;
		case 8: //超市
			drawable=R.drawable.shopping_marker;
			break;
		case 9: //医院
			drawable=R.drawable.hospital_marker;
			break;
		case 10: //美食快餐
			drawable=R.drawable.dinner_marker;
			break;
		case 11: //银行
			drawable=R.drawable.bank_marker;
			break;
		case 12: //交通
			drawable=R.drawable.traffic_marker;
			break;
		}
		insertOverlayForList(typeId, productsInfoList, drawable);// 显示标记
	}

	@Override
	protected void onPause() {
		// Stops location updates, the location overlay and the manager only when a manager exists;
		// onResume starts all three again.
		if (mapManager != null) {
			mapManager.getLocationManager().removeUpdates(mLocationListener);
			myloc.disableMyLocation();
			mapManager.stop();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The static manager is destroyed only if this instance created it.
		if (mapManager != null && mapManager == ownMapManager) {
			mapManager.destroy();
			mapManager = null;
		}
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		// The static manager may have been nulled by another instance's onDestroy. A new one is
		// then created and initialised here and started a few lines below.
		if (mapManager == null) {
			mapManager = ownMapManager = new BMapManager(ProductsListMapActivity.this);
			mapManager.init(this.mStrKey,
					new DHotelApplication.MyGeneralListener());
		}
		// 获取当前位置
		myloc.enableMyLocation();
		mMapView.getOverlays().add(myloc);
		mapManager.getLocationManager().requestLocationUpdates(mLocationListener);
		mapManager.start();
		// Mode 4 rebuilds on every resume unless a RESULT_OK return cleared refreshView. On the
		// first resume the product list is still empty, so the products are fetched here. Later
		// resumes redraw from the category lists, or empty the lists for the configured product
		// type and fetch again.
		if(refreshView&&jumpstyle == 4&&mMapView!=null){
			mMapView.getOverlays().clear();
			if(productsInfoList.size() > 0){
				mMapView.getOverlays().add(myloc);
				loadingLayout.setVisibility(View.GONE);
				center = true;
				insertOverlays();
			}else{
				//清空数据
				int prodcuttype= Configures.getProdcutType(DHotelApplication.getContext());
				if(prodcuttype==6){
					scenicList = new ArrayList<ProductInfo>();
					dinnerList = new ArrayList<ProductInfo>(); 
					hotelList = new ArrayList<ProductInfo>(); 
					shoppingList = new ArrayList<ProductInfo>(); 
					entertainmentList = new ArrayList<ProductInfo>();
				}else if(prodcuttype==7){
					marketList = new ArrayList<ProductInfo>();
					hospitalList = new ArrayList<ProductInfo>();
					repastList = new ArrayList<ProductInfo>();
					bankList = new ArrayList<ProductInfo>();
					trafficList = new ArrayList<ProductInfo>();
				}
				getAllProductsList();// 加载产品
				mPopView.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.VISIBLE);
			}
			navigate_style.setVisibility(View.GONE);
			planDetial.setVisibility(View.GONE);
			// Tap state is reset, so a route search needs a new tap before it has a destination.
			routeType=0;
			currentId=0;
			currentListType=0;
			currentGeoPointList.clear();
			mPopView.setVisibility(View.GONE);
		}else if(refreshView&&jumpstyle == 2 && mMapView != null){
			mMapView.getOverlays().clear();
			// Cached shops are reused only when the list is non-empty and the core shop has a
			// name. The two messages replay the handler cases that draw them.
			if(shops.size() > 0&&corDetail!=null&&!corDetail.getName().equals("")){
				mMapView.getOverlays().add(myloc);
				loadingLayout.setVisibility(View.GONE);
				center = true;
				if(mHandler!=null){
					Message message = new Message();
					message.what = GETSHOP_SUCESS;
					mHandler.sendMessage(message);
					//核心商圈
					Message message2 = new Message();
					message2.what = GETSHOP_CORE_SUCESS;
					mHandler.sendMessage(message2);
				}
			}else{
				getShopList();// 加载商户
				getCorDetail();
				mPopView.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.VISIBLE);
			}
			navigate_style.setVisibility(View.GONE);
			planDetial.setVisibility(View.GONE);
			routeType=0;
			currentId=0;
			currentListType=0;
			currentGeoPointList.clear();
			mPopView.setVisibility(View.GONE);
		}else{
			// Any other mode, or a return that cleared refreshView: nothing is redrawn, and the
			// flag is set again for the next resume.
			refreshView=true;
		}
		super.onResume();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {		
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK from a started screen keeps what the map shows now, often a route overlay,
		// through the next onResume.
		if(resultCode==RESULT_OK){
			refreshView=false;
		}
	}
	
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
	
	/** 获取所有商品列表信息 **/
	public void getAllProductsList() {
		// One Message carries the outcome. Message.obtain(message) sends a copy each time, so the
		// cache callback and the network callback can each deliver one.
		try {
			final Message message = new Message();
			message.what = GETPRODUCTS_ERROR;
			DHotelRequestParams ghParams = new DHotelRequestParams();
			ghParams.put("infotypecode", "1");
			DHotelResponseHandler responseHandler = new DHotelResponseHandler() {
				@Override
				public void onCacheSuccess(JSONObject response) {
					onSuccess(response);
				}
				
				@Override
				public void onSuccess(JSONObject response) {
					try {
						Log.i("content", response.toString());
						// The list is cleared before parsing. An element that fails to parse ends
						// the loop, keeping the items read so far, and the error code is sent.
						productsInfoList.clear();
						if (response.has("getallproductlist")) {
							JSONArray jsonArray = response
									.getJSONArray("getallproductlist");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject = jsonArray
										.getJSONObject(i);
								ProductInfo productInfo = new ProductInfo(
										jsonObject);
								productsInfoList.add(productInfo);
							}
						}
						// Defaults are centre type "1", which means the device fix, and zoom "5".
						// The address and coordinates are read only for type "2".
						centretype = response.optString("centretype", "1");
						view = response.optString("view", "5");
						if (centretype.equals("2")) {
							address = response.optString("address", "");
							longitude = response.optString("longitude", "");
							latitude = response.optString("latitude", "");
						}
						message.what = GETPRODUCTS_SUCESS;
					} catch (JSONException e) {
						e.printStackTrace();
					} finally {
						mHandler.sendMessage(Message.obtain(message));
					}
				}

				@Override
				public void onFailure(Throwable e) {
					mHandler.sendMessage(Message.obtain(message));
				}
			};
			DHotelRestClient.post(this, "getallproductlist",
					ghParams, responseHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static final int GETSHOP_CORE_ERROR = 263;
	
	private static final int GETSHOP_CORE_SUCESS = 264;
	
	/**
	 * Fetches the core shop. An empty JSON object keeps the previous corDetail, and any exception
	 * nulls it and sends the error code.
	 */
	public void getCorDetail(){
		try {
			final Message message = new Message();
			message.what = GETSHOP_CORE_ERROR;
			DHotelRequestParams ghParams = new DHotelRequestParams();
			ghParams.put("infotypecode", "1");
			DHotelResponseHandler responseHandler = new DHotelResponseHandler() {
				@Override
				public void onCacheSuccess(JSONObject response) {
					onSuccess(response);
				}
				
				@Override
				public void onSuccess(JSONObject response) {
					try {
						Log.i(TAG, response.toString());
						if (response.has("getcorpinfodetail")) {
							JSONObject jsonObject = response
									.getJSONObject("getcorpinfodetail");
							if (!"{}".equals(jsonObject.toString())) {
								corDetail = new Shop(jsonObject,"11");
							}
						}
						message.what = GETSHOP_CORE_SUCESS;
					} catch (Exception e) {
						corDetail = null;
						e.printStackTrace();
					} finally {
						mHandler.sendMessage(message);
					}
				}

				@Override
				public void onFailure(Throwable e) {
					mHandler.sendMessage(message);
				}
			};
			DHotelRestClient.post(this, "getcorpInfodetail",
					ghParams, responseHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取商户列表
	 */
	public void getShopList() {
		// Asks for a page size of 500. shops is cleared first and refilled in response order.
		try {
			final Message message = new Message();
			message.what = GETSHOP_ERROR;
			DHotelRequestParams params = new DHotelRequestParams();
			params.put("pagesize", "500");
			DHotelResponseHandler responseHandler = new DHotelResponseHandler() {
				@Override
				public void onCacheSuccess(JSONObject response) {
					onSuccess(response);
				}
				@Override
				public void onSuccess(JSONObject response) {
					try {
						shops.clear();
						Utils.Log(TAG, response.toString());
						if (response.has("getshoplist")) {
							JSONArray jsonArray =  response.getJSONArray("getshoplist");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject = jsonArray.getJSONObject(i);
								Shop shop = new Shop(jsonObject,"");
								shops.add(shop);
							}
						}
						message.what = GETSHOP_SUCESS;
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						mHandler.sendMessage(Message.obtain(message));
					}
				}

				@Override
				public void onFailure(Throwable e) {
					mHandler.sendMessage(Message.obtain(message));
				}
			};
			DHotelRestClient.post(this, "getshoplist", params,
					responseHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Created with the activity, so every view and overlay change from the network callbacks runs
	 * on the activity's thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETPRODUCTS_SUCESS://产品
				loadingLayout.setVisibility(View.GONE);
				// Clearing first removes markers from an earlier load. The location overlay, the
				// centre marker and the category markers are then added back in that order.
				mMapView.getOverlays().clear();
				mMapView.getOverlays().add(myloc);
				insertCenterOverlay();//中心点
				spliteInfosIntoCates();// 分类
				break;
			case PRODUCTCONTENT_ERROR:
				break;
			case PRODUCTCONTENT_COMPELETED: // 产品详情加载完成
				loadingLayout.setVisibility(View.GONE);
				Intent intent2 = new Intent();
				if(prodcutContentInfo!=null){
					// productshowtype 1 opens ProductContentActivity_B and any other value opens
					// ProductContentActivity. A null product opens nothing.
					if (prodcutContentInfo.productshowtype==1) {
						intent2.setClass(getApplicationContext(), ProductContentActivity_B.class);
					}else {
						intent2.setClass(getApplicationContext(), ProductContentActivity.class);
					}
					Bundle bundle = new Bundle();
					bundle.putParcelable("productinfo",prodcutContentInfo);
					intent2.putExtras(bundle);
					startActivity(intent2);
				}
				break;
			case GETSHOP_ERROR:
				break;
			case GETSHOP_SUCESS:
				loadingLayout.setVisibility(View.GONE);
				Drawable marker = getResources().getDrawable(R.drawable.other_marker);
				marker.setBounds(0, 0, marker.getIntrinsicWidth(),marker.getIntrinsicHeight());
				// Shops get listType 13 and the core shop 14. A bubble click acts only in modes 3
				// and 4, so it opens nothing for these.
				OverItemT overitem = new OverItemT(marker,ProductsListMapActivity.this,null,shops,13);
				mMapView.getOverlays().add(overitem);
				break;
			case GETSHOP_CORE_SUCESS://核心商圈
				Drawable marker2 = getResources().getDrawable(R.drawable.core_marker);
				marker2.setBounds(0, 0, marker2.getIntrinsicWidth(),marker2.getIntrinsicHeight());
				// A one-item list lets the same overlay class draw the core shop.
				List<Shop> shops_core = new ArrayList<Shop>();
				shops_core.add(corDetail);
				OverItemT overitem2 = new OverItemT(marker2,ProductsListMapActivity.this,null,shops_core,14);
				mMapView.getOverlays().add(overitem2);
				break;
			default:
				break;
			}
		}
	};

	private View popview_layout;
	// 路线搜索按钮监听
	private View.OnClickListener clickListener = new View.OnClickListener() {
		// Hides the route popup and the marker bubble, then starts the search for the clicked
		// mode.
		public void onClick(View v) {
			mPopupWindow2.dismiss();
			mPopView.setVisibility(View.GONE);
			SearchButtonProcess(v);
		}
	};

	/**
	 * Builds items from shops when jumpstyle is 2 and from products otherwise; the activity's mode
	 * decides this, not which list is non-null. Items whose coordinates fail to parse are skipped.
	 * A product item carries its id as the snippet, and a bubble click parses it back to an int.
	 */
	class OverItemT extends ItemizedOverlay<OverlayItem> {
		public List<OverlayItem> mGeoList = new ArrayList<OverlayItem>();
		private Drawable marker;
		private Context mContext;
		private int listType;

		public OverItemT(Drawable marker, Context context,
				List<ProductInfo> productsInfoList,List<Shop> shopsList,int listType) {
			// boundCenterBottom anchors the bottom centre of the marker on the item's point.
			super(boundCenterBottom(marker));
			this.marker = marker;
			mContext = context;
			this.listType=listType;
			if(jumpstyle == 2){
				if(shopsList !=null&&shopsList.size()>0){
					for (Shop shop : shopsList) {
						try {
							mGeoList.add(new OverlayItem(new GeoPoint(
									(int) (Double.parseDouble(shop.getLatitude()) * 1E6),
									(int) (Double.parseDouble(shop.getLongitude()) * 1E6)),
									shop.getAddress(), ""));
						} catch (Exception e) {
						}
					}
				}
			}else{
				if(productsInfoList != null && productsInfoList.size() > 0){
					for (ProductInfo productInfo : productsInfoList) {
						try {
							mGeoList.add(new OverlayItem(new GeoPoint(
									(int) (Double.parseDouble(productInfo.latitueStr) * 1E6),
									(int) (Double.parseDouble(productInfo.longitudeStr) * 1E6)),
									productInfo.pname, productInfo.id + ""));
						} catch (Exception e) {
						}
					}
				}
			}
			populate();
		}

		/**
		 * Call after changing mGeoList so the overlay reads size() and createItem() again.
		 */
		public void updateOverlay() {
			populate();
		}

		@Override
		public void draw(Canvas canvas, MapView mapView, boolean shadow) {
			super.draw(canvas, mapView, shadow);
			boundCenterBottom(marker);
		}

		@Override
		protected OverlayItem createItem(int i) {
			return mGeoList.get(i);
		}

		@Override
		public int size() {
			return mGeoList.size();
		}

		@Override
		protected boolean onTap(int i) {
			// Shows the bubble, the route button and the detail button at the tapped item and
			// records the selection. For example, tapping the third hotel marker sets currentId to
			// 2 and currentListType to 3. Returning true marks the tap as handled.
			setFocus(mGeoList.get(i));
			GeoPoint pt = mGeoList.get(i).getPoint();
			product_pop_name.setText(mGeoList.get(i).getTitle());
			mMapView.updateViewLayout(mPopView, new MapView.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, pt,
					MapView.LayoutParams.BOTTOM_CENTER));

			mPopView.setVisibility(View.VISIBLE);
			navigate_style.setVisibility(View.VISIBLE);
			planDetial.setVisibility(View.VISIBLE);
			currentId=i;
			currentListType=listType;
			currentGeoPointList = mGeoList;
			return true;
		}

		@Override
		public boolean onTap(GeoPoint pt, MapView mapView) {
			// Any tap on the map first hides the bubble and both buttons, then the superclass
			// handles the hit test.
			mPopView.setVisibility(View.GONE);
			navigate_style.setVisibility(View.GONE);
			planDetial.setVisibility(View.GONE);
			return super.onTap(pt, mapView);
		}
	}

	/**
	 * Centre point set by insertCenterOverlay.
	 */
	GeoPoint point = null;
	/**
	 * Plans a route to currentGeoPointList[currentId] with the mode of the clicked button. In mode
	 * 1 the address point is appended on every call. With no tapped overlay, index 0 is therefore
	 * that address.
	 */
	void SearchButtonProcess(View v) {
		GeoPoint pt1;
		GeoPoint pt2 = null;

			if (jumpstyle==1&&!longitude.equals("")&&!latitude.equals("")&&!address.equals("")) {
				try {
					currentGeoPointList.add(new OverlayItem(new GeoPoint(
							(int) (Double.parseDouble(latitude) * 1E6),
							(int) (Double.parseDouble(longitude) * 1E6)),
							address, ""));
				} catch (NumberFormatException e) {
					 Toast.makeText(this, R.string.toast_map_format, Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			}
			if(currentGeoPointList.size()>0){
				pt2 = currentGeoPointList.get(currentId).getPoint();
				MKPlanNode stNode = new MKPlanNode();
				MKPlanNode enNode = new MKPlanNode();
				// The start is the configured centre when centretype is "2" outside mode 1.
				// Otherwise it is the last device fix, which is (0, 0) before any location
				// arrives.
				if (jumpstyle!=1&&centretype.equals("2")
						&& !longitude.equals("") && !latitude.equals("")) {
					GeoPoint a = new GeoPoint(
							(int) ((Double.valueOf(latitude)) * 1E6),
							(int) ((Double.valueOf(longitude)) * 1E6));
					pt1 = a;
				} else {
					pt1 = new GeoPoint(lat, lon);
				}
				Log.i(TAG, "start:" + pt1.getLongitudeE6()
						+ pt1.getLatitudeE6() + "   end:"
						+ pt2.getLongitudeE6() + pt2.getLatitudeE6());
				// 设置起终点
				stNode.pt = pt1;
				enNode.pt = pt2;

				// 在百度地图上搜索

				String beijing = getResources().getString(R.string.beijing);
				if (mBtnDrive.equals(v)) {
					mSearch.drivingSearch(beijing, stNode, beijing, enNode);
				} else if (mBtnTransit.equals(v)) {
					mSearch.transitSearch(beijing, stNode, enNode);
				} else if (mBtnWalk.equals(v)) {
					mSearch.walkingSearch(beijing, stNode, beijing, enNode);
				}
				// The dialog can be cancelled. The search listener dismisses it when a result
				// arrives.
				proDialog = ProgressDialog.show(this,
						"",
						getString(R.string.map_loading_txt), true,true);
			}else{
				Toast.makeText(ProductsListMapActivity.this, R.string.toast_nomap, Toast.LENGTH_SHORT)
				.show();
			}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.goto_list_style:
			finish();
			break;
		case R.id.navigate_style:
			if(mPopupWindow2 != null ){
				if(!mPopupWindow2.isShowing()){
					mPopupWindow2.showAsDropDown(topTitle,width,0);
				}else{
					mPopupWindow2.dismiss();
				}
			}
			break;
		case R.id.planDetial:
			if(alert){
				Toast.makeText(this,
			    		R.string.toast_noresult,
			    		Toast.LENGTH_SHORT).show();
				return;
			}
			intent = new Intent();
			if(currentGeoPointList.size()>0){
				intent.putExtra("finalAddressStr", currentGeoPointList.get(currentId).getTitle());
			}			
			if(routeType==3){
				intent.setClass(this, BaiduMapRouteplan.class);
	    		Bundle bundle = new Bundle();
	            bundle.putSerializable("route", (Serializable) walkrouteMap);
	            intent.putExtras(bundle);
				startActivityForResult(intent, 0);
			}else if (routeType==1) {
	    		intent.setClass(this, BaiduMapRouteplan.class);
	    		Bundle bundle = new Bundle();
	            bundle.putSerializable("route", (Serializable) routeMap);
	            intent.putExtras(bundle);
				startActivityForResult(intent, 0);
			}
			else if(routeType==2){
		    	intent.setClass(this, BaiduMapTransPlan.class);
		    	startActivityForResult(intent, 0);
		    }else{
		    	Toast.makeText(DHotelApplication.getContext(), R.string.map_no_nav, Toast.LENGTH_SHORT).show();
		    }
			break;
		case R.id.popview_layout:
			// Only product overlays (listType not 0) in modes 3 and 4 open a detail; the snippet
			// holds the product id.
			if(currentListType!=0&&(jumpstyle==3||jumpstyle==4)&&currentGeoPointList.size()>0){
				getProductDetail(Integer.parseInt(currentGeoPointList.get(currentId).getSnippet()));
			}
			break;
		}
	}

	/**
	 * Filled by spliteInfosIntoCates. Which five lists are drawn depends on the configured product
	 * type.
	 */
	List<ProductInfo> scenicList = new ArrayList<ProductInfo>(); // 景点
	List<ProductInfo> dinnerList = new ArrayList<ProductInfo>(); //餐饮
	List<ProductInfo> hotelList = new ArrayList<ProductInfo>(); //住宿
	List<ProductInfo> shoppingList = new ArrayList<ProductInfo>(); //购物
	List<ProductInfo> entertainmentList = new ArrayList<ProductInfo>(); //娱乐
	
	List<ProductInfo> marketList = new ArrayList<ProductInfo>(); //超市
	List<ProductInfo> hospitalList = new ArrayList<ProductInfo>(); //医院
	List<ProductInfo> repastList = new ArrayList<ProductInfo>(); //美食快餐
	List<ProductInfo> bankList = new ArrayList<ProductInfo>(); //银行
	List<ProductInfo> trafficList = new ArrayList<ProductInfo>(); //交通  
	/**
	 * center stays true until insertCenterOverlay runs, and while it is true every location fix
	 * centres the map again. refreshView is cleared by a RESULT_OK return and set again in
	 * onResume.
	 */
	boolean center = true,refreshView=true;//判断是否从详情页退回  
	/**
	 * Set by getProductDetail, and null when the response held no product.
	 */
	ProductInfo prodcutContentInfo=null;
	/** 将对应的分类商品进行分类 */
	private void spliteInfosIntoCates() {
		// All ten lists are cleared first so a repeated load does not duplicate entries. Products
		// with type ids outside the switch are dropped, and drawing happens only when at least one
		// product arrived.
		for (List<ProductInfo> cate : Arrays.asList(scenicList, dinnerList, hotelList,
				shoppingList, entertainmentList, marketList, hospitalList, repastList,
				bankList, trafficList)) {
			cate.clear();
		}
		if (productsInfoList.size() > 0) {
			for (ProductInfo pInfo : productsInfoList) {
				switch (pInfo.typeId) {
				case 1:
					scenicList.add(pInfo);
					break;
				case 2:
					dinnerList.add(pInfo);
					break;
				case 3:
					hotelList.add(pInfo);
					break;
				case 4:
					shoppingList.add(pInfo);
					break;
				case 5:
					entertainmentList.add(pInfo);
					break;
				case 8:
					marketList.add(pInfo);
					break;
				case 9:
					hospitalList.add(pInfo);
					break;
				case 10:
					repastList.add(pInfo);
					break;
				case 11:
					bankList.add(pInfo);
					break;
				case 12:
					trafficList.add(pInfo);
					break;
				}
			}
			insertOverlays();
		}
	}

	private void insertOverlays() {
		// Product type 6 draws categories 1 to 5 and type 7 draws categories 8 to 12. Any other
		// value draws nothing.
		int prodcuttype= Configures.getProdcutType(DHotelApplication.getContext());
		if(prodcuttype==6){
			insertOverlayForList(1, scenicList, R.drawable.scenic_marker);
			insertOverlayForList(2, dinnerList, R.drawable.dinner_marker);
			insertOverlayForList(3, hotelList, R.drawable.hotel_marker);
			insertOverlayForList(4, shoppingList, R.drawable.shopping_marker);
			insertOverlayForList(5, entertainmentList, R.drawable.entertainment_marker);
		}else if(prodcuttype==7){
			insertOverlayForList(8, marketList, R.drawable.shopping_marker);
			insertOverlayForList(9, hospitalList,R.drawable.hospital_marker);
			insertOverlayForList(10, repastList, R.drawable.dinner_marker);
			insertOverlayForList(11, bankList, R.drawable.bank_marker);
			insertOverlayForList(12, trafficList, R.drawable.traffic_marker);
		}
	}

	/** 初始化地图 **/
	private void initmap() {
		mSearch = new MKSearch();

		mSearch.setTransitPolicy(0);
		// Each fix is stored in micro-degrees, for example 31.5 becomes 31500000. Only fixes that
		// arrive while center is true centre the map.
		mLocationListener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				if (location != null) {
					lat = (int) (location.getLatitude() * 1E6);
					lon = (int) (location.getLongitude() * 1E6);
					if (center) {
						insertCenterOverlay();
					}
				}
			}
		};

		mSearch.init(mapManager, new MKSearchListener() {
			@Override
			public void onGetAddrResult(MKAddrInfo res, int error) {
			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult result,
					int ierror) {
			}

			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult res,
					int error) {
				// 错误号可参考MKEvent中的定义
				if (error == 0 && res != null) {
					alert=false;
					routeType=1;
					// Each driving search replaces the steps for the detail screen. Only plan 0, route 0
					// is drawn.
					routeMap.clear();
					LoadDriving(res);
					// 找到结果,驾车路线规划演示
					RouteOverlay routeOverlay = new RouteOverlay(
							ProductsListMapActivity.this, mMapView);
					// 此处仅展示一个方案作为示例
					routeOverlay.setData(res.getPlan(0).getRoute(0));
					mMapView.getOverlays().clear();
					mMapView.getOverlays().add(routeOverlay);
					mMapView.invalidate();
					mMapView.getController().animateTo(res.getStart().pt);
					if (proDialog!=null&&proDialog.isShowing())
						proDialog.dismiss();
				} else {
					 Toast.makeText(getApplicationContext(), R.string.toast_noresult, Toast.LENGTH_SHORT).show();
					// alert is set only if the dialog is still showing. A dialog the user already
					// cancelled leaves alert unchanged.
					if (proDialog.isShowing()) {
						alert=true;
						proDialog.dismiss();
					}
				}
			}

			@Override
			public void onGetPoiDetailSearchResult(int type, int error) {
			}

			@Override
			public void onGetPoiResult(MKPoiResult res, int type, int error) {
			}

			@Override
			public void onGetRGCShareUrlResult(String url, int error) {
			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult res, int error) {
			}

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult res,
					int error) {
				// 错误号可参考MKEvent中的定义
				if (error == 0 && res != null) {
					alert=false;
					setRess(res);
					if(routeType!=2){//如果不是改变路线而是第一次请求，执行下面代码，如果routeType==2,则没有必要执行以下代码
						routeType=2;
					}
					// 找到换乘路线结果
					TransitOverlay routeOverlay = new TransitOverlay(ProductsListMapActivity.this,
							mMapView);
					// Only plan 0 is drawn; setRess keeps the whole result for getRess.
					routeOverlay.setData(res.getPlan(0));
					mMapView.getOverlays().clear();
					mMapView.getOverlays().add(routeOverlay);
					mMapView.invalidate();
					mMapView.getController().animateTo(res.getStart().pt);
					if (proDialog!=null&&proDialog.isShowing())
						proDialog.dismiss();
				} else {
					 Toast.makeText(getApplicationContext(),R.string.toast_noresult, Toast.LENGTH_SHORT)
					.show();
					if (proDialog.isShowing()){
						alert=true;
						proDialog.dismiss();
					}
				}
			}

			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult res,
					int error) {
				// 错误号可参考MKEvent中的定义
				if (error == 0 && res != null) {
					alert=false;
					routeType=3;
					// Each walking search replaces walkrouteMap, like routeMap. Clearing the overlays
					// removes the markers and the location overlay until onResume rebuilds them.
					walkrouteMap.clear();
					loadWalking(res);
					// 找到结果,步行路线规划演示
					RouteOverlay routeOverlay = new RouteOverlay(
							ProductsListMapActivity.this, mMapView);
					// 此处仅展示一个方案作为示例
					routeOverlay.setData(res.getPlan(0).getRoute(0));
					mMapView.getOverlays().clear();
					mMapView.getOverlays().add(routeOverlay);
					mMapView.invalidate();
					mMapView.getController().animateTo(res.getStart().pt);
					if (proDialog!=null&&proDialog.isShowing())
						proDialog.dismiss();
				} else {
					 Toast.makeText(ProductsListMapActivity.this, R.string.toast_noresult,Toast.LENGTH_SHORT)
					.show();
					if (proDialog.isShowing()){
						alert=true;
						proDialog.dismiss();
					}
				}
			}
		});
	}
	
	/**
	 * Copies each step except the last into walkrouteMap on a new thread. Every Route carries the
	 * distance of the whole plan, not of its step. For example, 5 steps with a plan of 2350 m add
	 * ids 0 to 3, each with getKm(2350).
	 */
	private void loadWalking(final MKWalkingRouteResult res) {
		thread=new Thread(new  Runnable() {
			
			@Override
			public void run() {
				for(int i=0;i<res.getPlan(0).getRoute(0).getNumSteps()-1;i++){
					MKRoutePlan plan = res.getPlan(0);
					MKRoute mkRoute = plan.getRoute(0);
					MKStep step = mkRoute.getStep(i);
					String startName = res.getStart().name;
					Route route = new Route();
					route.setId(i);
					route.setStepContent(step.getContent());
					route.setStartName(startName);
					routeType=3;
					route.setDistance(getKm(plan.getDistance()));
					route.setRouteType(routeType);
					walkrouteMap.add(route);
				}
				
			}
		});
		thread.start();
	}
	
	/**
	 * 获取lbs路线显示格式
	 */
	private String getKm(int distance) {
		String km = "";
		double dKm = distance / 1000.0;
		String format = getString(R.string.map_decimalformat);
		DecimalFormat df = new DecimalFormat(format);
		String formatStr = String.valueOf(df.format(dKm));
		km = formatStr + getString(R.string.map_km);
		return km;
	}
	
	/**
	 * Works like loadWalking, but fills routeMap and tags each step with routeType 1.
	 */
	private void LoadDriving(final MKDrivingRouteResult res) {
		
		thread=new Thread(new  Runnable() {
			
			@Override
			public void run() {
				for(int i=0;i<res.getPlan(0).getRoute(0).getNumSteps()-1;i++){
					MKRoutePlan plan = res.getPlan(0);
					MKRoute mkRoute = plan.getRoute(0);
					MKStep step = mkRoute.getStep(i);
					String startName = res.getStart().name;
					Route route = new Route();
					route.setId(i);
					route.setStepContent(step.getContent());
					route.setStartName(startName);
					routeType=1;
					route.setDistance(getKm(plan.getDistance()));
					route.setRouteType(routeType);
					routeMap.add(route);
				}
				
			}
		});
		
		thread.start();
	}

	public void setRess(MKTransitRouteResult ress) {
		ProductsListMapActivity.ress = ress;
	}
	
	public static MKTransitRouteResult getRess() {
		return ress;
	}
	
	/**
	 * Reads the screen size in pixels. When the width is 320 or less, both sizes are multiplied by
	 * density and rounded up, so 320 at density 1.5 becomes 480.
	 */
	private void setDispaly(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        float density  = dm.density;
        
        width = dm.widthPixels;
        height = dm.heightPixels;
        if(width <= 320){
        	width =(int) Math.ceil(width * density);
        	height = (int) Math.ceil(height * density);
        }
	}
	
	/**
	 * 插入中心点
	 */
	private void insertOverlay() {
		// Wraps the configured centre address in a one-item ProductInfo so OverItemT can draw it.
		// listType 0 keeps a tap on it from opening a product detail.
		Drawable marker = getResources().getDrawable(R.drawable.iconmarka);
		marker.setBounds(0, 0, marker.getIntrinsicWidth(),
				marker.getIntrinsicHeight());
		List<ProductInfo> centerGeoPoint = new ArrayList<ProductInfo>();
		ProductInfo prodcutInfo=new ProductInfo();
		prodcutInfo.longitudeStr=longitude;
		prodcutInfo.latitueStr=latitude;
		prodcutInfo.pname=address;
		centerGeoPoint.add(prodcutInfo);
		mMapView.getOverlays().add(new OverItemT(marker, getApplicationContext(),centerGeoPoint,null,0));
	}

	/** 在地图上显示标记 */
	private void insertOverlayForList(int typeId,List<ProductInfo> list, int drawable) {
		// A drawable of 0 means an unmapped category. In that case only a log line is written and
		// no overlay is added.
		if(drawable!=0){
			Drawable marker = getResources().getDrawable(drawable);
			marker.setBounds(0, 0, marker.getIntrinsicWidth(),
					marker.getIntrinsicHeight());
			OverItemT overitem = new OverItemT(marker,ProductsListMapActivity.this,list,null,typeId);
			mMapView.getOverlays().add(overitem);
			mMapView.invalidate();
		}else{
			Log.i(TAG, "typeId\ufffd\ufffd\u01a5\ufffd\ufffd\ufffd\ufffd");
		}
	}
	
	/**
	 * 插入中心点
	 */
	private void insertCenterOverlay() {
		MapController mMapController = mMapView.getController();
		// Centres on the configured point for type "2" and adds its marker; otherwise it centres
		// on the device fix. An empty view becomes zoom 5, and view must hold an integer. Clearing
		// center stops later fixes from moving the map.
		if (centretype.equals("2")
				&& !longitude.equals("") && !latitude.equals("")) {
			insertOverlay();
			point = new GeoPoint(
					(int) ((Double.valueOf(latitude)) * 1E6),
					(int) ((Double.valueOf(longitude)) * 1E6));
		} else {
			point = new GeoPoint(lat, lon);
		}
		mMapController.animateTo(point);
		mMapController.setCenter(point);
		if(view.equals("")){
			view="5";
		}
		mMapController = mMapView.getController();
		mMapController.setZoom(Integer.parseInt(view)); // 设置地图zoom级别
		center = false;
	}
	
	/**
	 * 获得产品对象类的内容
	 */
	private void getProductDetail(int productId) {
		// Records a stat event, then posts the request only when Utils.isNetWork reports a
		// network; otherwise it just hides the loading view. A parsed product is stored through
		// ProductService.addProduct before PRODUCTCONTENT_COMPELETED opens its screen.
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		dHotelRequestParams.put("productid", productId+"");
		StatEvent.doStatEvent(getApplicationContext(), "sh", "VP01", "", String.valueOf(productId), 
				Utils.Utf8URLencode(getResources().getString(R.string.look_detail)));
		final Message msg = new Message();
		msg.what = PRODUCTCONTENT_ERROR;
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject response) {
				onSuccess(response);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG,response.toString());
					prodcutContentInfo = null;
					if (response.has("showproductinfo")) {
							JSONObject jsonObject = response
									.getJSONObject("showproductinfo");
							// An empty object leaves prodcutContentInfo null. The completed
							// case only checks it for null.
							if(!jsonObject.toString().equals("{}")){
								prodcutContentInfo = new ProductInfo(jsonObject);
								ProductService.addProduct(prodcutContentInfo);
							}
					}
					msg.what = PRODUCTCONTENT_COMPELETED;
				} catch (JSONException e) {
					e.printStackTrace();
				}finally{
					mHandler.sendMessage(msg);
				}
			}
			@Override
			public void onFailure(Throwable e) {
				mHandler.sendMessage(msg);
			}
		};
		if(Utils.isNetWork(this)){
			DHotelRestClient.post(getApplicationContext(), "showproductinfo",
					dHotelRequestParams, dHotelResponseHandler);
		}else{
			loadingLayout.setVisibility(View.GONE);
		}
	}
}
