/*
 * Shows a list of business entries fetched from the server, each row with a picture and a name,
 * and opens a detail screen when a row is tapped. onCreate reads the screen size, binds the views
 * and posts a "getbusinesslist" request. The response callback parses the JSON array into
 * businessListInfos and then sends a message to mHandler, which either shows the list through
 * ListViewAdapter or shows the retry or no-data text. Tapping the failure text repeats the
 * request. onResume also repeats it when MainActivity's businessnum marker is visible, after
 * hiding the marker and saving the read flag.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.weldelio.image.SmartImageView;
import com.weldelio.image.WebImage;
import com.weldelio.model.BusinessListInfo;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class YewuActivity extends Activity implements View.OnClickListener{
	protected static final String TAG = "YewuActivity";
	
	private Button gohome_btn;
	
	private TextView title_name,tv_yewu_loadfail;
	
	private ListView lv_yewu;
	
	private RelativeLayout rl_list_item_yewu;
	
	private LinearLayout satr_loading_layout;
	
	/**
	 * Filled by the response callback. Each response that has the key replaces it with a new list.
	 * getCount reads the row count from here.
	 */
	private List<BusinessListInfo> businessListInfos;
	
	private ListViewAdapter mListViewAdapter;
	
	List<String> pics;
	
	/**
	 * Screen size in pixels, set by setDispaly before initview runs.
	 */
	private int width; 
    private int height;
    
    /**
     * Copy of businessListInfos made in handleMessage. Row content and click targets are read from
     * this list.
     */
    private List<BusinessListInfo> showBusinessListInfos = new ArrayList<BusinessListInfo>();
    
    private int index = 0 ;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yewu);
		// Runs before initview so that width already holds the screen width when initview reads
		// it.
		setDispaly();
		initview();
		getBusinessShowList();
		
		// An absent extra gives false, so the home button stays visible unless the caller asks to
		// hide it.
		Boolean goneBackBtn = getIntent().getBooleanExtra("goneBackBtn", false);//隐藏返回主页按钮
		if(goneBackBtn){
			gohome_btn.setVisibility(View.GONE);
		}
		//加载失败 事件
		tv_yewu_loadfail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows the loading view again before retrying; the handler hides it on either
				// outcome.
				satr_loading_layout.setVisibility(View.VISIBLE);
				getBusinessShowList();
				
			}
		});
		
	}

	private void initview() {
		
		gohome_btn = (Button)findViewById(R.id.gohome_btn);
		gohome_btn.setOnClickListener(this);
		title_name = (TextView)findViewById(R.id.title_name);
		// The starting intent must carry extras, because getExtras returns null when it has none.
		title_name.setText(getIntent().getExtras().getString("titlename"));
		
		tv_yewu_loadfail = (TextView)findViewById(R.id.tv_yewu_loadfail);
		// Starts as the network failure text; the handler replaces it with the no-data text when
		// the list comes back empty.
		tv_yewu_loadfail.setText(R.string.load_fail_net);
		
		lv_yewu = (ListView)findViewById(R.id.lv_yewu);
		lv_yewu.setDivider(null);
		satr_loading_layout = (LinearLayout)findViewById(R.id.satr_loading_layout);
		
		rl_list_item_yewu = (RelativeLayout)findViewById(R.id.rl_list_item_yewu);
		
		android.widget.LinearLayout.LayoutParams mLayoutParams = new android.widget.LinearLayout.LayoutParams(width, width / 2);
	}
	
	/**
	 * 获取业务列表
	 */
	private void getBusinessShowList() {
		try {
			// Asks for page 1 with a page size of 1000, so the whole list is expected in one page.
			DHotelRequestParams requestParams = new DHotelRequestParams();
			requestParams.put("clientid", "1");
			requestParams.put("curpage", "1");
			requestParams.put("pagesize", "1000");
			DHotelResponseHandler responseHandler = new DHotelResponseHandler() {
				
				@Override
				public void onSuccess(JSONObject jsonObject) {
					Message msg = new Message();
					// Starts as failure, so a parse exception still ends with a failure message
					// sent from the finally block.
					msg.what = GET_BUSINESS_LIST_INFO_FAIL;
					try {
						Utils.Log(TAG, jsonObject.toString());
						if (jsonObject.has("getbusinesslist")) {
							// A new list on each response, so a repeated request replaces the
							// entries instead of appending to them.
							businessListInfos = new ArrayList<BusinessListInfo>();
							JSONArray jsonArray = jsonObject.getJSONArray("getbusinesslist");
							// An empty array leaves the list empty but still reports success; the
							// handler then shows the no-data text.
							if (jsonArray != null && jsonArray.length() > 0) {
								int size = jsonArray.length();
								for (int i = 0; i < size; i++) {
									JSONObject businessObject = jsonArray.getJSONObject(i);
									BusinessListInfo bli = new BusinessListInfo(businessObject);
									businessListInfos.add(bli);
								}
							}
							msg.what = GET_BUSINESS_LIST_INFO_SUCCESS;
						} else {
							msg.what = GET_BUSINESS_LIST_INFO_FAIL;	
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// The finally block sends exactly one message per call, whether parsing
						// finished or threw.
						mHandler.sendMessage(msg);
					}

				}

				@Override
				public void onCacheSuccess(JSONObject jsonObject) {
					// Cached answers go through the same parsing path, so a cache hit and a later
					// network answer can each rebuild the list.
					this.onSuccess(jsonObject);
				}

				@Override
				public void onFailure(Throwable throwable) {
					Utils.Log(TAG, throwable.toString());
					Message message = new Message();
					message.what = GET_BUSINESS_LIST_INFO_FAIL;
					mHandler.sendMessage(message);
				}
			};
			DHotelRestClient.post(this, "getbusinesslist", requestParams, responseHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the display size into width and height. At 320 px wide or less, both are multiplied
	 * by density and rounded up. For example, 320 at density 1.5 becomes 480, while 720 is left as
	 * 720.
	 */
	private void setDispaly() {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		width = dm.widthPixels;
		height = dm.heightPixels;
		if ((width >  320) ) {
			
		} else {
			width = (int) Math.ceil((width * density));
			height = (int) Math.ceil((height * density));
		}
	}
	
	/*
	 * 刷新业务列表
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Reads the static view MainActivity.businessnum, so that view must already be assigned
		// when this screen resumes. onResume also runs right after onCreate, so both may start a
		// request.
		if(MainActivity.businessnum.getVisibility()==View.VISIBLE){
			MainActivity.businessnum.setVisibility(View.GONE);
			//设置已读
			SharedPreferences mPreferences = getSharedPreferences(
					"DHotelService", MODE_PRIVATE);
			SharedPreferences.Editor edi = mPreferences.edit();

			// Saves that the entries were seen; commit writes the change before returning.
			edi.putBoolean("business", false);
	        edi.commit();//记住已读
	        Toast.makeText(getApplicationContext(), R.string.yewu_scroll, Toast.LENGTH_LONG).show();
			getBusinessShowList();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gohome_btn:
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Message codes that the response callbacks set and handleMessage switches on.
	 */
	protected static final int GET_BUSINESS_LIST_INFO_SUCCESS = 1;
	protected static final int GET_BUSINESS_LIST_INFO_FAIL = 0;
	/**
	 * A no-argument Handler binds to the looper of the thread that creates the activity, so the
	 * view changes in handleMessage run there.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_BUSINESS_LIST_INFO_SUCCESS:// 获取成功
				// A success with a null or empty list shows the no-data text instead of the list.
				if(businessListInfos!=null && businessListInfos.size()>0){
					showBusinessListInfos = new ArrayList<BusinessListInfo>();
					showBusinessListInfos.addAll(businessListInfos);
					
					satr_loading_layout.setVisibility(View.GONE);
					tv_yewu_loadfail.setVisibility(View.GONE);
					lv_yewu.setVisibility(View.VISIBLE);
					// A new adapter on each success, attached only after showBusinessListInfos
					// holds the same entries as businessListInfos.
					mListViewAdapter = new ListViewAdapter(YewuActivity.this);
					lv_yewu.setAdapter(mListViewAdapter);
					mListViewAdapter.notifyDataSetChanged();
				}else{
					satr_loading_layout.setVisibility(View.GONE);
					tv_yewu_loadfail.setText(R.string.cfg_nodata);
					tv_yewu_loadfail.setVisibility(View.VISIBLE);
				}
				
				break;
			
			case GET_BUSINESS_LIST_INFO_FAIL:// 获取失败
				
				Toast.makeText(getApplicationContext(), R.string.yewu_nonet, Toast.LENGTH_LONG).show();
				
				// On failure, the loading view and the list are hidden and the retry text is shown
				// with whatever wording it last had.
				satr_loading_layout.setVisibility(View.GONE);
				
				lv_yewu.setVisibility(View.GONE);
				
				tv_yewu_loadfail.setVisibility(View.VISIBLE);
				break;
			}
		}
		
	};
	
	/**
	 * Caches a row's views in its tag, so recycled rows skip the findViewById calls.
	 */
	class ViewHolder {
		TextView tv_title;
		SmartImageView mSmartImageView;
	}

	class ListViewAdapter extends BaseAdapter {

		private Context context;
		private LayoutInflater mlayoutInflater;

		public ListViewAdapter(Context context) {
			super();
			this.context = context;
			this.mlayoutInflater = getLayoutInflater();
		}
		
		

		@Override
		public int getCount() {
			return YewuActivity.this.businessListInfos.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the entry.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.list_item_yewu, null);
				viewHolder.mSmartImageView = (SmartImageView) convertView.findViewById(R.id.siv_yewu);
				viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			if(showBusinessListInfos.size()>0){
				Integer defIcon = R.drawable.def_icon;

				// Shows the first picture of each entry, so every entry needs at least one picture
				// in getBusinessListshowpic.
				WebImage mWebImage = new WebImage(showBusinessListInfos.get(position).getBusinessListshowpic().get(0));
				viewHolder.mSmartImageView.setImage(mWebImage, defIcon);
				viewHolder.tv_title.setText(showBusinessListInfos.get(position).getBusinessname());
			}
			// Set on every bind, so a recycled row replaces the listener it had for its earlier
			// position.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(), YeWuDetailActivity.class);
					// The detail screen receives the entry's id and its name as the title.
					intent.putExtra("id", showBusinessListInfos.get(position).getId());
					intent.putExtra("titlename", showBusinessListInfos.get(position).getBusinessname());
					startActivity(intent);
				}
			});
			return convertView;

		}

	}

}
