package com.weldelio.activity;

import android.app.ProgressDialog;
import android.content.Context;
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
import com.weldelio.util.Utils;
import com.evranor.util.CutPicUtil;
import com.evranor.util.Tool;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 发帖(发友圈)：文字和至多三张图片，图片按 x:y 裁剪后经 addpage.do 发到 catid 所指的分类。
 * 与 PublishActivity 相同：catid 4 不填标题，type 不为 0 时点第一张图片位会出现第二张。
 * 发布成功后以结果码 100 返回。
 */
public class PublishCutActivity extends BaseActivity implements View.OnClickListener {

	protected static final String TAG = "PublishCutActivity";
	private static final int SUCCESS = 0;
	private static final int ERROR = 1;
	private static final int IMAGE_REQUEST_CODE = 1;
	private static final int CAMERA_REQUEST_CODE = 2;
	private static final int RESULT_REQUEST_CODE = 3;

	private Context mContext;
	private String titlename;
	private int catid, type, x, y;
	private Button right_btn;
	private EditText pub_title, edit;
	private ImageView getImage, getImage2, getImage3;
	private int intImage;
	private ProgressDialog dlgProgress;
	/** 裁剪好的图片，按选的先后 */
	private ArrayList<Bitmap> bitList = new ArrayList<Bitmap>();

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dlgProgress.dismiss();
			switch (msg.what) {
			case SUCCESS:
				Toast.makeText(mContext, "发布成功", Toast.LENGTH_LONG).show();
				setResult(100);
				finish();
				break;
			case ERROR:
				Toast.makeText(mContext, "发布失败", 2000).show();
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publish);
		mContext = this;
		AppManager.getAppManager().addActivity(this);
		titlename = getIntent().getStringExtra("titlename");
		catid = getIntent().getIntExtra("catid", 1);
		type = getIntent().getIntExtra("type", 1);
		x = getIntent().getIntExtra("x", 1);
		y = getIntent().getIntExtra("y", 1);
		initView();
	}

	@Override
	public void initView() {
		super.initView();
		((TextView) findViewById(R.id.title_name)).setText(titlename);
		right_btn = (Button) findViewById(R.id.right_btn);
		right_btn.setVisibility(View.VISIBLE);
		right_btn.setText("完成");
		right_btn.setOnClickListener(this);
		pub_title = (EditText) findViewById(R.id.pub_title);
		if (catid == 4) {
			pub_title.setVisibility(View.GONE);
		}
		edit = (EditText) findViewById(R.id.editText1);
		getImage = (ImageView) findViewById(R.id.getImage1);
		getImage2 = (ImageView) findViewById(R.id.getImage2);
		getImage3 = (ImageView) findViewById(R.id.getImage3);
		getImage.setImageResource(R.drawable.addimage);
		getImage.setOnClickListener(this);
		getImage2.setOnClickListener(this);
		getImage3.setOnClickListener(this);
	}

	public void goHome(View view) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.getImage1:
			intImage = R.id.getImage1;
			if (type != 0) {
				getImage2.setVisibility(View.VISIBLE);
			}
			CutPicUtil.showDialog(this);
			break;
		case R.id.getImage2:
			intImage = R.id.getImage2;
			getImage3.setVisibility(View.VISIBLE);
			CutPicUtil.showDialog(this);
			break;
		case R.id.getImage3:
			intImage = R.id.getImage3;
			CutPicUtil.showDialog(this);
			break;
		case R.id.right_btn:
			if (catid != 4 && pub_title.getText().toString().length() == 0) {
				Utils.showDialogs(mContext, "请输入标题");
			} else if (edit.getText().toString().length() == 0) {
				Utils.showDialogs(mContext, "请输入内容");
			} else if (bitList.size() == 0) {
				Utils.showDialogs(mContext, "请选择一张图片");
			} else {
				dlgProgress = ProgressDialog.show(this, null, "发布中...", true);
				new Thread(new Runnable() {
					@Override
					public void run() {
						Looper.prepare();
						publish(DHotelRestClient.BASE_URL + "app/addpage.do");
					}
				}).start();
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// 相册或相机的图先交给裁剪，宽高比 x:y
		case IMAGE_REQUEST_CODE:
			if (data != null) {
				CutPicUtil.startPhotoZoom(data.getData(), this, x, y);
			}
			break;
		case CAMERA_REQUEST_CODE:
			if (Tool.hasSdcard()) {
				CutPicUtil.startPhotoZoom(Uri.fromFile(new File(CutPicUtil.picPath)), this, x, y);
			} else {
				Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
			}
			break;
		case RESULT_REQUEST_CODE:
			// 裁剪后的图在 "data" 里
			if (data != null && data.getExtras() != null) {
				Bitmap photo = data.getExtras().getParcelable("data");
				if (photo != null) {
					bitList.add(photo);
					((ImageView) findViewById(intImage)).setImageBitmap(photo);
				}
			}
			break;
		}
		CutPicUtil.picPath = "";
		Log.i(TAG, "bitList-->" + bitList.size());
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void publish(String url) {
		Message msg = new Message();
		msg.what = ERROR;
		try {
			// 每张图 Base64 后以逗号隔开
			String filestr = "";
			for (int i = 0; i < bitList.size(); i++) {
				InputStream is = Utils.Bitmap2IS(bitList.get(i));
				filestr += (i > 0 ? "," : "") + Base64.encode(PublishActivity.readStream(is));
			}
			HashMap<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("userid", Myshared.getInt("userid", 0) + "");
			paramMap.put("content", edit.getText().toString());
			paramMap.put("title", pub_title.getText().toString());
			paramMap.put("showpics", filestr);
			paramMap.put("systype", "android");
			paramMap.put("catid", catid + "");
			paramMap.put("tenantid", Utils.channel);
			paramMap.put("clientid", Utils.uid);
			HttpRespons hr = new HttpRequester().sendPost(url, paramMap);
			if (hr != null) {
				JSONObject jSONObject = new JSONObject(hr.getContent());
				if (jSONObject.optString("result").equals("ok")) {
					msg.what = SUCCESS;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		mHandler.sendMessage(msg);
	}
}
