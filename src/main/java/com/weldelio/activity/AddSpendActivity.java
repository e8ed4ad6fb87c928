package com.weldelio.activity;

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
import android.os.Parcelable;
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
import com.weldelio.model.Customer;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.HttpRequester;
import com.weldelio.util.HttpRespons;
import com.weldelio.util.Myshared;
import com.weldelio.util.Utils;
import com.evranor.util.CutPicUtil;
import com.evranor.util.Tool;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 给一位顾客记一笔消费：时间、金额、项目、技师、助理、产品型号、备注和一张照片，
 * 与编辑消费记录(SpendDetailEditActivity)同一张表、同一个接口(editorder.do，不带 orderid 即新记一笔)。
 * 顾客由 "cuserid" 给出；从选择消费者(MassActivity)来时是 "datas" 里被选中(MassActivity.isSelected)的那位。
 * 成功后以结果码 10 返回，顾客详情见 10 重载消费记录。
 */
public class AddSpendActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "AddSpendActivity";
	private static final int SUBSUCCESS = 0;
	private static final int SUBFAIL = 1;
	private static final int IMAGE_REQUEST_CODE = 1;
	private static final int CAMERA_REQUEST_CODE = 2;
	private static final int RESULT_REQUEST_CODE = 3;

	private Context mContext;
	private String titlename;
	private int cuserid;
	private Button gohome_btn, btn_Right;
	private ImageView icon;
	private EditText money, jishi, zhuli, beizhu, xinghao;
	private TextView time, pro;
	private ProgressDialog dlgProgress;
	private Calendar calender = Calendar.getInstance();
	private Bitmap photo;
	private String filestr = "";

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (dlgProgress.isShowing()) {
				dlgProgress.dismiss();
			}
			switch (msg.what) {
			case SUBSUCCESS:
				Toast.makeText(mContext, "添加成功", Toast.LENGTH_SHORT).show();
				setResult(10);
				finish();
				break;
			case SUBFAIL:
				Toast.makeText(mContext, "添加失败", Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spendeditdetail);
		mContext = this;
		titlename = getIntent().getStringExtra("titlename");
		cuserid = getIntent().getIntExtra("cuserid", 0);
		ArrayList<Parcelable> datas = getIntent().getParcelableArrayListExtra("datas");
		if (datas != null) {
			// 与群发(SendMSMActivity)相同：选中的行记在 MassActivity.isSelected，下标对应 datas
			for (Map.Entry<Integer, Boolean> entry : MassActivity.isSelected.entrySet()) {
				if (entry.getValue() && entry.getKey() < datas.size()
						&& datas.get(entry.getKey()) instanceof Customer) {
					cuserid = ((Customer) datas.get(entry.getKey())).getUserid();
				}
			}
		}
		AppManager.getAppManager().addActivity(this);
		initView();
	}

	public void goHome(View v) {
		finish();
	}

	@Override
	public void initView() {
		super.initView();
		((TextView) findViewById(R.id.title_name)).setText(titlename);
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);
		btn_Right = (Button) findViewById(R.id.right_btn);
		btn_Right.setText("完成");
		btn_Right.setVisibility(View.VISIBLE);
		btn_Right.setOnClickListener(this);
		icon = (ImageView) findViewById(R.id.icon);
		icon.setImageResource(R.drawable.addimage);
		money = (EditText) findViewById(R.id.money);
		time = (TextView) findViewById(R.id.time);
		pro = (TextView) findViewById(R.id.pro);
		zhuli = (EditText) findViewById(R.id.zhuli);
		jishi = (EditText) findViewById(R.id.jishi);
		xinghao = (EditText) findViewById(R.id.xinghao);
		beizhu = (EditText) findViewById(R.id.beizhu);
		pro.setOnClickListener(this);
		time.setOnClickListener(this);
		icon.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_btn:
			if (checkSub()) {
				dlgProgress = ProgressDialog.show(mContext, null, "提交中", true);
				new Thread(new Runnable() {
					public void run() {
						Looper.prepare();
						doSubmit();
					}
				}).start();
			}
			break;
		case R.id.time:
			showDataDialog();
			break;
		case R.id.pro:
			showProjectDialog();
			break;
		case R.id.icon:
			CutPicUtil.showDialog(this);
			break;
		}
	}

	/**
	 * 与编辑页相同：消费时间、金额、项目都要填，只提示第一项没填的。
	 */
	private boolean checkSub() {
		if (time.getText().toString().length() == 0) {
			Toast.makeText(mContext, "选择一个消费时间", Toast.LENGTH_SHORT).show();
		} else if (money.getText().toString().length() == 0) {
			Toast.makeText(mContext, "请填写消费金额", Toast.LENGTH_SHORT).show();
		} else if (pro.getText().toString().length() == 0) {
			Toast.makeText(mContext, "请填写项目", Toast.LENGTH_SHORT).show();
		} else {
			return true;
		}
		return false;
	}

	private void showProjectDialog() {
		final String[] items = getResources().getStringArray(R.array.project);
		new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				pro.setText(items[which]);
			}
		}).create().show();
	}

	/**
	 * 先选日期再选时间，得到 yyyy-MM-dd HH:mm。
	 */
	private void showDataDialog() {
		new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				final String datePick = year + "-" + SpendDetailEditActivity.getTimeDate(monthOfYear + 1)
						+ "-" + SpendDetailEditActivity.getTimeDate(dayOfMonth);
				new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
						time.setText(datePick + " " + SpendDetailEditActivity.getTimeDate(hourOfDay)
								+ ":" + SpendDetailEditActivity.getTimeDate(minute));
					}
				}, calender.get(Calendar.HOUR_OF_DAY), calender.get(Calendar.MINUTE), true).show();
			}
		}, calender.get(Calendar.YEAR), calender.get(Calendar.MONTH),
				calender.get(Calendar.DATE)).show();
	}

	private void doSubmit() {
		// 照片可不选；选了就 Base64 编码放在 p 里
		if (photo != null) {
			try {
				InputStream is = Utils.Bitmap2IS(photo);
				byte[] data = new byte[is.available()];
				is.read(data);
				filestr = com.weldelio.util.Base64.encode(data);
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Message msg = new Message();
		msg.what = SUBFAIL;
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("orderid", "");
			params.put("user", jishi.getText().toString());
			params.put("user2", zhuli.getText().toString());
			params.put("productmodel", xinghao.getText().toString());
			params.put("otherproject", "");
			params.put("comment", beizhu.getText().toString());
			params.put("projectid", pro.getText().toString());
			params.put("tenantid", Utils.channel);
			params.put("huseird", Myshared.getInt("userid", 1) + "");
			params.put("cuserid", cuserid + "");
			params.put("spenddate", time.getText().toString());
			params.put("price", money.getText().toString());
			params.put("systype", "android");
			params.put("p", filestr);
			HttpRespons hr = new HttpRequester().sendPost(DHotelRestClient.BASE_URL + "app/editorder.do", params);
			if (hr != null) {
				JSONObject jo = new JSONObject(hr.getContent());
				if (jo.optString("result").equals("ok")) {
					msg.what = SUBSUCCESS;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mHandler.sendMessage(msg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case IMAGE_REQUEST_CODE:
			if (data != null) {
				CutPicUtil.startPhotoZoom(data.getData(), this, 1, 1);
			}
			break;
		case CAMERA_REQUEST_CODE:
			if (Tool.hasSdcard()) {
				CutPicUtil.startPhotoZoom(Uri.fromFile(new File(CutPicUtil.picPath)), this, 1, 1);
			} else {
				Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
			}
			break;
		case RESULT_REQUEST_CODE:
			// 裁剪后的图在 "data" 里
			if (data != null && data.getExtras() != null) {
				photo = data.getExtras().getParcelable("data");
				icon.setImageBitmap(photo);
			}
			break;
		}
		CutPicUtil.picPath = "";
		super.onActivityResult(requestCode, resultCode, data);
	}
}
