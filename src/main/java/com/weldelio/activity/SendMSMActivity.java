/*
 * Sends one text message to a set of customers chosen on a previous screen. The customer list
 * comes from the "datas" extra. The selection comes from MassActivity's shared isSelected map,
 * whose keys are indexes into that list. Pressing send shows a progress dialog and starts a
 * background thread that calls submit, which posts the text and the joined user ids to the server.
 * The response becomes a Message for mHandler, which closes the dialog and then either clears the
 * input or shows a failure toast. The right title button closes this screen so the user can pick
 * again.
 */
package com.weldelio.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.DHotelApplication;
import com.weldelio.model.Customer;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class SendMSMActivity extends BaseActivity {

	protected static final String TAG = "SendMSMActivity";
	private SendMSMActivity mContext;

	private Button gohome_btn;
	private TextView right_btn;

	private String titlename;

	ArrayList<Customer> qList = new ArrayList<Customer>();
	
	private static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

	private EditText content;
	private Button send;

	private String contentStr;

	private int cuserid;

	private ProgressDialog dlgProgress;

	private static final int SENDTEXTSUCCESS = 0;
	private static final int SUBFAIL = 1;
	/**
	 * Built on the main thread, so it runs there and may touch the dialog and the EditText even
	 * though submit runs on a worker thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SENDTEXTSUCCESS:
				if (dlgProgress.isShowing()) {
					dlgProgress.dismiss();
				}
				// 回复清空
				content.setText("");
				Log.i(TAG, "发送文字成功");
				break;
			case SUBFAIL:
				if (dlgProgress.isShowing()) {
					dlgProgress.dismiss();
				}
				Toast.makeText(SendMSMActivity.this, "发送失败", Toast.LENGTH_SHORT)
						.show();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Sent as the flag and type request fields; both stay 1 in this class.
	 */
	private int flagone = 1;
	private int type = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendsms);
		titlename = getIntent().getStringExtra("titlename");
		qList = this.getIntent().getParcelableArrayListExtra("datas");
		initView();
		setValue();
	}

	@Override
	public void initView() {
		super.initView();
		mContext = this;
		initTitleBar();
		content = (EditText) findViewById(R.id.content);
		send = (Button) findViewById(R.id.send);
		send.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View view) {
				contentStr = content.getText().toString();
				// Empty text shows a toast and sends nothing.
				if (contentStr.length() != 0) {
					dlgProgress = ProgressDialog.show(SendMSMActivity.this,
							null, "发送中", true);

					new Thread(new Runnable() {

						@Override
						public void run() {
							// Gives the worker thread a message queue, which Android requires
							// before code on that thread creates a Handler or shows a Toast.
							Looper.prepare();
							submit(SENDTEXTSUCCESS);
						}
					}).start();
				} else {
					Toast.makeText(mContext, "群发内容不能为空",
							3000).show();
				}
			}
		});
	}

	public void goHome(View v) {
		this.finish();
	}

	private void initTitleBar() {
		TextView tv = (TextView) findViewById(R.id.title_name);
		tv.setText(titlename);
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);
		right_btn = (Button) findViewById(R.id.right_btn);
		right_btn.setVisibility(View.VISIBLE);
        right_btn.setText("重选");
        right_btn.setOnClickListener(new android.view.View.OnClickListener() {
   		 
			@Override
			public void onClick(View v) {
				finish();
			}
	       });
	}

	
	@Override
	public void setValue() {
		super.setValue();

	}

	private void submit(final int what) {
		final Message message1 = mHandler.obtainMessage();
		// Defaults to failure; only a saveleaveword.result of "succeed" switches it to the code
		// passed in.
		message1.what = SUBFAIL;
		DHotelRequestParams dhotelrequestparams = new DHotelRequestParams();
		// touserid is the comma-joined id list from getUserId_2, which is empty when nothing is
		// selected.
		dhotelrequestparams.put("touserid", getUserId_2()+"");
		dhotelrequestparams.put("content", contentStr + "");
		dhotelrequestparams.put("flag", flagone + "");
		dhotelrequestparams.put("type", type + "");
		dhotelrequestparams.put("p", "");

		DHotelResponseHandler dhotelresponsehandler = new DHotelResponseHandler() {
			
			@Override
			public void onCacheSuccess(JSONObject response) {
				onSuccess(response);
			}



			@Override
			public void onSuccess(JSONObject jsonobject) {
				try {
					Utils.Log(TAG, jsonobject.toString());
					if (jsonobject.has("saveleaveword")
							&& jsonobject.getJSONObject("saveleaveword")
									.optString("result").equals("succeed")) {
						message1.what = what;
					}

				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(DHotelApplication.getContext(),
							R.string.article_server_error, 1000).show();
				}finally{
					// Sent in finally so the dialog closes even when parsing throws.
					mHandler.sendMessage(message1);
				}

			}

			@Override
			public void onFailure(Throwable throwable) {
				mHandler.sendMessage(message1);
				Toast.makeText(DHotelApplication.getContext(), "网络异常", 1000)
				.show();

				
			}

		};

		DHotelRestClient.post(this, "saveleaveword",
				dhotelrequestparams, dhotelresponsehandler);

	}
	
	
	/**
	 * Walks MassActivity's map and keeps only keys set to true. For example, keys 0 and 2 with
	 * user ids 7 and 9 give "7,9,", and cutting the trailing comma leaves "7,9". HashMap order is
	 * not fixed, so the ids can come out in any order.
	 */
	private String getUserId_2() {
		String allid = "";

		//得到isSelected中键值对的集合
		Set<Map.Entry<Integer, Boolean>> entrySet = MassActivity.isSelected.entrySet();
		Iterator<Map.Entry<Integer, Boolean>>  it = entrySet.iterator();  
		//进行迭代
		while(it.hasNext()){
			//将迭代器转换为Map.Entry<k,v>类型的数据
			Map.Entry<Integer, Boolean> entry = it.next();
		
			//取得key和值
			if(entry.getValue()){
				allid+= qList.get(entry.getKey()).getUserid() + ",";
			}
		}
		//去掉多余的逗号
		if(allid.equals("")){
			return "";
		}else{
			return allid.substring(0, allid.length()-1);
		}
	}

}
