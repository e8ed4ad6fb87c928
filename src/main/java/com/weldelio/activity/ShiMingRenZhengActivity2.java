/*
 * Collects identity details and up to two chosen images, checks them, and uploads them to the
 * server. Tapping btn1 or btn2 sets flag and opens a PicUtil picker; onActivityResult decodes the
 * returned file, and setImg stores its path in picPath1 or picPath2 according to flag. Submitting
 * runs checkSub on the UI thread, then readyPublish on a new thread, which Base64-encodes both
 * images and posts them with the form fields through publish. publish reports SUCCESS or ERROR to
 * mHandler, which dismisses the progress dialog and, on success, finishes the activity.
 */
package com.weldelio.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.Base64;
import com.weldelio.util.HttpRequester;
import com.weldelio.util.HttpRespons;
import com.weldelio.util.Myshared;
import com.weldelio.util.PicUtil;
import com.weldelio.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ShiMingRenZhengActivity2 extends BaseActivity implements
		View.OnClickListener {

	private static final String TAG = "ShiMingRenZhengActivity2";

	/**
	 * Message codes sent from publish to mHandler; publish starts with ERROR and switches to
	 * SUCCESS only when the response's result is ok.
	 */
	private static final int SUCCESS = 0;  
	private static final int ERROR = 1;  

	private Context mContext;

	private EditText hao, name, phone, renzheng,zhiwu;

	private Button gohome_btn, right_btn,btn1,btn2;

	private ImageView img1,img2;

	private PicUtil pic;

	private int datasTotal;

	private Bitmap myBitmap;

	private String picPath;

	private String nameStr;

	private String everyNumberStr;

	private String phoneStr;

	private String mendianStr;
	private String zhiwuStr;
	private String titlename;

	/**
	 * Path of the first image; checkSub refuses to submit while it is empty, so this image is
	 * required.
	 */
	private String picPath1 = "";

	/**
	 * Path of the second image; empty is allowed, and picZhuanHua then yields an empty p2 value.
	 */
	private String picPath2 = "";

	private String filestr2 = "";

	/**
	 * Base64 text of the two images, filled by readyPublish on the worker thread just before
	 * publish reads them.
	 */
	private String filestr1 = "";
	private ProgressDialog dlgProgress;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shimingrenzheng2);
		// Read before initView because initTitleBar puts it in the title bar.
		titlename = getIntent().getStringExtra("titlename");
		mContext = this;
		AppManager.getAppManager().addActivity(this);
		initView();
		setValue();

	}

	public void initView() {
		super.initView();
		initTitleBar();
		hao = (EditText) findViewById(R.id.hao);
		name = (EditText) findViewById(R.id.userName);
		phone = (EditText) findViewById(R.id.phone);
		renzheng = (EditText) findViewById(R.id.renzheng);
		zhiwu = (EditText) findViewById(R.id.zhiwu);
		btn1 = (Button) findViewById(R.id.btn1);
		btn2 = (Button) findViewById(R.id.btn2);
		img1 = (ImageView) findViewById(R.id.img1);
		img2 = (ImageView) findViewById(R.id.img2);

		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
	}

	public void setValue() {
		super.setValue();
	}

	public void goHome(View v) {
		this.finish();
	}

	// 加载头部
	private void initTitleBar() {
		TextView titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText(titlename);
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);

		right_btn = (Button) findViewById(R.id.right_btn);
		right_btn.setVisibility(View.VISIBLE);
		right_btn.setText("提交");
		right_btn.setOnClickListener(this);
	}

	/**
	 * Image slot the next picker result fills: 1 means img1 and picPath1, any other value means
	 * img2 and picPath2. It is set before the picker opens and read later in setImg.
	 */
	private int flag ;

	@Override
	public void onClick(View v) {
		switch(v.getId()) {

		case R.id.btn1:
			flag = 1;
			// A new PicUtil is made on each tap; camera results read pic.picPath, so pic must be
			// the instance that launched the capture.
			pic = new PicUtil(mContext, this);
			pic.showCaDialog();
			break;

		case R.id.right_btn:
			if (checkSub()) {
				dlgProgress = ProgressDialog.show(ShiMingRenZhengActivity2.this,
						null, "提交中...", true);
				// The upload runs on a new thread, and Looper.prepare gives that thread a message
				// queue; results return to the UI only through mHandler.
				new Thread(new Runnable() {
					public void run() {
						Looper.prepare();
						readyPublish();
					}
				}).start();
			}
			break;

		case R.id.btn2:
			flag = 2;
			pic = new PicUtil(mContext, this);
			pic.showCaDialog();
			break;

		}

	}

	/**
	 * 校验输入
	 */
	private boolean checkSub() {

		// The fields are copied here, and publish later sends these copies, so edits made after
		// tapping submit are not sent. Checks run in order: name, ID number, phone, store, job,
		// first image. The first failure shows a toast and returns false; for example, a
		// 17-character ID fails even when later fields are empty.
		everyNumberStr = hao.getText().toString();
		nameStr = name.getText().toString();
		phoneStr = phone.getText().toString();
		mendianStr = renzheng.getText().toString();
		zhiwuStr = zhiwu.getText().toString();
		if (nameStr.length() != 0) {
			// Only the length is checked, so any 18 characters pass.
			if (everyNumberStr.length() != 0&&everyNumberStr.length() == 18) {
				if (phoneStr.length() != 0 && Utils.checkCallNumber(phoneStr)) {

					if (mendianStr.length() != 0) {
						if(zhiwuStr.length() != 0){

							if (picPath1.length() == 0) {
								Toast.makeText(this,
										"请选择所需的证明材料", 3000)
										.show();
								return false;
							}

							return true;

						}else{
							Toast.makeText(this, "请输入所在门店职务", 3000)
							.show();
						}
					} else {
						Toast.makeText(this, "请输入所在门店", 3000).show();
					}
				} else {
					Toast.makeText(this, "请输入正确的电话号码", 3000).show();
				}
			} else {
				Toast.makeText(this, "请输入18位身份证号", 3000).show();
			}
		} else {
			Toast.makeText(this, "请输入真实姓名", 3000).show();
		}
		return false;
	}

	// 拍\拿照片
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		getContentResolver();

		// Request code 0 is handled as a gallery pick and 1 as a camera shot; other codes do
		// nothing here.
		if (requestCode == 0) {
			// 从相册选取
			if (data != null) {
				Uri originalUri;
				try {
					originalUri = data.getData();
					Log.e("ShiMingRenZhengActivity2", "uri = " + originalUri);
				} catch (Exception e) {
					System.out.println(e.getMessage());
					return;
				}
				try {
					// The content URI is resolved to a file path through the MediaStore DATA
					// column, because decodeFile and picZhuanHua both need a real path.
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = managedQuery(originalUri, proj, null, null,
							null);
					if (cursor != null) {
						this.getContentResolver();
						int column_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						String picPath = cursor.getString(column_index);
						// Only paths ending in jpg or png are accepted. Any other path, a null
						// cursor or any exception shows the alert and leaves both slot paths
						// unchanged.
						if (!picPath.endsWith("jpg") && !picPath.endsWith("png")) {
							alert();
						} else {
							this.picPath = picPath;
							if (originalUri != null
									&& !originalUri.equals("")) {
								BitmapFactory.Options option = new BitmapFactory.Options();
								// The decoder rounds this down to a power of two, 8, so a
								// 3000x4000 photo previews at about 375x500; the upload still
								// reads the full file.
								option.inSampleSize = 12;
								myBitmap = BitmapFactory.decodeFile(this.picPath,
										option);
								setImg(this.picPath);
							}
						}
					} else {
						alert();
					}

				} catch (Exception e) {
					alert();
				}
			}
		} else if (requestCode == 1) {
			// 拍照
			if (resultCode != RESULT_OK) {
				// A cancelled camera shot leaves both slots untouched.
				return;
			}

			try {
				super.onActivityResult(requestCode, resultCode, data);
				BitmapFactory.Options option = new BitmapFactory.Options();
				option.inSampleSize = 12;
				picPath = pic.picPath;
				myBitmap = BitmapFactory.decodeFile(picPath, option);
				setImg(picPath);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void alert() {
		Dialog dialog = new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.alert))
				.setMessage(getResources().getString(R.string.alertmessage))
				.setPositiveButton(getResources().getString(R.string.sure),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
																				int which) {
								// Clears only the pending path; picPath1 and picPath2 keep their
								// earlier values.
								picPath = null;
								return;
							}
						}).create();// 创建对话框
		dialog.show();
	}

	/**
	 * 设置图片
	 *
	 * @param path
	 */
	public void setImg(String path) {

		// The path argument is not read. The pending picPath is moved into the slot chosen by flag
		// and then cleared, and the preview shows myBitmap, or def_icon when decoding returned
		// null.
		if(flag == 1) {
			picPath1 = picPath;
			picPath = "";
			if (myBitmap != null && !myBitmap.equals("")) {
				// 取得图片

				img1.setImageBitmap(myBitmap);
			} else {
				img1.setImageResource(R.drawable.def_icon);
			}
		}else{
			picPath2 = picPath;
			picPath = "";
			if (myBitmap != null && !myBitmap.equals("")) {
				// 取得图片

				img2.setImageBitmap(myBitmap);
			} else {
				img2.setImageResource(R.drawable.def_icon);
			}
		}
	}

	// 提交数据
	private void readyPublish() {
		// Runs on the worker thread. An empty slot path gives an empty string, so p2 is empty when
		// no second image was picked.
		filestr1 = picZhuanHua(picPath1);
		filestr2 = picZhuanHua(picPath2);

		String url = DHotelRestClient.BASE_URL + "app/updateaudit.do";
		Log.i(TAG, url);
		publish(url);
	}

	/**
	 * 转换图片
	 *
	 * @param picPath1
	 * @return
	 */
	private String picZhuanHua(String picPath1) {
		String filestr = "";
		if (picPath1 != null && !picPath1.equals("")) {
			try {
				File file1 = new File(picPath1);
				if (file1 != null) {
					FileInputStream inputFile1 = null;
					inputFile1 = new FileInputStream(file1);
					// The buffer is sized from available() and filled by one read. A trailing
					// comma is appended to the encoded text, and an IOException before encoding
					// leaves the result empty.
					byte[] buffer1 = new byte[inputFile1.available()];
					inputFile1.read(buffer1);
					filestr += Base64.encode(buffer1) + ",";
					inputFile1.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				Log.i(TAG, "图片转换异常");
			}
		} else {
			filestr = "";
		}
		return filestr;
	}

	/**
	 * 发送数据
	 */
	private void publish(String url) {
		// msg starts as ERROR, so a null response, a missing or non-ok result, or an IO or JSON
		// failure all reach mHandler as ERROR, with one message sent in each of these cases.
		Message msg = new Message();
		msg.what = ERROR;

		try {
			Utils.getNumFromTel();
			// 封装数据
			HashMap<String, String> map = new HashMap<String, String>();
			// userid falls back to 0 when none is stored; tenantid comes from Utils.channel.
			map.put("userid", String.valueOf(Myshared.getInt("userid", 0)));
			map.put("tenantid", String.valueOf(Utils.channel));
			map.put("realname", String.valueOf(nameStr));
			map.put("cardno", String.valueOf(everyNumberStr));
			map.put("mobile", String.valueOf(phoneStr));
			map.put("p1", String.valueOf(filestr1));
			map.put("p2", String.valueOf(filestr2));
			map.put("job", String.valueOf(zhiwuStr));
			map.put("shopname", String.valueOf(mendianStr));

			// new数据解析对象
			HttpRequester request = new HttpRequester();
			// 提交数据，获取结果
			HttpRespons hr = request.sendPost(url, map);
			// 解析数据
			if (hr != null) {
				hr.getCode();
				JSONObject jsonObject = new JSONObject(hr.getContent());
				if (jsonObject.has("result")
						&& jsonObject.optString("result").equals("ok")) {
					msg.what = SUCCESS;
				}
				if (jsonObject.has("totalcount")) {
					datasTotal = jsonObject.optInt("totalcount", 0);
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
	 * Created as a field while the activity is built on the UI thread, so handleMessage runs there
	 * and may dismiss the dialog and finish the activity even though publish posts to it from the
	 * worker thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SUCCESS:

					// dlgProgress was assigned in onClick before the worker thread started, so it
					// exists by the time a message arrives.
					dlgProgress.dismiss();
					Toast.makeText(mContext, "提交成功", Toast.LENGTH_LONG).show();

					ShiMingRenZhengActivity2.this.finish();

					break;
				case ERROR:

					dlgProgress.dismiss();
					Toast.makeText(mContext, "提交失败", 2000).show();
					break;
			}
		}
	};
}
