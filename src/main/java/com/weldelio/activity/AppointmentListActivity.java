/*
 * Fetches the user's appointment records from the server and lists them, showing a loading view
 * until the reply arrives. getAppointmentList posts the client id and industry type. Its callback
 * fills the shared strs list and sends one Message to the UI handler, which hides the loader and
 * then either refreshes the adapter or shows the no-content text. Tapping a row opens
 * MessageDetailActivity with the same label and text the row shows.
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
import com.weldelio.DHotelApplication;
import com.weldelio.model.Configures;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppointmentListActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	protected static final String TAG = "APPOINTMENTLISTACTIVITY";
	private LinearLayout theme_loading_layout;
	private ListView view_feed_back_list;
	private TextView view_feed_back_no_text, title_name;
	private Button gohome_btn, right_btn;
	private MyAdapter adapter;
	/**
	 * Read once in onCreate and sent with the request as a string.
	 */
	private int industrytype = 0;
	/**
	 * Backing data for MyAdapter, filled only by the network callback. Each entry is the result
	 * field of one record.
	 */
	private List<String> strs = new ArrayList<String>();
	private static final int GETAPPOINTMENTLIST_FAIL = 0;
	private static final int GETAPPOINTMENTLIST_SUCCESS = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_feedback_list);
		// industrytype must be set before getAppointmentList builds its params. The adapter must
		// be attached before a reply can trigger notifyDataSetChanged.
		industrytype = Configures.getIndustryType(DHotelApplication
				.getContext());
		initView();
		adapter = new MyAdapter();
		view_feed_back_list.setAdapter(adapter);
		getAppointmentList();
	}

	void initView() {
		theme_loading_layout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		theme_loading_layout.setVisibility(View.VISIBLE);
		// init list
		view_feed_back_list = (ListView) findViewById(R.id.view_feed_back_list);
		view_feed_back_list.setOnItemClickListener(this);
		// nocontent
		view_feed_back_no_text = (TextView) findViewById(R.id.view_feed_back_no_text);
		view_feed_back_no_text.setOnClickListener(this);
		// 标题name
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText(R.string.app_title_name);
		// 标题右侧按钮
		right_btn = (Button) findViewById(R.id.right_btn);
		right_btn.setBackgroundResource(R.drawable.feedback);
		right_btn.setVisibility(View.VISIBLE);

		// 返回Home主页视图
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		right_btn.setOnClickListener(this);
		right_btn.setVisibility(View.GONE);
		gohome_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gohome_btn:
			finish();
			break;
		}
	}

	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return strs.size();
		}

		@Override
		public Object getItem(int position) {
			return strs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Rows are recycled. A newly inflated row stores its two TextViews in a Holder tag, so
			// later calls skip findViewById.
			Holder holder = null;

			if (convertView == null) {
				holder = new Holder();
				convertView = View.inflate(AppointmentListActivity.this,
						R.layout.appointment_list_item, null);
				holder.app_list_item_title = (TextView) convertView
						.findViewById(R.id.app_list_item_title);
				holder.app_list_item_content = (TextView) convertView
						.findViewById(R.id.app_list_item_content);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// Row labels count from 1: position 0 shows the appa_yuyue string followed by 1.
			holder.app_list_item_title.setText(getResources().getString(
					R.string.appa_yuyue)+ (position + 1));
			holder.app_list_item_content.setText(strs.get(position));
			return convertView;
		}
	}

	private void getAppointmentList() {
		// The message starts as the failure code and switches to success only after the whole
		// array parses. A missing reserveinfo key or a bad element therefore still reports
		// failure, sent from the finally block.
		final Message message = new Message();
		message.what = GETAPPOINTMENTLIST_FAIL;
		DHotelRequestParams params = new DHotelRequestParams();
		params.put("clientid", Utils.uid);
		params.put("industrytype", industrytype + "");
		DHotelResponseHandler responseHandler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				super.onCacheSuccess(jsonobject);
			}

			@Override
			public void onSuccess(JSONObject response) {
				Utils.Log(TAG, response.toString());
				super.onSuccess(response);
				try {
					JSONArray jsonArray = response.getJSONArray("reserveinfo");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = (JSONObject) jsonArray.get(i);
						// optString gives an empty string when result is absent, so such records
						// still get a row.
						strs.add(jsonObject.optString("result"));
					}
					message.what = GETAPPOINTMENTLIST_SUCCESS;
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					handler.sendMessage(message);
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				super.onFailure(throwable);
				// A network failure sends the same message object, still holding the failure code.
				handler.sendMessage(message);
			}
		};
		DHotelRestClient.post(this, "reserveinfo", params,
				responseHandler);
	}

	/**
	 * Created on the main thread, so the view changes here are allowed. Both outcomes hide the
	 * loading layout.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GETAPPOINTMENTLIST_SUCCESS:
				theme_loading_layout.setVisibility(View.GONE);
				Utils.Log(TAG, strs.size() + "");
				// A successful reply with an empty array is shown the same way as a failure.
				if (strs.size() > 0) {
					view_feed_back_list.setVisibility(View.VISIBLE);
					adapter.notifyDataSetChanged();
				} else {
					view_feed_back_list.setVisibility(View.GONE);
					view_feed_back_no_text.setText(R.string.xml_nocontent);
					view_feed_back_no_text.setVisibility(View.VISIBLE);
				}
				break;
			case GETAPPOINTMENTLIST_FAIL:
				theme_loading_layout.setVisibility(View.GONE);
				view_feed_back_list.setVisibility(View.GONE);
				view_feed_back_no_text.setText(R.string.xml_nocontent);
				view_feed_back_no_text.setVisibility(View.VISIBLE);
				break;
			}
		}
	};

	class Holder {
		TextView app_list_item_title;
		TextView app_list_item_content;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes strs directly and matches the numbering used in getView.
		Intent intent = new Intent(getApplicationContext(),
				MessageDetailActivity.class);
		intent.putExtra("title",
				getResources().getString(R.string.appa_yuyue) + (position + 1));
		intent.putExtra("content", strs.get(position));
		startActivity(intent);
	}
}
