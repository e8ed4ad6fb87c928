/*
 * Shows and edits a user's list of reservation time ranges, one row per range with a start field,
 * an end field, a submit button and a delete button. onCreate reads intent extras and calls
 * getTimeInfo, whose response fills yList and posts GETPROSUS to mHandler; the handler sets size
 * and rebuilds every row through setValue and init. Row widgets get ids of a base value plus the
 * row index, so click listeners recover the index by subtraction. Submit and delete run publish on
 * a worker thread, which posts SUCCESS or ERROR back, and on SUCCESS the lists are cleared and
 * reloaded from the server. The method field carries the add, edit or del action from the time
 * picker and buttons to publish.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyDateActivity extends BaseActivity implements View.OnClickListener {

	protected static final String TAG = "HairInfo2Activity";
		/**
		 * Message codes for mHandler: SUCCESS and ERROR come from publish, GETPROSUS and
		 * GETPROERROE from getTimeInfo, which sends GETPROSUS here only because every caller
		 * passes it as its what argument.
		 */
		private static final int SUCCESS = 0;
	
	private static final int ERROR = 1;
	
	private static final int GETPROSUS = 2;
	
	private static final int GETPROERROE = 3;
	
	private Context mContext;
	
	private String userNameStr;
	private String titlename;
	private TextView title;
	private Button gohome_btn;
	private Button right_btn;
	private TextView shanchang;
	/**
	 * 男女
	 */
	private String sexStr;
	/**
	 * 所选生日 
	 */
	private String birthdayStr;
	/**
	 * 电话
	 */
	private String phoneStr;
	/**
	 * 职务
	 */
	private String positionStr;
	/**
	 * 店铺
	 */
	private String shopStr;
	private String filestr;
	private Button add;
	private EditText shanchangtext;
	private ListView btn_Spinner;
	private Dialog customDialog;
	private LinearLayout all;
	private View view;
	private LinearLayout top,top_2;
		private MyDateActivity ac;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info2);
		titlename = getIntent().getStringExtra("titlename");
		picPath = getIntent().getStringExtra("icon");
		sexStr = getIntent().getStringExtra("sex");
		userNameStr = getIntent().getStringExtra("username");
		birthdayStr = getIntent().getStringExtra("birthday");
		phoneStr = getIntent().getStringExtra("phone");
		positionStr = getIntent().getStringExtra("position");
		shopStr = getIntent().getStringExtra("shop");
		getTimeInfo(GETPROSUS);
		initView();
	}
	
	@Override
	public void initView() {
		super.initView();
		mContext = this;
		ac = this;
		title = (TextView) findViewById(R.id.title_name);
		title.setText(titlename);
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);
		gohome_btn.setOnClickListener(this);
		
		shanchang = (TextView) findViewById(R.id.shanchang);
		
		shanchangtext = (EditText) findViewById(R.id.shanchangtext);
		shanchangtext.setInputType(InputType.TYPE_NULL);
		shanchangtext.setOnClickListener(this);
		shanchangtext.setVisibility(View.GONE);
		
		
		
	
		top = (LinearLayout) findViewById(R.id.top);
		top.setVisibility(View.GONE);
		all = (LinearLayout) findViewById(R.id.all);
		
		
		add = (Button) findViewById(R.id.add);
		
		top_2 = (LinearLayout) findViewById(R.id.top_2);
		top_2.setVisibility(View.GONE);
		
		satr_loading_layout = (LinearLayout) findViewById(R.id.satr_loading_layout);
		satr_loading_layout.setVisibility(View.VISIBLE);
		shanchang.setOnClickListener(this);
		add.setOnClickListener(this);
		gohome_btn.setOnClickListener(this);
		shanchang.setOnClickListener(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layout = new LinearLayout(mContext);
		layout.setLayoutParams(params);
		layout.setOrientation(1);// 0横向,1纵向
       
	}
	
	/**
	 * Vertical container created once in initView and reused: init empties and refills it, addView
	 * appends to it, and both then put it back as the only child of all.
	 */
	private LinearLayout layout;

	/**
	 * Needs initView to have run first, since it uses all and layout; GETPROSUS calls it through
	 * setValue after size is set.
	 */
	private void init(){
	       all.removeAllViews();
			layout.removeAllViews();
			viewArray = new View[size];
			
			for (int i = 0; i < size; i++) {
				
				// Row i gets sure 1000+i, remove 2000+i, ed1 3000+i and ed2 4000+i, so row 2's
				// start field has id 3002 and its listener gets back 2 by subtracting einitid1.
				viewArray[i] = this.getLayoutInflater().inflate(R.layout.time_item, null);
				 holder = new Holder(viewArray[i]);
				 holder.sure.setId(initid1+i);
				 holder.remove.setId(initid2+i);
				 holder.ed1.setId(einitid1+i);
				 holder.ed2.setId(einitid2+i);
				 
				// When yList is not empty, GETPROSUS has set size to yList.size(), so get(i) stays
				// in range; with an empty list size is 1 and the single row stays blank.
				if(yList.size()>0){
					 holder.ed1.setText(yList.get(i).getStart());
					 holder.ed2.setText(yList.get(i).getEnd());
				 }
				 viewList.add(viewArray[i]);
				
				layout.addView(viewArray[i]);
			}
			all.addView(layout);
	}
	/**
	 * 按当前size值重新加载列表
	 */
	@Override
	public void setValue() {
		super.setValue();
		init();
	}
	private View[] viewArray;
	
	/**
	 * Row views in row order; index i here must match the id offset i on that row's widgets,
	 * because checkSub and publish look a row up by both.
	 */
	private ArrayList<View> viewList = new ArrayList<View>();
	
	private LinearLayout satr_loading_layout;
	
	private String shanchangText;
	 private String[] items = new String[] { "长发", "中发", "短发", "BOB", "男发"};
	 /**
	  * Indices of the checked items, in the order they were checked; chooseDialog's confirm button
	  * joins their labels in this order.
	  */
	 private ArrayList<Integer> list = new ArrayList<Integer>();
	 
	 String picPath="";
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.gohome_btn:
			finish();
			break;
		case R.id.shanchang:
		case R.id.shanchangtext:
			shanchangText="";
			chooseDialog();
			break;
		case R.id.add:
			addView();
			break;
		}
	}
	
	class Holder {
		
		TextView ed1;
		TextView ed2;
		Button sure;
		Button remove;
		
		/**
		 * The listeners read v.getId() at click time, so they see the ids that init or addView
		 * assign after this constructor returns.
		 */
		Holder(View v) {
			 ed1 = (TextView) v.findViewById(R.id.ed1);
			 ed2 = (TextView) v.findViewById(R.id.ed2);
			 sure = (Button) v.findViewById(R.id.sure);
			 remove = (Button) v.findViewById(R.id.remove);
			 
			 
			 ed1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int position = v.getId()-einitid1;
					Log.i(TAG, "点击日期:"+position+"ID:-->"+v.getId());
					showTimeDialog(ac, v.getId());
				}
			 });
			 
			 ed2.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						int position = v.getId()-einitid2;
						Log.i(TAG, "点击日期:"+position+"ID:-->"+v.getId());
						showTimeDialog(ac, v.getId());
					}
				 });
			 
			 
			 
			 sure.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Validates the row, then picks the action: a row at or past yList.size()
						// has no server entry and is sent as add; otherwise a leftover del becomes
						// edit and any other value from the last time pick is kept.
						final int position = v.getId()-initid1;
						Log.i(TAG, "提交"+position);
						if(checkSub(position,1)){
							if(position>=yList.size()){
								method = "add";
							}else if(method.equals("del")){
								method = "edit";
							}
							// The dialog stays up until mHandler handles SUCCESS or ERROR from
							// publish, which dismisses it.
							dlgProgress = ProgressDialog.show(MyDateActivity.this, null,"提交...", true);
							new Thread(new Runnable() {
								public void run() {
									Looper.prepare();
									publish(position);
								}
							}).start();
						}
					}
				 });
			 remove.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// method is set to del before the check, so it is del afterwards even when
						// the row was never saved; only rows below yList.size() have an id to
						// delete.
						final int position = v.getId()-initid2;
						method= "del";
						if(position<yList.size()){
							dlgProgress = ProgressDialog.show(MyDateActivity.this, null,"删除中...", true);
							new Thread(new Runnable() {
								public void run() {
									Looper.prepare();
									publish(position);
								}
							}).start();
						}else{
							Toast.makeText(mContext, "此项未添加", 3000).show();
						}
					}
				 });
			 
		}
		
	}   
	
	private Holder holder;
	
	/**
	 * Finds the row in viewList by position, then its two fields by id base plus position. With
	 * sub 1 a toast names the first empty field; any other sub returns false silently. True only
	 * when both fields hold text.
	 */
	private boolean checkSub(int position,int sub){
		
		View v = viewList.get(position);
		TextView ed1txt = (TextView) v.findViewById(einitid1+position);
		TextView ed2txt = (TextView) v.findViewById(einitid2+position);
		if(sub==1){
			if(ed1txt.getText().toString().length()!=0){
				if(ed2txt.getText().toString().length()!=0){
					return true;
				}else{
					 Toast.makeText(mContext, "输入结束时间", 3000).show();
				}
			}else{
				Toast.makeText(mContext, "输入起始时间", 3000).show();
			}
		}else{
			if(ed1txt.getText().toString().length()!=0&&ed2txt.getText().toString().length()!=0){
				return true;
			}
		}
		return false;
	}
	/**
	 * Number of rows shown; GETPROSUS resets it from the loaded list and addView increases it by
	 * one per added row.
	 */
	private int size;
	/**
	 * 增加视图
	 */
	private void addView(){
		// Rows can be added while size is at most 100, so size tops out at 101 and every id offset
		// stays below the 1000 gap between id bases.
		if (size > 100) {
			Toast.makeText(mContext, "不可添加了", 3000).show();
			return;
		}
		// Needs size of at least 1, which GETPROSUS sets once the list has loaded. Until then
		// nothing is added.
		if (size < 1) {
			return;
		}
		// The new row takes index size, the position it will have in viewList after init filled
		// indices 0 to size-1, and its ids use the same index.
		viewArray = new View[size];
		viewArray[size-1] = this.getLayoutInflater().inflate(R.layout.time_item, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout newlayout = new LinearLayout(mContext);
		newlayout.setLayoutParams(params);
		newlayout.addView(viewArray[size-1]);
		viewList.add(viewArray[size-1]);
		holder = new Holder(viewArray[size-1]);
		
		holder.sure.setId(initid1+size);
		holder.remove.setId(initid2+size);
		holder.ed1.setId(einitid1+size);
		holder.ed2.setId(einitid2+size);
		layout.addView(newlayout);
		all.removeAllViews();
		all.addView(layout);
		// Incremented last, so the ids and viewList index above both use the old value.
		size++;
	}
	
	private void chooseDialog(){
		boolean[] selected = new boolean[items.length];
		for (int i = 0; i < selected.length; i++) {
			selected[i] = false;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMultiChoiceItems(items, selected, new DialogInterface.OnMultiChoiceClickListener() {
					public void onClick(DialogInterface dialog, int which, boolean isChecked) {
						if (isChecked) {
							list.add(which);
						} else {
							list.remove(Integer.valueOf(which));
						}
					}

		});
		// shanchangText is reset to empty in onClick before this dialog opens, so the text becomes
		// only the labels checked since then, e.g. checking 3 then 0 gives BOB followed by 长发.
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				for (int i = 0; i < list.size(); i++) {
					shanchangText+=items[list.get(i)];
				}
				
				shanchangtext.setText(shanchangText);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create().show();
	}
	private Calendar calender = Calendar.getInstance();
	/**
	 * Runs on a worker thread; reads the row's two time fields, posts them with the action in
	 * method to addreserve.do, and reports back through mHandler.
	 */
	private void publish(int position) {
		
		String url = DHotelRestClient.BASE_URL+"app/addreserve.do";
		
		Message msg = new Message();
		// Starts as ERROR and becomes SUCCESS only when the JSON reply has result equal to ok; a
		// null response, IOException or JSONException all send ERROR.
		msg.what = ERROR;
		try {
		
			TextView ed1 = (TextView) viewList.get(position).findViewById(einitid1+position);
			TextView ed2 = (TextView) viewList.get(position).findViewById(einitid2+position);
			
			Utils.getNumFromTel();  
			
			HashMap<String, String> map = new HashMap<String, String>();
			
			map.put("tenantid", Utils.channel+"");
			
			map.put("userid", Myshared.getInt("userid", 0)+"");
			
			map.put("starttime", ed1.getText().toString()+"");
			
			map.put("endtime", ed2.getText().toString()+"");
			
			map.put("systype", "android");
			
			map.put("method", method+"");
			
			// Edit and del send the loaded entry's id from yList at the same position; add sends 0
			// because the row has no server entry yet.
			if(!method.equals("add")){
				map.put("rid", yList.get(position).getId()+"");
			}else{
				map.put("rid", "0");
			}
			
			
			HttpRequester request = new HttpRequester();
			
			HttpRespons response = request.sendPost(url,map);
			
			if(response!=null){
				
				response.getCode();
				
				JSONObject object1 = new JSONObject(response.getContent());
				if(object1.has("result")){
					if(object1.has("result")){
						if(object1.optString("result").equals("ok")){
							msg.what = SUCCESS;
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
	
    /**
     * Entries parsed from the last response, in row order; onSuccess only appends, so the SUCCESS
     * branch clears it before loading again.
     */
    private ArrayList<YuYue> yList = new ArrayList<YuYue>();
	
	private  int datasTotal=0;
	
	private YuYue yuyue;
	
	/**
	 * 获取预约时间列表
	 * @param what     成功时发送的消息类型
	 */
	void getTimeInfo(final int what){
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		// Preset to GETPROERROE; onSuccess replaces it with the caller's what only when parsing
		// finishes, so a JSONException or onFailure reports the error code.
		final Message msg = new Message();
		
		dHotelRequestParams.put("curpage", page+"");
		
		dHotelRequestParams.put("pagesize","500");
		
		dHotelRequestParams.put("invitecode", "");
		
		dHotelRequestParams.put("currdate", "");

		msg.what = GETPROERROE;
		
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {

			@Override
			public void onCacheSuccess(JSONObject jsonObject) {
				onSuccess(jsonObject);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					if(response.has("reverselist")){
						JSONArray jna = response.getJSONArray("reverselist");
						// Each element of reverselist becomes one YuYue, and its position in yList
						// is the row index used by init and publish.
						for (int i = 0; i < jna.length(); i++) {
							JSONObject jso = jna.getJSONObject(i);
							yuyue = new YuYue(jso);
							yList.add(yuyue);
						}
					}
					if(response.has("totalcount")){
						datasTotal = response.optInt("totalcount",0);
					}
					msg.what = what;
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// Sent whether parsing succeeded or not, so the handler always gets exactly
					// one message per response.
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable arg0) {
				mHandler.sendMessage(msg);
			}
		};
		
		// When Utils.isNetWork returns false no request is made and no message is posted, so the
		// loading layout stays visible.
		if(Utils.isNetWork(this))
		   DHotelRestClient.post(this, DHotelRestClient.GETREVESELIST , dHotelRequestParams ,dHotelResponseHandler);
	}
	private String timePick2;
	
	private String method = "";
	
	private AlertDialog dlgProgress;
	
	private String projectStr = "";
	
	
	/**
	 * Created with the no-argument constructor while the activity is built, so handleMessage runs
	 * on that thread's Looper, where the views and dialogs can be touched.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			
			case SUCCESS:
				dlgProgress.dismiss();
				Toast.makeText(mContext, "提交成功", 3000).show();
				// All row state is dropped and the list fetched again; GETPROSUS then rebuilds the
				// rows from the fresh server data.
				yList.clear();
				viewArray=null;
				viewList.clear();
				getTimeInfo(GETPROSUS);
				break;
				
			case ERROR:
				dlgProgress.dismiss();
				Toast.makeText(mContext, "失败", Toast.LENGTH_LONG).show();
				projectStr = "";
				break;
				
			case GETPROSUS:
				satr_loading_layout.setVisibility(View.GONE);
				// With no loaded entries size becomes 1 so one blank row is shown for a new entry.
				if(yList.size()>0){
					size = yList.size();//如果数据拿回来有的话   先把size  重置size值
					setValue();
				}else{
					size = 1;
					setValue();
				}
				break;
			case GETPROERROE:
				satr_loading_layout.setVisibility(View.GONE);
				Toast.makeText(mContext, "失败", Toast.LENGTH_LONG).show();
				break;
			}
		};
	 };
	private int page = 1;
	
	/**
	 * Picking a time sets method to "edit" when the field already had text and to "add" when it
	 * was empty. The most recent pick decides what the next submit sends, except that a row past
	 * the loaded entries is always sent as "add" and a "del" left by a delete is sent as "edit".
	 */
	void timePickerDialog(int iid) {
		final int id = iid;
		new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
					public void onTimeSet(TimePicker dp, int year, int month) {
						// getTimeDate pads each part to two digits, so hour 9 and minute 5 give
						// 09:05:00.
						timePick2 = getTimeDate(year) + ":" + getTimeDate(month).trim()+":00";
						if (timePick2 != null) {
							TextView time = (TextView) findViewById(id);
							if(time.getText().length()!=0){
							   method = "edit";
							}else{
							   method = "add";
							}
							time.setText(timePick2.toString());
				        	Log.i(TAG, "method:--"+method+"");
						}
					}
		}, calender.get(Calendar.HOUR_OF_DAY),// 小时
				calender.get(Calendar.MINUTE),// 分钟
						true).show();
	}
	
	/**
	 * Id bases for the four widgets of each row, 1000 apart; row index i is added to each base.
	 */
	private int initid1 = 1000;
	private int initid2 = 2000;
	private int einitid1 = 3000;
	private int einitid2 = 4000;
	public void showTimeDialog(Activity ac,int id) {
		timePickerDialog(id);
	}
	
	/**
	 * Pads values below 10 with a leading zero: 7 gives 07, 12 gives 12. A negative value would
	 * also get the zero, as -3 gives 0-3.
	 */
	public static String getTimeDate(int date) {
		String time;
		if (date < 10) {
			time = "0" + date;
		} else {
			time = String.valueOf(date);
		}
		return time;
	}
}
