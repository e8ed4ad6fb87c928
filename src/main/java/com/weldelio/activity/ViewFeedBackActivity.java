/*
 * Shows the current user's messages and their replies as a list fetched from the server. onResume
 * clears the shared feedBacks list and calls getFeedBackList, which posts a getleavewordlist
 * request. The response callback fills feedBacks and sends one message to mHandler, which hides
 * the loading layout and shows either the list or the empty or failure text. Tapping the empty
 * text reloads, the right button opens FeedActivity, and tapping a row opens
 * FeedBackDetailActivity with that row's memo and reply.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renmero.R;
import com.weldelio.model.FeedBack;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 *显示留言列表页面
 *
 */
public class ViewFeedBackActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{

	protected static final String TAG = "ViewFeedBackActivity";
	private Button gohome_btn;
	private Button right_btn;
	private TextView title_name;
	private String titlename;
	private LinearLayout theme_loading_layout;
	/**
	 * Filled by the response callback and read by the adapter and by row clicks; cleared before
	 * each reload so results never pile up.
	 */
	private List<FeedBack> feedBacks=new ArrayList<FeedBack>();
	private MyAdapter myAdapter;
	private ListView view_feed_back_list;
	private TextView view_feed_back_no_text;

	private static final int FEEDBACKLISTSUCCESS = 0;
	protected static final int  FEEDBACKLISTFAIL= 1;
	

