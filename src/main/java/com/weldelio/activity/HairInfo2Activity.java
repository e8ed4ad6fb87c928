/*
 * Gathers a stylist's specialties and a priced list of service rows, then posts them with the
 * profile fields from the Intent to the user-info update endpoint. onCreate reads the extras and
 * initView wires the views. setValue sets size to 2, and only then does init inflate that many
 * rows; the add button appends more. The done button runs checkSub to build projectStr from
 * viewList, then a worker thread encodes the picture and calls publish, which reports back through
 * mHandler on the UI thread. Specialty choices live in map and become shanchangText through the
 * selection dialog.
 */
package com.weldelio.activity;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.Base64;
import com.weldelio.util.HttpRequester;
import com.weldelio.util.HttpRespons;
import com.weldelio.util.Myshared;
import com.weldelio.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

public class HairInfo2Activity extends BaseActivity implements OnClickListener{

	protected static final String TAG = "HairInfo2Activity";
	private Button right_btn,gohome_btn,add;
	private TextView  title;
	private String titlename;
	private Context mContext;
	private AlertDialog dlgProgress;
	private LinearLayout layout;
	private View  view ;
	private  TextView shanchang;
	private EditText shanchangtext;
	private ListView btn_Spinner;
	/**
	 * Options for the specialty dialog; getProStr maps checked indices back into this array, so
	 * reordering it changes what a stored index means.
	 */
	private String []items = new String[]{  
			"长发",  
			"中发",  
			"短发",  
			"BOB", 
			"男发",  
	};

