/*
 * Builds a home-style screen with an auto-advancing banner of server ads, a four-cell grid that
 * opens other screens, and buttons for login, "more" and reporting. getADP posts a request, parses
 * the "adlist" array into ADList and sends a Message to mHandler. On the main thread, mHandler
 * builds one SmartImageView per ad, attaches ViewPagerAdapter and starts myAsyncTask. Every five
 * seconds that task moves currentPos forward and publishes progress, and the page is switched only
 * while changeVPItem is true. ADList, imageViews, currentPos and changeVPItem are shared between
 * the UI thread and the background task.
 */
package com.weldelio.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.hair.activity.base.Gadapter;
import com.weldelio.DHotelApplication;
import com.weldelio.image.SmartImageView;
import com.weldelio.image.WebImage;
import com.weldelio.model.Article;
import com.weldelio.model.CategoryInfo;
import com.weldelio.model.Configures;
import com.weldelio.model.PopOfScenic;
import com.weldelio.model.SMSString;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.Myshared;
import com.weldelio.util.Utils;
import com.weldelio.view.ExpandingListView;
import com.weldelio.view.PageControlView;
import com.lordenor.activity.ReportActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EveryOneHairStyleActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener 
{
	/**
	 * Codes that mHandler switches on; getADP starts its message as GETADPERROR and switches to
	 * the caller's code only after the ad list has been parsed.
	 */
	private static final int GETADPERROR = 1;
	private static final int GETADPSUCCESS = 0;
	protected static final int GETARTICLESUCCESS = 2;
	private static final int GETARTICLES_ERROR = 3;
	protected static final String TAG = "MENUFORSCENICACTIVITY";
	private ViewPager menu_for_scenic_vp;	
    private RelativeLayout viewpager_rl;
    private PageControlView list_line_pageControl;
	private TextView flipperText;
    private ExpandingListView menu_for_scenic_lv;
    private LinearLayout loadingLayout;
    private int clevel;
    private int id;
    private Button gohome;
    private Button gohome_btn;
    private Button right_btn;
    private Button login_btn;
    private int type = 1;
    private int page = 1;
    private int serverButtonId = 1000;
    private List<Article> articles = new ArrayList<Article>();
    /**
     * Turned on by mHandler when there are two or more ads and cleared by reset; myAsyncTask reads
     * it before its loop and again on every progress update.
     */
    private Boolean changeVPItem = false; //是否换页标示符
    private TextView empty_text;//暂无数据
    /**
     * Default drawable handed to setImage together with each ad's WebImage.
     */
    private Integer integer =R.drawable.def_icon; //缺省图片资源
    private ViewPagerAdapter viewPagerAdapter;//ViewPager的适配器；
	private List<PopOfScenic> ADList =new ArrayList<PopOfScenic>();
    private int prodcuttype = 1;
    private List<CategoryInfo> datas = new ArrayList<CategoryInfo>();
    private int datasTotal = 0;
    private int showtype;
	private int width;
	private int vpHeight;
    private DisplayMetrics metrics = new DisplayMetrics();
	/**
	 * Written both by onPageSelected on the UI thread and by myAsyncTask in the background, so a
	 * manual swipe changes where auto-advance continues from.
	 */
	private int currentPos = 0 ;//ViewPager当前位置
	private Boolean loadingView_vp = false;
	private Boolean loadingView_lv = false;
	private Context mContext;
	private Gadapter adapter;
	private GridView gird;
	/**
	 * Index-aligned with ADList: entry i is the page view for ad i, and ViewPagerAdapter looks up
	 * both lists by the same position.
	 */
	public List<SmartImageView> imageViews=new ArrayList<SmartImageView>();
	/**
	 * images and titles are parallel four-entry arrays; GirdListener uses titles by grid position
	 * 0–3, while the adapter is given titles2 and description, whose slots start null.
	 */
	int[] images={R.drawable.hudong,R.drawable.yuyue,R.drawable.modquan,R.drawable.yaoyou};
	String[]description=new String[4];
	String[]titles={"互动台","预约","摩登圈","邀友台"};
	String titles2[]=new String[4];;
	private int j;
	private String titleName;

	private TextView title_name;

	private TextView text;

	private Button helpBtn;

	private SMSString smsString;

	private LinearLayout showList;
	
	private Button reportBt;//检举

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.stylist);
		mContext=this;
		Intent intent = getIntent();
		AppManager.getAppManager().addActivity(this);//加入Aty的管理
		// Extras that are absent fall back to the literal defaults here, so cid becomes 1747 and
		// type 1.
		clevel = intent.getIntExtra("clevel", 0);
		id = intent.getIntExtra("cid", 1747);
		type = intent.getIntExtra("type", 1);
		showtype=getIntent().getIntExtra("showtype", 0);
		titleName = intent.getStringExtra("titlename");
		getWidthPixels();
		initView();

		// Registered only after initView, because menu_for_scenic_vp is null until initView looks
		// it up.
		menu_for_scenic_vp.setOnPageChangeListener(this);
	}

	/**
	 * 根据屏幕宽度计算ViewPager高度
	 */
	void getWidthPixels() {
		// Maps screen width to a fixed banner height; for example, width 480 gives 236*3/2 = 354
		// in integer arithmetic. Widths of 810 or more match no branch, so vpHeight keeps its
		// previous value, which is 0 on the first call.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		width = metrics.widthPixels;
		if (width <=320)
			vpHeight =236;
		else if (width > 320&&width<500)
			vpHeight = 236 * 3 / 2;
		else if (width >= 500&&width<600)
			vpHeight = 398;
		else if (width >= 600&&width<721)
			vpHeight = 531;
		else if (width >= 721&&width<770)
			vpHeight = 566;
		else if (width >= 770&&width<810)
			vpHeight = 590;
	}
	
	@Override
	public void initView() 
	{
		super.initView();
		menu_for_scenic_vp = (ViewPager) findViewById(R.id.menu_for_scenic_vp);
		viewpager_rl = (RelativeLayout)findViewById(R.id.viewpager_rl);
		list_line_pageControl = (PageControlView) findViewById(R.id.list_line_pageControl);
		flipperText = (TextView) findViewById(R.id.flipperText);
		menu_for_scenic_lv = (ExpandingListView) findViewById(R.id.menu_for_scenic_lv);
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		loadingLayout.setVisibility(View.GONE);
		empty_text = (TextView)findViewById(R.id.empty_text);
		prodcuttype =  Configures.getProdcutType(DHotelApplication.getContext());
        title_name = (TextView)findViewById(R.id.title_name);
        title_name.setText(titleName);
        gohome = (Button)findViewById(R.id.gohome_btn);
        gohome.setVisibility(View.GONE);
        
        right_btn=(Button)findViewById(R.id.right_btn);
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setText("更多");
        right_btn.setOnClickListener(this);
        
        login_btn=(Button)findViewById(R.id.login_btn);
		gird=(GridView)findViewById(R.id.gridView1);
		gird.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gird.setOnItemClickListener(new GirdListener());

		// Gadapter receives the two String[4] arrays and the four drawable ids; grid positions
		// line up with the indexes of these arrays.
		adapter=new Gadapter(titles2, images, description, this);//加适配器
		gird.setAdapter(adapter);

		helpBtn=(Button)findViewById(R.id.indext_login_help);
		helpBtn.setVisibility(View.GONE);
		helpBtn.setOnClickListener(this);

        reportBt=(Button)findViewById(R.id.zmx_everyonehairstyle_report_bt);
        reportBt.setVisibility(Button.VISIBLE);
        reportBt.setOnClickListener(this);
	}
	
	@Override
	public void setValue() 
	{
		super.setValue();
		
	}
	
	public void goHome(View view) {
		this.finish();
	}
	
	/**
	 * If the loading layout is showing, the user only gets a toast. Otherwise ads are fetched
	 * again with code GETADPSUCCESS and the position is rewound. Clearing changeVPItem first stops
	 * a running myAsyncTask from switching pages, although its loop keeps counting.
	 */
	private void reset()
	{
		changeVPItem = false;
		if (loadingLayout.getVisibility() == View.VISIBLE) 
		{
			Toast.makeText(getApplicationContext(), R.string.loading_wait, 1000).show();
		}
		else 
		{
			getADP(0);
			currentPos = 0;
		}
	}
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.login_btn:
			//id是否存在
			String tokenString = Myshared.getString("token", "");
			// An empty stored token means nobody is logged in, so the login screen opens;
			// otherwise the user settings screen opens.
			if (tokenString.length() == 0)
			{
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			}
			else 
			{
				Intent intent=new Intent(this, UserSetActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.right_btn:

			Intent myfa=new Intent();
			myfa.putExtra("titlename", "更多");
			myfa.setClass(mContext, CustomerMoreActivity.class);
			startActivity(myfa);
			break;	

		case R.id.zmx_everyonehairstyle_report_bt:

			SharedPreferences sharedPreferences = getSharedPreferences("zmx", Context.MODE_PRIVATE);
			// The per-user flag sits in the "zmx" preferences under the user id as a string (user
			// id 1 when none is stored); true means a report was already submitted, so a dialog is
			// shown instead of ReportActivity.
			Boolean isTijiao = sharedPreferences.getBoolean(Myshared.getInt("userid", 1)+"", false);
			if (!isTijiao)
			{
				Intent intent=new Intent(this,ReportActivity.class);
				intent.putExtra("data", 2);
				startActivity(intent);
			}
			else 
			{
				Utils.showDialogs(mContext, "您已经提交过了！");
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) 
	{
		list_line_pageControl.generatePageControl(arg0);
		// The caption is set only when the index is inside ADList, so a page index past the list
		// leaves the text unchanged.
		if (arg0 < ADList.size()) {
			flipperText.setText(ADList.get(arg0).getAdname());
		}
		currentPos = arg0;
	}

	
	/**
	 * 获取广告位列表
	 */
		private void getADP(final int what){
			// The request sends showtype "2" to "getADPositionlist"; the result arrives through
			// the handler below.
			DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
			dHotelRequestParams.put("showtype", "2");
			// The message is created as an error, so any exit without a completed parse reports
			// GETADPERROR to mHandler.
			final Message msg=new Message();
			msg.what = GETADPERROR;
	        DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
	          	
	          	@Override
	          	public void onCacheSuccess(JSONObject jsonobject) {
	          		// A cached response goes through the same parsing and messaging as a live one.
	          		onSuccess(jsonobject);
	          	}
	          	
	          	@Override
	          	public void onFailure(Throwable throwable) {
	          		mHandler.sendMessage(msg);
	          	}
	          	
	          	@Override
	          	public void onSuccess(JSONObject jsonobject) {
	          		Utils.Log(TAG, jsonobject.toString());
	          		try {
	          			// A response with no "adlist" key still counts as success, with nothing
	          			// added.
	          			if (jsonobject.has("adlist")) {
	          				JSONArray jSONArray = jsonobject.getJSONArray("adlist");
	          				for (int i = 0; i < jSONArray.length(); i++) {
		          				PopOfScenic data =new PopOfScenic(jSONArray.getJSONObject(i));
								// Parsed ads are appended to whatever ADList already holds.
								ADList.add(data);
	          				}
	          			}
	          			msg.what=what;
	          		} catch (JSONException e) {
	          			e.printStackTrace();
	          		}finally{
	          			 // Sent in the finally block, so mHandler hears back whether parsing
	          			 // succeeded or threw.
	          			 mHandler.sendMessage(msg);
	          		}
	          	}
	          };
	          if (Utils.isNetWork(this)) 
	          {
	        	  DHotelRestClient.post(this, "getADPositionlist", dHotelRequestParams, dHotelResponseHandler);
			  }
	          else 
	          {
	        	  // Without a network connection no request is posted and no message reaches
	        	  // mHandler; only the loading layout is hidden.
	        	  loadingLayout.setVisibility(View.GONE);
			  }
	}
	/**
	 * Page count comes from ADList, while page views come from imageViews at the same index, so
	 * imageViews must hold at least ADList.size() views before this adapter is attached; mHandler
	 * builds them first.
	 */
	class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return ADList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page's key object is its view, matching what instantiateItem returns.
			return arg0 == arg1;
			}

		@Override
		public int getItemPosition(Object object)
		{
			return super.getItemPosition(object);
		}
		
		@Override
		public void destroyItem(View container, int position,
				Object object) {
			((ViewPager) container).removeView(imageViews.get(position));

		}
		
		@Override
		public void finishUpdate(View container)
		{
		}
		
		@Override
		public void restoreState(Parcelable state, ClassLoader loader)
		{
		}
		
		@Override
		public Parcelable saveState()
		{
			// No pager state is saved, so nothing is restored across recreation.
			return null;
		}
		
		
		@Override
		public void startUpdate(View container)
		{
		}
		
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(imageViews.get(position));
			PopOfScenic info = ADList.get(position);

			return imageViews.get(position);

		}

	}
	
	@Override
	protected void onDestroy() {
		if (asyncTask != null) {
			// cancel(true) interrupts the five-second sleep, which makes doInBackground catch
			// InterruptedException and return null.
			asyncTask.cancel(true);
		}
		super.onDestroy();
	}

	/**
	 * Auto-advances the banner with a loop of at most 1,000,000 steps spaced five seconds apart,
	 * wrapping to the first ad after the last; with 3 ads, currentPos runs 1, 2, 0, 1 and so on.
	 */
	private final class myAsyncTask extends AsyncTask<String, String, String> 
    {
        @Override
        protected String doInBackground(String... params)
        {
			try {
				// The flag is checked only once here; later changes to it are seen only in
				// onProgressUpdate.
				if (changeVPItem) {
					for (int i = 0; i < 1000000; i++) {
						Thread.sleep(5000);
						if (currentPos < ADList.size() - 1)
							currentPos++;
						else {
							currentPos = 0;
						}
						// The published string is not read; onProgressUpdate uses the shared
						// currentPos field instead.
						publishProgress(currentPos + "");
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				return null;
			}
            return currentPos + "";
        }

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);

			// Checked again so that reset can pause page switching without stopping the task.
			if (changeVPItem) {
				menu_for_scenic_vp.setCurrentItem(currentPos);
			}
		}
        @Override
        protected void onPostExecute(String result) 
        {
            super.onPostExecute(result);
        }
    }
	private myAsyncTask asyncTask;
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETADPSUCCESS:
				// The indicator count is set even when no ads arrived.
				list_line_pageControl.setCount(ADList.size());
				if (!ADList.isEmpty()) {
					Iterator<PopOfScenic> iter = ADList.iterator();
					while (iter.hasNext())
					{
						PopOfScenic info = iter.next();
						SmartImageView image = new SmartImageView(getApplicationContext());
						// FIT_XY stretches each ad image to fill the whole page.
						image.setScaleType(ImageView.ScaleType.FIT_XY);
						image.setImage(new WebImage(info.getShowpic()),integer);
						imageViews.add(image);
						System.out.println("imageViews--"+imageViews.size());
					}

					if (ADList.size() > 0) 
					{
						list_line_pageControl.generatePageControl(0);
						flipperText.setText(ADList.get(0).getAdname());
						menu_for_scenic_vp.setCurrentItem(0);
					}
					viewPagerAdapter = new ViewPagerAdapter();
					viewPagerAdapter.notifyDataSetChanged();
					menu_for_scenic_vp.setAdapter(viewPagerAdapter);
					// Auto-advance starts only with two or more ads, and the null check keeps a
					// second task from being started on a later success message.
					if (ADList.size() > 1) 
					{
						changeVPItem = true;
						if (asyncTask == null) 
						{
							asyncTask =new myAsyncTask();
							asyncTask.execute();
						}
					}	
				}
				break;
				case GETADPERROR:

					break;
			case GETARTICLESUCCESS:
				// Article results are applied only when at least one article was loaded.
				if (articles.size() > 0) {
					loadingLayout.setVisibility(View.GONE);
					setValue();
				}
				break;
				case GETARTICLES_ERROR:
					
					break;
			default:
				break;
			}
			
		}
		
	};

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) 
	{
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) 
			{
				// The first back press shows a toast and records the time; a second press within
				// 5000 ms exits the whole app through AppManager.
				if (System.currentTimeMillis() - time > 5000) 
				{
					Toast.makeText(this, R.string.exit, Toast.LENGTH_SHORT)
							.show();
					time = System.currentTimeMillis();
				}
				else 
				{
					AppManager.getAppManager().AppExit(this);
					finish();
				}
			}
			// Returning true consumes every back event, including ACTION_UP and repeats, so the
			// activity never finishes through the default back handling.
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
	
	private long time;

	public class GirdListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
			// Positions 0–3 follow the four grid cells: cells 0 and 1 pass type 2, cell 2 passes
			// type 1, and cell 3 passes no type.
			switch (position) {
				case 0:
					Intent intent = new Intent();
					intent.putExtra("titlename", titles[0]);
					intent.putExtra("type", 2);
					intent.setClass(mContext, HuDongActivity.class);
					startActivity(intent);
					break;
				case 1:
					Intent intent1 = new Intent();
					intent1.putExtra("titlename", titles[1]);
					intent1.putExtra("type", 2);
					intent1.setClass(mContext, CustomerYuYueActivity.class);
					startActivity(intent1);

					break;
				case 2:
					Intent intent111 = new Intent();
					intent111.putExtra("titlename", titles[2]);
					intent111.putExtra("type", 1);
					intent111.setClass(mContext, ModermActivity.class);
					startActivity(intent111);
					break;
				case 3:
					Intent haoyou = new Intent();
					haoyou.putExtra("titlename", titles[3]);
					haoyou.setClass(mContext, TongXunActivity.class);
					startActivity(haoyou);

					break;
				case 6:
					Intent myfa = new Intent();
					myfa.putExtra("titlename", titles[6]);
					myfa.setClass(mContext, MyFaXingActivity.class);
					startActivity(myfa);

					break;


	}
}
	}

}
