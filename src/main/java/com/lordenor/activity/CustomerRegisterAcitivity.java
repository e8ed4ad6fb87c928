/*
 * Registers a customer against a hair stylist: the user scans the stylist's QR code, enters a
 * phone number and the password twice, and the screen submits an encrypted login request. onClick
 * allows submitting only once onActivityResult has stored a scanned code. doLogin then validates
 * the form and calls login, which posts the request. The request's callback stores session data
 * and posts a code to handler. The fields status, activestatus and result are written by that
 * callback and read later by handler, so onSuccess sets them before it sends the message.
 */
package com.lordenor.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.DHotelApplication;
import com.weldelio.activity.CustomerInfoActivity;
import com.weldelio.activity.EveryOneHairStyleActivity;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.Aes;
import com.weldelio.util.Myshared;
import com.weldelio.util.Utils;
import com.lordenor.utils.ZmxUtils;
import com.zxing.activity.CaptureActivity;

import java.net.URLEncoder;

import org.json.JSONObject;

public class CustomerRegisterAcitivity extends BaseActivity implements View.OnClickListener{
	protected static final String TAG = "CustomerRegisterActivity";
	private static final int GETCODEFAIL = 104;
	/**
	 * Message codes that login's callbacks send to handler, which switches on them.
	 */
	protected static final int SUCCESS = 100;
	protected static final int ERROR = 101;
	protected static final int NET_ERROR = 102;
	protected static final int GETCODESUSS = 103;
	private EditText userName;					//输入用户名
	private EditText zmxPw1;					//输入密码
	private EditText zmxPw2;					//输入密码２
	private Button saomaBt;						//scan button
	private Button ghomeBt; 					//back button
	private Button registerBt; 					//注册button
	private ProgressDialog dlgProgress;			//进度条
	private CheckBox cbRememberMe; 				//记住密码
	private String uName, pWord, pWord2, aesstr;
	private String HairPeopleCode;
	private Context context;
	protected String status,activestatus,result;
	/**
	 * Created on the UI thread with the activity, so the network callback posts codes here instead
	 * of touching views or starting activities itself.
	 */
	Handler handler = new Handler(){			//回调函数
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SUCCESS:
				Toast.makeText(DHotelApplication.getContext(), R.string.login_success, Toast.LENGTH_SHORT).show();
				// activestatus "0" means the profile is not yet complete, so the user goes to
				// CustomerInfoActivity with type 1. Any other value, including null when the field
				// was absent, opens EveryOneHairStyleActivity. onSuccess has already called
				// finish, so the screen closes in both branches.
				if("0".equals(activestatus)){
					Intent intent = new Intent();
					intent.putExtra("titlename", "完善资料");
					intent.putExtra("type", 1);
					intent.setClass(CustomerRegisterAcitivity.this, CustomerInfoActivity.class);
					startActivity(intent);
				}else{
					Intent intent = new Intent();
					intent.putExtra("titlename", "人人好发型");
					intent.setClass(CustomerRegisterAcitivity.this, EveryOneHairStyleActivity.class);
					startActivity(intent);
					CustomerRegisterAcitivity.this.finish();
				}
				break;
				
			case ERROR:
				// A server msg takes priority. Without one, status "0" shows the disabled-account
				// text and anything else shows the generic failure text.
				if(result == null || result.equals("")){
					if(("0").equals(status)){
						Utils.showDialogs(context, getString(R.string.login_disable));
					}else{
						Utils.showDialogs(context, getString(R.string.login_fail_msg));
					}
				}else{
					Utils.showDialogs(context, result);
				}
				break;
				
			case NET_ERROR:
				Utils.showDialogs(context, getString(R.string.login_fail_commit));
				break;
				
			case GETCODESUSS:
				Log.v("HANDLE", "GETCODESUSS");
				break;
				
			case GETCODEFAIL:
				dlgProgress.dismiss();
				break;
		
			}
		};
	};
	private boolean isHavehairCode = false;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zmx_customer_register);
		initView();
		context = this;
	};
	public void initView() {
		super.initView();
		zmxPw1 = (EditText) findViewById(R.id.zmx_customer_register_passWord);
		zmxPw2 = (EditText) findViewById(R.id.zmx_customer_register_pw2);
		ghomeBt = (Button) findViewById(R.id.zmx_customer_register_gohome_btn);
		ghomeBt.setOnClickListener(this);
		registerBt = (Button) findViewById(R.id.zmx_customer_register_submitButton);
		registerBt.setOnClickListener(this);
		userName = (EditText) findViewById(R.id.zmx_customer_register_userName);
		cbRememberMe = (CheckBox) findViewById(R.id.cbRememberMe);			//记住密码
		saomaBt = (Button) findViewById(R.id.zmx_custm_register_right_btn);
		saomaBt.setOnClickListener(this);
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is checked, not the 111111 request code. On 100001 the scanned text in
		// extra "data" becomes the stylist code that onClick requires before submitting. With no
		// break the case falls into default, which does nothing.
		switch (resultCode) {
		case 100001:
			try {
				HairPeopleCode = data.getStringExtra("data");
				Log.v(TAG, "HairPeopleCode:" + HairPeopleCode);
				isHavehairCode = true;
			} catch (Exception e) {
				e.printStackTrace();
			}

		default:
			break;
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zmx_customer_register_submitButton:
			// HairPeopleCode is set only by a scan result, so registration cannot be submitted
			// before a QR code has been read.
			if(HairPeopleCode != null){
				doLogin();
			}else{
				Utils.showDialogs(context, "请先扫描您发型师的二维码！");
			}
			break;
			
		case R.id.zmx_customer_register_gohome_btn:
			finish();
			break;
			
		case R.id.zmx_custm_register_right_btn:
			Intent it = new Intent(this,CaptureActivity.class);
			startActivityForResult(it, 111111);
			break;

		}
	};

	//点击登陆
	public void login() {
		// The dialog is shown before any work and is dismissed on every outcome path below.
		dlgProgress = ProgressDialog.show(this, null, getString(R.string.login_ing), true);		//进度条
		try {
			// Encoding the name first turns a colon in it into %3A, so "a:b" with password "x"
			// yields "a%3Ab:x" and the first colon still separates name from password. uName is
			// overwritten with the encoded form.
			uName = URLEncoder.encode(uName,"UTF-8");
			String content = uName + ":" + pWord;
			// getseeds returns two parts joined by "|": the first is the key for tokenencrypt and
			// the second is appended unchanged to the ciphertext. If this throws, aesstr keeps its
			// earlier value and the request is still built and sent.
			String[] temp = Aes.getseeds().split("\\|");
			aesstr = Aes.tokenencrypt(content, temp[0]) + temp[1];
		} catch (Exception e) {
			e.printStackTrace();
		}

		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		dHotelRequestParams.put("aesstr", aesstr);
		// usertype 2 matches the value stored in Myshared on success, and hid carries the scanned
		// stylist code as text.
		dHotelRequestParams.put("usertype", "2");
		dHotelRequestParams.put("hid", ""+HairPeopleCode);
		dHotelRequestParams.put("isTdCode", "1");
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				onSuccess(jsonobject);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					// The payload sits under "login". A missing key, or a missing token or
					// username on success, throws and is reported as ERROR.
					JSONObject json = response.getJSONObject("login");
					if (json.has("status")) {			//如果有status字段的话，读取status.表示该用户被停权了
						status = json.get("status").toString();
					}

					if (json.has("activestatus")) {		//0 还没有填写完资料
						activestatus = json.get("activestatus").toString();
					}
					
					if (json.has("msg")) {				//如果有msg字段
						result = json.get("msg").toString();
					}

					// resultCode "0" is success, and all session values are saved before the
					// SUCCESS message is sent. userid falls back to 0 when absent or not a number.
					if ("0".equals(json.get("resultCode").toString())) {
						///存放用户数据
						Myshared.saveData("token", json.get("token").toString());
						Myshared.saveData("userid", json.optInt("userid", 0));
						Myshared.saveData("username", json.get("username").toString());
						Myshared.saveData("usertype", 2);
						Myshared.saveData("islogin", "yes");
						Myshared.saveData("customer_yaoqingma", "0");
						
						Message msg = new Message();
						msg.what = SUCCESS;
						handler.sendMessage(msg);
						finish();//关掉登陆界面
					} else {
						Message msg = new Message();
						msg.what = ERROR;
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = ERROR;
					handler.sendMessage(msg);
				} finally {
					// Runs after success, error and parse failure alike, so the progress dialog
					// never stays up after a response.
					registerBt.setEnabled(true);
					dlgProgress.dismiss();
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				Message msg = new Message();
				msg.what = NET_ERROR;
				handler.sendMessage(msg);
				dlgProgress.dismiss();
				registerBt.setEnabled(true);
			}
		};
		
		if (Utils.isNetWork(this)) {
			// The flag is true only while post runs and is reset as soon as post returns.
			ZmxUtils.isZMX = true;
			DHotelRestClient.post(this, "login_zmx", dHotelRequestParams,dHotelResponseHandler);		//客户登陆地址
			ZmxUtils.isZMX = false;
		} else {
			// Offline, no request is made; NET_ERROR is queued and the dialog is closed directly.
			Message msg = new Message();
			msg.what = NET_ERROR;
			handler.sendMessage(msg);
			dlgProgress.dismiss();
			registerBt.setEnabled(true);
		}
	}
	
	//点击登陆前的检查
	public void doLogin() {
		System.out.println("CustomerRegister_doLogin");
		// The name is not trimmed while both passwords are, so spaces around a password are
		// dropped but spaces around the name are kept.
		uName = userName.getText().toString();
		pWord = zmxPw1.getText().toString().trim();
		pWord2 = zmxPw2.getText().toString().trim();
		
		// Checks run in order and stop at the first failure: empty fields, then a name failing
		// Utils.checkCallNumber, then a password under six characters. So "12345" is rejected
		// before the two entries are ever compared.
		if (uName.length() == 0 || pWord.length() == 0 || pWord2.length() == 0) {
			Utils.showDialogs(context, getString(R.string.login_username_pass_no));
			return;
		}

		if (!Utils.checkCallNumber(uName)) {
			Utils.showDialogs(context, getString(R.string.login_username_5));
			return;
		}

		if (pWord.length() < 6) {
			Utils.showDialogs(context,getString(R.string.password_must_be_6));
			return;
		}

		// Remember-me is applied before the confirmation check, so the typed name and password are
		// saved, or cleared, even when the two passwords differ.
		if (cbRememberMe.isChecked()) {
			Myshared.saveData("username", uName);
			Myshared.saveData("password", pWord);
		} else {
			Myshared.removeData("username");
			Myshared.removeData("password");
		}
		
		if (pWord2.length()>0) {
			// Only an exact match of both trimmed entries starts login.
			if (pWord.equals(pWord2)) {
				System.out.println("pWord2");
				login();
			} else {
				Utils.showDialogs(context, "两次密码不一致，请重新输入");
			}
		}else{
			Utils.showDialogs(context, "请再次输入密码");
		}
	}
}
