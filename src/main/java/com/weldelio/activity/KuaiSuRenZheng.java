/*
 * Collects a real name, an 18-character ID number and a Sina or Tencent Weibo address, then posts
 * them to the server's updateaudit endpoint. The type extra picks which address is asked for and
 * sent, and the titlename extra sets the title bar. Tapping the right title button runs checkSub
 * on the UI thread, shows a progress dialog and starts a worker thread that calls readyPublish and
 * publish. publish always ends by sending SUCCESS or ERROR to mHandler, which dismisses the
 * dialog, shows the outcome and finishes the activity only on success.
 */
package com.weldelio.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.HttpRequester;
import com.weldelio.util.HttpRespons;
import com.weldelio.util.Myshared;
import com.weldelio.util.Utils;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class KuaiSuRenZheng extends BaseActivity implements View.OnClickListener {
	private Context mContext;
	private Button gohome_btn;
	private Button right_btn;
	private EditText username,hao,address;//身份证号码
	private String haoStr, addressStr, usernameStr;
	private static final int SUCCESS = 0;
	private static final int ERROR = 1;
	private ProgressDialog dlgProgress;
	private int datasTotal;
    private String titlename;
    private int type;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kuaisurenzheng);
		titlename = getIntent().getStringExtra("titlename");
		type = getIntent().getIntExtra("type",0);
		AppManager.getAppManager().addActivity(this);
		mContext = this;
		initView();
		setValue();
	}
	public void initView() {
		super.initView();
		initTitleBar();
		address = (EditText)findViewById(R.id.address);
		// type 0, the default when the extra is absent, means Sina; any other value means Tencent,
		// and publish makes the same split when choosing the request key.
		if(type == 0){
			address.setHint("请输入您的新浪微博地址...");
		}else{
			address.setHint("请输入您的腾讯微博地址...");
		}
		username = (EditText)findViewById(R.id.username);
		hao = (EditText)findViewById(R.id.hao);
	}
	public void setValue() {
		super.setValue();
	}
    public void goHome(View view) {
        finish();
    }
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_btn:
			if (checkSub()) {
				// The dialog is dismissed only in mHandler, so every path through publish must
				// post a message.
				dlgProgress = ProgressDialog.show(this, null , "发布中", true);
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Looper.prepare attaches a looper to this worker thread before the
						// request code runs; results go back through mHandler, which was created
						// on the main thread.
						Looper.prepare();
						readyPublish();
					}
				}).start();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Checks address, then name, then ID, and toasts only the first problem. The ID must be
	 * exactly 18 characters, so a 17-character entry shows the ID prompt and returns false; the
	 * texts are also cached in the string fields for publish.
	 */
	private boolean checkSub() {
		addressStr = address.getText().toString();
		usernameStr = username.getText().toString();
		haoStr = hao.getText().toString();
		if(addressStr.length()!=0){
			if(usernameStr.length()!=0){
				if(haoStr.length()!=0 && haoStr.length()==18){
					return true;
				}
				else {
					Toast.makeText(this, "请输入18位身份证号码", 3000).show();
				}
			}else{
				Toast.makeText(this, "请输入名字", 3000).show();
			}
		}else{
			Toast.makeText(this, "请输入地址", 3000).show();
		}
		return false;
	}
	private void readyPublish() {
		String url = DHotelRestClient.BASE_URL + "app/updateaudit.do";
		publish(url);
	}
	private void publish(String url) {
		// The message starts as ERROR and becomes SUCCESS only when the reply's result equals ok,
		// so a null response, a missing result key or any other value all report failure.
		Message msg = new Message();
		msg.what = ERROR;
		try {

			// Address and ID are read again on the worker thread, while usernameStr keeps the
			// value cached by checkSub.
			addressStr = address.getText().toString();
			haoStr = hao.getText().toString();
			
			Utils.getNumFromTel();
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("userid", Myshared.getInt("userid", 0) + "");//用户id
			map.put("tenantid", Utils.channel + "");//租户id
			map.put("realname", usernameStr + "");//用户真实名
			map.put("cardno", haoStr + "");//身份证号
			if(type == 0){	//sina
				map.put("sinaurl", addressStr + "");//新浪地址
			}else{	//tencent
				map.put("qqurl", addressStr + "");//腾讯地址
			}
			map.put("mobile", "");//用户手机号码
			map.put("p1", "");//第一级（省）
			map.put("p2", "");//第二级（市）
			map.put("job", "");//用户职位
			map.put("shopname", "");//用户店名

			HttpRequester request = new HttpRequester();
			HttpRespons hr = request.sendPost(url, map);
			if (hr != null) {// 加载成功
				hr.getCode();
				JSONObject jsonObject = new JSONObject(hr.getContent());
				if(jsonObject.has("result")){
					if(jsonObject.optString("result").equals("ok")){
						msg.what = SUCCESS;
					}
				}
				if(jsonObject.has("totalcount")){
					// totalcount, when present, is kept in datasTotal; an absent key leaves the
					// old value.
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
	 * Built with the no-argument constructor while the activity is constructed, so it runs on the
	 * main thread and may touch the dialog and finish the activity.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				dlgProgress.dismiss();
				Toast.makeText(mContext, "认证成功", Toast.LENGTH_LONG).show();
				finish();
				break;
			case ERROR:
				dlgProgress.dismiss();
				Toast.makeText(mContext, "认证失败", 2000).show();
				break;
			}
		};
	};
	
}