	/**
	 * Indices of checked specialties. Entries are only ever put with true and are removed on
	 * uncheck, so containsKey doubles as the checked state when the dialog is rebuilt.
	 */
	HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
	String picPath = "";
	private String sexStr,userNameStr,birthdayStr,phoneStr,positionStr,shopStr,filestr;
	private String projectStr = "";
	private LinearLayout all;
	private HairInfo2Activity ac;
	/**
	 * Row counter: init inflates this many rows, and addView uses it both as the slot index and
	 * for the cap check.
	 */
	private int size ;
	private View[] viewArray;
	/**
	 * Every item row in display order; checkSub reads only this list, so a row not added here is
	 * never submitted.
	 */
	private ArrayList<View> viewList = new ArrayList<View>();
	private Dialog customDialog ;
	/* (non-Javadoc)
	 * @see com.hair.activity.base.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info2);
		titlename=getIntent().getStringExtra("titlename");
		picPath = getIntent().getStringExtra("icon");
		sexStr = getIntent().getStringExtra("sex");
		userNameStr = getIntent().getStringExtra("username");
		birthdayStr = getIntent().getStringExtra("birthday");
		phoneStr = getIntent().getStringExtra("phone");
		positionStr = getIntent().getStringExtra("position");
		shopStr = getIntent().getStringExtra("shop");
		// Order matters: init reads size, which stays 0 until setValue sets it, so calling init
		// first would inflate no rows.
		initView();
		setValue();
		init();
	}
	
	
	
	/* (non-Javadoc)
	 * @see com.hair.activity.base.BaseActivity#initView()
	 */
	@Override
	public void initView() {
		super.initView();
		mContext = this;
		ac = this;
		title = (TextView)findViewById(R.id.title_name);
		title.setText(titlename);
		right_btn = (Button)findViewById(R.id.right_btn);
		right_btn.setVisibility(View.VISIBLE);
		right_btn.setText("完成");
		gohome_btn = (Button)findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.GONE);
		shanchang = (TextView)findViewById(R.id.shanchang);
		shanchangtext = (EditText)findViewById(R.id.shanchangtext);
		// TYPE_NULL keeps the soft keyboard closed, so the field is filled only through the
		// multi-choice dialog its click opens.
		shanchangtext.setInputType(InputType.TYPE_NULL);
		shanchangtext.setOnClickListener(this);
		all = (LinearLayout)findViewById(R.id.all);
		add = (Button)findViewById(R.id.add);
		add.setOnClickListener(this);
		gohome_btn.setOnClickListener(this);
		right_btn.setOnClickListener(this);
		shanchang.setOnClickListener(this);
		
	}
	private void init(){
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layout = new LinearLayout(mContext);
		layout.setLayoutParams(params);
		layout.setOrientation(LinearLayout.VERTICAL);
		all.removeAllViews();
		layout.removeAllViews();
		viewArray = new View[size];
		for(int i = 0 ;i<size ;i++){
			viewArray[i] = getLayoutInflater().inflate(R.layout.info2_item, null);
			Holder holder=new Holder(viewArray[i]);
			holder.ed1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Log.i("HairInfo2Activity", "ed1");
				}
			});
			holder.ed2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Log.i("HairInfo2Activity", "ed1");
				}
			});
			viewList.add(viewArray[i]);
			layout.addView(viewArray[i]);
		}
		all.addView(layout);
	}
	/* (non-Javadoc)
	 * @see com.hair.activity.base.BaseActivity#setValue()
	 */
	@Override
	public void setValue() {
		super.setValue();
		size = 2;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gohome_btn:
			finish();
			break;
		case R.id.right_btn:
			if(checkSub()){
				dlgProgress = ProgressDialog.show(this, null, "提交...",
						true);
				new Thread(new Runnable() {		
					@Override
					public void run() {
						// Gives the worker thread its own Looper, which Android requires before
						// code on that thread creates a Handler.
						Looper.prepare();
						doSubmit();
					}
				}).start();
			}
			break;
		case R.id.shanchang:
			// Resetting here means that choosing Cancel leaves shanchangText empty, whatever the
			// field still shows.
			shanchangText = "";
			chooseDialog();
			break;
		case R.id.shanchangtext:
			shanchangText = "";
			chooseDialog();
			break;
		case R.id.add:
			addView();
			break;
		default:
			break;
		}	
		
	}
	
	
	// Collects the filled-in item rows as "{name=price}," entries into projectStr
	private boolean checkSub(){
		projectStr = "";
		// Returns true whenever at least one row exists, even if every name is blank; rows with an
		// empty first field are skipped. Example: rows ("cut","50") and ("","30") give
		// "{cut=50},".
		if(viewList.size()>0){
			for(int i = 0 ;i<viewList.size() ;i++){
				Holder holder = new Holder(viewList.get(i));
				if(holder.ed1.getText().toString().length() !=0){
					projectStr +="{" + holder.ed1.getText().toString()+"="+holder.ed2.getText().toString() +"},";
				}
			}
			Log.i(TAG, "填写的项目价目表"+projectStr);
			return true;
		}else{
			return false;
		}
		
	}
	private void addView() {
		// With size starting at 2, additions are accepted at sizes 2 through 10, so the screen
		// holds at most 11 rows; at 11 the toast shows instead.
		if (size > 10){
			Toast.makeText(mContext, "不可添加了", 3*1000).show();
		}else{
			// A fresh array of length size is made on each call and only its last slot is used;
			// the row is kept through viewList and layout. Example: at size 3 the new row fills
			// slot 2 and size becomes 4.
			viewArray = new View[size];
			viewArray[size-1] = getLayoutInflater().inflate(R.layout.info2_item, null);
			LayoutParams params = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			LinearLayout newlayout = new LinearLayout(mContext);
			newlayout.setLayoutParams(params);
			newlayout.addView(viewArray[size-1]);
			viewList.add(viewArray[size-1]);
			layout.addView(newlayout);
			all.removeAllViews();
			all.addView(layout);
			size++;
		}

	}
	private String shanchangText;
	private void chooseDialog() {
		// Pre-checks each option whose index is already in map, so earlier choices reappear when
		// the dialog reopens.
		boolean flag[]= new boolean[items.length];
		for (int i = 0; i < flag.length; i++) {
			flag[i] =map.containsKey(i);
		}
		Builder builder = new AlertDialog.Builder(mContext);
		builder.setMultiChoiceItems(items, flag,
				new DialogInterface.OnMultiChoiceClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which,
							boolean isChecked) {
						if (isChecked)
							map.put(which, true);
						else
							map.remove(which);
					}
				});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// getProStr rebuilds the whole string from map on each pass, so the result equals
				// a single call; with nothing checked the text becomes empty.
				for (int i = 0; i < map.size(); i++) {
					shanchangText = getProStr();
				}
				shanchangtext.setText(shanchangText);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.create().show();
	}
	private String getProStr() {
		String allid = "";
		map.entrySet();
		Iterator<Entry<Integer, Boolean>> it = map.entrySet().iterator();
		while (it.hasNext()) {
			Entry<Integer, Boolean> entry = it.next();
			if (entry.getValue()) {
				allid = allid + items[entry.getKey()] + ",";
			}
		}
		// Each name is followed by a comma and the last one is cut off; for indices 0 and 2 the
		// result is the two names joined by one comma, in the map's iteration order.
		if (allid.equals("")) {
			return "";
		}
		return allid.substring(0, allid.length() - 1);
	}
	
	
	
 		public void doSubmit(){
 			File file;
 			// A null or empty path sends an empty picture field; otherwise the whole file is read
 			// and sent Base64-encoded.
 			if(picPath !=null && !picPath.equals("")){
 				try {
 					  file = new File(picPath);
					if(file != null){
					    InputStream is = new FileInputStream(file);  
						// available() sizes the buffer and a single read fills it, so the whole
						// file sits in memory before encoding.
						byte[] bytes = new byte[is.available()];  
						is.read(bytes);  
						Base64 base = new Base64();
						filestr = base.encode(bytes);
						is.close();  
					}
				} catch (IOException e) {
					e.printStackTrace();
					Log.i(TAG, "图片转换异常");
				} 
 			}else{
 				filestr = "";
 			}
 			String url=DHotelRestClient.BASE_URL+"app/updateuserinfo.do";
 			publish(url);
 		}
 		private void publish(String url){
 			Message msg = new Message();
 			// Starts as ERROR and only a response whose result is "ok" switches it, so network
 			// failures, parse failures and non-ok replies all reach the failure branch.
 			msg.what = ERROR;
 			try {
 				
 				
 				Utils.getNumFromTel();
 				
 			   	HashMap<String, String> map = new HashMap<String, String>();
 				map.put("tenantid",Utils.channel+""); //渠道号 
 				map.put("userid",Myshared.getInt("userid", 0)+""); //用户ID号
 				map.put("realname",userNameStr);
 				// Exactly "男" maps to "0"; any other value sends "1".
 				map.put("sex",sexStr.equals("男")?0+"":1+"");
 				map.put("birthday",birthdayStr);
 				map.put("systype", "android");
 				map.put("usertype", "1");
 				// positionStr must be "province,city": the first part gives the province name and
 				// id, the second the city. With no comma the [1] lookups throw.
 				map.put("provinceid", Utils.getProviceId(ac, positionStr.split(",")[0])+"");
 				map.put("province", positionStr.split(",")[0]);
 				map.put("city",positionStr.split(",")[1]);
 				map.put("cityid",Utils.getCityId(ac, positionStr.split(",")[0],positionStr.split(",")[1])+"");
 				map.put("areaid","");
 				map.put("area","");
 				map.put("shopname",shopStr);
 				map.put("goodat", shanchangText);
 				map.put("p", filestr);
 				// projectStr already ends each row with a comma, so two rows give "[{a=1},{b=2},]"
 				// and no filled rows give "[]".
 				map.put("projects","["+projectStr+"]");
 				
 				HttpRequester request = new HttpRequester(); 
 				HttpRespons re = request.sendPost(url, map);
 				if(re != null){   
 					re.getCode(); 
 					String Response = re.getContent();
 					JSONObject jo = new JSONObject(Response);
 					if(jo != null && jo.has("result")){
 						if(jo.has("result")){
 							if(jo.optString("result").equals("ok")){
 								Myshared.saveData("userid", jo.optInt("userid", 0));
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
 		private static final int SUCCESS=0,ERROR=1;
 		/**
 		 * Created during construction on the UI thread, so handleMessage runs there and may
 		 * dismiss the dialog, show toasts and start activities for messages sent from the worker
 		 * thread.
 		 */
 		private Handler mHandler=new Handler(){
 			public void handleMessage(Message msg) {
 				switch (msg.what) {
 				case SUCCESS:
 					dlgProgress.dismiss();
 					Toast.makeText(mContext, "登录成功", Toast.LENGTH_LONG).show();
 					Intent intent = new Intent();
 					intent.putExtra("titlename", "发型师秘书");
 					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
 					intent.setClass(mContext, StylistSecretaryActivity.class);
 					startActivity(intent);
 					// After opening the secretary screen with its title, finish removes this form
 					// from the back stack.
 					finish();
 					break;
 				case ERROR:
 					dlgProgress.dismiss();
 					Toast.makeText(mContext, "失败", Toast.LENGTH_LONG).show();
 					break;
 				default:
 					break;
 				}
 			}
 		};
 		/**
 		 * Looks up the two fields of an item row each time it is built; checkSub creates one per
 		 * row on every submit, taking ed1 as the key and ed2 as the value.
 		 */
 		class Holder {
 			 EditText ed1 ;
 			 EditText ed2 ;
 			 Holder(View v) {
 				ed1 = (EditText)v.findViewById(R.id.ed1);
 				ed2 = (EditText)v.findViewById(R.id.ed2);
 			}
 		}
}
