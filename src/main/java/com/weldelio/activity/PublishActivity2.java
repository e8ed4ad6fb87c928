/*
 * Collects a title, text and up to three images and posts them to addpage.do. Subclasses change
 * its behavior through the hooks readCatid, needsTitle, morePictures and putKind, and through
 * okResult. Tapping an image slot records it in intImage and opens the picker. onActivityResult
 * reads the chosen bytes, stores them with putPic and previews them in that slot. Publishing runs
 * on a background thread that posts one message to mHandler, which dismisses the progress dialog
 * and either finishes with okResult or shows a failure toast.
 */
package com.weldelio.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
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

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布作品到发型秀：标题、文字和至多三张图片，经 addpage.do 发出，以 infotype 2 记为发型秀作品，
 * 名师秀按 infotype 2 列出。带 type 启动(发布到发型秀)时只是发型秀作品(catid 0)，否则也记在
 * catid 所指的分类(没给时是 3，即微专辑，与给了 catid 的调用方相同)。发布成功后以结果码 3 返回，
 * 微专辑列表见 3 从第一页重载。PublishCutActivity 用这张表，只改取图(裁剪)、分类、标题、图片位和结果码。
 */
public class PublishActivity2 extends BaseActivity implements View.OnClickListener {

	protected static final String TAG = "PublishActivity2";
	private static final int SUCCESS = 0;
	private static final int ERROR = 1;
	/**
	 * onActivityResult tells a gallery pick (1) from a camera shot (2) by these request codes.
	 */
	protected static final int IMAGE_REQUEST_CODE = 1;
	protected static final int CAMERA_REQUEST_CODE = 2;

	private Context mContext;
	private String titlename;
	protected int catid;
	/** 发布成功后返回的结果码 */
	protected int okResult = 3;
	private Button right_btn;
	private EditText pub_title, edit;
	private ImageView getImage, getImage2, getImage3;
	/**
	 * intImage holds the view id of the slot tapped last. onActivityResult and putPic both use it,
	 * so it must be set before the picker opens.
	 */
	protected int intImage;
	private ProgressDialog dlgProgress;
	/** 选好的图片，按选的先后 */
	protected ArrayList<byte[]> picList = new ArrayList<byte[]>();
	/** 每个图片位现在显示的图片 */
	private HashMap<Integer, byte[]> slotPics = new HashMap<Integer, byte[]>();

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// dlgProgress is created just before the publish thread starts, and only that thread
			// sends messages here, so it is never null at this point.
			dlgProgress.dismiss();
			switch (msg.what) {
			case SUCCESS:
				Toast.makeText(mContext, "发布成功", Toast.LENGTH_LONG).show();
				setResult(okResult);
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
		catid = readCatid();
		initView();
	}

	/** 作品的分类：发布到发型秀(带 type)时不记在分类里 */
	protected int readCatid() {
		// With no type and no catid the result is 3. With type present it is 0, whatever catid
		// says.
		return getIntent().hasExtra("type") ? 0 : getIntent().getIntExtra("catid", 3);
	}

	/** 要填标题 */
	protected boolean needsTitle() {
		return true;
	}

	/** 点第一张图片位时出现第二张 */
	protected boolean morePictures() {
		return true;
	}

