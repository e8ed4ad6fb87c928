package com.weldelio.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.Myshared;
import com.weldelio.util.Utils;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * 给登录的发型师添加一位顾客：姓名、手机、性别、生日。添加成功后以结果码 100 返回，
 * 顾客列表见 100 从第一页重载。
 */
public class AddCustomerActivity extends BaseActivity implements View.OnClickListener {

	protected static final String TAG = "AddCustomerActivity";
	private static final int ADDSUCCESS = 0;
	private static final int ADDFAIL = 1;

	private Context mContext;
	private String titlename;
	private Button gohome_btn, right_btn;
	private EditText userName, phone;
	private RadioButton nan;
	private TextView birthday;
	private Calendar calender = Calendar.getInstance();

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ADDSUCCESS:
				Toast.makeText(mContext, "添加成功", Toast.LENGTH_SHORT).show();
				setResult(100);
				finish();
				break;
			case ADDFAIL:
				Toast.makeText(mContext, "添加失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addcustomer);
		mContext = this;
		titlename = getIntent().getStringExtra("titlename");
		AppManager.getAppManager().addActivity(this);
		initView();
	}

	@Override
	public void initView() {
		super.initView();
		((TextView) findViewById(R.id.title_name)).setText(titlename);
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);
		right_btn = (Button) findViewById(R.id.right_btn);
		right_btn.setOnClickListener(this);
		userName = (EditText) findViewById(R.id.userName);
		phone = (EditText) findViewById(R.id.phone);
		nan = (RadioButton) findViewById(R.id.radioButton1);
		birthday = (TextView) findViewById(R.id.birthday);
		birthday.setOnClickListener(this);
	}

	public void goHome(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_btn:
			if (userName.getText().toString().length() == 0) {
				Toast.makeText(mContext, "请填写顾客姓名", Toast.LENGTH_SHORT).show();
			} else if (phone.getText().toString().length() == 0) {
				Toast.makeText(mContext, "请填写手机号码", Toast.LENGTH_SHORT).show();
			} else {
				addCustomer();
			}
			break;
		case R.id.birthday:
			new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					birthday.setText(year + "-" + SpendDetailEditActivity.getTimeDate(monthOfYear + 1)
							+ "-" + SpendDetailEditActivity.getTimeDate(dayOfMonth));
				}
			}, calender.get(Calendar.YEAR), calender.get(Calendar.MONTH),
					calender.get(Calendar.DAY_OF_MONTH)).show();
			break;
		}
	}

	private void addCustomer() {
		final Message msg = mHandler.obtainMessage();
		msg.what = ADDFAIL;
		DHotelRequestParams params = new DHotelRequestParams();
		params.put("hid", Myshared.getInt("userid", 1) + "");
		params.put("realname", userName.getText().toString());
		params.put("mobile", phone.getText().toString());
		// 性别 0 男、1 女，与顾客列表的图标一致
		params.put("sex", nan.isChecked() ? "0" : "1");
		params.put("birthday", birthday.getText().toString());
		DHotelResponseHandler handler = new DHotelResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					if (response.optString("result").equals("ok")) {
						msg.what = ADDSUCCESS;
					}
				} finally {
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				mHandler.sendMessage(msg);
			}
		};
		DHotelRestClient.post(mContext, "addcustomer", params, handler);
	}
}
