/*
 * Fetches the current client's reservations from the "reserveinfo" endpoint and shows them as a
 * list, drawing a row in app_dark_color when Utils.Hour returns false for its reservation time.
 * onCreate reads the industry type, initView binds the views and shows the loading layout, and
 * getAppointmentList then posts the request. The response callback fills the shared appointments
 * list and sends one Message to the handler. On the main thread, the handler hides the loading
 * layout and shows either the list through MyAdapter or the no-content text.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renmero.R;
import com.weldelio.DHotelApplication;
import com.weldelio.model.Configures;
import com.weldelio.model.ConfirmedAppointment;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppointmentListDetailActivity extends Activity implements View.OnClickListener {

	protected static final String TAG = "APPOINTMENTLISTACTIVITY";
	/**
	 * The handler switches on these codes; FAIL is the value every request message starts with.
	 */
	private static final int GETAPPOINTMENTLIST_FAIL = 0;
	private static final int GETAPPOINTMENTLIST_SUCCESS = 1;
	private ListView view_feed_back_list;
	private Button right_btn;
	private Button gohome_btn;
	private TextView view_feed_back_no_text;
	private LinearLayout theme_loading_layout;
	private MyAdapter adapter;
	private int industrytype = 0;
	private TextView title_name;
	/**
	 * Written by the network callback and read by MyAdapter, which is only created once a SUCCESS
	 * message arrives.
	 */
	private List<ConfirmedAppointment> appointments = new ArrayList<ConfirmedAppointment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_feedback_list);
		// Must run before getAppointmentList, which sends industrytype as a request parameter.
		industrytype = Configures.getIndustryType(DHotelApplication.getContext());
		initView();
		getAppointmentList();
	}

	void initView() {
		theme_loading_layout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		// The loading layout stays visible until the handler hides it, on success or failure
		// alike.
		theme_loading_layout.setVisibility(View.VISIBLE);
		view_feed_back_list = (ListView) findViewById(R.id.view_feed_back_list);
		view_feed_back_no_text = (TextView) findViewById(R.id.view_feed_back_no_text);

		view_feed_back_no_text.setOnClickListener(this);
		
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText(R.string.app_title_name);
		right_btn = (Button) findViewById(R.id.right_btn);
		right_btn.setBackgroundResource(R.drawable.feedback);
		right_btn.setVisibility(View.VISIBLE);
		gohome_btn = (Button) findViewById(R.id.gohome_btn);

		right_btn.setOnClickListener(this);
		// right_btn ends up hidden, and onClick has no case for its id, so only gohome_btn does
		// anything.
		right_btn.setVisibility(View.GONE);
		gohome_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gohome_btn:
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Created in a field initializer during activity construction, so handleMessage runs on the
	 * main thread and may touch the views.
	 */
	private Handler handler = new Handler(){
    	public void handleMessage(android.os.Message msg) {
    		super.handleMessage(msg);
    		switch (msg.what) {
			case GETAPPOINTMENTLIST_FAIL:
				theme_loading_layout.setVisibility(View.GONE);
				view_feed_back_list.setVisibility(View.GONE);
				view_feed_back_no_text.setText(R.string.xml_nocontent);
				view_feed_back_no_text.setVisibility(View.VISIBLE);
				
				break;
			case GETAPPOINTMENTLIST_SUCCESS:
				theme_loading_layout.setVisibility(View.GONE);
				Utils.Log(TAG,appointments.size()+"");
				// A successful response with an empty array shows the same no-content text as a
				// failure.
				if(appointments.size()>0){
					view_feed_back_list.setVisibility(View.VISIBLE);
					adapter = new MyAdapter();
					view_feed_back_list.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}else {
					view_feed_back_list.setVisibility(View.GONE);
					view_feed_back_no_text.setText(R.string.xml_nocontent);
					view_feed_back_no_text.setVisibility(View.VISIBLE);
				}
				
				break;
			default:
				break;
			}
    	};
    };
    
    private void getAppointmentList() { 
		// Starts as FAIL, so any path that does not reach the SUCCESS assignment below reports
		// failure.
		Message message = new Message();
		message.what = GETAPPOINTMENTLIST_FAIL;
		
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		dHotelRequestParams.put("clientid", Utils.uid);
		dHotelRequestParams.put("industrytype",industrytype+"");
		
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler(){

			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				// Only delegates to super; it neither touches appointments nor sends a message.
				super.onCacheSuccess(jsonobject);
			}

			@Override
			public void onSuccess(JSONObject response) {
				Utils.Log(TAG, response.toString());
				super.onSuccess(response);
				
				try {
					JSONArray jsonArray = response.getJSONArray("reserveinfo");
					for(int i = 0;i<jsonArray.length();i++){
						JSONObject jsonObject = (JSONObject) jsonArray.get(i);
						ConfirmedAppointment appointment = new ConfirmedAppointment(jsonObject);
						appointments.add(appointment);
					}
					// Reached only after every array element is parsed; if one throws, the items
					// added before it stay in appointments but FAIL is sent, so the list is not
					// shown.
					message.what = GETAPPOINTMENTLIST_SUCCESS;
				} catch (JSONException e) {
					e.printStackTrace();
				}finally{
					// The finally block sends exactly one message per response, whether or not
					// parsing succeeded.
					handler.sendMessage(message);
				}
	
			}

			@Override
			public void onFailure(Throwable throwable) {
				super.onFailure(throwable);
				handler.sendMessage(message);
			}

		};
		 
		DHotelRestClient.post(this, "reserveinfo", dHotelRequestParams, dHotelResponseHandler);
	    
	}
    
    class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return appointments.size();
		}

		@Override
		public Object getItem(int position) {
			return appointments.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView==null) {
				holder = new Holder();
				// A row is inflated only when there is no recycled view to reuse.
				convertView = View .inflate(AppointmentListDetailActivity.this, R.layout.appointment_list_detail_item, null);
				holder.app_item_name = (TextView) convertView.findViewById(R.id.app_item_name);
				holder.app_item_time = (TextView) convertView.findViewById(R.id.app_item_time);
				holder.app_item_content = (TextView)convertView.findViewById(R.id.app_item_content);
				holder.app_item_status = (TextView)convertView.findViewById(R.id.app_item_status);
				
				// The four original text colors are captured once, at inflate time, so a recycled
				// row can be restored after being darkened.
				holder.defaultColors = new ColorStateList[] { holder.app_item_name.getTextColors(), holder.app_item_time.getTextColors(), holder.app_item_content.getTextColors(), holder.app_item_status.getTextColors() };
				convertView.setTag(holder);
			}else {
				holder = (Holder) convertView.getTag();
			}
			holder.app_item_name.setText(getResources().getString(R.string.appa_name)+ appointments.get(position).getName()+" "+appointments.get(position).getTitle());
			holder.app_item_time.setText(getResources().getString(R.string.appa_time)+ appointments.get(position).getReservetime());
			holder.app_item_content.setText(getResources().getString(R.string.appa_content)+appointments.get(position).getMemo());
			holder.app_item_status.setText(getResources().getString(R.string.appa_status)+ appointments.get(position).getStatus());
			boolean hour = Utils.Hour(appointments.get(position).getReservetime());
			
			// Because rows are recycled, both branches set all four colors; otherwise a reused row
			// would keep the dark color of an earlier position.
			if (!hour) {
				int darkColor = getResources().getColor(R.color.app_dark_color);
				holder.app_item_name.setTextColor(darkColor);
				holder.app_item_time.setTextColor(darkColor);
				holder.app_item_content.setTextColor(darkColor);
				holder.app_item_status.setTextColor(darkColor);
			} else {
				holder.app_item_name.setTextColor(holder.defaultColors[0]);
				holder.app_item_time.setTextColor(holder.defaultColors[1]);
				holder.app_item_content.setTextColor(holder.defaultColors[2]);
				holder.app_item_status.setTextColor(holder.defaultColors[3]);
			}
			return convertView;
		}
    	
    }
    class Holder{
    	public TextView app_item_name;
    	public TextView app_item_time;
    	public TextView app_item_content;
    	public TextView app_item_status;
    	public ColorStateList[] defaultColors;
    }

}
