/*
 * Shows the locally stored messages as a list, with tap-to-read and long-press-to-delete. onCreate
 * starts getMessageInfos on a background thread, and that thread reports back to mHandler with a
 * success or fail code. On success, mHandler binds MyAdapter, which reads mMessageInfos directly
 * for every row. A long press stores the row index in selectid and opens a confirm dialog.
 * Confirming deletes that message through MessageInfoService and, if the delete succeeds, removes
 * it from mMessageInfos.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.weldelio.db.MessageInfoService;
import com.weldelio.model.MessageInfo;
import com.weldelio.util.AppManager;
import com.weldelio.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends Activity {
	protected static final String TAG = "MessageActivity";

	private ListView lv_message;
	private TextView tv_error_message, tv_none_message;
	/**
	 * Shared by the loader thread, the adapter and the delete handler. getMessageInfos replaces
	 * the whole list, and a confirmed delete removes one entry, so the adapter always reads
	 * whichever list is current.
	 */
	private List<MessageInfo> mMessageInfos =new ArrayList<MessageInfo>();

	private Button goHomeBtn;
	private TextView title_name;

	/**
	 * Message codes sent from the loader thread to mHandler. FAIL covers both a null result and an
	 * empty list.
	 */
	private static final int GET_MESSAGEINFO_FAIL = 1;
	private static final int GET_MESSAGEINFO_SUCCESS = 2;
	private ProgressDialog pDialog;

	private LinearLayout satr_loading_layout;
	private AlertDialog al;
	private String titlename = "";

	private MyAdapter myAdapter;
	/**
	 * Index of the row last long-pressed, or -1 when none. The confirm listener reads it, so it
	 * must be set before showDialog opens.
	 */
	private int selectid = -1; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message);

		titlename = getIntent().getStringExtra("titlename");

		initView();
		AppManager.getAppManager().addActivity(this);
		getMessageInfos();
		// Callers can pass goneBackBtn=true to hide the back button; without the extra it stays
		// visible.
		Boolean goneBackBtn = getIntent().getBooleanExtra("goneBackBtn", false);
		if(goneBackBtn){
			goHomeBtn.setVisibility(View.GONE);
		}
		
		// Tapping the error text reruns the load, which is how a failed or empty query gets
		// retried.
		tv_error_message.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getMessageInfos();
			}
		});

	}

	void initView() {
		goHomeBtn = (Button) findViewById(R.id.gohome_btn);

		title_name = (TextView) findViewById(R.id.title_name);
		// Falls back to the info string when the extra is missing or empty.
		if (titlename != null && !titlename.equals("")) {
			title_name.setText(titlename);
		} else {
			title_name.setText(R.string.info);
		}

		tv_error_message = (TextView) findViewById(R.id.tv_error_message); // 提示用户网络错误提示信息
		lv_message = (ListView) findViewById(R.id.lv_message);
		lv_message.setDivider(null);
		satr_loading_layout = (LinearLayout) findViewById(R.id.satr_loading_layout);

	}

	private void showDialog(String title, String msg) {
		al = Utils.createDefAlertDialog(
				this,
				msg,
				this.getResources().getString(R.string.sure),
				this.getResources().getString(R.string.cancel),
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						al.dismiss();
						boolean dltMessageBln=false;
						// Does nothing if no row was chosen. For example, after a long press on
						// the third row selectid is 2, so message 2 is deleted from storage and,
						// on success, removed from the list before the list redraws.
						if(selectid!=-1){
							if(pDialog==null){
								pDialog = new ProgressDialog(MessageActivity.this);
								pDialog.setCancelable(true);
								pDialog.setMessage(MessageActivity.this.getResources().getString(R.string.delete_store_ing));
								pDialog.setIndeterminate(true);
							}
							pDialog.show();
							dltMessageBln=MessageInfoService.deleteMessageInfo(mMessageInfos.get(selectid).getMsgid());							
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							if(dltMessageBln){
								if(pDialog!=null&&pDialog.isShowing()){
									pDialog.dismiss();
								}
								// The in-memory row is dropped only when an adapter exists, so the
								// list and what is shown stay in step.
								if(myAdapter!=null){
									 mMessageInfos.remove(selectid);
									 myAdapter.notifyDataSetChanged();
								}
							}else{
								if(pDialog!=null&&pDialog.isShowing()){
									pDialog.dismiss();
								}
								Toast.makeText(MessageActivity.this, R.string.store_fail_msg, Toast.LENGTH_SHORT).show();
							}
						}
					}

				}, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						al.dismiss();
					}
				});
	}

	public void getMessageInfos() {
		new Thread() {
			public void run() {
				// The message starts as FAIL and changes to SUCCESS only when the query returns at
				// least one row. An empty table therefore shows the error text, not an empty list.
				Message msg = new Message();
				msg.what=GET_MESSAGEINFO_FAIL;
				mMessageInfos = MessageInfoService.queryAllMsg();
				if (mMessageInfos != null&&mMessageInfos.size()>0) {
					msg.what = GET_MESSAGEINFO_SUCCESS;
				} 
				mHandler.sendMessage(msg);
			}

		}.start();
	}

	private Handler mHandler = new Handler() {
		// The handler is created on the UI thread, so view changes happen here rather than on the
		// loader thread.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case GET_MESSAGEINFO_FAIL:
				Utils.Log(TAG, "");
				satr_loading_layout.setVisibility(View.GONE);
				tv_error_message.setVisibility(View.VISIBLE);
				break;
			case GET_MESSAGEINFO_SUCCESS:
				Utils.Log(TAG, "");
				satr_loading_layout.setVisibility(View.GONE);
				lv_message.setVisibility(View.VISIBLE);
				// A new adapter is built on each successful load and bound to the freshly loaded
				// list.
				myAdapter = new MyAdapter(getApplicationContext());
				lv_message.setAdapter(myAdapter);
				myAdapter.notifyDataSetChanged();
				Toast.makeText(MessageActivity.this, R.string.press_long_msg, Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	public void goHome(View v) {
		finish();
	}

	class MyAdapter extends BaseAdapter {
		private LayoutInflater mlayoutInflater;
	    private Context context;
		public MyAdapter(Context context) {
			 this.context = context;
			mlayoutInflater = getLayoutInflater();
		}

		@Override
		public int getCount() {
			return mMessageInfos.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the MessageInfo; rows fetch their data from
			// mMessageInfos by index.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder = null;
			// Reuses recycled rows through the ViewHolder kept in the view tag, so findViewById
			// runs only when a row is first inflated.
			if (convertView == null) {
				mViewHolder = new ViewHolder();
			    convertView = LayoutInflater.from(context).inflate(
						R.layout.message_item, null);
				mViewHolder.tv_message_item_title = (TextView) convertView
						.findViewById(R.id.tv_message_item_title);
				mViewHolder.tv_message_item_content = (TextView) convertView
						.findViewById(R.id.tv_message_item_content);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			mViewHolder.tv_message_item_title.setText(mMessageInfos.get(position).getName());
			// The intro is rendered as HTML in the row but passed raw to the detail screen.
			final String intro = mMessageInfos.get(position).getIntro();
			mViewHolder.tv_message_item_content.setText(Html.fromHtml(intro));
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MessageActivity.this, MessageDetailActivity.class);
					intent.putExtra("title", mMessageInfos.get(position).getName());
					intent.putExtra("content", intro);
					startActivity(intent);
				}
			});
			// A long press records the row and asks for confirmation. Returning true consumes the
			// event so the plain click does not also fire.
			convertView.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					selectid = position;
					showDialog(MessageActivity.this.getResources().getString(R.string.remind), MessageActivity.this.getResources().getString(R.string.delete_store_if));
					return true;
				}
			});
			return convertView;
		}
	}
	class ViewHolder {
		/** 标题 */
		TextView tv_message_item_title;
		/** 内容 */
		TextView tv_message_item_content;
	}
}
