/*
 * Shows one hair stylist's profile and a small grid of their album covers, for the user id passed
 * in extra "cfId". onCreate starts two independent requests. getUser_2 fills hairsty, and
 * getWeiZhuanJi appends to zList and sets totalcount. Each posts a code to mHandler, which updates
 * the views on the UI thread. The grid adapter reads zList directly, and new covers are announced
 * only when setGridValue notifies it. Grid clicks and the message button both read hairsty, so
 * they open nothing until the profile has loaded; their exceptions are caught.
 */
package com.lordenor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.activity.ConversationActivity;
import com.weldelio.activity.WeiZhuanJiActivity;
import com.weldelio.image.SmartImageView;
import com.weldelio.image.WebImage;
import com.weldelio.model.HairStylist;
import com.weldelio.model.ZhuanJi;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pic.cache.ImageLoader;
import com.pic.util.ImageFileCache;
import com.pic.util.ImageMemoryCache;
import com.lordenor.utils.ZmxUtils;
import com.lordenor.widget.XGridView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HairDetailActivity extends BaseActivity implements View.OnClickListener{
	private static final String TAG = "HairInfoActivity";
	/**
	 * Codes sent from the request callbacks to mHandler; the profile request and the album request
	 * each report through their own pair.
	 */
	private static final int GETUSERSUSS = 2;
	private static final int GETUSERERROR =3 ;
	private static final int WZJSERSUSS = 5;
	private static final int WZJSERERROR = 6;
	
	private SmartImageView icon;
	private TextView userName, shanchangtext, birthday, phone, position, wzjCount,shop ;
	private XGridView wzjGridView;
	private BaseAdapter wzjAdapter;
	private Context mContext;
	private HairStylist hairsty;
	private ImageView sex;
	private Button gohomeBt, sendMsgBt;
	private String comfromId;
	private View satr_loading_layout;
	private String totalcount;
	/**
	 * Shared between the album callback, which appends to it, and the adapter, which reads it. It
	 * is never cleared, so items accumulate across responses.
	 */
	ArrayList<ZhuanJi> zList = new ArrayList<ZhuanJi>();
	
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case GETUSERSUSS:
				// The loading overlay is hidden on both profile outcomes, but the fields are
				// filled only on success.
				satr_loading_layout.setVisibility(View.GONE);
				setValue();
				
				break;
				
			case GETUSERERROR:
				satr_loading_layout.setVisibility(View.GONE);
				break;
				
			case WZJSERSUSS:
				setGridValue();
				break;
				
			case WZJSERERROR:
				break;
			}
		};
	};
	private DisplayImageOptions options;
	public ImageLoader mImageLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zmx_hair_detail);
		initView();
		comfromId = getIntent().getStringExtra("cfId");
		// Without a non-empty cfId no request is sent and the views keep their layout defaults.
		if(comfromId!=null && !comfromId.equals("")){
			getUser_2();
			getWeiZhuanJi();
		}
	}
	@Override
	public void setValue() {
		try {
			icon.setImage(new WebImage(hairsty.getShowpic()), R.drawable.login_200);
			// Sex 0 shows the nan drawable and any other value shows the nv drawable.
			if(hairsty.getSex()==0){
				sex.setImageResource(R.drawable.nan);
			}else{
				sex.setImageResource(R.drawable.nv);
			}
			userName.setText(hairsty.getRealname());
			birthday.setText(hairsty.getBirthday());
			phone.setText(hairsty.getMobile());
			// Province and city are joined with a comma, so "Guangdong" and "Shenzhen" give
			// "Guangdong,Shenzhen".
			position.setText(hairsty.getProvince()+","+hairsty.getCity());
			shop.setText(hairsty.getShopname());
			// The literal string "null" is shown as empty text.
			shanchangtext.setText(hairsty.getGoodat().equals("null")?"":hairsty.getGoodat());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void setGridValue() {
		try {
			// Shows the server's total, not the list size. With total 12 and pagesize 3, the label
			// reads 微专辑(12) while the grid shows three covers.
			wzjCount.setText("微专辑(" + totalcount + ")");
			wzjAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void initView() {
		// Every cover shows def_icon while loading, for an empty URI and on failure. RGB_565 uses
		// two bytes per pixel instead of four for ARGB_8888, halving bitmap memory.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.def_icon)// 设置图片下载期间显示的图片
		.showImageForEmptyUri(R.drawable.def_icon)// 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.def_icon)// 设置图片加载或解码过程中发生错误显示的图片
		.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
		.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
		.considerExifParams(true)// 是否考虑JPEG图像EXIF参数（旋转，翻转）
		.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
		.build();// 构建完成
		// imageLoader, not mImageLoader, is initialised here with the default configuration.
		// getView uses this same loader, so initView must run before the grid renders.
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(this);
		imageLoader.init(configuration);
		
		mContext = this;
		icon = (SmartImageView) findViewById(R.id.zmx_mine_hair_detail_icon);
		satr_loading_layout = findViewById(R.id.theme_loading_layout);
		userName = (TextView) findViewById(R.id.zmx_mine_hair_detail_userName);
		birthday = (TextView) findViewById(R.id.zmx_mine_hair_detail_birthday);
		phone = (TextView) findViewById(R.id.zmx_mine_hair_detail_phone);
		position = (TextView) findViewById(R.id.zmx_mine_hair_detail_position);
		shop = (TextView) findViewById(R.id.zmx_mine_hair_detail_dianmen);
		shanchangtext = (TextView) findViewById(R.id.zmx_mine_hair_detail_fas);
		sex = (ImageView) findViewById(R.id.zmx_mine_hair_detail_sex);
		wzjCount = (TextView) findViewById(R.id.zmx_mine_hair_detail_wzj_count);
		gohomeBt = (Button) findViewById(R.id.zmx_mine_hair_detail_gohome_btn);
		sendMsgBt = (Button) findViewById(R.id.zmx_mine_hair_detail_sendmsg_bt);
		gohomeBt.setOnClickListener(this);
		sendMsgBt.setOnClickListener(this);
		wzjGridView = (XGridView) findViewById(R.id.zmx_mine_hair_detail_wzj_grdView);
		// The adapter receives zList itself, so later appends are visible to it without rebuilding
		// the adapter.
		wzjAdapter = new MinePageWzjAdapter(this,zList);
		wzjGridView.setAdapter(wzjAdapter);
		wzjAdapter.notifyDataSetChanged();
	}

	/**
	 * Renders each album in zList as a cover image, loaded by imageLoader with the activity's
	 * shared options.
	 */
	public class MinePageWzjAdapter extends BaseAdapter{
		ArrayList<ZhuanJi> list = new ArrayList<ZhuanJi>();
		Context mContext;
		private ImageFileCache fileCache;
		private ImageMemoryCache memoryCache;
		public MinePageWzjAdapter(Context context,ArrayList<ZhuanJi> list){
			this.mContext = context;
			fileCache = new ImageFileCache();
			memoryCache = new ImageMemoryCache(mContext);
			mImageLoader = new ImageLoader(mContext);
			this.mContext = context;
			this.list = list;
		}
		@Override
		public int getCount() {
			// Counts the outer zList, which is the same object the constructor stored as list.
			return zList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new item view is inflated on every call, and convertView is not reused.
			View v = null;
			try {
				v = LayoutInflater.from(mContext).inflate(R.layout.activity_zmx_mine_page_grid_item, null);
				SmartImageView imageView = (SmartImageView) v.findViewById(R.id.zmx_mine_page_grid_imag);
				imageLoader.displayImage(list.get(position).getShowpic(), imageView,options);
				imageView.setOnClickListener(new View.OnClickListener() {
					// Every cover opens the same page, WeiZhuanJiActivity in OTHER_PAGE mode for
					// the stylist's user id, whichever position was tapped.
					@Override
					public void onClick(View v) {
						try {
							Intent localIntent2 = new Intent().putExtra("titlename", "微专辑").putExtra("type", 1).setClass(HairDetailActivity.this, WeiZhuanJiActivity.class);
							localIntent2.putExtra("data", ZmxUtils.OTHER_PAGE);
							localIntent2.putExtra("cmfid", hairsty.getUserid()+"");
							startActivity(localIntent2);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return v;
		}
	}
	public void getUser_2() {
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		
		System.out.println("MinePageActivity:userID:"+comfromId);
		dHotelRequestParams.put("userid",comfromId);
		// The message starts as the error code and becomes success only after HairStylist is
		// built. If parsing throws, the finally block therefore sends the error code.
		final Message msg = new Message();
		msg.what = GETUSERERROR;
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				onSuccess(jsonobject);
			}
			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					hairsty = new HairStylist(response);
					msg.what = GETUSERSUSS;
				} finally {
					mHandler.sendMessage(msg);
				}
			}
			@Override
			public void onFailure(Throwable throwable) {
				mHandler.sendMessage(msg);
			}
		};
		// Offline, only the loading overlay is hidden, and no message is sent.
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(mContext,DHotelRestClient.GETUSERINFO, dHotelRequestParams,dHotelResponseHandler);
		} else {
			satr_loading_layout.setVisibility(View.GONE);
		}
	}
	private void getWeiZhuanJi() {
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		// Asks for the first page of three entries, with catid 3 and usertype 1, for the stylist
		// given by comfromId.
		dHotelRequestParams.put("pageno", "1");
		dHotelRequestParams.put("huserid", ""+comfromId);
		dHotelRequestParams.put("pagesize", "3");
		dHotelRequestParams.put("catid", "3");
		dHotelRequestParams.put("usertype",""+1);
		final Message msg = new Message();
		msg.what = WZJSERERROR;
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				onSuccess(jsonobject);
			}
			@Override
			public void onSuccess(JSONObject response) {
				try {
					
					Utils.Log(TAG, response.toString());
					if (response.has("gradelist")) {
						JSONArray jna = response.getJSONArray("gradelist");
						// Entries are appended in server order. If a later entry fails to parse,
						// the earlier ones stay in zList but the error code is sent, so
						// setGridValue is not called.
						for (int i = 0; i < jna.length(); i++) {
							JSONObject jso = jna.getJSONObject(i);
							ZhuanJi zj = new ZhuanJi(jso);
							zList.add(zj);
						}
					}
					if (response.has("total")) {
						// total falls back to 0 when it is not a number.
						totalcount = response.optInt("total", 0)+"";
					}
					msg.what = WZJSERSUSS;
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
		// Offline nothing is requested and no message is sent, so the count label keeps its layout
		// text.
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(mContext,DHotelRestClient.PAGELISTTHREE, dHotelRequestParams, dHotelResponseHandler);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zmx_mine_hair_detail_gohome_btn:
			finish();
			break;
			
		case R.id.zmx_mine_hair_detail_sendmsg_bt:
			try {
				Intent con1 = new Intent();
				// hid 1 and favoritestype 3 are passed along with the stylist's user id as
				// touserid. Before the profile loads, hairsty is null, the exception is caught and
				// no screen opens.
				con1.putExtra("hid", 1);
				con1.putExtra("titlename", "私信");
				con1.putExtra("touserid", hairsty.getUserid());
				con1.putExtra("favoritestype", 3);
				con1.setClass(this, ConversationActivity.class);
				startActivity(con1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
