/*
 * Collects a feedback message and an optional contact string, posts them to the "saveleaveword"
 * endpoint and reports the outcome. onClick checks the input and calls sendComment, which builds
 * the request and a response handler. Every handler path sends one Message whose what field starts
 * as the failure code and becomes the success code only on a "succeed" result. mHandler then
 * dismisses the progress dialog and shows either a thank-you dialog, whose dismissal returns
 * result -1 with "result"="success" and finishes, or a warning dialog that leaves the screen open.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.Myshared;
import com.weldelio.util.Utils;

import org.json.JSONObject;

public class FeedActivity extends Activity implements View.OnClickListener {
	private Button submit, gohome_btn, cancel, rightBtn, myOrderNumButton;
	private EditText address, feedcontent;
	private TextView titleName;
	private AlertDialog al;
	/**
	 * Message codes passed from the network callbacks to mHandler; sendComment also writes them as
	 * the literals 61 and 62, so changing these values means changing those lines too.
	 */
	public static final int COMMENT_SUCESS=61, COMMENT_FAILURE=62;
	private String commentmessage,commentaddress,titlename;
	private ProgressDialog pDialog;
	private Handler mHandler = new Handler(){
        public void handleMessage (Message msg) {//此方法在ui线程运行  
        	switch (msg.what) {
			case COMMENT_SUCESS:
				if(pDialog != null){
					// The progress dialog is cancelable, so a user who backed out of it while
					// waiting gets no thank-you dialog and the screen stays open; a null pDialog
					// likewise skips the dialog and only logs.
					if(!pDialog.isShowing()){
						break;
					}
	            	pDialog.dismiss();
					String info = getResources().getString(R.string.thanks_msg);
	                   al = Utils.createDefAlertDialog(FeedActivity.this, info, "",
	                        getResources().getString(R.string.i_know), null, 
	                    new View.OnClickListener(){
	                	@Override
	                	public void onClick(View v) {
	                		al.dismiss();
	                            }
	                        });
	                   // Closing the thank-you dialog, by its button or any other way, is what
	                   // finishes the screen; -1 is the value of Activity.RESULT_OK.
	                   al.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
			            	Intent intent = new Intent();  
			                intent.putExtra("result", "success"); 
			                setResult(-1, intent); 
			                finish();
						}
					});
	            }
				Utils.Log("food", " handleMessage ORDER_SUCESS...");
				break;
			case COMMENT_FAILURE:
				// Unlike the success branch, the warning is shown even if the user cancelled the
				// progress dialog, and passing false keeps the screen open after it closes.
				if(pDialog != null && pDialog.isShowing()){
	            	pDialog.dismiss();
	            }
				showWarnDialog(getResources().getString(R.string.remind), getResources().getString(R.string.remind_feed_msg), false);
				break;
			}
        };
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.feed_content);
		// The title comes from the caller; without the extra it is null, and setText then shows an
		// empty title.
		titlename=getIntent().getStringExtra("titlename");
		AppManager.getAppManager().addActivity(FeedActivity.this);
		initTitleBar();
		initviews();
	}
	/**
	 * 初始化 title bar
	 */
	private void initTitleBar(){
		rightBtn = (Button)findViewById(R.id.right_btn);
		titleName = (TextView)findViewById(R.id.title_name);
		myOrderNumButton = (Button)findViewById(R.id.myordernum_btn);
		myOrderNumButton.setVisibility(View.GONE);
		titleName.setText(titlename);
		rightBtn.setVisibility(View.GONE);
		gohome_btn=(Button)findViewById(R.id.gohome_btn);
		gohome_btn.setOnClickListener(this);
	}
	private void initviews() {
		feedcontent=(EditText)findViewById(R.id.feedback_content);
		address=(EditText)findViewById(R.id.user_address);
		cancel=(Button)findViewById(R.id.cancel_comment);
		submit=(Button)findViewById(R.id.submit_comment);
		cancel.setOnClickListener(this);
		submit.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gohome_btn:
			finish();
			break;
		case R.id.submit_comment:
			// Both fields are trimmed, so whitespace-only feedback counts as empty and is rejected
			// with a toast, while an empty contact string is still sent.
			commentmessage=feedcontent.getText().toString().trim();
			commentaddress=address.getText().toString().trim();
			if(!"".equals(commentmessage)){//如果留言信息不为空
			sendComment(Utils.Utf8URLencode(commentmessage),Utils.Utf8URLencode(commentaddress));
			}else{
				Toast.makeText(getApplicationContext(), R.string.feed_input, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.cancel_comment:			
			finish();
			break;
		}
	}
	private void sendComment(final String content,final String addresss) {
		final Message message = mHandler.obtainMessage();
		// Starts as COMMENT_FAILURE (62) so that any path that does not report success ends in the
		// warning dialog: a missing key, another result value, an exception or a network failure.
		message.what=62;
		DHotelRequestParams params = new DHotelRequestParams();
		new Myshared();
		String mcontent=Utils.Utf8URLencode(content);
		String maddresss=Utils.Utf8URLencode(addresss);
		Utils.Log("food", "mcontent = "+mcontent + " maddresss = " + maddresss);
		SharedPreferences sharedata=getSharedPreferences("DHotel", MODE_PRIVATE);
		String token=sharedata.getString("token", "");
		Utils.Log("token", token);
		params.put("contact", maddresss);
		params.put("memo", mcontent);
		// All three callbacks share the one Message obtained above, so whichever runs decides what
		// mHandler shows.
		DHotelResponseHandler getDetailsResHandler = new DHotelResponseHandler() {

			@Override
			public void onSuccess(JSONObject content) {
				Utils.Log("food", "onSuccess()..." + content.toString());
				try {
					// Expects a body like {"saveleaveword":{"result":"succeed"}}; any other shape
					// or value leaves what at 62.
					if(content.has("saveleaveword")){
					JSONObject suspendorder=content.optJSONObject("saveleaveword");
					String result=suspendorder.optString("result","").trim();
					Utils.Log("result", result);
					if("succeed".equals(result)){
						message.what=61;
					}
				}
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					mHandler.sendMessage(message);
				}
				
			}

			@Override
			public void onCacheSuccess(JSONObject content) {
				// Cached responses are handled the same way as live ones.
				onSuccess(content);
			}

			@Override
			public void onFailure(Throwable e) {
				Utils.Log("food", "onFailure()...");
				mHandler.sendMessage(message);
			}
		};	
		// The progress dialog is only created when a request is sent. With no network the failure
		// message is posted directly and pDialog keeps its earlier value, so on a first attempt
		// the handler's null check matters.
		if(Utils.isNetWork(this)){
			DHotelRestClient.post(this, "saveleaveword", params,
					getDetailsResHandler);
			pDialog = new ProgressDialog(this);
			// Cancelable lets the user dismiss the dialog while waiting; mHandler reads isShowing
			// to detect that.
			pDialog.setCancelable(true);
			pDialog.setMessage(getResources().getString(R.string.feed_commit));
			pDialog.setIndeterminate(true);
			pDialog.show();
		}else{
			Utils.Log("\ufffd\ufffd\ufffd\u7cbb\ufffd\ufffd\u0368", "\ufffd\ufffd\ufffd\u7cbb\ufffd\ufffd\u0368");
			message.what=COMMENT_FAILURE;
			mHandler.sendMessage(message);
		}
	}
	/**
	 * issucess decides whether dismissing the dialog also returns a success result and closes the
	 * screen; the only call here passes false.
	 */
	private void showWarnDialog(String title, String msg, final boolean issucess){
        final AlertDialog ad =   
        	    new AlertDialog.Builder(this)
        	    .setTitle(title)   
        	    .setMessage(msg)   
        	    .setNegativeButton(getResources().getString(R.string.i_know), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    	dialog.dismiss();
                    }
                }).create(); 
        	// The dismiss listener is attached after show(); it fires both for the button and for
        	// a back-key dismissal.
        	ad.show();
        	ad.setOnDismissListener(new DialogInterface.OnDismissListener() {
 				@Override
 				public void onDismiss(DialogInterface dialog) {
 					if(issucess){
 						Intent intent=new Intent();
 						intent.putExtra("result","success");
 						setResult(-1, intent);
 						finish();
 					}
 				}
 			});
	}
}
