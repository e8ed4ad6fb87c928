/*
 * Shows the bookable time slots for one day and lets the user book one. The day offset initdate
 * runs from 1 to 7, where 1 is today. The pre and next buttons step it and call getTimeInfo, which
 * posts the chosen date, fills yList from "reverselist" and messages mHandler, which hides the
 * loading view and rebuilds MyAdapter through setValue. Tapping a slot's booking icon runs publish
 * on a new thread as an HTTP POST. Its result message reloads the current day. selectDate writes
 * the weekday field as a side effect, so weekday is read only after it is called.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.model.YuYue;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.HttpRequester;
import com.weldelio.util.HttpRespons;
import com.weldelio.util.Myshared;
import com.weldelio.util.Utils;
import com.weldelio.view.XListView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YuYueActivity extends BaseActivity implements AdapterView.OnItemClickListener,AbsListView.OnScrollListener,XListView.IXListViewListener,
		View.OnClickListener {
	/**
	 * Holds the most recently parsed slot; the loop in getTimeInfo reassigns it for each entry.
	 */
	private YuYue yuyue;
	private Context mContext;
	private String titlename;
	private ImageView next, pre;
	private TextView xqt, yearText;
	private  String weekday;
	private Button gohome_btn,right_btn,button1,do_search;
	private View toptitle;
	/**
	 * Shared by the response callback, the adapter and publish, which reads a slot by position on
	 * a worker thread.
	 */
	private  ArrayList<YuYue> yList = new ArrayList<YuYue>();
	private  int totalcount;
	private MyAdapter listAdapter;
	private XListView lv;
	/**
	 * True until the first setValue call. While true, getTimeInfo requests today's date, and
	 * setValue writes the header date once.
	 */
	boolean first = true;
	private LinearLayout loadingLayout;
	private EditText search_Text;
	private Activity ac;
	protected static final String TAG = "CollectDoctorActivity";
	private Integer integer = R.drawable.def_icon;
	private Integer integericon = R.drawable.login_200;
	/**
	 * Stays 1 in this class and is sent as curpage.
	 */
	private  int page = 1;
	/**
	 * GETPROSUS and GETPROERROE report slot loading; YUYUESUS and YUYUEERROR report a booking
	 * result.
	 */
	private static final   int GETPROSUS = 0;
	private static final   int GETPROERROE = 1;
	private static final   int YUYUESUS = 2;
	private static final   int YUYUEERROR = 3;
    private  String [] xq = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
	private static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
	/**
	 * Set from "totalcount" when the response carries it.
	 */
	private int datasTotal;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETPROSUS:
				loadingLayout.setVisibility(View.GONE);
				setValue();
				break;
			case GETPROERROE:
				loadingLayout.setVisibility(View.GONE);
				Toast.makeText(mContext, "失败", 3000).show();
				break;
			case YUYUESUS:
				Toast.makeText(mContext, "预约成功", 3000).show();
				// Reloads the current day so the booked slot comes back marked as taken.
				getTimeInfo(GETPROSUS);
				break;
			case YUYUEERROR:
				Toast.makeText(mContext, "预约失败，请重试", 3000).show();
				getTimeInfo(GETPROSUS);
			default:
				break;
			}
		}
	};
    private  Calendar calender = Calendar.getInstance();
	/**
	 * The offset passed to selectDate is initdate - 1, so 1 means today and 7 means six days
	 * ahead.
	 */
	private  int initdate = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuyue);
		titlename = getIntent().getStringExtra("titlename");
		initView();
		ac = this;
		// The first request uses offset 0 (today). setValue then clears first, so every later
		// request uses initdate - 1 (initdate 1 is today).
		getTimeInfo(GETPROSUS);
		
		// Runs before any answer arrives. The list is still empty, so no adapter is set, but the
		// header gets today's date and weekday and first is cleared.
		setValue();
		
	}
	
	@Override
	public void initView() {
		super.initView();
		mContext = this;
		initTitleBar();
		pre = (ImageView) findViewById(R.id.pre);
		next = (ImageView) findViewById(R.id.next);
		xqt = (TextView) findViewById(R.id.xq);
		button1 = (Button) findViewById(R.id.button1);
		yearText = (TextView) findViewById(R.id.year);
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		// Stays visible until the handler receives a load message.
		loadingLayout.setVisibility(View.VISIBLE);
		lv = (XListView) findViewById(R.id.app_List);
		lv.setOnItemClickListener(this);
		lv.setOnScrollListener(this);
		// Pull-to-load-more is off; pull-to-refresh is on, but onRefresh only stops the animation.
		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(true);
		lv.setXListViewListener(this);
		// 初始化下一条上一条按钮
		pre.setOnClickListener(this);
		next.setOnClickListener(this);
		button1.setOnClickListener(this);
	}

	public void goHome(View v) {
		finish();
	}

	// 初始化界面顶部按钮
	private void initTitleBar() {
		TextView titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText(titlename);
	    gohome_btn = (Button) findViewById(R.id.gohome_btn);
	    gohome_btn.setVisibility(View.VISIBLE);		
	}
	
    // 展示数据
	@Override
	public void setValue() {
		super.setValue();
		// An empty list keeps the previous adapter, which reads the same yList and so shows no
		// rows.
		if (yList.size() > 0) {
			listAdapter = new MyAdapter();
			lv.setAdapter(listAdapter);
		} else {
			Log.i(TAG, "get doctor  list  error");
		}
		if (first) { // 如果是第一次进入默认显示当天的日期
			first = false;
			// 给年 月 日 星期赋值
			yearText.setText(selectDate(0)
					.toString());
			 xqt.setText(weekday);
		}
	}

    // 获取预约时间段
	void getTimeInfo(final int what) {
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		final Message msg = new Message();
		dHotelRequestParams.put("curpage", page + "");
		dHotelRequestParams.put("pagesize", 500+"");
		// Uses the stored userid as invitecode, with 1 as the default when none is stored.
		dHotelRequestParams.put("invitecode", Myshared.getInt("userid", 1) + "");
		if(first==true){
	    dHotelRequestParams.put("currdate",selectDate(0));
		}
		else{
			// Later days empty the shown list until their answer replaces it.
			yList.clear();
			if (listAdapter != null) listAdapter.notifyDataSetChanged();
			dHotelRequestParams.put("currdate",selectDate(initdate - 1));
		}
	    // The default is GETPROERROE, so on failure the handler hides the loading view.
	    msg.what= GETPROERROE;
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					if (response.has("reverselist")) {
						JSONArray jna = response.getJSONArray("reverselist");
						// Each answer replaces the list, so two answers in flight don't add a day twice.
						yList.clear();
						for (int i = 0; i < jna.length(); i++) {
							JSONObject jso = jna.getJSONObject(i);
							yuyue = new YuYue(jso);
							yList.add(yuyue);
						}
						if (listAdapter != null) listAdapter.notifyDataSetChanged();
					}
					if (response.has("totalcount")) {
						datasTotal = response.optInt("totalcount", 0);
					}
					// Set only after parsing succeeds; a JSONException leaves GETPROERROE. A
					// response without "reverselist" still counts as success and leaves yList as
					// it was.
					msg.what = what;
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					mHandler.sendMessage(msg);
				}
			}
			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				onSuccess(jsonobject);
			}

			@Override
			public void onFailure(Throwable throwable) {
				// Sends the message with its default GETPROERROE code.
				mHandler.sendMessage(msg);
			}
		};
		// Without a network no request is made and the failure is posted at once.
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(this, DHotelRestClient.GETREVESELIST,
					dHotelRequestParams, dHotelResponseHandler);
		} else {
			mHandler.sendMessage(msg);
		}
	}

	public class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return yList.size();
		}

		@Override
		public Object getItem(int position) {
			return yList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * A single field shared by all rows, reassigned on every getView call.
		 */
		Holder holder = null;

		@Override
		public View getView(final int position, View row, ViewGroup parent) {
			if (row == null) {
				row = getLayoutInflater().inflate(R.layout.yuyueitem, null);
				holder = new Holder(row);
				row.setTag(holder);
			} else {
				holder = (Holder) row.getTag();
			}
			YuYue yuyue = (YuYue) getItem(position);
			holder.time.setText(yuyue.getStart()+"-"+yuyue.getEnd());
			Log.i(TAG, "是否有预约---》"+yuyue.getIsgray());
    		//判断是否预约 
			if(yuyue.getIsgray()==1){
				holder.yuyue.setVisibility(View.GONE);
				holder.already.setVisibility(View.VISIBLE);
			}else{
				holder.yuyue.setVisibility(View.VISIBLE);
				holder.already.setVisibility(View.GONE);
			    holder.yuyue.setOnClickListener(new View.OnClickListener() {				
			    	@Override
			    	public void onClick(View v) {
				       // position is captured when bound, so the tap books the slot shown in this
				       // row at that time. The request runs off the UI thread; its result comes
				       // back through mHandler.
				       new Thread(new Runnable() {
				    	   public void run() {
				    		   publish(position);
				    	   }
				       }).start();
			         }
		          });
		    }
			
			return row;
		}
	}

	class Holder {
         ImageView yuyue = null;
		 TextView time = null;
		 TextView already = null;
		Holder(View view) {
			yuyue = (ImageView) view.findViewById(R.id.yuyue);
			time = (TextView) view.findViewById(R.id.time);
			already = (TextView) view.findViewById(R.id.already);
		}
	}
    
	// 单击预约发送到服务器
	private void publish(int position) {
		// Built from BASE_URL and sent with HttpRequester, not through DHotelRestClient.
		String url = DHotelRestClient.BASE_URL + "app/updatereserve.do";
		Message msg = new Message();
		// Starts as an error; only a "result" of "ok" turns it into success. A null response sends
		// the error.
		msg.what = YUYUEERROR;
		try {
           
		Utils.getNumFromTel();
		HashMap<String, String> rawParams = new HashMap<String, String>();
		// huserid and infoid identify the slot at position in yList at send time. The userid
		// default here is 0, while getTimeInfo defaults to 1.
		rawParams.put("huserid", yList.get(position).getHuserid()+"");
		rawParams.put("userid", Myshared.getInt("userid", 0) + "");
		rawParams.put("systype", "android");
		rawParams.put("infoid", yList.get(position).getId()+"");
		HttpRequester request = new HttpRequester();
		HttpRespons response = request.sendPost(url, rawParams);
			if (response != null) {
				int responseCode = response.getCode();
				JSONObject resultObject = new JSONObject(response.getContent());
				if (resultObject.has("result")) {
					if (resultObject.has("result")) {
						if (resultObject.optString("result").equals("ok")) {
							msg.what = YUYUESUS;		
						}
					}
				}
			}
			mHandler.sendMessage(msg);
		} catch (IOException e) {
			e.printStackTrace();
			mHandler.sendMessage(msg);
		} catch (JSONException e) {
			e.printStackTrace();
			mHandler.sendMessage(msg);
		}

	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
       int i =  position - 1 ;
		Intent intent = new Intent();		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onRefresh() {
		// Neither refresh nor load-more reloads data; both only stop the list's header and footer
		// animations.
		onLoad();
	}

	@Override
	public void onLoadMore() {
		onLoad();
	}

	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pre: {
			Log.i(TAG, "--:"+initdate);
			// At 1 only a toast is shown; from 2 to 7 the offset steps back. For example, 3
			// becomes 2 and requests the day after today.
			if(initdate>=1&&initdate<=7){
				if(initdate==1){
					Toast.makeText(mContext, "只能预约到今天哦", 3000).show();
				}else{
					initdate--;
					yearText.setText(selectDate(initdate - 1));
					xqt.setText(weekday);
					loadingLayout.setVisibility(View.VISIBLE);
					getTimeInfo(GETPROSUS);
    			}	
			}else{
				Toast.makeText(mContext, "只能预约到今天哦", 3000).show();
				Log.i(TAG, "--:"+initdate);
			}
		}
			break;
		case R.id.next: {
			// From 1 to 6 the offset steps forward; at 7 only a toast is shown. For example, 6
			// becomes 7 and requests six days after today.
			if(initdate<7&&initdate>=1){
				if(initdate!=7){
					 initdate++;
				}
				Log.i(TAG, "++:"+initdate);
				yearText.setText(selectDate(initdate - 1));
				xqt.setText(weekday);
				loadingLayout.setVisibility(View.VISIBLE);
				getTimeInfo(GETPROSUS);
			}else{
				Toast.makeText(mContext, "只能预约到今天哦", 3000).show();
				Log.i(TAG, "++:"+initdate);
			}
		}
			break;
		}
	}

     // 返回今天往后推 initdate 天的日期，并更新星期
    public String selectDate(int initdate) {
    	Date date = new Date();//取时间
    	Calendar calendar = Calendar.getInstance();
    	calendar.setTime(date);
    	// Adds whole days to the current time; Calendar rolls over month and year ends.
    	calendar.add(calendar.DATE,initdate);//整数往后推,负数往前移动
    	// This yyyy-MM-dd text is both the header text and the currdate sent to the server.
    	SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy-MM-dd");
    	date=calendar.getTime();
    	getXinqi(date);
       Log.i("CollectDoctorActivity", "---rq----"+dateformat1.format(date));
       Log.i("CollectDoctorActivity", "---xq----"+weekday);
        return dateformat1.format(date);
    }
    
    /**
     * Date.getDay returns 0 for Sunday through 6 for Saturday in the default time zone. Each value
     * maps to a weekday name with a leading space.
     */
    public void getXinqi(Date date){
    	 //计算某一个日期是星期几
    	  int myweekday=date.getDay();
    	  if(myweekday==0)
    	  { weekday= " 星期日";}
    	  else if(myweekday==1)
    	  { weekday= " 星期一";}
    	  else if(myweekday==2)
    	  { weekday= " 星期二";}
    	  else if(myweekday==3)
    	  { weekday= " 星期三";}
    	  else if(myweekday==4)
    	  {weekday= " 星期四";}
    	  else if(myweekday==5)
    	  {weekday= " 星期五";}
    	  else if(myweekday==6)
    	  {weekday= " 星期六";}  
    }
	
}
