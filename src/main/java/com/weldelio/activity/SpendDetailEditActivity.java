/*
 * Lets the user edit an existing spending record passed in through the launching Intent,
 * optionally replacing its picture, and posts the edited fields to the server's editorder
 * endpoint. onCreate reads the Order and ids from the Intent, wires the views in initView and
 * fills them in setValue; the date, time and project fields are set through pickers or a
 * single-choice dialog. Pictures go through CutPicUtil's gallery or camera flow, then a crop, and
 * the cropped bitmaps collect in bitList. Pressing the title bar button validates with checkSub,
 * then runs doSubmit and publish on a background thread. publish reports back through mHandler,
 * which closes the progress dialog and either finishes with result code 10 or shows a failure
 * toast.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.image.SmartImageView;
import com.weldelio.image.WebImage;
import com.weldelio.model.Order;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.HttpRequester;
import com.weldelio.util.HttpRespons;
import com.weldelio.util.Myshared;
import com.weldelio.util.PicUtil;
import com.weldelio.util.Utils;
import com.pic.util.ImageFileCache;
import com.pic.util.ImageMemoryCache;
import com.evranor.util.CutPicUtil;
import com.evranor.util.Tool;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SpendDetailEditActivity extends BaseActivity implements View.OnClickListener
{
	private String titlename; 
	private Button gohome_btn,btn_Right;
	protected ProgressDialog dlgProgress;
	/**
	 * Record being edited, taken from the "datas" Parcelable extra; later code dereferences it
	 * without a null check, so the caller must always supply it.
	 */
	private Order datas;
	private SmartImageView icon;
	private SpendDetailEditActivity ac;
	private EditText money,jishi,zhuli,beizhu,xinghao;
	private int cuserid;
	private TextView time,more,username,birth,pro;
	private static final String TAG = "SpendDetailEditActivity";
	private static final int SENDPICTURESUCCESS=0;
	private static final int SUBFAIL=1;
	private static final int SING_CHOICE_DIALOG = 0;// 单选按钮对话框
	private Context mContext;
	private ImageFileCache fileCache;
	private Bitmap myBitmap;
	private static final int IMAGE_REQUEST_CODE = 1;
    private static final int CAMERA_REQUEST_CODE = 2;
    private static final int RESULT_REQUEST_CODE = 3;
	private PicUtil pic;
	private Bitmap photo;
	private ImageMemoryCache memoryCache;
	/**
	 * A 1:1 ratio passed to every crop request, so cropped pictures come out square.
	 */
	private int aspectX = 1;
	private int aspectY = 1;
	/**
	 * Cropped bitmaps in the order they were returned; when it is non-empty, doSubmit uploads
	 * these instead of the record's existing picture.
	 */
	private ArrayList<Bitmap> bitList=new ArrayList<Bitmap>();
	/**
	 * View id that getImageToView shows the next cropped bitmap in; the icon click sets it.
	 */
	private int intImage;
	/**
	 * Read once when the activity is created, so the date and time pickers open at that moment,
	 * not at the moment of the click.
	 */
	private Calendar calender=Calendar.getInstance();
	private String picPath = "";
	/**
	 * Comma-separated Base64 image payload that doSubmit builds and publish sends as parameter
	 * "p".
	 */
	private String filestr="";
	private ImageView getImage;
	 /**
	  * Created during field initialisation on the thread that builds the activity, so messages
	  * sent from the submit thread are handled on that thread's looper.
	  */
	 private Handler mHandler = new Handler()
	    {
	    	public void handleMessage(Message msg)
	    	{
	    		switch(msg.what)
	    		{
	    		case SENDPICTURESUCCESS:
	    			if(dlgProgress.isShowing()){
	    				dlgProgress.dismiss();
	    			}
	    			picPath="";
	    			Toast.makeText(ac, "更新成功", Toast.LENGTH_SHORT).show();
	    			// Result code 10 tells the launching screen that the edit was saved.
	    			setResult(10);
	    			finish();
	    			break;
	    		case SUBFAIL:
	    			if(dlgProgress.isShowing()){
	    				dlgProgress.dismiss();
	    			}
	    			Toast.makeText(ac, "更新失败", Toast.LENGTH_SHORT).show();
	    			break;
	    		}
	    	};
	    };
	    private ArrayList<String> picList=new ArrayList<String>();
	    
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spendeditdetail);
		titlename=this.getIntent().getStringExtra("titlename");
		datas = (Order) this.getIntent().getParcelableExtra("datas");	
		ac = this;
		// When the extra is absent the customer id defaults to 1.
		cuserid = this.getIntent().getIntExtra("cuserid", 1);
		mContext=this;
		initView();
		AppManager.getAppManager().addActivity(this);
		setValue();
		
	}
	/**
	 * 返回事件
	 * 
	 * @param v
	 */
	public void goHome(View v) {
		finish();
	}

	
	/**
	 * Title设置
	 */
	private void initTitleBar() {
		((TextView) findViewById(R.id.title_name)).setText("编辑");
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);

		btn_Right = (Button) findViewById(R.id.right_btn);
		btn_Right.setText("完成");
		btn_Right.setVisibility(View.VISIBLE);
		btn_Right.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				
				// The upload and network call run off the UI thread; the progress dialog must
				// exist before the thread starts, because mHandler dismisses it.
				if(checkSub()){
			    	dlgProgress = ProgressDialog.show(mContext, null, "更新中", true);
					new Thread( new Runnable(){
						public void run() {
							// Prepares a Looper on the worker thread before doSubmit runs; the
							// loop itself is never started.
							Looper.prepare();
							doSubmit();
						}
					}).start();
				}
			}
		});
	}
	
	/**
	 * Checks time, then amount, then project, and shows a toast only for the first empty one; it
	 * returns true only when all three have text.
	 */
	private boolean checkSub(){
		
		if(time.getText().toString().length()==0)
		{
			Toast.makeText(ac, "选择一个消费时间", Toast.LENGTH_SHORT).show();
		}
		else if(money.getText().toString().length()==0)
		{
			Toast.makeText(ac, "请填写消费金额", Toast.LENGTH_SHORT).show();
		}
		else if(pro.getText().toString().length()==0)
		{
			Toast.makeText(ac, "请填写项目", Toast.LENGTH_SHORT).show();
		}
		else
		{
			return true;
		}
		return false;
	}
	
    /**
     * With two cropped bitmaps the result is "A,B": each is Base64-encoded, a comma is appended,
     * and the last comma is then cut off. With none, the record's current picture is loaded from
     * the memory or file cache and encoded as one entry followed by a comma.
     */
    public void doSubmit()
	{
    	/**
		 *上传图片*
		 */
    filestr="";
    if(bitList.size()>0 ){
		for(int i=0;i<bitList.size();i++){
			photo = bitList.get(i);
			try {
				InputStream is = Utils.Bitmap2IS(photo);
				byte[] data = new byte[is.available()];
				is.read(data);
				filestr+=com.weldelio.util.Base64.encode(data)+",";
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
       // The empty check keeps substring from being called on an empty string, where length minus
       // one would be -1.
       filestr=filestr.equals("")?"":filestr.substring(0,filestr.length()-1);		
    }else{
		try {
			InputStream is = Utils.Bitmap2IS(Utils.getBitmap(datas.getShowpics(),
					memoryCache, fileCache, 2, mContext));
			byte[] data = new byte[is.available()];
			is.read(data);
			filestr+=com.weldelio.util.Base64.encode(data)+",";
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
		String url = DHotelRestClient.BASE_URL + "app/editorder.do";
		publish(url);
	}
    
	
	/**
	 * 视图初始化
	 */
	@SuppressWarnings("deprecation")
	public void initView() {
		super.initView();
		initTitleBar();
		icon = (SmartImageView) findViewById(R.id.icon);
		money = (EditText)findViewById(R.id.money);
		time = (TextView)findViewById(R.id.time);
		pro= (TextView)findViewById(R.id.pro);
		zhuli= (EditText)findViewById(R.id.zhuli);
		jishi= (EditText)findViewById(R.id.jishi);
		xinghao=(EditText)findViewById(R.id.xinghao);
		beizhu= (EditText)findViewById(R.id.beizhu);
		
		fileCache = new ImageFileCache();
		memoryCache = new ImageMemoryCache(mContext);
		pro.setOnClickListener(this);
		time.setOnClickListener(this);
		icon.setOnClickListener(this);
	}
	
	@Override
	public void setValue() {
	super.setValue();
	// Loads the remote picture into the icon, with def_icon as the placeholder.
	icon.setImage(new WebImage(datas.getShowpics()),R.drawable.def_icon);
	// Appends the character "0" to the price text, so a price that prints as 12.5 is shown as
	// "12.50".
	money.setText(datas.getOrderprice()+"0");
	time.setText(datas.getSpenddate());
	pro.setText(datas.getOrdername());
	zhuli.setText(datas.getUsers());
	jishi.setText(datas.getUser());
	xinghao.setText(datas.getProductmodel());
	beizhu.setText(datas.getComment());
}
	/**
	 * 点击事件
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.time:
			showDataDialog(ac,0);
			break;
		case R.id.pro:
			// Shows the project list from R.array.project and writes the confirmed choice into the
			// pro view.
			onCreateDialog(SING_CHOICE_DIALOG, R.array.project,R.id.pro);
			break;
		case R.id.icon:
			intImage=R.id.icon;
			CutPicUtil.showDialog(ac);
			break;
		}
		
	}

	/**
	 * Keeps the index of the most recently tapped item so the positive button can read it later;
	 * it starts at 0, which matches the item checked first.
	 */
	private class ChoiceOnClickListener implements DialogInterface.OnClickListener {

		private int which = 0;

		@Override
		public void onClick(DialogInterface dialogInterface, int which) {
			this.which = which;
		}

		public int getWhich() {
			return which;
		}
	}
	
	protected void onCreateDialog(int id,int array,int editTextId) {
		DialogInterface.OnClickListener btnListener;
		switch (id) {
		case SING_CHOICE_DIALOG:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			ChoiceOnClickListener choiceListener = new ChoiceOnClickListener();
			// Item 0 is checked at first, so pressing the button without tapping anything selects
			// the first entry.
			builder.setSingleChoiceItems(array, 0, choiceListener);
			btnListener = new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					TextView editText = (TextView) findViewById(editTextId);
					int choiceWhich = choiceListener.getWhich();
					String[] meals = getResources().getStringArray(array);
					editText.setText(meals[choiceWhich]);
				}
			};
			builder.setPositiveButton("确定", btnListener);
			builder.create().show();
			break;

		}
	}
	
	/**
	 * Chains two pickers: the date chosen here becomes "year-month-day" and is passed to
	 * showTimeDialog, which appends " hour:minute" and writes the whole string into the time
	 * field. Month values are zero-based, so 2 becomes "03".
	 */
	public void showDataDialog(final Activity ac,final int id){
		new DatePickerDialog(mContext, 
				new DatePickerDialog.OnDateSetListener() {
			private String timePick;

			@Override
			public void onDateSet(DatePicker view, int year,
					int monthOfYear, int dayOfMonth) {
				timePick=SpendDetailEditActivity.getTimeDate(year)
				+"-"+SpendDetailEditActivity.getTimeDate(monthOfYear+1)
				+"-"+SpendDetailEditActivity.getTimeDate(dayOfMonth);
				if(timePick!=null){
					showTimeDialog(ac,id,timePick);
				}
			}
		}, calender.get(Calendar.YEAR), 
				calender.get(Calendar.MONTH),
				calender.get(Calendar.DATE)).show();
	}
	/**
	 * The third argument true selects the 24-hour picker, which matches the HH:mm text built
	 * below; for example, hour 9 and minute 5 give "09:05".
	 */
	public void showTimeDialog(final Activity ac,final int id,final String timePick){
		new TimePickerDialog(mContext, 
				new TimePickerDialog.OnTimeSetListener() {
			private String timePick2;
			private String meetingDate;

			@Override
			public void onTimeSet(TimePicker view, int hourOfDay,
					int minute) {
				timePick2=SpendDetailEditActivity.getTimeDate(hourOfDay)
				+":"+SpendDetailEditActivity.getTimeDate(minute);
				if(timePick2!=null){
						meetingDate=timePick+" "+timePick2;
						time.setText(meetingDate.toString());
					}

			}
		}, calender.get(Calendar.HOUR_OF_DAY), 
				calender.get(Calendar.MINUTE),
				true).show();	
	}
	
	/**
	 * Left-pads single-digit values with a zero: 7 becomes "07" and 12 stays "12".
	 */
	public static String getTimeDate(int str) {
		
		return str < 10 ? "0" + str : String.valueOf(str);
	}
	
	private void publish(String url){ 
		Message msg = new Message();
		// The message starts as a failure and changes to success only when the response JSON has
		// "result" equal to "ok". Any other reply, a null response, or an IO or JSON exception
		// reports failure.
		msg.what = SUBFAIL;
		try{
		Log.i("SpendDetailEditActivity", url);
		Utils.getNumFromTel();
	    
		HashMap<String, String> params = new HashMap<String, String>();
    	params.put("orderid", datas.getOrdercode());
    	params.put("user", jishi.getText().toString());
    	params.put("user2", zhuli.getText().toString());
    	params.put("productmodel", xinghao.getText().toString());
    	params.put("otherproject", "");
    	params.put("comment", beizhu.getText().toString());
    	params.put("projectid", pro.getText().toString());
    	// Most values come straight from the views as the user left them, including the project
    	// name sent as "projectid" and the picture payload in "p".
    	params.put("tenantid",Utils.channel);
    	params.put("huseird",Myshared.getInt("userid", 1)+"");
    	params.put("cuserid", cuserid+"");
    	params.put("spenddate", time.getText().toString());
    	params.put("price", money.getText().toString());
    	params.put("systype", "android");
    	params.put("p",filestr);
    	
    	HttpRequester request = new HttpRequester();      	 
		HttpRespons hr = request.sendPost(url, params);
		if(hr!=null){
			  hr.getCode();
			  JSONObject jo = new JSONObject(hr.getContent());
	      	  if (jo.has("result")) {
					String sucFla = jo.optString("result");
					if(sucFla.equals("ok"))
					{
						msg.what = SENDPICTURESUCCESS;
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
	protected void onDestroy() {
		super.onDestroy();
		destoryImage();
	}
	
	/**
	 * Frees the bitmap's pixel memory if one is held, and clears the reference so it is not
	 * recycled twice.
	 */
	private void destoryImage() {
		if (myBitmap != null) {
			myBitmap.recycle();
			myBitmap = null;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Gallery picks and camera shots both go into the crop step with the same aspect ratio,
		// and only the crop result (RESULT_REQUEST_CODE) adds a bitmap.
		switch (requestCode) {
		case IMAGE_REQUEST_CODE:
			if(data!=null){
			Uri uri=data.getData();
			CutPicUtil.startPhotoZoom(uri, this, aspectX, aspectY);
			}
			break;
		case CAMERA_REQUEST_CODE:
			if (Tool.hasSdcard()) {
				// The camera writes its photo to the path stored in CutPicUtil.picPath, so the
				// crop reads it from that file.
				File tempFile = new File(CutPicUtil.picPath);
				Uri uri=Uri.fromFile(tempFile);

				CutPicUtil.startPhotoZoom(uri, this, aspectX, aspectY);

			} else {
				Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG)
						.show();
			}
			
			break;

		case RESULT_REQUEST_CODE:
		
			if (data != null) {
				getImageToView(data);
			}

			break;
		}
		
		// After any result, a path left in CutPicUtil.picPath is stored in picList and then
		// cleared, so the same path is not added twice.
		if(!(CutPicUtil.picPath.equals("")||CutPicUtil.picPath==null)){
			picList.add(CutPicUtil.picPath);
			CutPicUtil.picPath="";
		}
		Log.i(TAG,"picList-->"+picList.size());
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
		/**
		 * The crop returns its bitmap in the "data" extra; a non-null bitmap is queued for upload
		 * and shown in the view chosen by intImage.
		 */
		private void getImageToView(Intent data) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				photo = extras.getParcelable("data");
				 if(photo!=null){
					 bitList.add(photo);
				 }
				getImage=(ImageView) findViewById(intImage);
				getImage.setImageBitmap(photo);
			}

		}

	
}