	/** 作品所在的分类和类型 */
	protected void putKind(HashMap<String, String> paramMap) {
		paramMap.put("catid", catid + "");
		paramMap.put("infotype", "2");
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
		if (!needsTitle()) {
			pub_title.setVisibility(View.GONE);
		}
		edit = (EditText) findViewById(R.id.editText1);
		getImage = (ImageView) findViewById(R.id.getImage1);
		getImage2 = (ImageView) findViewById(R.id.getImage2);
		getImage3 = (ImageView) findViewById(R.id.getImage3);
		// Only the first slot gets the add image here; slots 2 and 3 are made visible from
		// onClick.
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
		// 点一个图片位，下一个图片位随之出现
		case R.id.getImage1:
			// Tapping slot 1 reveals slot 2 only when morePictures() allows it, and tapping slot 2
			// always reveals slot 3. A subclass returning false therefore keeps a single slot.
			intImage = R.id.getImage1;
			if (morePictures()) {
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
			// The checks run in order: title when needed, then text, then at least one picture.
			// The first one that fails shows a dialog and nothing is sent.
			if (needsTitle() && pub_title.getText().toString().length() == 0) {
				Utils.showDialogs(mContext, "请输入标题");
			} else if (edit.getText().toString().length() == 0) {
				Utils.showDialogs(mContext, "请输入内容");
			} else if (picList.size() == 0) {
				Utils.showDialogs(mContext, "请选择一张图片");
			} else {
				dlgProgress = ProgressDialog.show(this, null, "发布中...", true);
				// sendPost returns its response directly, so the post runs on a new thread to keep
				// the main thread free. Looper.prepare is called once on that thread before
				// publish.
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
		super.onActivityResult(requestCode, resultCode, data);
		byte[] pic = null;
		try {
			// A gallery result is used whenever data is non-null, whatever the result code. A
			// camera result needs RESULT_OK because the photo is read from a file path, not from
			// data.
			if (requestCode == IMAGE_REQUEST_CODE && data != null) {
				pic = PublishActivity.readStream(getContentResolver().openInputStream(data.getData()));
			} else if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
				// 相机把照片存在 CutPicUtil.picPath
				pic = PublishActivity.readStream(new FileInputStream(CutPicUtil.picPath));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// picPath is cleared after every result, so a later camera result never reads an earlier
		// photo.
		CutPicUtil.picPath = "";
		if (pic != null) {
			putPic(pic);
			// 预览按 1/4 边长解码，上传的是原图
			BitmapFactory.Options option = new BitmapFactory.Options();
			// An inSampleSize of 4 decodes a 4000x3000 photo as 1000x750, a sixteenth of the
			// pixels.
			option.inSampleSize = 4;
			((ImageView) findViewById(intImage)).setImageBitmap(PublishActivity.getPicFromBytes(pic, option));
		}
		Log.i(TAG, "picList-->" + picList.size());
	}

	/** 把图片放进当前的图片位：换掉这个位上原有的图片，没有时加在后面 */
	protected void putPic(byte[] pic) {
		// HashMap.put returns the slot's previous image. For example, slot 1 gets A and slot 2
		// gets B, giving [A, B]. Repicking slot 1 with C finds A at index 0 and gives [C, B].
		// indexOf on arrays compares identity, so it finds that exact array.
		byte[] old = slotPics.put(intImage, pic);
		int index = old == null ? -1 : picList.indexOf(old);
		if (index >= 0) {
			picList.set(index, pic);
		} else {
			picList.add(pic);
		}
	}

	private void publish(String url) {
		Message msg = new Message();
		msg.what = ERROR;
		try {
			// 每张图 Base64 后以逗号隔开
			String filestr = "";
			for (int i = 0; i < picList.size(); i++) {
				filestr += (i > 0 ? "," : "") + Base64.encode(picList.get(i));
			}
			HashMap<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("userid", Myshared.getInt("userid", 0) + "");
			paramMap.put("content", edit.getText().toString());
			paramMap.put("title", pub_title.getText().toString());
			paramMap.put("showpics", filestr);
			paramMap.put("systype", "android");
			putKind(paramMap);
			paramMap.put("tenantid", Utils.channel);
			paramMap.put("clientid", Utils.uid);
			// If sendPost returns null, or on an IOException or JSONException, msg keeps ERROR.
			HttpRespons hr = new HttpRequester().sendPost(url, paramMap);
			if (hr != null) {
				JSONObject jSONObject = new JSONObject(hr.getContent());
				if (jSONObject.optString("result").equals("ok")) {
					msg.what = SUCCESS;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// One message is sent after each attempt, so the progress dialog always gets dismissed.
		mHandler.sendMessage(msg);
	}
}
