/*
 * Shows a menu screen with an auto-rotating ad pager on top and a grid of menu entries below, both
 * filled from server requests. reset() shows a loading overlay and posts the "showmenu" and
 * "getADPositionlist" requests. Their callbacks post a Message to mHandler, which on the main
 * thread fills spreadList or ADList, rebuilds the adapters and hides the overlay once both
 * loadingView_lv and loadingView_vp are set. Taps on ads or grid cells go through the pager's
 * click listener or whatToDo() to other activities, with category and list-style values choosing
 * the target. A background AsyncTask advances currentPos every 5 s while changeVPItem is true, and
 * onPageSelected writes the same field, so swipes and the timer share one position.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.weldelio.DHotelApplication;
import com.weldelio.image.SmartImageView;
import com.weldelio.image.WebImage;
import com.weldelio.model.Configures;
import com.weldelio.model.Data;
import com.weldelio.model.PopOfScenic;
import com.weldelio.model.SMSString;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.Myshared;
import com.weldelio.util.Utils;
import com.weldelio.view.ExpandingListView;
import com.weldelio.view.PageControlView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for the title-bar buttons and the page-change listener for the ad
 * pager; both are registered on the activity itself.
 */
public class MenuForFSScenicActivity extends Activity implements OnClickListener,
		OnPageChangeListener {

	/**
	 * Message codes for mHandler. Each request obtains its Message with the FAIL code up front and
	 * switches it to SUCCESS only after parsing completes, so an exception or a reply without the
	 * expected key still reports failure.
	 */
	private static final int CHANGEITEM = 2;
	private static final int GETADLIST_FAIL = 1;
	private static final int GETADLIST_SUCCESS = 0;
	private static final int GETSMSFAIL = 5;
	protected static final int GETSMSSUCCESS = 6;
	private static final int GETTOURMENULIST_FAIL = 4;
	private static final int GETTOURMENULIST_SUCCESS = 3;

	protected static final String TAG="MENUFORSCENICACTIVITY";

	private Button right_btn,gohome_btn,login_btn;

	private TextView title_name,empty_text;

	private SMSString smsString;
	
	/**
	 * Product type, read from Configures in initView. A value of 1 makes the right button a search
	 * button and makes the login button depend on LogoActivity.login_flag. A value of 5 always
	 * shows the login button. Any other value makes the right button a reload.
	 */
	private int prodcuttype=1;

	private LinearLayout theme_loading_layout;

	/******************************* 广告部分 ***************************************/

	private int vpHeight;//广告位高度

	private ViewPager menu_for_scenic_vp;//广告位

	private RelativeLayout viewpager_rl;

	private PageControlView list_line_pageControl;//广告分页 

	private TextView flipperText;//广告标题

	private ViewPagerAdapter viewPagerAdapter;//广告VP内容加载

	private List<PopOfScenic> ADList = new ArrayList<PopOfScenic>();//推广广告列表

	/****************************** 内容部分 **************************************/

	private ExpandingListView menu_for_scenic_lv;//内容列表内容 

	private ListViewAdapter listViewAdapter;//内容列表内容加载 

	private List<Data> spreadList = new ArrayList<Data>();//推广列表

	private int intPading;//间距

	private Integer integer = R.drawable.def_icon;//默认图片

	private DisplayMetrics metrics = new DisplayMetrics();//机器像素

	private int width;//屏幕宽度

	private int listViewItemWidth_a;//列表Item宽度

	private int listViewItemWidth_b;//列表Item宽度

	private int listViewItemHeight;//列表Item高度

	private int currentPos = 0,itemCount = 0 ;//当前处于第几个广告调试,itemCount为当前listitem总数

	/**
	 * loadingView_vp and loadingView_lv record that the ad request and the menu request have
	 * answered, whether they succeeded or failed; the overlay is hidden only when both are true.
	 */
	private  Boolean loadingView_vp=false, loadingView_lv=false;//加载控制

	public List<SmartImageView> imageViews = new ArrayList<SmartImageView>();//广告列表

	/**
	 * These instance fields keep their defaults; instantiateItem declares locals with the same
	 * names, so the ad click handlers never read these fields.
	 */
	int typeid = 0 ,relatedid = 0 ,level = 0 ,finalcat = 0 ,productshowtype = 0 ,productlisttype = 0, showtype = 0;
	String  titleName = "";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		// Must run before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.menu_for_scenic);//新主题界面

		// Computes width, vpHeight and the grid cell sizes that the pager layout below and
		// ListViewAdapter.getView rely on, so it must run before both.
		getWidthPixels();//得到机器像素

		initView();//初始化界面元素

		// Starts both requests. Their replies reach mHandler through the main message queue, so
		// they are handled only after onCreate returns, by which time listViewAdapter below has
		// been assigned.
		reset();

		// The pager container is sized to the full screen width and the bucketed vpHeight from
		// getWidthPixels.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, vpHeight);//广告位控制

		viewpager_rl.setLayoutParams(lp);//广告位设置

		menu_for_scenic_vp.setOnPageChangeListener(this);//广告位翻页监听

		listViewAdapter = new ListViewAdapter();

	} 

	/**
	 * Looks up the views and configures the title-bar buttons from the product type. The loading
	 * overlay starts hidden so that reset() can tell whether a load is in progress.
	 */
	private void initView(){

		theme_loading_layout=(LinearLayout)findViewById(R.id.theme_loading_layout);//加载界面

		theme_loading_layout.setVisibility(View.GONE);

		menu_for_scenic_vp=(ViewPager)findViewById(R.id.menu_for_scenic_vp);//广告位

		viewpager_rl= (RelativeLayout) findViewById(R.id.viewpager_rl);

		list_line_pageControl=(PageControlView)findViewById(R.id.list_line_pageControl);//广告分页

		flipperText=(TextView)findViewById(R.id.flipperText);//广告标题

		title_name=(TextView)findViewById(R.id.title_name);
		title_name.setText(getResources().getString(R.string.main_menu_menu));

		empty_text=(TextView)findViewById(R.id.empty_text);//无内容展示

		menu_for_scenic_lv=(ExpandingListView)findViewById(R.id.menu_for_scenic_lv);//内容listView设置

		/**************************************** 右上角按钮 设置*******************************/

		prodcuttype=Configures.getProdcutType(DHotelApplication.getContext());

		right_btn=(Button)findViewById(R.id.right_btn);

		right_btn.setVisibility(View.VISIBLE);

		right_btn.setOnClickListener(this);

		if(prodcuttype == 1){
			right_btn.setBackgroundResource(R.drawable.search1);
		}else{
			right_btn.setBackgroundResource(R.drawable.refresh);
		}

		/**********************************返回上一页设置**************************************/

		gohome_btn=(Button)findViewById(R.id.gohome_btn);

		gohome_btn.setVisibility(View.GONE);

		login_btn=(Button)findViewById(R.id.login_btn);//登录按钮设置

		// With type 1 the login button appears only when LogoActivity.login_flag is 1. For types
		// other than 1 and 5 it keeps the layout's visibility and gets no click listener.
		if(prodcuttype == 1){

			if(LogoActivity.login_flag == 1){

				login_btn.setVisibility(View.VISIBLE);
				login_btn.setOnClickListener(this);

			}

		}else if(prodcuttype == 5){ //设置用户中心和登录为一个按钮

			login_btn.setVisibility(View.VISIBLE);
			login_btn.setOnClickListener(this);

		}


	}

	/**
	 * Reloads both data sets unless the visible overlay shows a load already running, in which
	 * case it only shows a wait toast. changeVPItem is cleared first, so a running auto-scroll
	 * task stops moving the pager until a new ad list with more than one entry sets it again.
	 */
	private void reset() {

		changeVPItem=false;

		if(theme_loading_layout.getVisibility() == View.VISIBLE){
			Toast.makeText(getApplicationContext(), R.string.loading_wait, 1000).show();	
		}else{

			theme_loading_layout.setVisibility(View.VISIBLE);
			empty_text.setVisibility(View.GONE);

			getSpreadList();//获取展示列表数据

			getADList();//获取广告列表数据

			// The flags are cleared so the overlay stays up until both new replies have been
			// handled; currentPos restarts at the first ad.
			loadingView_lv=false;
			loadingView_vp=false;
			currentPos = 0;
		}
	}

	/*
	 * 获取展示列表信息
	 */
	private void getSpreadList() {

		// Cleared before posting so that entries from a previous load are not mixed with the new
		// reply.
		spreadList.clear();

		// Obtained once per request with the failure code. onSuccess flips it to success only
		// after every entry is parsed, and the finally block sends it whether or not parsing
		// threw.
		final Message message2=mHandler.obtainMessage();
		message2.what=GETTOURMENULIST_FAIL;

		DHotelRequestParams params=new DHotelRequestParams();

		DHotelResponseHandler handler=new DHotelResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				try{
					Utils.Log(TAG, response.toString());
					if(response.has("showmenu")){

						// Menu entries are read from showmenu.showpicfile; a reply without
						// showmenu leaves the message at the failure code.
						JSONArray jsonArray=response.getJSONObject("showmenu").getJSONArray("showpicfile");

						for(int i=0;i<jsonArray.length();i++){
							Data data=new Data(jsonArray.getJSONObject(i));
							spreadList.add(data);
						}

						message2.what=GETTOURMENULIST_SUCCESS;
					}

				}catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(DHotelApplication.getContext(), R.string.article_server_error, 1000).show();
				}finally{
					mHandler.sendMessage(message2);
				}	
			}

			@Override
			public void onCacheSuccess(JSONObject response) {  

				// Cached replies go through the same parsing and message path as live ones.
				onSuccess(response); 
			}
			@Override
			public void onFailure(Throwable error) {
				// Sends the message while it still carries the failure code, so the handler marks
				// the list as answered.
				mHandler.sendMessage(message2);				
				Toast.makeText(DHotelApplication.getContext(), R.string.article_nonet, 1000).show();
			}					
		};
		DHotelRestClient.post(this, "showmenu", params, handler);
	}

	/*
	 * 获取广告列表信息
	 */
	private void getADList() {

		// The adapter is detached before ADList is cleared, so the pager does not request pages
		// from a list that has just been emptied.
		menu_for_scenic_vp.setAdapter(null);
		ADList.clear();

		final Message message1=mHandler.obtainMessage();
		message1.what=GETADLIST_FAIL;

		DHotelRequestParams params=new DHotelRequestParams();
		/*传参数说明
		 * [showtype] 2
		 * [shopid] => 0
		 */
		params.put("showtype", "2");
		params.put("shopid", "0");

		DHotelResponseHandler handler=new DHotelResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				try{
					Utils.Log(TAG, response.toString());
					// A reply without adlist leaves message1 at the failure code.
					if(response.has("adlist")){

						JSONArray jsonArray=response.getJSONArray("adlist");

						for(int i=0;i<jsonArray.length();i++){
							PopOfScenic data=new PopOfScenic(jsonArray.getJSONObject(i));
							ADList.add(data);
						}

						message1.what=GETADLIST_SUCCESS;
					}

				}catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(DHotelApplication.getContext(), getString(R.string.ad_get_fail), 1000).show();
				}finally{
					mHandler.sendMessage(message1);
				}
			}

			@Override
			public void onCacheSuccess(JSONObject response) {
				onSuccess(response);
			}

			@Override
			public void onFailure(Throwable error) {
				mHandler.sendMessage(message1);
				Toast.makeText(DHotelApplication.getContext(), getString(R.string.ad_get_fail), 1000).show();
			}        
		};
		DHotelRestClient.post(this, "getADPositionlist", params, handler);
	}

	/**
	 * Created on the main thread together with the activity, so every case below runs on the UI
	 * thread and may touch views. The network callbacks only post Messages to it.
	 */
	private Handler mHandler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case GETADLIST_SUCCESS://广告加载

				// Builds one SmartImageView per ad in ADList order, showing def_icon until the web
				// image loads. The pager adapter hands out these same views by position, so
				// imageViews and ADList must stay the same length.
				list_line_pageControl.setCount(ADList.size());
				imageViews.clear();

				for (PopOfScenic popOfScenic : ADList) {
					SmartImageView imageView = new SmartImageView(getApplicationContext());
					imageView.setImage(new WebImage(popOfScenic.getShowpic()),integer);
					imageViews.add(imageView);
				}
				// When there is at least one ad, the first ad's title and page dot are set here
				// directly.
				if(ADList.size()>0){

					loadingView_vp=true;

					list_line_pageControl.generatePageControl(0);
					flipperText.setText(ADList.get(0).getAdname());
					menu_for_scenic_vp.setCurrentItem(0);
				}

				// Set whatever the ad count, so an empty ad list still counts as answered.
				loadingView_vp=true;

				viewPagerAdapter=new ViewPagerAdapter();
				viewPagerAdapter.notifyDataSetChanged();
				menu_for_scenic_vp.setAdapter(viewPagerAdapter);

				// Auto-scroll starts only with two or more ads, and only while asyncTask is null.
				// After a later reset, the existing task is steered through changeVPItem rather
				// than restarted.
				if(ADList.size()>1){
					loadingView_vp=true;
					changeVPItem = true;

					if(asyncTask==null){
						asyncTask = new myAsyncTask(); 
						asyncTask.execute();
					}
				}

				// The loading overlay is hidden only after both the ad list and the menu list have
				// answered.
				if(loadingView_lv && loadingView_vp) {
					theme_loading_layout.setVisibility(View.GONE);
				}

				break;		

			// empty_text appears only when the reply handled second is a failure; the success
			// cases never show it.
			case GETADLIST_FAIL:

				loadingView_vp=true;

				if(loadingView_lv && loadingView_vp) {
					theme_loading_layout.setVisibility(View.GONE);
					empty_text.setVisibility(View.VISIBLE);
				}

				break;

			case CHANGEITEM://广告切换刷新

				menu_for_scenic_vp.setCurrentItem(currentPos);

				break;

			case GETTOURMENULIST_SUCCESS:

				loadingView_lv=true;

				// Each row holds three entries, so the row count is the size divided by three,
				// rounded up, with a minimum of one. For example, 0 to 3 entries give 1 row, 7
				// entries give 7/3 + 1 = 3 rows, and 9 give 3. An empty list still yields one row
				// whose cells are all hidden.
				if(spreadList.size()<4){
					itemCount = 1;
				}else {
					if (spreadList.size() % 3 == 0) {
						itemCount = spreadList.size() / 3;
					} else if (spreadList.size() % 3 != 0) {
						itemCount = spreadList.size() / 3 + 1;
					}
				}

				// The adapter is set again on each success so that the list queries getCount for
				// the new itemCount.
				menu_for_scenic_lv.setAdapter(listViewAdapter);
				listViewAdapter.notifyDataSetChanged();

				if(loadingView_lv && loadingView_vp) {
					theme_loading_layout.setVisibility(View.GONE);
				}

				break;

			case GETTOURMENULIST_FAIL:

				loadingView_lv=true;

				if(loadingView_lv && loadingView_vp) {
					theme_loading_layout.setVisibility(View.GONE);
					empty_text.setVisibility(View.VISIBLE);
				}

				break;

			case GETSMSFAIL:

				Toast.makeText(getApplicationContext(), R.string.sms_error, Toast.LENGTH_SHORT).show();

				break;

			// Opens the platform SMS composer with the share text from the server. The catch
			// covers a device with no app that handles smsto:.
			case GETSMSSUCCESS:

				Intent intent=new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
				intent.putExtra("sms_body",smsString.getMsg());
				try {
					startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.sms_get_error), Toast.LENGTH_LONG).show();
				}				

				break;

			default:
				break;
			}
		};
	};

	/**
	 * Lays out spreadList as rows of three cells, where row p shows entries 3p, 3p+1 and 3p+2.
	 * Even rows use a quarter, quarter, half pattern, and odd rows use half, quarter, quarter.
	 * getView inflates a new view on every call and ignores convertView.
	 */
	class ListViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return itemCount;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {		
			View view ;

			// Width a is a quarter cell and width b a half cell, both from getWidthPixels. Only
			// the first two cells of a row get the right margin intPading, so a row adds up to the
			// screen width. With width 720 and intPading 10, a = (720 - 20) / 4 = 175, and 175+10
			// + 175+10 + 350 = 720; an odd row gives 350+10 + 175+10 + 175 = 720.
			LinearLayout.LayoutParams layoutParams_a = new LinearLayout.LayoutParams(listViewItemWidth_a, listViewItemHeight);
			layoutParams_a.setMargins(0, 0, intPading, 0);

			final LinearLayout.LayoutParams layoutParams_c = new LinearLayout.LayoutParams(listViewItemWidth_a, listViewItemHeight);

			LinearLayout.LayoutParams layoutParams_b = new LinearLayout.LayoutParams(listViewItemWidth_b, listViewItemHeight);
			final LinearLayout.LayoutParams layoutParams_d = new LinearLayout.LayoutParams(listViewItemWidth_b, listViewItemHeight);
			layoutParams_d.setMargins(0, 0, intPading, 0);

			final Intent intent= new Intent();

			if(position%2==0){
				view = getLayoutInflater().inflate(R.layout.menu_for_scenic_item_a, null);

				SmartImageView siv_a;
				TextView tv_a;
				RelativeLayout rl_a;

				SmartImageView siv_b;
				TextView tv_b;
				RelativeLayout rl_b;

				SmartImageView siv_c;
				TextView tv_c;
				RelativeLayout rl_c;

				siv_a=(SmartImageView)view.findViewById(R.id.mfsi_siv_a);
				tv_a=(TextView)view.findViewById(R.id.mfsi_tv_a);
				rl_a=(RelativeLayout)view.findViewById(R.id.mfsi_rl_a);
				// Cells past the end of spreadList stay in the layout but are made invisible, so a
				// short last row keeps its cell widths.
				if(spreadList.size()>position * 3){
					siv_a.setImage(new WebImage(spreadList.get(position * 3).getIconStr()), integer);
					tv_a.setText(spreadList.get(position * 3).getTitle());
				}else{
					siv_a.setVisibility(View.INVISIBLE);
					tv_a.setVisibility(View.INVISIBLE);

				}

				siv_b=(SmartImageView)view.findViewById(R.id.mfsi_siv_b);
				tv_b=(TextView)view.findViewById(R.id.mfsi_tv_b);
				rl_b=(RelativeLayout)view.findViewById(R.id.mfsi_rl_b);
				if(spreadList.size()>position * 3+1) {
					siv_b.setImage(new WebImage(spreadList.get(position * 3 + 1).getIconStr()), integer);
					tv_b.setText(spreadList.get(position * 3 + 1).getTitle());
				}else{
					siv_b.setVisibility(View.INVISIBLE);
					tv_b.setVisibility(View.INVISIBLE);

				}

				siv_c=(SmartImageView)view.findViewById(R.id.mfsi_siv_c);
				tv_c=(TextView)view.findViewById(R.id.mfsi_tv_c);
				rl_c=(RelativeLayout)view.findViewById(R.id.mfsi_rl_c);
				if(spreadList.size()>position * 3+2) {
					siv_c.setImage(new WebImage(spreadList.get(position * 3 + 2).getIconStr()), integer);
					tv_c.setText(spreadList.get(position * 3 + 2).getTitle());
				}else{
					siv_c.setVisibility(View.INVISIBLE);
					tv_c.setVisibility(View.INVISIBLE);
				}

				rl_a.setLayoutParams(layoutParams_a);

				rl_a.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The bound is checked again at click time because reset can clear and
						// refill spreadList after this row was built.
						if(position * 3<spreadList.size()) {
							Data info = spreadList.get(position * 3);
							whatToDo(info);
						}
					}
				});

				rl_b.setLayoutParams(layoutParams_a);

				rl_b.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (position * 3 + 1 < spreadList.size()) {
							Data info = spreadList.get(position * 3+1);
							whatToDo(info);
						}
					}
				});

				rl_c.setLayoutParams(layoutParams_b);

				rl_c.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if(position * 3+2<spreadList.size()) {
							Data info = spreadList.get(position * 3+2);
							whatToDo(info);
						}
					}
				});

			}else{
				view = getLayoutInflater().inflate(R.layout.menu_for_scenic_item_b, null);

				SmartImageView siv_1;
				TextView tv_1;
				RelativeLayout rl_1;

				SmartImageView siv_2;
				TextView tv_2;
				RelativeLayout rl_2;

				SmartImageView siv_3;
				TextView tv_3;
				RelativeLayout rl_3;

				siv_1=(SmartImageView)view.findViewById(R.id.mfsi_siv_1);
				tv_1=(TextView)view.findViewById(R.id.mfsi_tv_1);
				rl_1=(RelativeLayout)view.findViewById(R.id.mfsi_rl_1);
				if(spreadList.size()>position * 3){
					siv_1.setImage(new WebImage(spreadList.get(position * 3).getIconStr()), integer);
					tv_1.setText(spreadList.get(position * 3).getTitle());
				}else{
					siv_1.setVisibility(View.INVISIBLE);
					tv_1.setVisibility(View.INVISIBLE);
				}

				siv_2=(SmartImageView)view.findViewById(R.id.mfsi_siv_2);
				tv_2=(TextView)view.findViewById(R.id.mfsi_tv_2);
				rl_2=(RelativeLayout)view.findViewById(R.id.mfsi_rl_2);
				if(spreadList.size()>position * 3+1) {
					siv_2.setImage(new WebImage(spreadList.get(position * 3 + 1).getIconStr()), integer);
					tv_2.setText(spreadList.get(position * 3 + 1).getTitle());
				}else{
					siv_2.setVisibility(View.INVISIBLE);
					tv_2.setVisibility(View.INVISIBLE);
				}

				siv_3=(SmartImageView)view.findViewById(R.id.mfsi_siv_3);
				tv_3=(TextView)view.findViewById(R.id.mfsi_tv_3);
				rl_3=(RelativeLayout)view.findViewById(R.id.mfsi_rl_3);
				if(spreadList.size()>position * 3+2) {
					siv_3.setImage(new WebImage(spreadList.get(position * 3 + 2).getIconStr()), integer);
					tv_3.setText(spreadList.get(position * 3 + 2).getTitle());
				}else{
					siv_3.setVisibility(View.INVISIBLE);
					tv_3.setVisibility(View.INVISIBLE);
				}

				// Odd rows put the half-width cell first, with a margin, and end with the quarter
				// cell layoutParams_c, which has no margin.
				rl_1.setLayoutParams(layoutParams_d);

				rl_1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if(position * 3<spreadList.size()) {
							Data info = spreadList.get(position * 3);
							whatToDo(info);
						}
					}
				});

				rl_2.setLayoutParams(layoutParams_a);

				rl_2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (position * 3 + 1 < spreadList.size()) {
							Data info = spreadList.get(position * 3+1);
							whatToDo(info);
						}
					}
				});
				rl_3.setLayoutParams(layoutParams_c);

				rl_3.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if(position * 3+2<spreadList.size()) {
							Data info = spreadList.get(position * 3+2);
							whatToDo(info);
						}
					}
				});
			}
			return view;
		}
	}

	/**
	 * Serves the views prebuilt in imageViews instead of creating pages; page i is imageViews[i],
	 * and its click action comes from ADList[i].
	 */
	class ViewPagerAdapter extends PagerAdapter {

		// 获得要展示的View的总数
		@Override
		public int getCount() {
			return ADList.size();
		}

		// 作用：判断当前要展示的View是否是instantiateItem方法中生成的View

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		// 作用：废弃View时从ViewPager移除View

		@Override
		public void destroyItem(View container, int position, Object object) {
			(((ViewPager) container)).removeView(imageViews.get(position));
		}

		// 作用：生成最终要展示的View

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(imageViews.get(position));

			Intent intent;

			// Copies the ad's routing values into final locals for the click listener; these
			// locals shadow the activity fields of the same names.
			final PopOfScenic popOfScenic = ADList.get(position);
			final int relatedtype = popOfScenic.getRelatedtype();
			final int catstatus = popOfScenic.getCatstatus();
			final int prodstatus = popOfScenic.getProdstatus();
			final int relatedid = popOfScenic.getRelatedid();
			final int level = popOfScenic.getLevel();
			final int finalcat = popOfScenic.getFinalcat();
			final int productshowtype = popOfScenic.getProductshowtype();
			final int productlisttype = popOfScenic.getProductlisttype();
			final int showtype = popOfScenic.getShowtype();
			final String titleName = popOfScenic.getAdname();

			intent = new Intent();
			// relatedtype 2 points at a category, which opens only when catstatus is 1. In that
			// case finalcat 0 picks a category screen by showtype (2 gives matrix, any other value
			// linear), and a non-zero finalcat picks a product list by productlisttype (1 gives
			// matrix, any other value linear). Any other relatedtype opens a product detail when
			// prodstatus is 1. Disabled targets show the menu_scenic_alert toast. The same Intent
			// is reused on every tap.
			imageViews.get(position).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (relatedtype== 2) {
						if (catstatus == 1) {
							intent.putExtra("cid", relatedid);
							intent.putExtra("clevel", level);
							intent.putExtra("showtype", showtype);
							intent.putExtra("productshowtype", productshowtype);
							intent.putExtra("productlisttype", productlisttype);
							intent.putExtra("titlename", titleName);
							if (finalcat == 0) {
								switch (showtype) {
									case 1:
										intent.setClass(getApplicationContext(), ProductCategoryActivity.class);
										break;
									case 2:
										intent.setClass(getApplicationContext(), ProductCategoryForMatrixActivity.class);
										break;
									case 3:
										intent.setClass(getApplicationContext(), ProductCategoryActivity.class);
										break;
									default:
										intent.setClass(getApplicationContext(), ProductCategoryActivity.class);
										break;
								}
							} else {
								switch (productlisttype) {
									case 0:
										intent.setClass(getApplicationContext(), ProductsListActivity.class);
										break;
									case 1:
										intent.setClass(getApplicationContext(), ProductsListMatrixActivity.class);
										break;
									default:
										intent.setClass(getApplicationContext(), ProductsListActivity.class);
										break;
								}
							}
							startActivity(intent);
						} else {
							Toast.makeText(getApplicationContext(), getResources().getString(R.string.menu_scenic_alert), Toast.LENGTH_LONG).show();
						}
					}else{
						if (prodstatus == 1) {
							intent.putExtra("productname", titleName);
							intent.putExtra("productid", relatedid);
							intent.setClass(getApplicationContext(), ProductContentActivity_B.class);
							startActivity(intent);
						}else{
							Toast.makeText(getApplicationContext(), getResources().getString(R.string.menu_scenic_alert), Toast.LENGTH_LONG).show();
						}
					}
				}
			});

			//返回页面元素，这里是广告
			return imageViews.get(position);
		}

		/**
		 * These overrides do nothing; saveState returns null, so the pager stores no adapter
		 * state.
		 */
		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

	}

	/**
	 * cancel(true) interrupts the scroll task's sleep, which ends doInBackground through the
	 * InterruptedException branch.
	 */
	@Override
	protected void onDestroy() {
		if(asyncTask!=null){
			asyncTask.cancel(true);
		}
		super.onDestroy();
	}

	private myAsyncTask asyncTask;//广告滚动异步线程

	/**
	 * Read by the background loop and by onProgressUpdate. Clearing it in reset stops page moves
	 * without ending the task.
	 */
	private Boolean changeVPItem = false;//控制广告异步线程

	/**
	 * Runs the auto-scroll timer. If changeVPItem is true when the task starts, it steps
	 * currentPos every 5 s and publishes it; otherwise doInBackground returns at once. No second
	 * task is created, because mHandler creates one only while asyncTask is null.
	 */
	private final class myAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {

			try {

				if(changeVPItem){
					// With a 5 s sleep, a million steps run for about 58 days, so the loop
					// effectively lasts until onDestroy cancels the task.
					for (int i = 0; i < 1000000; i++) {
						Thread.sleep(5000);//休息5秒

						// Wraps to the first ad after the last; with 3 ads, currentPos goes 0, 1,
						// 2, 0. ADList.size() is read on every step, so a reload that changes the
						// count takes effect on the next tick.
						if (currentPos < ADList.size() - 1) {
							currentPos++;
						}else {
							currentPos=0;
						}

						// The value is passed only to trigger onProgressUpdate on the UI thread;
						// that method reads currentPos directly.
						publishProgress(String.valueOf(currentPos));
					}
				}

				return String.valueOf(currentPos);
			} catch (InterruptedException e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			// Checked again on the UI thread, so a reset made during the sleep leaves the pager
			// where it is.
			if(changeVPItem) {
				menu_for_scenic_vp.setCurrentItem(currentPos);
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

		}

	}

	/*
	 * 获得像素宽高
	 */

	// 像素
	void getWidthPixels() {
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		width = metrics.widthPixels;
		// vpHeight is chosen by screen-width bucket. Widths of 810 px or more use the same
		// height-to-width ratio as the 800 px bucket.
		if(width<=320) {
			// For example, a 480 px width gives 354, and a 1080 px width falls to the last branch,
			// giving 1080 * 590 / 800 = 796 with integer division.
			vpHeight = 236;
		}else if(width>320 && width<500){
			vpHeight = 354;
		}else if(width>=500 && width<600){
			vpHeight = 398;
		}else if(width>=600 && width<721){
			vpHeight = 531;
		}else if(width>=721 && width<770){
			vpHeight = 566;
		}else if(width>=770 && width<810){
			vpHeight = 590;
		}else{
			vpHeight = width * 590 / 800;
		}

		// Converts 5 dp to pixels. This is the gap between grid cells, and it is subtracted twice
		// from the width because each row has two gaps.
		intPading = Utils.dip2px(getApplicationContext(), 5);

		listViewItemWidth_a = (width-intPading*2)/4;
		listViewItemWidth_b = listViewItemWidth_a*2;
		// Cells are square: the height equals the quarter-cell width.
		listViewItemHeight = listViewItemWidth_a;

	}

	/**************************************************跳转事件******************************************************************/

	@Override
	public void onClick(View view) {
		// The right button opens search for product type 1 and otherwise reloads both lists
		// through reset.
		switch (view.getId()) {
			case R.id.right_btn:

				if(prodcuttype == 1){
					Intent it = new Intent(MenuForFSScenicActivity.this,SearchResultActivity.class);
					startActivity(it);
				}else{
					reset();
				}

				break;
			case R.id.login_btn:

				/*
						 * 判断登录状态
						 */
				String token = Myshared.getString("token", "");

				// An empty stored token means the user is not logged in, so the button opens
				// login; otherwise it opens user settings.
				if(token.length() == 0) {

					Intent loginIntent = new Intent();

					loginIntent.setClass(MenuForFSScenicActivity.this, LoginActivity.class);

					startActivity(loginIntent);

				} else {
					Intent userSetIntent = new Intent(MenuForFSScenicActivity.this, UserSetActivity.class);

					startActivity(userSetIntent);
				}

				break;
			default:
				break;
		}
	}

	/* 
	 * intent参数
	 * 	cid 			对应商品、文章类别ID
	 * 	clevel 			对应商品、文章类别的层级
	 * 	showtype 		商品、文章类别的样式
	 * 	productshowtype 商品显示样式
	 * 	productlisttype 商品列表样式（决定 ProductsListActivity 和 ProductsListMatrixActivity）
	 *  titlename 		对应商品、文章列表的title
	 */
	public void menuAction(String title,int level,int finalcat,int typeid,int relatedid ,int productshowtype,int productlisttype, int showtype,
						   Intent intent){
		// typeid 6 opens an article category when finalcat is 0, or an article list otherwise.
		// Every other typeid uses the product routing, which also adds the productshowtype and
		// productlisttype extras. The caller supplies the intent, and this method starts it.
		switch(typeid){
			case 6:
				intent.putExtra("cid", relatedid);
				intent.putExtra("clevel", level);
				intent.putExtra("showtype", showtype);
				intent.putExtra("titlename", title);
				if(finalcat == 0){ //finalcat为0，是 文章类 层级              
					intent.setClass(MenuForFSScenicActivity.this,ArticleCategoryActivity.class);
				}else{
					intent.setClass(MenuForFSScenicActivity.this,ArticlesListActivity.class);
				}
				break;
			default:
				intent.putExtra("cid", relatedid);
				intent.putExtra("clevel", level);
				intent.putExtra("showtype", showtype);
				intent.putExtra("productshowtype", productshowtype);
				intent.putExtra("productlisttype", productlisttype);
				intent.putExtra("titlename", title);
				/*
				 * !!!finalcat 为 0，是 商品类 层级
				 */
				if(finalcat == 0){               
					// Only showtype 2 leads to the matrix category screen; 1, 3 and any other
					// value use the linear one.
					switch(showtype){
						case 1: //类线性列表样式
							intent.setClass(getApplicationContext(),ProductCategoryActivity.class);

							break;
						case 2: //类矩阵列表样式
							intent.setClass(getApplicationContext(),ProductCategoryForMatrixActivity.class);					

							break;
						case 3:
							intent.setClass(getApplicationContext(),ProductCategoryActivity.class);

							break;
						default:
							intent.setClass(getApplicationContext(),ProductCategoryActivity.class);

							break;						            
					}

				}else{
					switch(productlisttype){
						case 0: //列表样式
							intent.setClass(getApplicationContext(),ProductsListActivity.class);
							break;
						case 1: //矩阵样式
							intent.setClass(getApplicationContext(),ProductsListMatrixActivity.class);
							break;
						default:
							intent.setClass(getApplicationContext(),ProductsListActivity.class);
							break;
					}
				}

				break;
		}
		startActivity(intent);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// 更改页小点状态
		list_line_pageControl.generatePageControl(arg0);

		if(arg0 < ADList.size())
			flipperText.setText(ADList.get(arg0).getAdname());

		// Writing currentPos here lets the auto-scroll task continue from a page the user swiped
		// to.
		currentPos = arg0;

	}

	/**
	 * Routes a tapped menu entry by its category code, passing the entry's title as titlename for
	 * most targets. Category 4 instead requests the share text, and the flow finishes in mHandler.
	 */
	public void whatToDo(Data info) {


		/** 1.拨打电话
		 *  2.地图
		 *  3.意见与投诉
		 *  4.分享到短信
		 *  5.商家信息
		 *  6.收藏

		 * 8. 商品分类 跳转到商品分类列表展示

		 * 9. 文章分类 跳转到文章分类列表展示
		 * 
		 * 10.查看意见与投诉
		 * 11.业务
		 * 12.查看门店
		 * 
		 * 20.弹出加载地址页面*/

		switch(info.getCategory()){
			case 1:

				Intent callIntent = new Intent(this,CallHotlineActivity.class);
				callIntent.putExtra("titlename", info.getTitle());//类别名称
				startActivity(callIntent);

				break;

			case 2:

				// Opens the map screen with jumpstyle 2, the same target as category 12 with
				// showtype 2.
				Intent intent= new Intent();
				intent.setClass(getApplicationContext(),ProductsListMapActivity.class);
				intent.putExtra("jumpstyle",2);
				startActivity(intent);
				break;

			case 3:

				Intent messageIntent = new Intent(this,MessageActivity.class);
				messageIntent.putExtra("titlename", info.getTitle());//栏目名称
				startActivity(messageIntent);

				break;

			case 4:

				this.getSMSBody();

				break;

			case 5:
				Intent businessIntent = new Intent(this, BusinessActivity.class);
				businessIntent.putExtra("titlename", info.getTitle());
				startActivity(businessIntent);
				break;

			case 6:

				Intent myfavIntent = new Intent(this,MyfavActivity.class);
				startActivity(myfavIntent);

				break;
			// Entries with finalCat 1 are at product level. Secured ones (issecurity 1) go to
			// login when no userid is stored. Otherwise a non-zero pid opens a product detail
			// chosen by productshowtype, and a zero pid lets productlisttype pick list (0 or
			// unknown), gallery (1) or matrix (2). Other entries open the matrix category screen
			// when finalCat is 0 with showType 2, or when showType is 4, and the linear one
			// otherwise.
			case 8:
				int showType;
				Intent productIntent = new Intent();
				int catLevel = info.getClevel();
				showType = info.getShowtype();
				int finalCat = info.getFinalcat();
				int productlisttype = info.getProductlisttype();
				int issecurity = info.getIssecurity();
				int pid = info.getPid();
				int productshowtype = info.getProductshowtype();

				// The same extras are set whichever screen is chosen below; each target reads only
				// the ones it needs.
				productIntent.putExtra("cid",info.getCate());
				productIntent.putExtra("titlename", info.getTitle());

				productIntent.putExtra("showtype", showType);
				productIntent.putExtra("clevel", catLevel);
				productIntent.putExtra("productlisttype", productlisttype);
				productIntent.putExtra("finalcat", finalCat);
				productIntent.putExtra("productid", pid);
				productIntent.putExtra("productshowtype", productshowtype);

				if (finalCat == 1 ) {//finalcat为1，是 商品类 层级
					if(issecurity==1&&Myshared.getInt("userid", 0)==0){//需要登录的商品，跳转到登陆页
						productIntent.setClass(this,LoginActivity.class);
					}else{
						if(pid!=0){
							if(productshowtype==0){
								productIntent.setClass(getApplicationContext(),ProductContentActivity.class);//商品详情A
							}else{
								productIntent.setClass(getApplicationContext(),ProductContentActivity_B.class);//商品详情B
							}
						}else{
							switch (productlisttype) {//商品列表样式
								case 0://列表样式
								default:
									productIntent.setClass(this,ProductsListActivity.class);
									break;
								case 1://橱窗样式
									productIntent.setClass(this,ProductsListGalleryActivity.class);
									break;
								case 2://矩阵样式
									productIntent.setClass(this,ProductsListMatrixActivity.class);
									break;
							}
						}
					}
				} else if (finalCat == 0 && showType == 2) {//商品分类，矩阵样式
					productIntent.setClass(this,ProductCategoryForMatrixActivity.class);
				} else if (showType == 4) {
					productIntent.setClass(this,ProductCategoryForMatrixActivity.class);
				} else{
					productIntent.setClass(this,ProductCategoryActivity.class);
				}
				productIntent.putExtra("titlename", info.getTitle());
				startActivity(productIntent);

				break;
			case 9:
				int catid = info.getCate();
				int clevel = info.getClevel();
				showType = info.getShowtype();
				finalCat = info.getFinalcat();

				Intent articleIntent = new Intent();
				articleIntent.putExtra("showtype", showType);
				articleIntent.putExtra("clevel", clevel);
				// When finalCat is 0, the showtype extra is put again as a String, replacing the
				// int put above, so those category screens receive it as text. showtype 1 or 2
				// picks the linear screen, and any other value the matrix one.
				if (finalCat == 1) {//finalcat为1，是 文章类 层级
					articleIntent.setClass(this,ArticlesListActivity.class);//文章列表
				}else if( finalCat == 0){
					if(showType==1 ||showType==2){
						articleIntent.putExtra("showtype", showType+"");
						articleIntent.setClass(this,ArticleCategoryActivity.class);
					}else{
						articleIntent.putExtra("showtype", showType+"");
						articleIntent.setClass(this,ArticleCategoryForMatrixActivity.class);//矩阵样式
					}
				}
				articleIntent.putExtra("titlename", info.getTitle());//类别名称
				articleIntent.putExtra("cid", catid);//类别ID
				startActivity(articleIntent);

				break;
			case 10:
				Intent feedbackIntent =new Intent(this,ViewFeedBackActivity.class);
				feedbackIntent.putExtra("titlename",info.getTitle());
				startActivity(feedbackIntent);


				break;
			case 11:
				Intent yewuIntent = new Intent();
				yewuIntent.setClass(this, YewuActivity.class);
				yewuIntent.putExtra("titlename",info.getTitle());
				startActivity(yewuIntent);

				break;
			case 12:
				showType = info.getShowtype();
				Intent shopIntent = new Intent();

				// showType 2 opens the map screen with jumpstyle 2; every other value opens the
				// shop list.
				switch(showType){
					case 1: //查看门店列表
					default:
						shopIntent.setClass(this,ShopActivity.class);
						break;
					case 2: //查看地图
						shopIntent.setClass(getApplicationContext(),ProductsListMapActivity.class);
						shopIntent.putExtra("jumpstyle",2);
						break;
				}
				shopIntent.putExtra("titlename",info.getTitle());
				startActivity(shopIntent);

				break;

			case 20:

				Intent webIntent = new Intent(this, LoadUrlActivity.class);
				webIntent.putExtra("titlename", info.getTitle());
				webIntent.putExtra("webViewUrl", info.getWebUrl());
				startActivity(webIntent);

				break;
			case 21:

				Intent appointmentIntent = new Intent(this,AppointmentActivity.class);
				int cate = info.getCate();

				appointmentIntent.putExtra("cate",String.valueOf(cate));

				// Only cate 1 and cate 3 set a title; other values start the form without a
				// titlename extra.
				if(cate ==1)
					appointmentIntent.putExtra("titlename", getResources().getString(R.string.appa_form_1));
				else if(cate ==3)
					appointmentIntent.putExtra("titlename",  getResources().getString(R.string.appa_form_2));

				startActivity(appointmentIntent);

				break;
			case 22:

				Intent boutiqueIntent = new Intent(this,ProductBoutiqueActivity.class);
				boutiqueIntent.putExtra("titlename",info.getTitle());
				startActivity(boutiqueIntent);
				break;


			case 23:

				Intent fxIntent = new Intent(getApplicationContext(), AppointmentForFxActivity.class);
				fxIntent.putExtra("titlename",info.getTitle());
				startActivity(fxIntent);

				break;

			case 24:
				Intent consultIntent = new Intent(getApplicationContext(),OLConsultListActivity.class);
				consultIntent.putExtra("titlename",info.getTitle());
				startActivity(consultIntent);
				break;
			case 25:

				Intent couponsIntent = new Intent(getApplicationContext(),CouponsActivity.class);
				couponsIntent.putExtra("titlename",info.getTitle());
				startActivity(couponsIntent);
			default:
				break;
		}

	}

	/**
	 * Requests share text for category 4. On success the text is stored in smsString before the
	 * message is sent, so the GETSMSSUCCESS case can read it. A reply without share, a parse error
	 * or a network failure sends GETSMSFAIL, which shows a toast.
	 */
	private void getSMSBody() {
		final Message message=mHandler.obtainMessage();
		message.what=GETSMSFAIL;

		DHotelRequestParams params=new DHotelRequestParams();

		DHotelResponseHandler handler=new DHotelResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				try{
					Utils.Log(TAG, response.toString());
					if(response.has("share")){
						JSONObject jsonObject=response.getJSONObject("share");
						// Assigned before the finally block sends the message, so the handler
						// never sees the success code with an old or null smsString.
						smsString=new SMSString(jsonObject);

						message.what=GETSMSSUCCESS;
					}
				}catch(Exception e){
					e.printStackTrace();
				}finally{
					mHandler.sendMessage(message);
				}
			}

			@Override
			public void onCacheSuccess(JSONObject response) {

				onSuccess(response);
			}

			@Override
			public void onFailure(Throwable error) {
				mHandler.sendMessage(message);

			}
		};
		DHotelRestClient.post(this, "share", params, handler);
	}

}
