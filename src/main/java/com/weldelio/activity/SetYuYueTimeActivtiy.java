/*
 * Collects a work start time, a work end time and an optional lunch-break range, then submits them
 * to the server as a reservation-time setting. initView wires the views and click listeners, and
 * every time field is filled through showTimeDialog. The lunch range is edited in a dialog view
 * that is built once in initView and shown by createDialog. The title bar's right button validates
 * the fields, shows a progress dialog, sets type to 2 and calls SubSetTime, whose network
 * callbacks post a success or failure message to mHandler, which reports the outcome and finishes
 * the activity.
 */
package com.weldelio.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.Utils;

import java.util.Calendar;

import org.json.JSONObject;

public class SetYuYueTimeActivtiy extends BaseActivity{
	protected static final String TAG="SetYuYueTimeActivtiy";
	private SetYuYueTimeActivtiy ac;
	private Button changetime1;
	private TextView sbtime,xbtime,startdate,enddate;
	private ImageView sfxiuxi;
	private LinearLayout wuxiu;
	private View v;
	private Button qd,qx, sure;
	private TextView no,starttime,endtime;
	private Button gohome_btn,right_btn;
	/**
	 * Toggled by the sfxiuxi switch and sent as the status parameter; when it is 1, both lunch
	 * fields must be filled before submitting.
	 */
	private int status = 0;//是否设置午休1:表示是，0:表示否
	private Context mContext;
	private Calendar calender = Calendar.getInstance();
	/**
	 * Selects which parameter set SubSetTime sends; the completion button always sets it to 2
	 * before calling.
	 */
	protected int type;
	private String crurrentdate;
	/**
	 * Created by the completion button just before SubSetTime; mHandler dismisses it, so it must
	 * be set before any result message arrives.
	 */
	protected ProgressDialog dlgProgress;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setyuyue);
		mContext=this;
		ac=this;
		AppManager.getAppManager().addActivity(this);
		initView();
	}
	public void goHome(View v) {
		finish();
	}
	private void initTitleBar() {
		TextView title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("设置时间");
		gohome_btn = (Button)findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);
		right_btn = (Button)findViewById(R.id.right_btn);
		right_btn.setVisibility(View.VISIBLE);
		right_btn.setText("完成");
		right_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Checks run in order: start time, end time, then the lunch range only when status
				// is 1. The first empty field shows a toast and nothing is submitted.
				if(sbtime.getText().toString().length()>0){
					if(xbtime.getText().toString().length()>0){
						if(status == 0){
							dlgProgress = ProgressDialog.show(mContext, null, "提交中...", true);
							type=2;
							SubSetTime();
						}else if(status == 1){
							if(startdate.getText().toString().length()>0){
								if(enddate.getText().toString().length()>0){
									dlgProgress = ProgressDialog.show(mContext, null, "设置中...", true);
									type=2;
									SubSetTime();
								}else{
									Toast.makeText(mContext, "结束午休时间不能为空", 3000).show();
								}
							}else{
								Toast.makeText(mContext, "起始午休时间不能为空", 3000).show();
							}
						}
					}else{
						Toast.makeText(mContext, "下班时间不能为空", 3000).show();
					}
				}else{
					Toast.makeText(mContext, "上班时间不能为空", 3000).show();
				}
			}
		});	
	}
	@Override
	public void initView() {
		super.initView();
		initTitleBar();
		changetime1 = (Button) findViewById(R.id.changetime1);
		sbtime = (TextView) findViewById(R.id.sbtime);//上班
		xbtime = (TextView) findViewById(R.id.xbtime);//下班
		sfxiuxi = (ImageView) findViewById(R.id.sfxiuxi);//是否午休
		wuxiu = (LinearLayout) findViewById(R.id.wuxiu);//午休
		qd = (Button) findViewById(R.id.qd);		
		qx = (Button) findViewById(R.id.qx);		
		// The lunch dialog content is inflated once and kept in v, so startdate and enddate keep
		// their text between dialog openings, and SubSetTime can read them even if the dialog was
		// never shown.
		v = ac.getLayoutInflater().inflate(R.layout.changetime, null);
		startdate = (TextView) v.findViewById(R.id.seditText1);//起始时间
		enddate = (TextView) v.findViewById(R.id.eeditText2);//结束时间
		sure = (Button) v.findViewById(R.id.sure);
		no = (TextView) v.findViewById(R.id.no);
		// status is still 0 during onCreate, so the switch starts in the off image.
		if (status == 0) {
			sfxiuxi.setBackgroundResource(R.drawable.switch_off);
		} else {
			sfxiuxi.setBackgroundResource(R.drawable.switch_on);
			wuxiu.setVisibility(View.VISIBLE);
		}
		starttime = (TextView) findViewById(R.id.starttime);
		endtime = (TextView) findViewById(R.id.endtime);
		changetime1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				createDialog();
			}
		});

		sbtime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {		
					showTimeDialog(sbtime, "");	
			}
		});

		xbtime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
					showTimeDialog(xbtime, "");
			}
		});
		sfxiuxi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Flips status between 0 and 1 and keeps the switch image and the lunch panel's
				// visibility in step with it.
				if (status == 0) {
					status = 1;
					sfxiuxi.setBackgroundResource(R.drawable.switch_on);
					wuxiu.setVisibility(View.VISIBLE);
				} else if (status == 1) {
					status = 0;
					sfxiuxi.setBackgroundResource(R.drawable.switch_off);
					wuxiu.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void setValue() {
		super.setValue();
	}

	public void createDialog() {		
		startdate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showTimeDialog(startdate, "");
			}
		});
		enddate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					showTimeDialog(enddate, "");
			}
		});

		// Because v is reused for every dialog, it must be detached from the previous dialog's
		// parent; Android throws IllegalStateException when a view that still has a parent is
		// added elsewhere.
		if (v.getParent() != null)
			((ViewGroup) v.getParent()).removeView(v);
		new AlertDialog.Builder(this).setTitle("更改午休时间").setView(v)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// On confirm, the dialog fields are copied into the on-screen starttime
						// and endtime only when both are filled; otherwise the summary keeps its
						// old text.
						if (startdate.getText().toString().length()>0
								&& enddate.getText().toString().length()>0) {
							starttime.setText(startdate.getText().toString());
							endtime.setText( enddate.getText().toString());
						} else {
							Toast.makeText(mContext, "起止时间均不能为空！", 3000).show();

						}
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancel resets the dialog fields to 12:00:00 to 13:00:00, and the
						// on-screen summary is left unchanged.
						startdate.setText("12:00:00");
						enddate.setText("13:00:00");

					}
				}).show();
	}

	public void showTimeDialog(final TextView time, String timePick) {
		// The picker opens in 24-hour mode at the hour and minute stored in calender, which was
		// captured when the activity object was created.
		new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
			private String timePick2;
			private String meetingDate;

			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				// For hour 9 and minute 5 this gives 09:05. The next step appends :00 after the
				// timePick prefix, giving 09:05:00, because every caller passes an empty prefix.
				timePick2 = getTimeDate(hourOfDay) + ":" + getTimeDate(minute);

				if (timePick2 != null) {
					meetingDate = timePick + timePick2 + ":00";
					time.setText(meetingDate.toString());

				}
			}

		}, calender.get(Calendar.HOUR_OF_DAY), calender.get(Calendar.MINUTE), true).show();
	}

	/**
	 * Pads single digits to two places, so 7 gives 07 and 12 stays 12.
	 */
	public static String getTimeDate(int value) {
		return (value < 10 ? "0" + value : String.valueOf(value));
	}
	protected final static int SUBSUSS = 0x000;
	protected final static int SUBFAIL = 0x001;
	/**
	 * Bound to the thread that created the activity, so the network callbacks hand results over as
	 * Messages and the dialog, toast and finish calls run here.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUBSUSS:
				dlgProgress.dismiss();
				Toast.makeText(mContext, "设置成功", 3000).show();
				Intent intent = new Intent();
				// Result code 600 is set only on success; the failure path finishes without
				// setting a result.
				SetYuYueTimeActivtiy.this.setResult(600,intent);
				SetYuYueTimeActivtiy.this.finish();
				break;
			case SUBFAIL:
				dlgProgress.dismiss();
				Toast.makeText(mContext, "设置失败", 3000).show();
				SetYuYueTimeActivtiy.this.finish();
				break;
			}
			super.handleMessage(msg);
		}
	};
	protected void SubSetTime() {
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		// Types 0 and 1 send crurrentdate with empty time fields, while type 2 sends the times the
		// user entered.
		if (type == 0) {
			dHotelRequestParams.put("currdate", crurrentdate);
			dHotelRequestParams.put("currdate", crurrentdate);
			dHotelRequestParams.put("starttime", "");
			dHotelRequestParams.put("endtime", "");
			dHotelRequestParams.put("status", "");
			dHotelRequestParams.put("start", "");
			dHotelRequestParams.put("end", "");
		} else if (type == 1) {
			dHotelRequestParams.put("currdate", crurrentdate);
			dHotelRequestParams.put("currdate", crurrentdate);
			dHotelRequestParams.put("starttime", "");
			dHotelRequestParams.put("endtime", "");
			dHotelRequestParams.put("status", "");
			dHotelRequestParams.put("start", "");
			dHotelRequestParams.put("end", "");
		} else if (type == 2) {
			dHotelRequestParams.put("starttime", sbtime.getText().toString());
			dHotelRequestParams.put("endtime", xbtime.getText().toString());
			dHotelRequestParams.put("status", status+"");
			// start and end carry the dialog's lunch fields, which may be empty when status is 0.
			dHotelRequestParams.put("start", startdate!=null?startdate.getText().toString():"");
			dHotelRequestParams.put("end", enddate!=null?enddate.getText().toString():"");
		}
		dHotelRequestParams.put("type", type + "");
		dHotelRequestParams.put("method", "add");
		// msg starts as SUBFAIL and changes only when the response's result equals ok, so
		// failures, other responses and a missing network all end in SUBFAIL.
		final Message msg = new Message();
		msg.what = SUBFAIL;
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				// Cached responses take the same path as live ones.
				this.onSuccess(jsonobject);
			}
			@Override
			public void onSuccess(JSONObject response) {
				Utils.Log(TAG, response.toString());
				if (response.has("result") && response.optString("result").equals("ok")) {
					msg.what = SUBSUSS;
				}
				mHandler.sendMessage(msg);
			}

			@Override
			public void onFailure(Throwable throwable) {
				mHandler.sendMessage(msg);
			}
		};
		// With no network, the failure message is sent at once, so the progress dialog is still
		// dismissed and the activity still finishes.
		if (Utils.isNetWork(this))
			DHotelRestClient.post(mContext, DHotelRestClient.ADDRESERVE, dHotelRequestParams, dHotelResponseHandler);
		else
			mHandler.sendMessage(msg);
	}

}
