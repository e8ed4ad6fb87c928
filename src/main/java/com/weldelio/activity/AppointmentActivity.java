/*
 * Builds a booking form whose fields come from the server, checks it, submits it, and remembers
 * what the user typed for the next visit. onCreate reads the category and industry, picks a
 * preference file, then getShowreserve posts "showreserve". Its callback fills appointments and
 * posts a message to mHandler, which runs showComponents to add one row per field to
 * ll_appointment. Each widget keeps its current value in hashMap, which submitData validates and
 * saveReserve both sends with "savereserve" and writes to preferences. Areas and shops are chosen
 * through two stacked list dialogs, the second filled by getShops, and times through a wheel
 * picker dialog.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.weldelio.DHotelApplication;
import com.weldelio.model.Appointment;
import com.weldelio.model.Configures;
import com.weldelio.model.ProductInfo;
import com.weldelio.model.Shop;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.Utils;
import com.weldelio.wheelview.NumericWheelAdapter;
import com.weldelio.wheelview.OnWheelChangedListener;
import com.weldelio.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppointmentActivity extends Activity{
	
	protected static final String TAG = "APPOINTMENTACTIVITY";
	/**
	 * These are message codes for mHandler. Each request presets its Message to the error code and
	 * switches it to the success code only after parsing succeeds, so network callbacks never
	 * touch views directly.
	 */
	protected static final int GETSHOWRESERVE_SUCESS =1;
	private final static int GETSHOWRESERVE_ERROR =0;
	private final static int SAVERESERVE_ERROR = 2;
	protected static final int SAVERESERVE_SUCESS =3;
	protected static final int GETSHOP_SUCESS = 4;
	protected static final int GETSHOP_FAILURE = 5;
	private String culName ="";
	/**
	 * These are preference file names. onCreate picks one by reservetype, so each booking category
	 * keeps its own saved form values.
	 */
	private static String app_maintain ="AppMainTain";
	private static String app_testdrive ="AppTestDrive";
	private static String app_appdoc ="AppDoctor";
	
	private LinearLayout mainLinearLayout = null;
	private LinearLayout theme_loading_layout = null;
	private LinearLayout ll_appointment  =null;
	private Button submit_btn;
	private Button gohome_btn;
	
	/**
	 * Holds the field definitions parsed from the showreserve response, in server order.
	 * showComponents and submitData both walk this list by index.
	 */
	private List<Appointment> appointments = new ArrayList<Appointment>();
	private DisplayMetrics metrics  = new DisplayMetrics();
	/**
	 * Holds the current form values keyed by each field's typename, plus reserveShopName. Widget
	 * listeners write it, and saveReserve sends every entry as a request parameter and persists
	 * it.
	 */
	private HashMap<String, String> hashMap = new HashMap<String, String>();
	/**
	 * Stays null when reservetype is not "1", "3" or "0". In that case readFromSharedpreferences
	 * falls back to an empty string through its catch block.
	 */
	private SharedPreferences mPreferences = null;
	/**
	 * Holds the last time string chosen in the picker. The time row's text watcher copies this
	 * field into hashMap, so it must be assigned before that row's text changes.
	 */
	private String dataStr = null;
	/**
	 * Screen width in pixels, filled by getWidthPixels. showDateTimePicker uses it to size the
	 * wheel text, so it must be read first.
	 */
	private int width;
	private String isSave =null;
	private String reservetype=null;
	private int industrytype=0;
	private int productID = 0;
	private String productname = "";
	
	/**
	 * The year wheel covers START_YEAR up to the year after the class was loaded. A wheel index i
	 * stands for the year 2012 + i; for example, index 4 is 2016.
	 */
	private static int START_YEAR = 2012,END_YEAR = Calendar.getInstance().get(Calendar.YEAR) + 1;
	/**
	 * Set by showComponents from the first field that carries a non-empty area list, and read
	 * later when ShowAreaDialog builds its list.
	 */
	private List<Shop> areas = null;
	/**
	 * A single list reused across shop lookups. getShops clears and refills it before mHandler
	 * shows it, and the shop dialog's click handler reads it by position.
	 */
	private List<Shop> shops = null;
	/**
	 * The shop dialog's list. ShowShopDialog assigns it before calling getShops, so the
	 * GETSHOP_SUCESS branch of mHandler has a list to fill.
	 */
	private ListView listShop;
	private Dialog dialog;
	private AlertDialog shopBuilder =null;
	private AlertDialog areaBuilder =null;
	/**
	 * hashMap and preference key that holds the chosen shop's display name, kept apart from the
	 * shop id stored under the field's own typename.
	 */
	String reserveShopName = "reserveShopName";
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		mainLinearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.appointment, null);
		setContentView(mainLinearLayout);
		Intent intent = getIntent();
		reservetype = intent.getStringExtra("cate");
		productID = intent.getIntExtra("productid", 0);
		productname = intent.getStringExtra("productname");
		// Industry types 2 through 7 force category "0", whatever category the intent passed.
		industrytype = Configures.getIndustryType(DHotelApplication.getContext());
		if(industrytype == 3 || industrytype == 2 
				|| industrytype == 4 || industrytype == 5 
				|| industrytype == 6 || industrytype == 7 ) {
			reservetype = "0";
		}
		// Must run before the goneBackBtn check, because that check uses gohome_btn, which is
		// looked up here.
		initView();
		
		// Selects the preference file for this category. Any other value leaves mPreferences null.
		if(reservetype!=null && reservetype.equals("1")){
			 mPreferences = getSharedPreferences(app_maintain, Activity.MODE_PRIVATE);
		}else if(reservetype!=null && reservetype.equals("3")){
			 mPreferences = getSharedPreferences( app_testdrive, Activity.MODE_PRIVATE);
		}else if(reservetype!=null&&reservetype.equals("0")){
			 mPreferences = getSharedPreferences( app_appdoc, Activity.MODE_PRIVATE);
		}
		
		ll_appointment = (LinearLayout)findViewById(R.id.ll_appointment);
		final String titlename = getIntent().getStringExtra("titlename");
		final TextView textView = (TextView) mainLinearLayout.findViewById(R.id.title_name);
		textView.setText(titlename);
		
		//得到屏幕的宽度
		getWidthPixels();
		final Boolean goneBackBtn = getIntent().getBooleanExtra("goneBackBtn", false);
		if(goneBackBtn){
			gohome_btn.setVisibility(View.GONE);
		}
		// The field list is requested last. The form is built only when mHandler receives
		// GETSHOWRESERVE_SUCESS, by which time mPreferences and width are ready.
		getShowreserve();
	}
	
	void initView(){
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		submit_btn = (Button) findViewById(R.id.submit_btn);
		// Submit stays hidden until the field definitions arrive, so an empty form cannot be sent.
		submit_btn.setVisibility(View.GONE);
		theme_loading_layout = (LinearLayout) findViewById(R.id.theme_loading_layout);
	}
	
	/**
	 * Appends rows to ll_appointment for each appointment in list order. Each block inflates one
	 * kind of row, seeds it from saved preferences and registers a listener that keeps hashMap
	 * matching the widget.
	 */
	private void showComponents(){
		if(reservetype.equals("3")){
			// For category "3", a reservetype entry is placed in hashMap up front, so saveReserve
			// always finds it and converts it.
			hashMap.put("reservetype", "");
		}
    	for(int i =0;i<appointments.size();i++){
    		//只显示单行编辑框
    		if(appointments.get(i).type.equals("")){
    			final String typename = appointments.get(i).typename; 
    			final String strvalues = readFromSharedpreferences(typename);
    			View view=getEditText(appointments.get(i).title,strvalues,typename);
    			view.setPadding(0, 10, 0, 10);
				ll_appointment.addView(view);
				
				
    			// The row builders return the inner input widget through the row's tag, which is
    			// how the listeners here reach it.
    			final EditText editText=(EditText) view.getTag();
    			editText.setText(strvalues);
    			// The initial value goes into hashMap straight away, so an untouched field that
    			// already had a saved value still passes submitData's empty check.
    			hashMap.put(typename, editText.getText().toString());
    			
    			if(typename.equals("phone")){
    				// Phone fields get the phone keypad; Utils.checkCallNumber still validates the
    				// number at submit.
    				editText.setInputType(InputType.TYPE_CLASS_PHONE);
    			}
    			
    			final String str = appointments.get(i).typename;
    			editText.addTextChangedListener(new TextWatcher() {
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
					}
					public void afterTextChanged(Editable s) {
							// Every edit rewrites the whole field value in hashMap under this
							// row's typename.
							hashMap.put(str, editText.getText().toString());
					}
				});
    		}
    		
    		//只显示多行编辑框
    		if(appointments.get(i).type.equals("")){
    			final String typename = appointments.get(i).typename; 
    			final String strvalues = readFromSharedpreferences(typename);
    			final View view=getEditTextMulti(appointments.get(i).title,strvalues,typename);
    			view.setPadding(0, 10, 0, 10);
				ll_appointment.addView(view);
    			final EditText editText=(EditText) view.getTag();
    			editText.setText(strvalues);
    			
    			// A non-empty product name from the intent replaces the saved value in this row
    			// before the initial value is stored.
    			if(productname != null && !productname.equals("") ){
    				editText.setText(productname);
    			}
    			
    			final String str = appointments.get(i).typename;
    			hashMap.put(str, editText.getText().toString());
    			editText.addTextChangedListener(new TextWatcher() {
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
					}
					public void afterTextChanged(Editable s) {
							hashMap.put(str, editText.getText().toString());
					}
				});
    		
    		}
    		
    		/*显示RadioGroup与RadioButton*/
    		if(appointments.get(i).type.equals("")){
    			final View view = getRadioGroup(appointments.get(i).title,appointments.get(i).stringLists,appointments.get(i).typename,i);
    			view.setPadding(0, 10, 0, 10);
				ll_appointment.addView(view);
    			RadioGroup radioGroup =(RadioGroup) view.getTag();
    			final String str = appointments.get(i).typename;
    			radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Finds the checked button through the activity using its generated id
						// (see getRadioGroup) and stores the button's label, not its id.
						int radioButtonId = group.getCheckedRadioButtonId();
						RadioButton rb = (RadioButton)findViewById(radioButtonId);
						hashMap.put(str, rb.getText().toString());
					}
				});
    		}
    		
    		if(appointments.get(i).type.equals("")){
    			
    			//1.预定时间不用键盘输入
    			final String typename = appointments.get(i).typename; 
    			final String strvalues = readFromSharedpreferences(typename);
    			// isUsedFor 1 makes this row open the time picker instead of the keyboard.
    			final View view=getFormTextview(appointments.get(i).title,typename,1);
    			view.setPadding(0, 10, 0, 10);
				ll_appointment.addView(view);
				final TextView textView=(TextView) view.getTag();
				textView.setText(strvalues);
				// The saved time goes into hashMap even when it is empty; submitData then treats
				// an empty value as a missing field.
				hashMap.put(typename, strvalues);
    		}
    		
    		/*显示含参产品列表的SpinnerProduct*/
    		if(appointments.get(i).type.equals("") ){
    			final String culName = appointments.get(i).typename;
    			final View view = getSpinner(appointments.get(i).title,appointments.get(i).productInfo,culName);
    			view.setPadding(0, 10, 0, 10);
				ll_appointment.addView(view);
    			Spinner spinner =(Spinner) view.getTag();
    			final List<ProductInfo> infos =  appointments.get(i).productInfo;
    			spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						hashMap.put(culName, String.valueOf(infos.get(position).id));
					}
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
    		}
    		
    		
    		
    		if(appointments.get(i).type.equals("")){
    			/*显示区域或者商户列表的Spinner*/
    			if(appointments.get(i).areas != null && appointments.get(i).areas.size()>0){
    				areas = appointments.get(i).areas;
    				/*1.预定区域不用键盘输入*/
        			final String typename = appointments.get(i).typename; 
        			// Shows the saved shop name, which was stored under reserveShopName, rather
        			// than the saved id.
        			final String strvalues = readFromSharedpreferences(reserveShopName);
        			final View view=getFormTextview(appointments.get(i).title,typename,2);
        			view.setPadding(0, 10, 0, 10);
    				ll_appointment.addView(view);
    				final TextView textView=(TextView) view.getTag();
    				textView.setText(strvalues);
    			}else{
    				final String culName = appointments.get(i).typename;
        			final View view = getShopListSpinner(appointments.get(i).title,appointments.get(i).shops,culName);
        			view.setPadding(0, 10, 0, 10);
        			// The row is added only when there are shops, although its listener is still
        			// attached to the spinner.
        			if(appointments.get(i).shops.size()>0)
        				ll_appointment.addView(view);
    				Spinner spinner =(Spinner) view.getTag();
    				final List<Shop> infos =  appointments.get(i).shops;
    				spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
    					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    						// A selection stores the shop id under the field's typename and the
    						// shop name under reserveShopName.
    						hashMap.put(culName, String.valueOf(infos.get(position).getId()));
    						hashMap.put(reserveShopName, infos.get(position).getName());
    					}
    					public void onNothingSelected(AdapterView<?> parent) {
    					}
    				});
    			}
    		}
    	}
	}
	
	/**
	 * 预约提交
	 */
	public void submitData(View v){
		// flag means every field has a value. flagNum is set only by a non-empty phone entry that
		// Utils.checkCallNumber accepts. memoFlag stays true until a memo of at most 100
		// characters is seen. HasMemo means a memo field exists. timeFlag means the chosen time is
		// not in the past.
		Boolean flag = true;
		Boolean flagNum = false;
		Boolean  memoFlag= true;
		Boolean  HasMemo = false;
		Boolean  timeFlag = true;
		for(int i=0;i < appointments.size();i++){
			//1.检测必需项是否为空
			String str = hashMap.get(appointments.get(i).typename);
			if(str != null && !str.equals("")){
				//2.检测电话的格式是否正确
		    	if(appointments.get(i).typename.equals("phone")){
		    		// This is the only assignment of flagNum, so a form without a non-empty phone
		    		// entry never reaches saveReserve.
		    		flagNum = Utils.checkCallNumber(hashMap.get("phone"));
		    	}
		    	
		    	//3.检测留言是否填写成功,留言单独拿出作为特殊条件
		    	if(appointments.get(i).typename.equals("memo")){
		    		HasMemo = true;
		    		String memo = hashMap.get("memo");
		    		// Example: a 40-character memo sets memoFlag false and can pass. A
		    		// 150-character memo leaves it true and shows the memo prompt.
		    		if(memo.length()<101){
		    			memoFlag = false ;
		    		}
		    	}
		    	
		    	
		    	//4.检测预定时间是否正确
		    	if(appointments.get(i).typename.equals("reservetime")){
		    		// The picker produces strings such as "2016-03-07 09", which Utils.getDateLong
		    		// turns into milliseconds. A time earlier than now blocks submission.
		    		Long l1 = Utils.getDateLong(hashMap.get("reservetime"));
		    		Long l2 = System.currentTimeMillis();
		    		if(l1 < l2){
		    			timeFlag = false ;
		    		}
		    	}
			}else{
				flag = false;
			}
		}
		// Messages are checked in this order: a past time first. Then, when a memo field exists,
		// memo length comes before the phone and general fill checks.
		if(timeFlag){
			if(HasMemo){
				if(flag && flagNum && !memoFlag ){
					Utils.Log(TAG, flagNum+"");
					saveReserve();
				}else if(memoFlag &&  HasMemo){
					dialog(getResources().getString(R.string.appa_completion_memo), getResources().getString(R.string.appa_confirm), false);
				}else if(flag && !flagNum){
					dialog(getResources().getString(R.string.appa_please_right_num), getResources().getString(R.string.appa_confirm), false);
				}else{
					dialog(getResources().getString(R.string.appa_completion), getResources().getString(R.string.appa_confirm), false);
				}
			}else{
				if(flag && flagNum ){
					Utils.Log(TAG, flagNum+"");
					saveReserve();
				}else if(flag && !flagNum){
					dialog(getResources().getString(R.string.appa_please_right_num), getResources().getString(R.string.appa_confirm), false);
				}else{
					dialog(getResources().getString(R.string.appa_completion), getResources().getString(R.string.appa_confirm), false);
				}
			}
		}else{
			dialog(getResources().getString(R.string.appa_please_right_time), getResources().getString(R.string.appa_confirm), false);
		}
	}
	
	/*自定义带有EditText的View*/
	private View getEditText(String strTextView,String strEditText,String culName){
		// Inflates a label plus a single-line EditText. The saved value is shown as the hint, and
		// the caller also sets it as the text.
		LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.form_edittext, null);
		TextView textView = (TextView)view.findViewById(R.id.tv_edittext);
		textView.setTextSize(18.0f);
		textView.setText(strTextView);
		EditText editText = (EditText)view.findViewById(R.id.et_edittext);
		editText.setHint(strEditText);
		String value = (editText.getText().toString());
		view.setTag(editText);
		return view;
	}
	
	private View getEditTextMulti(String strTextView,String strEditText,String culName){
		// Same as getEditText, but uses the multi-line layout.
		LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.form_edittext_multi, null);
		TextView textView = (TextView)view.findViewById(R.id.tv_edittext);
		textView.setTextSize(18.0f);
		textView.setText(strTextView);
		EditText editText = (EditText)view.findViewById(R.id.et_edittext);
		editText.setHint(strEditText);
		String value = (editText.getText().toString());
		view.setTag(editText);
		return view;
	}
	
	/**
	 * * 
	 * 自定义带有RadioButton的View的装载操作
	 * @param strTextView
	 * @param stringList
	 * @param culName
	 */
	private View getRadioGroup(String strTextView,List<String> stringList,String culName,int groupIndex){
		// Reads the saved answer for this group. The matching option is pre-checked and put into
		// hashMap, so a previous answer counts without a new click.
		String strValues = readFromSharedpreferences(culName);
		LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.form_radiogroup, null);
		TextView textView = (TextView)view.findViewById(R.id.tv_edittext);
		textView.setTextSize(18.0f);
		textView.setText(strTextView);
		RadioGroup radioGroup = (RadioGroup)view.findViewById(R.id.my_radiogroup);
		radioGroup.setOrientation(RadioGroup.HORIZONTAL);
		for(int i=0;i<stringList.size();i++){
        	RadioButton radioButton = new RadioButton(getApplicationContext());
			radioButton.setText(stringList.get(i).toString());
			if(strValues!=null&&strValues.equals(stringList.get(i).toString())){
				hashMap.put(culName, strValues);
				radioButton.setChecked(true);
			}
			// Example: group 3, option 2 gets id 302. Ids stay unique only while each group has
			// fewer than 100 options, and the checked-change listener relies on that when it calls
			// findViewById.
			radioButton.setId(groupIndex*100+i);
			// -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
			radioButton.setTextColor(-1);
			radioGroup.addView(radioButton);
        }
		view.setTag(radioGroup);
		return view;
	}
	
	/**
	 * isUsedFor = 1  预约时间
	 * isUsedFor = 2 预约区域或者商户
	 * @param strTextView
	 * @param culName
	 * @param isUsedFor
	 * @return
	 */
	private View getFormTextview(String strTextView,final String culName,final int isUsedFor){
		// Builds a label plus a clickable TextView. The click opens a picker, and the picker's
		// result reaches hashMap through the callback and the text watcher below.
		LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.form_textview, null);
		TextView textView = (TextView)view.findViewById(R.id.tv_edittext);
		textView.setText(strTextView);
		textView.setTextSize(18.0f);
		final TextView textView2 = (TextView)view.findViewById(R.id.et_edittext);
		textView2.setTextColor(android.graphics.Color.BLACK);
		textView2.setTextSize(18.0f);
		textView2.setOnClickListener(new  View.OnClickListener() {
		  @Override
		  public void onClick(View v) {
			  if(isUsedFor == 2){
				  ShowAreaDialog( new  OnDatePickerCallBack() {  
					   @Override
					public void GetDate(String str,int id) {
						   // setText fires the watcher, which stores the shop name under culName.
						   // The next line then overwrites that entry with the numeric id, so the
						   // id is what gets sent.
						   textView2.setText(str);
						   hashMap.put(culName, id+"");
						   hashMap.put(reserveShopName, str);
					}  
				   });
			  }else if(isUsedFor == 1){
				  showDateTimePicker( new  OnDatePickerCallBack() {  
					   @Override
					public void GetDate(String str,int id) {
						   // dataStr is assigned before setText because the text watcher reads it
						   // when the text changes.
						   dataStr = str;
						   textView2.setText(str);						   
					}  
				   });
			  }
		  } 
		});
		/*在文本框值改变后执行该方法*/
		textView2.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			// Keeps hashMap matching the text for both kinds of row, including text set in code
			// such as the initial saved value.
			public void afterTextChanged(Editable s) {
					if(isUsedFor == 2){
						hashMap.put(culName, textView2.getText().toString());
					}else if(isUsedFor == 1){
						hashMap.put(culName, dataStr);
					}
			}
		});
		
		view.setTag(textView2);
		return view;
	}
	
	/**
	 * 
	 * 自定义带Spinner的View的装载操作
	 * @param strTextView
	 * @param culName
	 */
	private View getShopListSpinner(String strTextView,List<Shop> shops,String culName){
		// The initial selection is the shop whose id equals the saved value. When nothing matches,
		// including when no value was saved, it stays at position 0.
		String strValues = readFromSharedpreferences(culName);
		LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.form_spinner, null);
		TextView textView = (TextView)view.findViewById(R.id.tv_edittext);
		textView.setText(strTextView+":");
		textView.setTextSize(18.0f);
		Spinner spinner = (Spinner)view.findViewById(R.id.my_spinner);
		List<String> list = new ArrayList<String>();
		int pos = 0;
		for(int i =0 ;i<shops.size();i++)
		{
			String item_str = shops.get(i).getName();
			// Ids are compared as strings; for example, a saved "12" matches a shop with id 12.
			if(strValues.equals(String.valueOf(shops.get(i).getId())))
				pos = i;
			list.add(item_str);
		}
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getApplicationContext(),
				android.R.layout.simple_spinner_item, list);
		arrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(arrayAdapter);
		spinner.setSelection(pos);
		spinner.setPrompt(this.getResources().getString(R.string.appa_form_shops_spinner_title));
		view.setTag(spinner);
		return view;
	}
	
	/**
	 * 
	 * 自定义带Spinner的View的装载操作
	 * @param strTextView
	 * @param culName
	 */
	private View getSpinner(String strTextView,List<ProductInfo> productInfos,String culName){
		// Works like getShopListSpinner, but lists ProductInfo names and matches the saved product
		// id.
		String strValues = readFromSharedpreferences(culName);
		LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.form_spinner, null);
		TextView textView = (TextView)view.findViewById(R.id.tv_edittext);
		textView.setText(strTextView);
		textView.setTextSize(18.0f);
		Spinner spinner = (Spinner)view.findViewById(R.id.my_spinner);
		List<String> list = new ArrayList<String>();
		int pos = 0;
		for(int i =0 ;i<productInfos.size();i++)
		{
			String item_str = productInfos.get(i).pname;
			if(strValues.equals(String.valueOf(productInfos.get(i).id)))
				pos = i;
			list.add(item_str);
		}
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getApplicationContext(),
				android.R.layout.simple_spinner_item, list);
		arrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(arrayAdapter);
		spinner.setSelection(pos);
		spinner.setPrompt(this.getResources().getString(R.string.appa_form_spinner_title));
		view.setTag(spinner);
		return view;
	}
	
	/**
	 * 预约提交事件
	 */
	@SuppressWarnings("rawtypes")
	public void saveReserve(){
		try{
			// Disabled to block repeated submits. Only the SAVERESERVE_ERROR message enables it
			// again.
			submit_btn.setEnabled(false);
    		final Message message = new Message();
    		message.what = SAVERESERVE_ERROR;
    		DHotelRequestParams params = new DHotelRequestParams();
    		// Industry type and the product id from the intent are always sent, with 0 when no
    		// product was passed.
    		params.put("industrytype",industrytype + "");
    		params.put("reservemodels", productID + "");
    		// Every hashMap entry is persisted to preferences and sent as a parameter.
    		for (Iterator it = hashMap.entrySet().iterator(); it.hasNext(); ) {  
    			Map.Entry entry = (Map.Entry)it.next();  
    			String key=String.valueOf(entry.getKey());  
    			String value=String.valueOf(entry.getValue());
    			// The reservetype entry's text is swapped for a numeric code before it is stored
    			// and sent.
    			if(key!=null&&key.equals("reservetype")){
    				if(value!=null&&value.equals("")){
    					value="1";
    				}else if(value!=null&&value.equals("\ufffd\ufffd\ufffd\ufffd")){
    					value="2";
    				}else if(value!=null&&value.equals("")){
    					value="3";
    				}
    			}
    			
    			
    			// Each entry opens its own editor and commits it synchronously.
    			SharedPreferences.Editor editor= mPreferences.edit();
    			editor.putString(key, value);  
    			editor.commit();  
    			// These three keys are URL-encoded through Utils.Utf8URLencode; all other values
    			// are sent as they are.
    			if(key.equals("title") || key.equals("name") || key.equals("carnum")){
    				params.put(key, Utils.Utf8URLencode(value));
    			}else{
    				params.put(key, value);	
    			}
    		}  
    		System.out.println(params.get("shopid"));
    		DHotelResponseHandler response = new DHotelResponseHandler() {
    				
    				@Override
    				public void onCacheSuccess(JSONObject response) {
    					// A cached response is handled exactly like a live one.
    					onSuccess(response);
    				}

					@Override
					public void onSuccess(JSONObject response) {
						try{
							Log.i(TAG, response.toString());
							if(response.has("saveleaveword")){
								JSONObject jsa=(JSONObject)response.getJSONObject("saveleaveword");
								isSave = jsa.optString("result", "");
								System.out.println(isSave);
								// When saveleaveword.result is "succeed", the values are saved
								// again and a dialog finishes the activity on OK. Any other result
								// shows the failure dialog and keeps the form open.
								if(isSave!=null&&isSave.equals("succeed")){
									savaToSharedpreferences();
									dialog(getResources().getString(R.string.appa_opt_success), getResources().getString(R.string.appa_confirm), true);
								}else{
									dialog(getResources().getString(R.string.appa_opt_fail), getResources().getString(R.string.appa_confirm), false);
								}
								// Switched to success whenever saveleaveword is present, so
								// mHandler leaves the button disabled. A missing key or an
								// exception keeps SAVERESERVE_ERROR, and mHandler re-enables the
								// button.
								message.what = SAVERESERVE_SUCESS;
							}
						}catch (Exception e) {
							appointments = null;
							e.printStackTrace();
						}finally{
							 mHandler.sendMessage(message);
						 }
						
					}
    			@Override
    			public void onFailure(Throwable error) {
    				  // A network failure sends the preset error, so the button becomes usable
    				  // again.
    				  mHandler.sendMessage(message);
    			      }
    			
    		};
    		DHotelRestClient.post(this,"savereserve", params, response);
		}catch (Exception e) {
			e.printStackTrace();	
		}
	}
	
	public void getShowreserve() {
		try{
			 final Message message = new Message();
			 message.what = GETSHOWRESERVE_ERROR;
			 final DHotelRequestParams params = new DHotelRequestParams();
			 params.put("industrytype",industrytype+"");
			 // reservetype is sent unchanged; for industry types 2 through 7 it is "0".
			 params.put("reservetype", reservetype);
			 
			 DHotelResponseHandler response = new DHotelResponseHandler() {
					
					@Override
					 public void onCacheSuccess(JSONObject response) {
						 onSuccess(response);  
				    }

					@Override
					public void onSuccess(JSONObject response) {
						try {
							Log.i(TAG, response.toString());
							if(response.has("showreserve")){
								JSONObject jsa=(JSONObject)response.getJSONObject("showreserve");
								// Each entry of showreserve.showfile becomes an Appointment
								// appended in order.
								JSONArray jays = jsa.getJSONArray("showfile");
								for(int j = 0 ;j < jays.length(); j++){
									JSONObject jo = (JSONObject) jays.get(j);
									Appointment appointment= new Appointment(jo);
									appointments.add(appointment);
								}
								// Without a showreserve key, the message stays at the error code
								// and the failure toast is shown.
								message.what = GETSHOWRESERVE_SUCESS;
							}
						}catch (Exception e) {
							// A parse failure drops the list and sends the preset error code.
							appointments = null;
							e.printStackTrace();
						}finally{
							 // The finally block guarantees exactly one message per response,
							 // whatever the outcome.
							 mHandler.sendMessage(message);
						}
					}
					
					@Override
					public void onFailure(Throwable error) {
						 mHandler.sendMessage(message);
					}
			 };
			 DHotelRestClient.post(this, "showreserve", params, response);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Created during the activity's construction with the no-argument constructor, so it is bound
	 * to the UI thread's looper and its cases may update views.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			case GETSHOWRESERVE_SUCESS:
				// The form is built only now. Then the loader is hidden and submit is shown and
				// enabled.
				showComponents();
				theme_loading_layout.setVisibility(View.GONE);
				submit_btn.setVisibility(View.VISIBLE);
				submit_btn.setEnabled(true);
				break;
			case GETSHOWRESERVE_ERROR:
				theme_loading_layout.setVisibility(View.GONE);
				Toast.makeText(AppointmentActivity.this, "失败", Toast.LENGTH_LONG).show();
				break;
				
			// Lets the user try again after a failed or unconfirmed save.
			case SAVERESERVE_ERROR:
				submit_btn.setEnabled(true);
				break;
			case GETSHOP_SUCESS:/*通过cityid获取商户列表*/
				// theme_loading_layout now points at the shop dialog's loader, because
				// ShowShopDialog reassigned it.
				theme_loading_layout.setVisibility(View.GONE);
				/*如果加载到商户列表则显示商户列表*/
				if (shops != null && !shops.isEmpty()){
					ItemImageAdapter shopadap = new ItemImageAdapter(shops); 
					listShop.setAdapter(shopadap);
					shopadap.notifyDataSetChanged();
					listShop.setVisibility(View.VISIBLE);
				}
				break;
			case GETSHOP_FAILURE:
				theme_loading_layout.setVisibility(View.GONE);
				Toast.makeText(AppointmentActivity.this,
						"", Toast.LENGTH_LONG)
						.show();
				break;
				
			case SAVERESERVE_SUCESS:
				// Nothing to do here; the outcome was already reported by the dialog shown in
				// saveReserve's callback.
				break;
			}
		}
	};
	
	/**
	* 适配器，加载商户列表
	 *
	 */
	private class ImageHolder {
		public ImageView coverImage;
		private View baseView;
		public TextView coverInfo;

		/**
		 * The row view is kept so that getText can look up coverInfo lazily. The lookup happens
		 * once per row and is then cached.
		 */
		public ImageHolder(View parentView) {
			this.baseView = parentView;

		}

		public TextView getText() {
			if (coverInfo == null) {
				coverInfo = (TextView) baseView.findViewById(R.id.coverInfo);
			}

			return coverInfo;
		}
	}

	/**
	 * Shows the name of each Shop. It serves both the area list and the shop list.
	 */
	public class ItemImageAdapter extends BaseAdapter {
		public List<Shop> citys;

		public ItemImageAdapter(List<Shop> citys) {
			this.citys = citys;
		}

		@Override
		public int getCount() {
			return citys.size();
		}

		@Override
		public Object getItem(int position) {
			return citys.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Returns 0 for every row, so the click handlers identify items by position, not by
			// id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageHolder imageHolder = null;
			// New rows are inflated and given a holder; recycled rows reuse the holder kept in
			// their tag.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.category_item_list, parent, false);
				imageHolder = new ImageHolder(convertView);
				convertView.setTag(imageHolder);
			} else {
				imageHolder = (ImageHolder) convertView.getTag();
			}

			TextView coverInfo = imageHolder.getText();
			coverInfo.setText(citys.get(position).getName());
			return convertView;
		}
	}

	//_______________________________________________________________________________________________________________
	// 日历控件
	
	void getWidthPixels(){
		// Fills metrics from the default display and keeps only the width.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		width = metrics.widthPixels;
	}
	