	/**
	 * Receives the single outcome message of each fetch and switches the three views; the list
	 * view only gets a new adapter when at least one item arrived.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case FEEDBACKLISTSUCCESS:

				theme_loading_layout.setVisibility(View.GONE);
				// An answer with no getleavewordlist key, or with an empty array, counts as
				// success with zero items and shows the empty text here.
				if(feedBacks.size()>0){
					myAdapter =new MyAdapter();
			
					view_feed_back_no_text.setVisibility(View.GONE);
					view_feed_back_list.setAdapter(myAdapter);

					view_feed_back_list.setVisibility(View.VISIBLE);
					
				}else{view_feed_back_list.setVisibility(View.GONE);

					view_feed_back_list.setVisibility(View.GONE);
					
					view_feed_back_no_text.setVisibility(View.VISIBLE);

				}

				break;

			case FEEDBACKLISTFAIL:

				theme_loading_layout.setVisibility(View.GONE);
				view_feed_back_list.setVisibility(View.GONE);
				
				// Replaces the empty text with the failure string; tapping it retries through
				// onClick.
				view_feed_back_no_text.setText(R.string.feed_fail);

				view_feed_back_no_text.setVisibility(View.VISIBLE);
				
				break;
			

			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_feedback_list);
		titlename=getIntent().getStringExtra("titlename");
		initView();
		// Callers can hide the back button by passing goneBackBtn true; a missing extra defaults
		// to false.
		Boolean goneBackBtn=getIntent().getBooleanExtra("goneBackBtn", false);
		if(goneBackBtn){
			gohome_btn.setVisibility(android.view.View.GONE);
		}
		title_name.setText(titlename);
       
	}

	void initView() {
		//从网络上读取数据显示时的loading
		theme_loading_layout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		view_feed_back_list = (ListView) findViewById(R.id.view_feed_back_list);
		view_feed_back_list.setOnItemClickListener(this);
		view_feed_back_no_text=(TextView) findViewById(R.id.view_feed_back_no_text);
		view_feed_back_no_text.setOnClickListener(this);
		title_name = (TextView) findViewById(R.id.title_name);
		right_btn = (Button) findViewById(R.id.right_btn);
		right_btn.setBackgroundResource(R.drawable.feedback);
		right_btn.setVisibility(android.view.View.VISIBLE);
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		right_btn.setOnClickListener(this);
		gohome_btn.setOnClickListener(this);
		
	}
	/**
	 * 显示留言列表
	 */
	void getFeedBackList() {
		feedBacks.clear();
		// The message starts as failure and is switched to success only after parsing ends without
		// an exception, so any error on the way still sends exactly one message from the finally
		// block.
		final Message message = mHandler.obtainMessage();
		message.what = FEEDBACKLISTFAIL;
		DHotelRequestParams params = new DHotelRequestParams();
		// Asks for page 1 with up to 100 entries; anything beyond that is not shown.
		params.put("clientid", Utils.uid);
		params.put("curpage", "1");
		params.put("pagesize", "100");
		
		// 使用网络框架，获取留言列表
		DHotelResponseHandler responseHandler = new DHotelResponseHandler() {

			@Override
			public void onCacheSuccess(JSONObject response) {
				// A cached answer is parsed exactly like a fresh one.
				onSuccess(response);
			}

			@Override
			public void onSuccess(JSONObject json) {
				try {
					Utils.Log(TAG, json.toString());
					if (json.has("getleavewordlist")) {
						JSONArray jsonArray = json
								.getJSONArray("getleavewordlist");

						for (int i = 0; i < jsonArray.length(); i++) {
							FeedBack feedBack = new FeedBack(
									jsonArray.getJSONObject(i));

							// Items keep server order; an array of 3 objects gives feedBacks size
							// 3 and a list of 3 rows.
							feedBacks.add(feedBack );
						}
						
					}

					message.what = FEEDBACKLISTSUCCESS;
				} catch (Exception e) {
					e.printStackTrace();
				}

				finally {
					mHandler.sendMessage(message);
				}

			}

			@Override
			public void onFailure(Throwable e) {
				// 网络出错时发送失败消息
				mHandler.sendMessage(message);

			}

		};
		DHotelRestClient.post(this, "getleavewordlist", params, responseHandler);

		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gohome_btn:
			finish();
			break;
		case R.id.right_btn:
			Intent intent=new Intent(this,FeedActivity.class);
			startActivity(intent);
			break;
		case R.id.view_feed_back_no_text:
			// Shows the loading layout again before the retry; the result handler hides it.
			theme_loading_layout.setVisibility(View.VISIBLE);
			feedBacks.clear();

			getFeedBackList();
			break;

		default:
			break;
		}
	}
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			return feedBacks.size();
		}

		@Override
		public Object getItem(int position) {

			return feedBacks.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = View.inflate(ViewFeedBackActivity.this,
						R.layout.view_feedback_item, null);
				holder.view_feed_back_content = (TextView) convertView.findViewById(R.id.view_feed_back_content);
				holder.view_feed_back_time = (TextView) convertView.findViewById(R.id.view_feed_back_time);
				holder.view_feed_time = (TextView) convertView.findViewById(R.id.view_feed_time);
				// Stores the looked-up children on the row so recycled rows skip findViewById.
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// A missing or empty reply shows feed_no; otherwise this line shows feed_new_data
			// followed by the modify time.
			String fdbk = feedBacks.get(position).getFeedback();
			if(fdbk == null || fdbk.equals("")){
				holder.view_feed_back_time.setText(R.string.feed_no);
			}else{
				holder.view_feed_back_time.setText(getString(R.string.feed_new_data) + feedBacks.get(position).getModifytime());
			}
			// The other line always shows feed_refer followed by the creation time, and the main
			// text is the memo.
			holder.view_feed_time.setText(getString(R.string.feed_refer) + feedBacks.get(position).getCreatetime());
			holder.view_feed_back_content.setText(feedBacks.get(position).getMemo());
			return convertView;
		}

	}
	/**
	 * Child views of one list row, kept as that row's tag.
	 */
	class Holder {
		TextView view_feed_back_content;
		TextView view_feed_back_time;
		TextView view_feed_time;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes feedBacks directly, matching getItem.
		String memo= feedBacks.get(position).getMemo();
		String feedback= feedBacks.get(position).getFeedback();
		Intent intent=new Intent(this,FeedBackDetailActivity.class);
		intent.putExtra("memo",memo);
		intent.putExtra("feedback",feedback);
		intent.putExtra("titlename",titlename);
		startActivity(intent);
		
	}


	@Override
	protected void onResume() {
		super.onResume();
		
		// Empties the list and refreshes any existing adapter so stale rows vanish before the new
		// fetch; this runs on first start too, since onResume follows onCreate.
		feedBacks.removeAll(feedBacks);
		if (myAdapter != null) {
			myAdapter.notifyDataSetChanged();
		}
		theme_loading_layout.setVisibility(View.VISIBLE);
		getFeedBackList();
		
	}
	
}
