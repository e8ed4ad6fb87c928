/*
 * Lets the user file a complaint with typed text and an optional photo. The photo comes from the
 * gallery or the camera through PicUtil; onActivityResult records its file path and shows a small
 * preview. Submit shows a progress dialog and starts a worker thread that Base64-encodes the photo
 * file and posts the form with HttpRequester. The result reaches mHandler as SENDPICTURESUCCESS or
 * SUBFAIL; the handler closes the dialog, shows a toast, and finishes the screen on success. The
 * title bar button opens the complaint list, and tapping the phone text dials the number.
 */
package com.weldelio.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore.Images.Media;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.DHotelApplication;
import com.weldelio.model.Customer;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.Base64;
import com.weldelio.util.HttpRequester;
import com.weldelio.util.HttpRespons;
import com.weldelio.util.Myshared;
import com.weldelio.util.PicUtil;
import com.weldelio.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TouSuActivity extends BaseActivity implements View.OnClickListener {

	private Context mContext;
	private Activity activity;

	private final static String TAG = "AddSpendActivity";

	private CharSequence titlename;

	private Button right_btn;

	private TextView phone;

	private EditText beizhu;

	private ImageView addPic;

	private Button tijiao;
	private Button gohome_btn;
	
	ArrayList<Customer> qList = new ArrayList<Customer>();


	private Calendar calender = Calendar.getInstance();
	/**
	 * Path of the attached photo. Empty or null means no photo; alert() sets it to null.
	 */
	private String picPath = "";

	private PicUtil picUtil;
	private ProgressDialog dlgProgress;
	private static final int SUBFAIL = 1;	
	
	private static final int SENDPICTURESUCCESS = 0;
	private EditText jine;
	private Bitmap myBitmap;
	
	/**
	 * Base64 of the photo, written by doSubmit on the worker thread just before publish reads it.
	 */
	private String filestr;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tousu);

		titlename = getIntent().getStringExtra("titlename");
		mContext = this;
		activity = this;
		
		// Null when the starting intent has no "datas" extra.
		qList = getIntent().getParcelableArrayListExtra("datas");
		
		initView();
		
		

	}

	public void initView() {
		super.initView();
		initTitleBar();
		phone=(TextView)findViewById(R.id.phone);
		beizhu=(EditText)findViewById(R.id.beizhu);
		addPic=(ImageView)findViewById(R.id.addPic);
		
		tijiao=(Button)findViewById(R.id.tijiao);
		
		tijiao.setOnClickListener(this);
		addPic.setOnClickListener(this);
		phone.setOnClickListener(this);

		

	}

	public void setValue() {
		super.setValue();

		

	}

	public void goHome(View v) {
		finish();
	}

	private void initTitleBar() {
		TextView titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText(titlename);
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(Button.VISIBLE);
		right_btn = (Button) findViewById(R.id.myordernum_btn);
		right_btn.setVisibility(Button.VISIBLE);
		right_btn.setText("我的投诉");
		right_btn.setOnClickListener(this);
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myordernum_btn:
			Intent intent = new Intent();
			intent.putExtra("titlename", "投诉列表");
			intent.setClass(mContext, TouSuListActivity.class);
			startActivity(intent);
			break;
		case R.id.phone:
			// Dashes are removed, so a shown number like 400-123-4567 is dialled as 4001234567.
			String numStr = phone.getText().toString();
			numStr = numStr.replace("-", "");
			call(numStr);
			break;
		case R.id.tijiao:
			// Only zero-length text is rejected; text of spaces alone is submitted.
			if(beizhu.getText().toString().length()==0){
				Toast.makeText(DHotelApplication.getContext(), "请输入投诉建议", Toast.LENGTH_LONG).show();
			}else{
				// The dialog must exist before the thread starts, because both handler cases call
				// dlgProgress.isShowing() and would fail on null.
				dlgProgress = ProgressDialog.show(TouSuActivity.this, null, "提交中", true);

				new Thread(new Runnable() {
					@Override
					public void run() {
						// Gives the worker thread a Looper, so code run here that needs one, such
						// as a Toast, can be created without throwing.
						Looper.prepare();
						doSubmit();
					}

				}).start();
			}
			
			break;
		case R.id.addPic:
			picUtil = new PicUtil(mContext,this);
			picUtil.showCaDialog();
			
			break;
		}
	}

	/**
	 * Runs on the worker thread. With no photo, filestr is set to empty. Otherwise the whole file
	 * is read into one buffer and Base64-encoded. If reading throws, filestr keeps its earlier
	 * value (null on a first submit) and publish still runs.
	 */
	public void doSubmit() {
		if(picPath==null||picPath.equals("")){
			filestr="";
		}else{
			// 图片不为空的时候进行转换
			try {
				File file = new File(picPath);
				if (file != null) {
					FileInputStream fis = new FileInputStream(file);
					byte[] buffer = new byte[fis.available()];
					fis.read(buffer);
					Base64 base64 = new Base64();
					filestr = base64.encode(buffer);
					fis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				Log.i(TAG, "图片转换异常");
			}
			
		}
		
		String url = DHotelRestClient.BASE_URL + "app/addconsultation.do";
		publish(url);

	}


	/**
	 * Posts the form on the calling thread and sends one message to mHandler. It stays SUBFAIL
	 * unless the body parses as JSON with statuscode 200; a null response also leaves SUBFAIL.
	 */
	private void publish(String url) {

		Message msg = new Message();
		msg.what = SUBFAIL;
	
		try {
			Log.i(TAG, url);

			// 获取设备信息
			Utils.getNumFromTel();

			// 发帖
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("tenantid", Utils.channel);
			map.put("clientid", Utils.uid);
			// Falls back to user id 1 when none is saved.
			map.put("userid", Myshared.getInt("userid", 1) + "");
			map.put("issubject", 1+"");
			map.put("subjectid", 0+"");
			
			map.put("systype", "android");
			map.put("words", beizhu.getText().toString());
			// The photo goes as Base64 text in field p, empty when none is attached.
			map.put("p", filestr);

			HttpRequester request = new HttpRequester();
			// 获取返回值
			HttpRespons hr = request.sendPost(url, map);

			// 处理接口
			if (hr != null) {
				int code = hr.getCode();

				JSONObject jsonobject = new JSONObject(hr.getContent());

				// 接口返回成功
				if (jsonobject.has("statuscode") && jsonobject.optInt("statuscode") == 200) {
					msg.what = SENDPICTURESUCCESS;
				}
			}

			mHandler.sendMessage(msg);

		} catch (IOException e) { // 网络异常
			e.printStackTrace();
			mHandler.sendMessage(msg);
		} catch (JSONException e) { // 解析异常
			e.printStackTrace();
			mHandler.sendMessage(msg);
		}

	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() { // handler就是接收到message对象后，进行相应的处理
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case SENDPICTURESUCCESS: {

				if (dlgProgress.isShowing())
					dlgProgress.dismiss();
				Toast.makeText(TouSuActivity.this, "投诉成功", Toast.LENGTH_SHORT).show();

				// Only success closes the screen; on failure the typed text stays for another try.
				finish();

				break;
			}

			case SUBFAIL: { // 发帖异常

				if (dlgProgress.isShowing())
					dlgProgress.dismiss();
				Toast.makeText(TouSuActivity.this, "投诉失败", Toast.LENGTH_SHORT).show();

				break;
			}
			}

		}
	};

	/**
	 * Appends the saved user id (1 when none is saved) as the userid query value.
	 */
	private String geturl() {

		String urlStr = "";

		urlStr = "http://api.service.example/web/userconsultationlist.do?systype=android&userid=" + Myshared.getInt("userid", 1);

		return urlStr;

	}

	/**
	 * A null or empty number only shows a toast; otherwise dialling is left to Utils.getActionCall
	 * with the hotline source flag.
	 */
	public void call(String tel_num) {
		if (tel_num == null || tel_num.equals("")) {
			Toast.makeText(DHotelApplication.getContext(), R.string.num_isnull, Toast.LENGTH_LONG).show();
		} else {
			// 调用android系统拨打电话界面
			Utils.getActionCall(mContext, tel_num, Utils.FROMCALLHOTLINE);
		}

	}

	/**
	 * Zero-pads values below 10: 7 becomes "07", 12 stays "12".
	 */
	public static String getTimeDate(int time) {

		if (time < 10) {
			return "0" + time;
		}
		return String.valueOf(time);

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 选择图片
		ContentResolver resolver = getContentResolver();
		// Request 0 is the gallery pick. It is handled whenever data is non-null, and resultCode
		// is not checked.
		if (requestCode == 0) {
			if (data != null) {
				Uri originalUri = null;
				try {
					originalUri = data.getData(); // 获得图片的uri
					Log.e(TAG, "uri = " + originalUri);
				} catch (Exception e) {
					System.out.println(e.getMessage());
					return;
				}

				try {
					String[] proj = { Media.DATA };
					// Looks up the picked item's file path in the MediaStore DATA column; a null
					// cursor means the item has no such entry, and alert() is shown.
					Cursor cursor = managedQuery(originalUri, proj, null, null, null);
					// 如果返回的cursor为null，则验证是通过url获得的图片
					// 而不是图库获得的
					if (cursor != null) {
						int column_index = cursor.getColumnIndexOrThrow(Media.DATA);
						cursor.moveToFirst();
						String path = cursor.getString(column_index);
						// Case-sensitive suffix test: "a.jpg" and "b.png" pass, while "c.jpeg" or
						// "d.JPG" go to alert().
						if (path != null && (path.endsWith("jpg") || path.endsWith("png"))) {
							picPath = path;
							if (originalUri != null && !originalUri.equals("")) {
								BitmapFactory.Options option = new BitmapFactory.Options();
								// Sampling only shrinks the preview bitmap; doSubmit uploads the
								// full file at picPath.
								option.inSampleSize = 12;
								Bitmap btp = BitmapFactory.decodeFile(picPath, option);
								myBitmap = btp;
								addPic.setImageBitmap(myBitmap);
							} else {
								addPic.setImageResource(R.drawable.def_icon);
							}
						} else {
							alert();
						}
					} else {
						alert();
					}
				} catch (Exception e) {
					alert();
				}
			}

		} else if (requestCode == 1 && resultCode == RESULT_OK) {// 拍照
			// Request 1 is the camera. It needs RESULT_OK, and the path comes from the PicUtil
			// created when addPic was tapped.
			try {
				super.onActivityResult(requestCode, resultCode, data);
				BitmapFactory.Options option = new BitmapFactory.Options();
				option.inSampleSize = 12;
				picPath = picUtil.picPath;
				Bitmap btp = BitmapFactory.decodeFile(picPath, option);
				myBitmap = btp;
			} catch (Exception e) {

				e.printStackTrace();
			}
			
			if ( myBitmap != null && !myBitmap.equals("") ) {
				addPic.setImageBitmap(myBitmap);
			} else {
				addPic.setImageResource(R.drawable.def_icon);
			}
		}

	}

	/**
	 * Confirming clears picPath, so doSubmit then sends no photo.
	 */
	private void alert() {
		Dialog dialog = new AlertDialog.Builder(this)
				.setTitle(this.getResources().getString(R.string.alert))
				.setMessage(this.getResources().getString(R.string.alertmessage))
				.setPositiveButton(this.getResources().getString(R.string.sure),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								picPath = null;
								return;
							}
						}).create();
		dialog.show();
	}

}