/*
 * CallBack OnDatePickerCallBack Interface
 */
	
	public interface  OnDatePickerCallBack {  
		   /**
		    * str is the display text. id is 0 from the time picker and the shop id from the shop
		    * dialog.
		    */
		   void GetDate(String str,int id);
	}
	
	/**
	 * 时间选择器
	 */
	private void showDateTimePicker( final OnDatePickerCallBack onDatePickerCallBack ) {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		// Lists the 1-based months with 31 and with 30 days as strings. Any month found in neither
		// list is treated as February.
		String[] months_big = {"1","3","5","7","8","10","12"};
		String[] months_little = {"4","6","9","11"};
		final List<String> list_big = Arrays.asList(months_big);
		final List<String> list_little = Arrays.asList(months_little);
		// 选择器
		dialog = new Dialog(this);
		dialog.setTitle("");
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View timepickerview = inflater.inflate(R.layout.time_layout, null);
		final WheelView wv_year = (WheelView) timepickerview.findViewById(R.id.year);
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 开始--结束，2012---明年
		wv_year.setCyclic(true);// 循环不循环，是否循环这个东东
		// Turns the year into a wheel index; for example, 2016 becomes index 4.
		wv_year.setCurrentItem(year - START_YEAR);// 初始化显示,设置初始值

		final WheelView wv_month = (WheelView) timepickerview.findViewById(R.id.month);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month.setCyclic(true);
		wv_month.setLabel("\ufffd\ufffd");
		// Calendar.MONTH is 0-based, which matches the wheel index of a 1-to-12 adapter.
		wv_month.setCurrentItem(month);
		
		final WheelView wv_day = (WheelView) timepickerview.findViewById(R.id.day);
		wv_day.setCyclic(true);
		// Sets the day range from today's month. Example: February, month index 1, in 2016 passes
		// the leap test, so days run 1 to 29; in 2015 they run 1 to 28.
		if(list_big.contains(String.valueOf(month+1))){
			wv_day.setAdapter(new NumericWheelAdapter(1, 31));
		}else if(list_little.contains(String.valueOf(month+1))){
			wv_day.setAdapter(new NumericWheelAdapter(1, 30));
		}else{
			// 判断大小月及是否闰年,用来确定"日"的数据
			if ((year % 4 == 0 && year % 100 != 0) || year % 400== 0) {
				wv_day.setAdapter(new NumericWheelAdapter(1, 29));
			}else {
				wv_day.setAdapter(new NumericWheelAdapter(1, 28));
			}
		}
		wv_day.setLabel("\ufffd\ufffd");
		// Days start at 1, so the index is one less than the day.
		wv_day.setCurrentItem(day-1);
		final WheelView wv_hours = (WheelView) timepickerview.findViewById(R.id.hour);
		wv_hours.setAdapter(new NumericWheelAdapter(0, 23));
		wv_hours.setLabel("");
		wv_hours.setCyclic(true);
		wv_hours.setCurrentItem(hour);

		// 添加"年"监听
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Recomputes the day range when the year changes. Only February can change length,
				// by the leap-year rule.
				int year_num = newValue + START_YEAR;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if(list_big.contains(String.valueOf(wv_month.getCurrentItem()+1))){
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				}else if(list_little.contains(String.valueOf(wv_month.getCurrentItem()+1))){
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				}else{
					if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0) {
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					} else {
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
					}
				}
			}
		};
		// 添加"月"监听
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Recomputes the day range for the new month, using the year currently on the year
				// wheel.
				int month_num = newValue + 1;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if(list_big.contains(String.valueOf(month_num))){
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				}else if(list_little.contains(String.valueOf(month_num))){
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				}else{
					if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 
							&& (wv_year.getCurrentItem() + START_YEAR) % 100 != 0) 
							|| (wv_year.getCurrentItem() + START_YEAR) % 400 == 0) {
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					} else {
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
					}
				}
			}
		};
		wv_year.addChangingListener(wheelListener_year);
		wv_month.addChangingListener(wheelListener_month);
		// 根据屏幕宽度来指定选择器字体的大小
		int textSize = 0;
		// Picks the font size from the screen width. Example: width 480 gives 25, 720 gives 37 and
		// 1080 gives 38.
		if (width < 321) {
			textSize = 14;
		} else if (width < 481 && width > 321) {
			textSize = 25;
		} else if (width < 721 && width > 541) {
			textSize = 37;
		} else if (width < 541 && width > 481) {
			textSize = 26;
		} else if (width > 721) {
			textSize = 38;
		}
		wv_day.TEXT_SIZE = textSize;
		wv_hours.TEXT_SIZE = textSize;
		wv_month.TEXT_SIZE = textSize;
		wv_year.TEXT_SIZE = textSize;
		timepickerview.findViewById(R.id.time_layout_queding).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Reports year-month-day hour. Example: year index 4, month index 2, day index 6
				// and hour 9 give "2016-03-07 09", with id 0.
				onDatePickerCallBack.GetDate(String.format("%d-%02d-%02d %02d", wv_year.getCurrentItem() + START_YEAR,
						wv_month.getCurrentItem() + 1, wv_day.getCurrentItem() + 1, wv_hours.getCurrentItem()), 0);
				dialog.dismiss();
			}
		});
		timepickerview.findViewById(R.id.time_layout_quxiao).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Cancel closes the dialog without calling back, so the row's text and hashMap
				// stay unchanged.
				dialog.dismiss();
			}
		});
		dialog.setContentView(timepickerview);
		dialog.show();
	}
	

