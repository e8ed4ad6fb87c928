/*
 * Shows one post passed in the launching Intent: an image carousel, its title, and a comment list
 * with nested replies loaded from the server. onCreate reads the extras, initView binds the views,
 * and setValue fills the carousel and starts getContentList. The server reply reaches the UI
 * thread as a Message on mHandler, whose GETCONTENTSUSS branch calls dongTaiAddContent to build
 * the comment views. Comment and reply buttons start ContentActivity, and a result of 200 from it
 * clears cList and reloads everything. Likes go through doZan, and the like and comment counts go
 * back to the caller with result code 100 when the user leaves by back or home.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.image.SmartImageView;
import com.weldelio.image.WebImage;
import com.weldelio.model.Conment;
import com.weldelio.model.FaYou;
import com.weldelio.model.HuiFu;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.lordenor.utils.ZmxUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发友圈详情
 */
public class FaYouQuanDetailActivity extends BaseActivity  implements OnClickListener{
	protected static final String TAG = "MeifaDetailActivity";
	private TextView titleinfo;
	private SmartImageView imageView1;
	private ViewPager flipper;
	private TextView con,shoucang,share;
	/**
	 * Set by doStore's response callback and shown by mHandler; it stays empty until a response
	 * arrives, and mHandler shows no toast while it is empty.
	 */
	protected String doStoreResult = "";
	private ViewPagerAdapter adapter;
	/**
	 * Filled by getContentList and cleared only in onActivityResult just before a reload, because
	 * each fetch appends to it.
	 */
	protected List<Conment> cList = new ArrayList<Conment>();
	/**
	 * Index of the visible carousel image, 0 at start; the pager listener and the arrow clicks
	 * write it, and sharing reads it as an index into the image list.
	 */
	private int currentitem;
	private CharSequence titlename;
	private PopupWindow pop;
	private Button gohome_btn,right_btn,button1;
	private Activity activity;
	private Context mContext;
	private LinearLayout bottommain;
	private View zuo,you;
	/**
	 * One ImageView per carousel URL; this list is the only data the ViewPagerAdapter serves.
	 */
	private List<View> imageViews = new ArrayList<View>();
	private DisplayImageOptions options;
	private ArrayList<String> pList = new ArrayList<String>();
	private FaYou fayou;
	/**
	 * Message codes for mHandler: each request builds one Message that starts with its fail code
	 * and is switched to the success code only when the response is read as a success.
	 */
	public static final int STORE_SUCCESS = 0;
	private static final int STORE_FAIL = 1;
	protected static final int ZAN_SUCCESS = 2;
	private static final int ZAN_FAIL = 3; 
	private LinearLayout loadingLayout; // loading 框
	private TextView pinlun;
	protected static final int GETCONTENTSUSS = 5;
	private static final int GETCONTENTFAIL = 6;
	protected int datasTotal;
	private Holder holder2;
	protected ArrayList<HuiFu> hufuList;
	private Conment currentConment;
	private HuiFu currentHuifu;
	private ViewPagerAdapter viewPagerAdapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fayouquandetail);
		titlename = getIntent().getStringExtra("titlename");
		// Every later step dereferences fayou, so the caller must always supply the "datas" extra.
		fayou = getIntent().getParcelableExtra("datas");
		num = getIntent().getIntExtra("num", 1);
		// 888 is only the fallback when "come" is absent; the value is only ever compared with
		// ZmxUtils.MINECOMMENTACTIVITY to choose between page_id and id.
		comFrom = getIntent().getIntExtra("come", 888);
		System.out.println("comFrom:" + comFrom);
		mContext = this;
		ShareSDK.initSDK(mContext);//初始化信息
		AppManager.getAppManager().addActivity(this);
		activity = this;
		// initView must run first, because setValue uses titleinfo, zuo, you and flipper, which
		// are bound there.
		initView();
		setValue();
	}
	
	/**
	 * 动态生成评论及其回复列表
	 */
	protected void dongTaiAddContent() {
		//加头像
		bottommain.removeAllViews();
		// The list is rebuilt from scratch on each call: bottommain was just emptied, and the
		// vertical container ll collects one block per comment, then goes into bottommain at the
		// end.
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		
		LinearLayout.LayoutParams para =  new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		LinearLayout ll = new LinearLayout(mContext);
		ll.setOrientation(1);
		ll.setLayoutParams(layoutparams);
		LinearLayout	huifuLL = new LinearLayout(mContext);
		huifuLL.setLayoutParams(para);
		huifuLL.setPadding(100, 0, 0, 0);
		View[] contentItems = new View[cList.size()];
		for (int i = 0; i < cList.size(); i++) {
			contentItems[i] = getLayoutInflater().inflate(R.layout.contentlist, null);
			//如果有母回复
			LinearLayout conLl = new LinearLayout(mContext);
			conLl.setLayoutParams(layoutparams);
			conLl.setOrientation(1);
			Holder holder2 = new Holder(contentItems[i]);
			currentConment = cList.get(i);
			// The reply button's view id encodes the comment index so its shared click handler can
			// recover it; for example, the third comment (i = 2) gets id 2000 + 2 = 2002.
			holder2.huifu.setId(intid + i);
			holder2.icon.setImage(new WebImage(currentConment.getUsershowpic()), R.drawable.login_200);
			holder2.customer.setText(currentConment.getRealname());
			//设置评论时间
			String time = currentConment.getCreatetime();
			holder2.time.setText(time);
			holder2.info.setText(currentConment.getContent());
			// The picture view is made visible only when the comment has a picture URL.
			if(!currentConment.getShowpic().equals("")){
				holder2.pic.setVisibility(View.VISIBLE);
				holder2.pic.setImage(new WebImage(currentConment.getShowpic()), R.drawable.def_icon);
				holder2.pic.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			}
			//设置母回复
			holder2.huifu.setOnClickListener(new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Reverses the id encoding above: id 2002 minus intid 2000 gives index 2 in
					// cList.
					int postion = v.getId() - intid;
					Intent intent = new Intent();
					//发友圈
					if(comFrom==ZmxUtils.MINECOMMENTACTIVITY){
						//在我的回复过来
						intent.putExtra("id", Integer.parseInt(fayou.getPage_id()));
					}else{
						//在发友圈过来
						intent.putExtra("id", Integer.parseInt(fayou.getId()));
					}
					intent.putExtra("touserid", fayou.getUserid());
					intent.putExtra("titlename", "回复");
					// parentid ties the new reply to this comment; the same id field rule as in
					// onClick picks the post id.
					intent.putExtra("parentid", cList.get(postion).getId());
					intent.putExtra("flag", 1);
					intent.setClass(mContext, ContentActivity.class);
					// Request code 1 here and 0 for a new comment; onActivityResult checks only
					// the result code, so both lead to the same reload.
					startActivityForResult(intent, 1);
				}
			});
			conLl.addView(contentItems[i]);
			//加子回复
			if(cList.get(i).getHufuList().size() > 0){
				View[] hufuItem = new View[cList.get(i).getHufuList().size()];
				for (int j = 0; j < cList.get(i).getHufuList().size(); j++) {
					hufuItem[j] = getLayoutInflater().inflate(R.layout.hufuitem, null);
					holder2 = new Holder(hufuItem[j]);
					//用于mob虚线
					LinearLayout.LayoutParams linepara =  new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							1);
					// A 1-pixel-high ImageView with the dashed background follows each reply,
					// including the last one.
					ImageView imageView = new ImageView(this);
					imageView.setLayoutParams(linepara);
					//设置虚线
					imageView.setBackgroundResource(R.drawable.xuline);
					currentHuifu = cList.get(i).getHufuList().get(j);
					holder2.icon.setImage(new WebImage(currentHuifu.getShowpic()), R.drawable.login_200);
					holder2.customer.setText(currentHuifu.getUsername());
					holder2.time.setText(currentHuifu.getCreatetime());
					holder2.info.setText(currentHuifu.getContent());
					imageView.setPadding(150, 5, 0, 0);
					conLl.addView(hufuItem[j]);
					conLl.addView(imageView);
				}
			}
			// The block is added only after its replies, so the order on screen matches the order
			// of cList.
			ll.addView(conLl);
		}
		bottommain.addView(ll);
	}
	@Override
	public void initView() {
		super.initView();
		inittitlebar();
		zuo = (ImageView)findViewById(R.id.zuo);
		you = (ImageView)findViewById(R.id.you);
		zuo.setOnClickListener(this);
		you.setOnClickListener(this);
		you = (ImageView)findViewById(R.id.you);
		// The image shown while loading, for an empty URL and on failure is def_icon; RGB_565 uses
		// 2 bytes per pixel instead of ARGB_8888's 4, which halves the memory each carousel bitmap
		// takes.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.def_icon)
		.showImageForEmptyUri(R.drawable.def_icon)
		.showImageOnFail(R.drawable.def_icon).cacheInMemory(true)
		.cacheOnDisc(true).considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		pinlun= (TextView)findViewById(R.id.pinlun);
		bottommain = (LinearLayout)findViewById(R.id.bottommain);
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		// The loading layout stays visible until mHandler gets a result for the comment request,
		// or until getContentList finds no network.
		loadingLayout.setVisibility(View.VISIBLE);
		titleinfo = (TextView)findViewById(R.id.titleinfo);
		imageView1 = (SmartImageView)findViewById(R.id.imageView1);
		flipper = (ViewPager)findViewById(R.id.menu_for_scenic_vp); 
		flipper.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Forwards swipes to the activity's own onPageSelected, so currentitem follows the
				// page the user is on.
				FaYouQuanDetailActivity.this.onPageSelected(position);
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		con = (TextView)findViewById(R.id.con);
		shoucang = (TextView)findViewById(R.id.shoucang);
		share = (TextView)findViewById(R.id.share);
		con.setOnClickListener(this);
		shoucang.setOnClickListener(this);
		share.setOnClickListener(this);
	}
	/**
	 * 
	 * 方法描述：点击返回主界面的方法
	 *
	 *@param view
	 */
	public void goHome(View view) {
		Intent intent = new Intent();
		Log.v(TAG, "zanCount:" + zanCount+";plCount:" + plCount);
		intent.putExtra("zan", zanCount);
		intent.putExtra("pinlun", plCount);
		// Result code 100 carries how many likes and comments were made on this screen; onKeyDown
		// returns the same data when back is pressed.
		setResult(100, intent);
		this.finish();
	}

	private void inittitlebar() {
		TextView titleNme = (TextView) findViewById(R.id.title_name);
		titleNme.setText(titlename);
		gohome_btn = (Button)findViewById(R.id.gohome_btn);	
		// The view with id button1 is held in right_btn and the one with id button2 in button1.
		// Because right_btn is hidden, the R.id.button1 branch in onClick runs only if its
		// visibility is changed.
		right_btn = (Button)findViewById(R.id.button1);	
		button1 = (Button)findViewById(R.id.button2);	
		right_btn.setBackgroundResource(R.drawable.content);
		right_btn.setVisibility(View.GONE);
		button1.setVisibility(View.INVISIBLE);
		right_btn.setOnClickListener(this);
	}

	@Override
	public void setValue() {
		super.setValue();
		// The request is asynchronous, so the title and carousel below are filled before the
		// comments arrive.
		getContentList();
		titleinfo.setText(fayou.getTitle());
		imageViews.clear();
		// The carousel uses the post's own image list, and each image click opens
		// SeeHuaDongActivity with that same list.
		pList = fayou.getTitleinfo();   //轮播图
		for(int i=0;i<pList.size();i++){
			View[]  v = new View[pList.size()];
			ImageView view= new ImageView(this);
			v[i]=view;
			imageViews.add(v[i]);
			imageLoader.displayImage(pList.get(i), view, options);
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putStringArrayListExtra("plist", pList);
					intent.putExtra("titlename", "发友圈");
					intent.setClass(mContext, SeeHuaDongActivity.class);
					startActivity(intent);
				}
			});
		}
		//有多张图显示箭头
		if(pList.size() > 1){
			zuo.setVisibility(View.VISIBLE);
			you.setVisibility(View.VISIBLE);
		}else{
			zuo.setVisibility(View.GONE);
			you.setVisibility(View.GONE);
		}
		// A new adapter is made on each call, so after a reload the pager shows the rebuilt
		// imageViews list.
		adapter = new ViewPagerAdapter();  
		flipper.setAdapter(adapter);
		flipper.setCurrentItem(currentitem);  
	}

	/**
	 * Used for both the comment layout and the reply layout; findViewById returns null for any id
	 * a layout lacks, and for replies pic and huifu are never touched.
	 */
	class Holder{
		SmartImageView icon = null;
		TextView customer = null;
		TextView time = null;
		TextView info = null;
		TextView huifu = null;
		SmartImageView pic = null;
		Holder(View view) {
			icon = (SmartImageView)view.findViewById(R.id.icon);
			customer= (TextView)view.findViewById(R.id.customer);
			time= (TextView)view.findViewById(R.id.time);
			info= (TextView)view.findViewById(R.id.info);
			pic = (SmartImageView)view.findViewById(R.id.pic);
			huifu = (TextView)view.findViewById(R.id.huifu);
		}
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.con:
			Intent intent = new Intent();
			if(comFrom == ZmxUtils.MINECOMMENTACTIVITY){
				//在我的回复过来
				intent.putExtra("id", Integer.parseInt(fayou.getPage_id()));
			}else{
				//在发友圈过来
				intent.putExtra("id", Integer.parseInt(fayou.getId()));
			}
			intent.putExtra("touserid", Integer.parseInt(fayou.getUserid()));
			intent.putExtra("titlename", "评论");
			intent.putExtra("flag", 1);
			intent.setClass(mContext, ContentActivity.class);
			startActivityForResult(intent, 0);
			break;
		case R.id.shoucang:
			// isZan allows one like per visit; mHandler's ZAN_FAIL branch resets it so the user
			// can try again.
			if (!isZan) {
				try {
					// zanCount is raised before the request is made and is handed back to the
					// caller as "zan".
					zanCount++;
					if(comFrom == ZmxUtils.MINECOMMENTACTIVITY){
						//在我的回复过来
						doZan(Integer.parseInt(fayou.getPage_id()));
					}else{
						//在发友圈过来
						doZan(Integer.parseInt(fayou.getId()));
					}
					isZan = true;
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			} else {
				Utils.showDialogs(this, "本次已经赞过！请不要重复点击");
			}
			break;
		case R.id.share:
			try {
				// Shares the title, a text built from the weibo_tj string with the title and app
				// name, and the current carousel URL; with no images, get(currentitem) throws
				// IndexOutOfBoundsException, which the catch below handles.
				Utils.showShare(mContext, false, null, fayou.getTitle(),String.format(getString(R.string.weibo_tj), fayou.getTitle(),
						getString(R.string.app_name)), fayou.getTitleinfo().get(currentitem));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.zuo:
			currentitem--;
			// Wraps left past the first image to the last one: with 3 images, 0 becomes -1, which
			// is reset to 2.
			if (currentitem >= pList.size() || currentitem < 0) {
				currentitem = pList.size() - 1;
			} 
			selectItem(currentitem);
			Log.i("MeifaDetailActivity", "**-->"+currentitem);
			break;
		case R.id.you:
			currentitem++;
			// Wraps right past the last image back to the first: with 3 images, 2 becomes 3, which
			// is reset to 0.
			if (currentitem < 0 || currentitem >= pList.size()) {
				currentitem = 0;
			}
			selectItem(currentitem);
			Log.i("MeifaDetailActivity", "**-->"+currentitem);
			break;
		case R.id.button1:
			Intent content = new Intent();
			content.putExtra("titlename", "评论列表");
			if(comFrom == ZmxUtils.MINECOMMENTACTIVITY){
				//在我的回复过来
				content.putExtra("id", Integer.parseInt(fayou.getPage_id()));
			}else{
				//在发友圈过来
				content.putExtra("id", Integer.parseInt(fayou.getId()));
			}
			content.setClass(mContext, ContentListActivity.class);
			startActivity(content);
			break;
		default:
			break;
		}
	}

	private void selectItem(int position) {
		// Moves the pager to the field currentitem; because getItemPosition keeps the default
		// "unchanged" answer, notifyDataSetChanged leaves the existing pages in place.
		flipper.setCurrentItem(currentitem);
		adapter.notifyDataSetChanged();
	}

	private void showPopUp(View anchor) {
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		Log.i("MeifaDetailActivity", "---------------"+ location[0] + "--------------"+ location[1]);
		// Puts the popup's top edge at the anchor's screen y minus the popup height minus 12
		// pixels, which places it just above the anchor; pop must be set before this runs.
		pop.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0],	location[1] - pop.getHeight() - 12);
	}

	/**
	 * Serves imageViews as pages; the position is taken modulo the list size, and each page's key
	 * object is the view itself.
	 */
	class ViewPagerAdapter extends PagerAdapter { 
		// 销毁position位置的界面     
		@Override    
		public void destroyItem(View container, int position, Object object) {          
			((ViewPager) container).removeView(imageViews.get(position
					% imageViews.size())); 	   
		}     
		// 完成当前的滑动
		@Override    
		public void finishUpdate(View container) { 
			
		} 
		@Override    
		public int getCount() {  
			return imageViews.size();     
		}
		// 初始化position位置的界面
		@Override    
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(imageViews.get(position
					% imageViews.size()));  
			// 返回要滑动的VIew

			return imageViews.get(position % imageViews.size());     
		}
		// 判断是否由对象生成界面    
		@Override    
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Identity check, valid because instantiateItem returns the same view it adds.
			return arg0 == arg1;    
		}	
		@Override	
		public void startUpdate(View container) {}
		@Override   
		public int getItemPosition(Object object) {        
			return super.getItemPosition(object);    
		}
		@Override   
		public void restoreState(Parcelable state, ClassLoader loader) {}

		@Override    
		public Parcelable saveState() {       
			// Returning null means the pager keeps no adapter state across recreation; setValue
			// rebuilds the pages instead.
			return null;  
		}   
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 200 means a comment or reply was posted, so the list is emptied and fetched again, and
		// the new comment is counted in plCount.
		if (resultCode == 200) {
			cList.clear();
			setValue();
			plCount++;
		}

	}
	/**
	 * 用户收藏：收藏用status=1
	 */
	private int favariteType = 3;
	/**
	 * Saves the post as a favourite with status 1; the result text is passed to mHandler through
	 * doStoreResult.
	 */
	private void doStore(int id) {
		// 实例化请求参数对象
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		dHotelRequestParams
				.put("productid", String.valueOf(id));
		dHotelRequestParams
				.put("favoritestype", String.valueOf(favariteType));
		// 默认status=1为收藏
		dHotelRequestParams
				.put("status", "1");
		final Message msg = new Message();
		msg.what = STORE_FAIL;

		// 请求结果处理handler
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject jsonObject) {
				onSuccess(jsonObject);
			}
			@Override
			public void onSuccess(JSONObject jsonObject) {
				try {
					Utils.Log(TAG, jsonObject.toString());
					if (jsonObject.has("result")) {
						//当回复为1时，说明收藏成功；当返回为2时，说明已经收藏过了，
						if (jsonObject.optString("result").equals("1")) {
							doStoreResult = "收藏成功";
							msg.what = STORE_SUCCESS;
						}else if(jsonObject.optString("result").equals("2")){
							doStoreResult = "已收藏";
							msg.what = STORE_SUCCESS;
						}else {
							doStoreResult = "收藏失败";
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The finally block sends exactly one message per response, even if reading
					// the response throws.
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				mHandler.sendMessage(msg);
			}
		};
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(this,  "savefavorite",
					dHotelRequestParams, dHotelResponseHandler);
		} else {
			// With no network no request is made and no message is sent; only a toast is shown.
			Toast.makeText(getApplicationContext(), R.string.net_store, 1000)
					.show();
		}
	}
	
	private int page = 1 ;
	private int id = 0 ;
	private int num ;
	private int comFrom;
	/**点赞*/
	private void doZan(int id) {
		// 实例化请求参数对象
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		// favoritestype uses the same favariteType value as doStore.
		dHotelRequestParams.put("productid", String.valueOf(id));
		dHotelRequestParams.put("favoritestype", String.valueOf(favariteType));
		final Message msg = new Message();
		msg.what = ZAN_FAIL;

		// 请求结果处理handler
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject jsonObject) {
				onSuccess(jsonObject);
			}
			@Override
			public void onSuccess(JSONObject jsonObject) {
				try {
					Utils.Log(TAG, jsonObject.toString());
					if (jsonObject.has("result")) {
						// Only a result of "ok" counts as success, and then the server's "num"
						// replaces the count read from the Intent.
						if (jsonObject.optString("result").equals("ok")) {
							msg.what = ZAN_SUCCESS;
							num = jsonObject.optInt("num");
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				mHandler.sendMessage(msg);
			}
		};
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(this, DHotelRestClient.ADDCOUNT, dHotelRequestParams, dHotelResponseHandler);
		} else {
			Toast.makeText(getApplicationContext(), R.string.net_store, 1000)
					.show();
		}
	}

	/**
	 * Created as a field while the activity is being built, so it runs on the main thread; this is
	 * why the network callbacks update the UI only through it.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STORE_SUCCESS:
				if (doStoreResult != null && !doStoreResult.equals("")) {
					Toast.makeText(mContext, doStoreResult, 3000).show();
				}
				break;
			case STORE_FAIL:
				if (doStoreResult != null && !doStoreResult.equals("")) {
					Toast.makeText(mContext, doStoreResult, 3000).show();
				}
				break;
			case ZAN_SUCCESS:
				Toast.makeText(mContext, "赞成功", 3000).show();
				break;
			case ZAN_FAIL:
				// Any like that does not come back as "ok" is shown as already liked, and isZan is
				// cleared so the button works again.
				Toast.makeText(mContext, "已赞", 3000).show();// 已赞
				isZan = false;
				break;
			// 数据获取成功
			case GETCONTENTSUSS:
				loadingLayout.setVisibility(View.GONE);
				// The heading text changes with the result: "评论" above a built list, or "暂无评论"
				// when there are no comments.
				if(cList.size() > 0){
					pinlun.setText("评论");
					pinlun.setVisibility(View.VISIBLE);
					//统一处理评论列表
					dongTaiAddContent();
				}else{
					//没有评论
					pinlun.setVisibility(View.VISIBLE);
					pinlun.setText("暂无评论");
				}
				break;
			// 数据获取失败---用于loading框的隐藏
			case GETCONTENTFAIL:
				loadingLayout.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Base for the reply-button view ids in dongTaiAddContent; ids from 2000 to 2000 plus the
	 * comment count minus 1 are used.
	 */
	protected int intid = 2000;
	/**评论条数*/
	private int plCount = 0;
	/**点赞条数*/
	private int zanCount = 0;
	/**点赞状态*/
	private boolean isZan = false;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled, and true is returned so the system does not also
		// finish the activity; other keys go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			Intent intent = new Intent();
			Log.v(TAG, "zanCount:" + zanCount+";plCount:" + plCount);
			intent.putExtra("zan", zanCount);
			intent.putExtra("pinlun", plCount);
			setResult(100, intent);
			this.finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	private void getContentList() {
		// 实例化请求参数对象
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		dHotelRequestParams.put("curpage", String.valueOf(page));
		// page is always 1 in this class, so a single request asks for up to 500 comments.
		dHotelRequestParams.put("pagesize", "500");
		if(comFrom == ZmxUtils.MINECOMMENTACTIVITY){
			//在我的回复过来
			dHotelRequestParams.put("pageid", fayou.getPage_id());
		}else{
			//在发友圈过来,用于评论的
			dHotelRequestParams.put("pageid", String.valueOf(fayou.getId()));
		}
		final Message msg = new Message();
		msg.what = GETCONTENTFAIL;

		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject jsonObject) {
				onSuccess(jsonObject);
			}
			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					if (response.has("getcommentlist")) {
						JSONArray jsonArray = response.getJSONArray(
								"getcommentlist");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject json = jsonArray.getJSONObject(i);
							Conment con = new Conment(json);
							// A comment goes into cList only if its JSON has a "child" array; a
							// comment without that key is skipped.
							if(json.has("child")){
								JSONArray array = json.getJSONArray("child");
								// A new list is made for each comment, so comments never share
								// reply lists.
								hufuList = new ArrayList<HuiFu>();
								for (int j = 0; j < array.length(); j++) {
									JSONObject obj = array.getJSONObject(j);
									HuiFu f = new HuiFu(obj);
									hufuList.add(f);
								}
								con.setHufuList(hufuList);
								cList.add(con);
							}
						}
					}
					if (response.has("totalcount")) {
						datasTotal = response.optInt("totalcount", 0);
					}
					// Set only after the whole array has been read; a JSONException skips this
					// line, so mHandler gets GETCONTENTFAIL and just hides the loading layout.
					msg.what = GETCONTENTSUSS;
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					mHandler.sendMessage(msg);
				}

			}
			@Override
			public void onFailure(Throwable error) {
				mHandler.sendMessage(msg);
			}
		};
		if (Utils.isNetWork(this)){
			 DHotelRestClient.post(mContext, DHotelRestClient.GETCOMMENTLIST , dHotelRequestParams, dHotelResponseHandler);
		}else {
			// With no network the loading layout is hidden but mHandler gets no message, so the
			// comment heading stays as the layout defines it.
			loadingLayout.setVisibility(View.GONE);
		}
	}


	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}



	public void onPageScrollStateChanged(int arg0) {
	}




	public void onPageSelected(int position) {
		// The modulo keeps the index within the image count; for example, with 3 images position 2
		// stays 2.
		currentitem  = position % imageViews.size();  //位置
		System.out.println("FaYouQuanDetailActivity_onPageSelected_currentitem:" + currentitem);
	}
}
