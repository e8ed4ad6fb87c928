/*
 * Posts one comment to the "addcomment" endpoint and closes on success. onCreate copies the Intent
 * extras into fields. The send button checks for text, shows a progress dialog and calls submit,
 * which sends those fields with the stored user id. The network callbacks post exactly one message
 * to mHandler. mHandler dismisses the dialog and either sets the result code and finishes, or
 * shows a failure toast and leaves the typed text for another try.
 */
package com.weldelio.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import org.json.JSONObject;

/**
 * 写一条评论或回复。"id" 是被评的帖子(或商品)，"touserid" 是被评的人，
 * "parentid" 是所回复的评论(没有时为 0，即直接评论帖子)，"flag" 1 来自发友圈、2 来自微专辑，
 * "type" 1 来自 H5 页面的商品评论。评论在 GETCOMMENTLIST 里按 pageid 列出。
 */
public class ContentActivity extends BaseActivity {

	protected static final String TAG = "ContentActivity";
	private static final int SUBSUCCESS = 0;
	private static final int SUBFAIL = 1;

	private String titlename;
	private int id;
	private String touserid;
	private int parentid;
	private int flag;
	private int type;

	private Button gohome_btn;
	private EditText content;
	private Button send;
	private ProgressDialog dlgProgress;

	/**
	 * The handler is created on the main thread, so the toast, setResult and finish run there
	 * whichever thread the network callback uses.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The dialog is checked before dismissing because it exists only after a send was
			// started.
			if (dlgProgress != null && dlgProgress.isShowing()) {
				dlgProgress.dismiss();
			}
			switch (msg.what) {
			case SUBSUCCESS:
				Toast.makeText(ContentActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
				// 发友圈详情见 200 才重载评论，微专辑详情见 100 才重载
				setResult(flag == 1 ? 200 : 100);
				finish();
				break;
			case SUBFAIL:
				Toast.makeText(ContentActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendsms);
		AppManager.getAppManager().addActivity(this);
		titlename = getIntent().getStringExtra("titlename");
		id = getIntent().getIntExtra("id", 0);
		// 发友圈回复传来的 touserid 是字符串，其余是 int，都原样作参数发出
		Object to = getIntent().getExtras().get("touserid");
		touserid = to == null ? "0" : to.toString();
		parentid = getIntent().getIntExtra("parentid", 0);
		flag = getIntent().getIntExtra("flag", 0);
		type = getIntent().getIntExtra("type", 0);
		initView();
	}

	@Override
	public void initView() {
		super.initView();
		((TextView) findViewById(R.id.title_name)).setText(titlename);
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);
		content = (EditText) findViewById(R.id.content);
		content.setHint("请输入评论内容");
		send = (Button) findViewById(R.id.send);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only zero-length text is rejected; text made only of spaces passes and is sent.
				if (content.getText().toString().length() == 0) {
					Toast.makeText(ContentActivity.this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
				} else {
					dlgProgress = ProgressDialog.show(ContentActivity.this, null, "发送中", true);
					submit();
				}
			}
		});
	}

	public void goHome(View v) {
		finish();
	}

	private void submit() {
		// The message starts as SUBFAIL and becomes SUBSUCCESS only on an "ok" result. Any other
		// reply and onFailure both report failure, and the finally sends one message per reply
		// even if logging throws.
		final Message msg = mHandler.obtainMessage();
		msg.what = SUBFAIL;
		DHotelRequestParams params = new DHotelRequestParams();
		// With no stored user id, the request sends "0".
		params.put("userid", Myshared.getInt("userid", 0) + "");
		params.put("pageid", id + "");
		params.put("touserid", touserid);
		params.put("parentid", parentid + "");
		params.put("flag", flag + "");
		params.put("type", type + "");
		params.put("content", content.getText().toString());
		DHotelResponseHandler handler = new DHotelResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					if (response.optString("result").equals("ok")) {
						msg.what = SUBSUCCESS;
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
		DHotelRestClient.post(this, "addcomment", params, handler);
	}
}