// ===============================================================================================		
// ===============================================================================================
	//页面返回
	public void goHome(View v){
		// Closes this screen and returns to the previous one.
		finish();
	}

// ===============================================================================================		
// ================== 提示框 ===================
	public void dialog(String msg,String opt,final Boolean isExit){
		// Shows a one-button message. When isExit is true, pressing the button also finishes the
		// activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setTitle("");
		builder.setPositiveButton(opt,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						 if (isExit) {
							 AppointmentActivity.this.finish();
						 }
					}
				});
		builder.create().show();
	}
	
	// ================== 本地存储化================
	@SuppressWarnings("rawtypes")
	public void savaToSharedpreferences(){
		// Writes every hashMap entry as a string, committing after each one. These saved values
		// pre-fill the form the next time it opens.
		for (Iterator it = hashMap.entrySet().iterator(); it.hasNext(); ) {  
			Map.Entry entry = (Map.Entry)it.next();  
			String key=String.valueOf(entry.getKey());  
			String value=String.valueOf(entry.getValue());
			SharedPreferences.Editor editor= mPreferences.edit();
			editor.putString(key, value);  
			editor.commit();  
		}  
	}
	
	// ================== 取出本地存储欲输入框等组件================
	public String readFromSharedpreferences(String typename){
		// Returns "" when the key is missing or when reading fails, for example if mPreferences is
		// null.
		String str="";
		try{
			str = mPreferences.getString(typename, "");
		}catch (Exception e) {
			System.out.println(e);
		}
		return str;
	}
	
	private void ShowAreaDialog(final OnDatePickerCallBack onDatePickerCallBack ){
		areaBuilder = new AlertDialog.Builder(this).create();
		// The dialog is shown before setContentView, so the custom layout replaces AlertDialog's
		// built-in content instead of being replaced when the dialog is created.
		areaBuilder.show();
		
		areaBuilder.setContentView(R.layout.citylist);
		
		// Reassigns the shared loader field to this dialog's loader and hides it, because the area
		// list is already in memory.
		theme_loading_layout = ((LinearLayout)areaBuilder.findViewById(R.id.theme_loading_layout));
		theme_loading_layout.setVisibility(View.GONE);
		
		ListView listCity = ((ListView) areaBuilder.findViewById(R.id.listCity));
		TextView heard = (TextView)areaBuilder.findViewById(R.id.select_name);
		TextView emptyView = (TextView)areaBuilder.findViewById(R.id.empty_view);
		emptyView.setText(R.string.no_area_info);
		listCity.setEmptyView(emptyView);
		heard.setText(R.string.appa_form_areas_spinner_title);
		
		// With no areas, the empty view shows the no-area text.
		if (areas != null && !areas.isEmpty()){
			ItemImageAdapter areaAdapter = new ItemImageAdapter(areas); 
			listCity.setAdapter(areaAdapter);
			areaAdapter.notifyDataSetChanged();
			listCity.setVisibility(View.VISIBLE);
		}
		listCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						if (!areas.isEmpty()){
							// Tapping an area opens the shop dialog for that area's id. The area
							// dialog stays underneath until a shop is picked.
							ShowShopDialog(onDatePickerCallBack, areas.get(position).getId());
						}
					}
		});
		
		
	}
	
	private void ShowShopDialog(final OnDatePickerCallBack onDatePickerCallBack , int cityid){
		shopBuilder = new AlertDialog.Builder(this).create();
		shopBuilder.show();
		shopBuilder.setContentView(R.layout.citylist);
		// Points the shared loader at this dialog's loader before getShops runs, so mHandler and
		// the offline branch hide the right one.
		theme_loading_layout = (LinearLayout)shopBuilder.findViewById(R.id.theme_loading_layout);
		TextView heard = (TextView)shopBuilder.findViewById(R.id.select_name);
		TextView emptyView = (TextView)shopBuilder.findViewById(R.id.empty_view);
		emptyView.setText(R.string.no_shop_info);
		heard.setText(R.string.appa_form_shops_spinner_title);
		listShop = ((ListView) shopBuilder.findViewById(R.id.listCity));
		listShop.setEmptyView(emptyView);
		listShop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						if (!shops.isEmpty()){
							Shop shop = shops.get(position);
							// Sends the shop's name and id back to the row, then closes both the
							// shop dialog and the area dialog.
							onDatePickerCallBack.GetDate(shop.getName(), shop.getId());
							areaBuilder.dismiss();
							shopBuilder.dismiss();
						}
					}
		});
		getShops(cityid);
	}
	
	//通过区域id获取所有商户数据信息
	private void getShops(int areaId){
		// Asks "rangeshop" for the shops in one area (rangeid), and reports the result to mHandler
		// through a GETSHOP message.
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		dHotelRequestParams.put("rangeid", areaId + "");
		
		Utils.Log("APPOINTMENTTTTTTTTTTT", areaId + "");
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
					// Each request gets its own handler object and its own Message, so one Message
					// is sent per response.
					Message msg = new Message();
					public void onCacheSuccess(JSONObject response) {
						onSuccess(response);  
				    }

					@Override
					public void onSuccess(JSONObject response) {
						JSONObject rangeshoplist = null;
						try {
							 // The shared shops list is emptied or created before refilling. If
							 // rangeshoplist is absent, the list stays empty and GETSHOP_SUCESS is
							 // still sent.
							 if(shops!=null){
								 if (shops.size()>0)
									 shops.clear();
							 }
							 else 
								 shops = new ArrayList<Shop>();
							if (response.has("rangeshoplist")) {
							 
							Utils.Log("APPOINTMENTTTTTTTTTTT", response.getJSONArray("rangeshoplist")+ "");
							JSONArray jna =(( JSONArray)response.getJSONArray("rangeshoplist"));
							for (int i=0;i<jna.length();i++){
								rangeshoplist = jna.getJSONObject(i);
								Shop shop = new Shop(rangeshoplist);
								shops.add(shop);
							}
							}
							msg.what = GETSHOP_SUCESS;
						} catch (Exception e) {
							e.printStackTrace();
							msg.what = GETSHOP_FAILURE;
						}  finally{
							mHandler.sendMessage(msg);
						}
					}

					@Override
					public void onFailure(Throwable arg0) {
						// A network failure hides the loader and shows the failure toast through
						// mHandler.
						msg.what = GETSHOP_FAILURE;
						mHandler.sendMessage(msg);
					}
				};
				
		// When Utils.isNetWork reports no connection, no request is made, the loader is hidden and
		// the list keeps its empty view.
		if(Utils.isNetWork(AppointmentActivity.this))
			DHotelRestClient.post(this, "rangeshop", dHotelRequestParams, dHotelResponseHandler);
		else
			theme_loading_layout.setVisibility(View.GONE);
	}
}
