/*
 * Shows a stylist's appointment slots for today and the next six days and lets them change their
 * working hours. onCreate builds the views and calls getYuYue, whose response fills user, isset
 * and caledar and posts GETUSERSUSS; setValue then labels the seven day tabs, records their
 * yyyy-MM-dd strings in datesList and, when isset is 1, loads the first day through
 * getDateYuYueByDate and getDateYuYueList. Network callbacks report back only by sending a Message
 * to mHandler, which changes views. The "rest all" and "work now" buttons first ask getYuYueList
 * for existing bookings on the selected date and call SubSetTime only when that total is zero; a
 * successful save reloads the selected day.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.image.SmartImageView;
import com.weldelio.image.WebImage;
import com.weldelio.model.Caledar;
import com.weldelio.model.Customer;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.Utils;
import com.weldelio.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HairYuYueActivity extends BaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener, XListView.IXListViewListener {

	protected static final String TAG = "HairYuYueActivity";

	/**
	 * These eight codes are the what values mHandler switches on; each request starts its Message
	 * at a failure code and switches it to the matching success code only once the response has
	 * been read.
	 */
	protected static final int GETUSERSUSS = 0;
	protected static final int GETUSERERROR = 1;
	protected static final int YUYUESUCESS = 2;
	private static final int YUYUEFAIL = 3;
	protected static final int SUBSUSS = 4;
	private static final int SUBFAIL = 5;
	protected static final int ISYUYUESESS = 6;
	private static final int ISYUYUEFAIL = 7;

	/**
	 * Captured when the activity is built, so the time picker always opens at that hour and
	 * minute, not the current one.
	 */
	private Calendar calender = Calendar.getInstance();

	private Context mContext;

	private TextView startdate = null;
	private TextView enddate = null;

	private TextView d1, d2, d3, d4, d5, d6, d7, no, username;

	private String titlename;

	private SmartImageView icon;

	private Activity ac;

	private TextView empty_view, noset;

	protected ProgressDialog dlgProgress;

	private LinearLayout l1, l2, l3, l4, l5, l6, l7, bottom;

	private TextView xq1, xq2, xq3, xq4, xq5, xq6, xq7;

	private LinearLayout satr_loading_layout;

	private LinearLayout list_loading_layout;

	private Button changetime, changetime1, allwork, allxiuxi, settime, nowwork,
			qd, qx, right_btn, gohome_btn, sure;

	private TextView starttime, sbtime, xbtime, endtime;

	private View list;

	private Customer user;

	/**
	 * Set as a side effect of getXinqi, which selectDate calls, so it must be read right after
	 * each selectDate call.
	 */
	private String weekday;// 获取是星期几

	private Caledar caledar;

	private String meetingDate;

	private ImageView sex, sfxiuxi;

	private LinearLayout wuxiu;

	/**
	 * Lunch-break switch, 0 off and 1 on; createSetTimeDialog seeds it from caledar and SubSetTime
	 * sends it when type is 2.
	 */
	private int status = 0;

	/**
	 * The "type" field of the calendar response: 0 shows the noset hint and makes
	 * getDateYuYueByDate do nothing, 1 loads the first day's slots.
	 */
	private int isset;

	/**
	 * SubSetTime reads this to pick which parameters to send and also sends it as "type".
	 */
	private int type;// 0:表示默认时间上班 1:表示默认休息 2:表示自己设置时间

	/**
	 * Shared by getDateYuYueList, which appends to it, MyAdapter, which reads it live, and the
	 * click and message paths, which clear it before reloads and saves.
	 */
	private ArrayList<TimeItem> tList = new ArrayList<HairYuYueActivity.TimeItem>();

	private ListView lv;

	private MyAdapter adapter;

	/**
	 * Built without a Looper argument, so it runs on the thread that creates the activity;
	 * callbacks and the worker thread in createSetTimeDialog reach the views only through
	 * sendMessage.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case GETUSERSUSS:
				setValue();
				break;
			case GETUSERERROR:
				satr_loading_layout.setVisibility(View.GONE);
				break;
			// A new adapter is built over the same tList each time; an empty day hides the list
			// and the noset hint and shows empty_view instead.
			case YUYUESUCESS:

				list_loading_layout.setVisibility(View.GONE);

				adapter = new MyAdapter();

				if (tList.size() > 0) {
					list.setVisibility(View.VISIBLE);
					empty_view.setVisibility(View.GONE);
					lv.setAdapter(adapter);
				} else {
					list.setVisibility(View.GONE);
					noset.setVisibility(View.GONE);
					empty_view.setVisibility(View.VISIBLE);
				}

				break;
			case YUYUEFAIL:
				list_loading_layout.setVisibility(View.GONE);
				break;
			// Reloads the date that was selected when the save started; with no selection it falls
			// back to the first day and highlights tab 0.
			case SUBSUSS:

				dlgProgress.dismiss();
				Toast.makeText(mContext, "设置成功", 3000).show();

				if (crurrentdate.length() > 0) {
					getDateYuYueByDate(crurrentdate);
				} else {
					getDateYuYueByDate(datesList.get(0));
					initTop(0);
				}
				break;
			case SUBFAIL:

				dlgProgress.dismiss();
				Toast.makeText(mContext, "设置失败", 3000).show();
				finish();
				break;
			// A positive booking total blocks the save and closes the progress dialog; zero clears
			// the list and submits with the type the button set, leaving the dialog open until
			// SubSetTime's answer dismisses it.
			case ISYUYUESESS:

				if (yuyueTotal > 0) {
					dlgProgress.dismiss();
					Toast.makeText(mContext, "已有顾客预约", 3000).show();
				} else {
					tList.clear();
					SubSetTime();

				}

				// Both guards are cleared whichever way the check ended, so either button can be
				// pressed again.
				isTijiao = false;
				isTijiao2 = false;

				break;
			case ISYUYUEFAIL:

				dlgProgress.dismiss();

				isTijiao = false;
				isTijiao2 = false;
				break;

			}
			super.handleMessage(msg);
		}

	};

	private int page = 1;

	/**
	 * These initializers copy the fields' values when the object is built, which are still null;
	 * initView stores the found views straight into the array slots, so the arrays, not the named
	 * fields, hold the views.
	 */
	private View[] xqarray = { xq1, xq2, xq3, xq4, xq5, xq6, xq7 };

	private View[] darray = { d1, d2, d3, d4, d5, d6, d7 };

	private View[] larray = { l1, l2, l3, l4, l5, l6, l7 };

	/**
	 * selectDate appends one yyyy-MM-dd per call; setValue calls it for offsets 0 to 6, so on the
	 * first load indexes 0 to 6 line up with tabs l1 to l7.
	 */
	private ArrayList<String> datesList = new ArrayList<String>();

	/**
	 * Null until setValue runs; it is the date sent by getYuYueList and by SubSetTime for types 0
	 * and 1.
	 */
	private String crurrentdate;

	/**
	 * Written by getYuYueList's response; keeps its earlier value when a response has no "total"
	 * key.
	 */
	protected int yuyueTotal = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hairyuyue);
		this.titlename = getIntent().getStringExtra("titlename");
		mContext = this;
		AppManager.getAppManager().addActivity(this);
		this.ac = this;
		initView();
		// Called after initView because its message handling uses the views found there.
		getYuYue();
	}

	@Override
	public void initView() {
		super.initView();
		initTitleBar();
		icon = (SmartImageView) findViewById(R.id.icon);

		username = (TextView) findViewById(R.id.username1);

		sex = (ImageView) findViewById(R.id.icon);

		noset = (TextView) findViewById(R.id.noset);
		list = findViewById(R.id.list);

		satr_loading_layout = (LinearLayout) findViewById(R.id.theme_loading_layout2);
		satr_loading_layout.setVisibility(View.VISIBLE);

		list_loading_layout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		list_loading_layout.setVisibility(View.GONE);

		nowwork = (Button) findViewById(R.id.nowwork);
		allxiuxi = (Button) findViewById(R.id.allxiuxi);

		nowwork.setOnClickListener(this);
		allxiuxi.setOnClickListener(this);

		bottom = (LinearLayout) findViewById(R.id.bottom);
		empty_view = (TextView) findViewById(R.id.empty_view1);
		lv = (ListView) findViewById(R.id.app_List);

		// Slot k in each array belongs to day offset k, matching datesList index k and the tab
		// clicks handled in onClick.
		xqarray[0] = (TextView) findViewById(R.id.xq1);
		xqarray[1] = (TextView) findViewById(R.id.xq2);
		xqarray[2] = (TextView) findViewById(R.id.xq3);
		xqarray[3] = (TextView) findViewById(R.id.xq4);
		xqarray[4] = (TextView) findViewById(R.id.xq5);
		xqarray[5] = (TextView) findViewById(R.id.xq6);
		xqarray[6] = (TextView) findViewById(R.id.xq7);

		darray[0] = (TextView) findViewById(R.id.d1);
		darray[1] = (TextView) findViewById(R.id.d2);
		darray[2] = (TextView) findViewById(R.id.d3);
		darray[3] = (TextView) findViewById(R.id.d4);
		darray[4] = (TextView) findViewById(R.id.d5);
		darray[5] = (TextView) findViewById(R.id.d6);
		darray[6] = (TextView) findViewById(R.id.d7);

		larray[0] = (LinearLayout) findViewById(R.id.l1);
		larray[1] = (LinearLayout) findViewById(R.id.l2);
		larray[2] = (LinearLayout) findViewById(R.id.l3);
		larray[3] = (LinearLayout) findViewById(R.id.l4);
		larray[4] = (LinearLayout) findViewById(R.id.l5);
		larray[5] = (LinearLayout) findViewById(R.id.l6);
		larray[6] = (LinearLayout) findViewById(R.id.l7);

		initTop(0);
		for (int i = 0; i <= 6; i++) {

			((LinearLayout) larray[i]).setOnClickListener(this);

		}

	}

	/**
	 * Every case does the same thing: tab i gets month_bj and the others month_bjh, so initTop(2)
	 * highlights larray[2] only; an i outside 0 to 6 matches no case and leaves all backgrounds as
	 * they were.
	 */
	private void initTop(int i) {

		for (int j = 0; j < larray.length; j++) {
			switch (i) {
			case 0:
				if (j == i) {
					larray[j].setBackgroundResource(R.drawable.month_bj);
				} else {
					larray[j].setBackgroundResource(R.drawable.month_bjh);
				}

				break;
			case 1:
				if (j == i) {
					larray[j].setBackgroundResource(R.drawable.month_bj);
				} else {
					larray[j].setBackgroundResource(R.drawable.month_bjh);
				}
				break;
			case 2:
				if (j == i) {
					larray[j].setBackgroundResource(R.drawable.month_bj);
				} else {
					larray[j].setBackgroundResource(R.drawable.month_bjh);
				}
				break;
			case 3:
				if (j == i) {
					larray[j].setBackgroundResource(R.drawable.month_bj);
				} else {
					larray[j].setBackgroundResource(R.drawable.month_bjh);
				}
				break;
			case 4:
				if (j == i) {
					larray[j].setBackgroundResource(R.drawable.month_bj);
				} else {
					larray[j].setBackgroundResource(R.drawable.month_bjh);
				}
				break;
			case 5:
				if (j == i) {
					larray[j].setBackgroundResource(R.drawable.month_bj);
				} else {
					larray[j].setBackgroundResource(R.drawable.month_bjh);
				}
				break;
			case 6:
				if (j == i) {
					larray[j].setBackgroundResource(R.drawable.month_bj);
				} else {
					larray[j].setBackgroundResource(R.drawable.month_bjh);
				}
				break;

			}

		}
	}

	public void goHome(View v) {
		finish();
	}

	private void initTitleBar() {
		TextView titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText(titlename);

		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);

		right_btn = (Button) findViewById(R.id.right_btn);
		right_btn.setVisibility(View.VISIBLE);
		right_btn.setText("编辑");
		// Opens the time settings screen with request code 0; onActivityResult reloads everything
		// when it returns result code 600.
		right_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent();

				intent.putExtra("titlename", "时间设置");

				intent.setClass(mContext, SetYuYueTimeActivtiy.class);

				startActivityForResult(intent, 0);

			}
		});

	}

	@Override
	public void setValue() {
		super.setValue();

		icon.setImage(new WebImage(user.getIcon()),
				R.drawable.login_200);

		username.setText(user.getRealname());
		for (int i = 0; i <= 6; i++) {
			((TextView) darray[i]).setText(selectDate(i));
			((TextView) xqarray[i]).setText(weekday);
		}

		// The first day becomes the selected date by default, matching the tab initView
		// highlighted.
		crurrentdate = datesList.get(0);

		satr_loading_layout.setVisibility(View.GONE);

		if (isset == 0) {

			noset.setVisibility(View.VISIBLE);

		} else if (isset == 1) {
			getDateYuYueByDate(datesList.get(0));
		}

	}

	/**
	 * Does nothing while isset is 0. Otherwise it empties tList and refreshes the current adapter
	 * so old rows vanish before the request, records the date as the selection and shows the
	 * loader.
	 */
	private void getDateYuYueByDate(String date) {
		if (isset == 0) {
		} else {
			tList.clear();
			if (lv.getAdapter() instanceof BaseAdapter) {
				((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
			}
			crurrentdate = date;
			Log.i(TAG, "---当前点击日期--->" + crurrentdate);
			list_loading_layout.setVisibility(View.VISIBLE);
			list.setVisibility(View.VISIBLE);
			bottom.setVisibility(View.VISIBLE);

			getDateYuYueList(date);
		}
	}

	/**
	 * Tabs l1 to l7 map to datesList indexes 0 to 6 and highlight the same index.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.l1:
			initTop(0);
			getDateYuYueByDate(datesList.get(0));
			break;
		case R.id.l2:
			initTop(1);
			getDateYuYueByDate(datesList.get(1));
			break;
		case R.id.l3:
			initTop(2);
			getDateYuYueByDate(datesList.get(2));
			break;
		case R.id.l4:
			initTop(3);
			getDateYuYueByDate(datesList.get(3));
			break;
		case R.id.l5:
			initTop(4);
			getDateYuYueByDate(datesList.get(4));

			break;
		case R.id.l6:
			initTop(5);
			getDateYuYueByDate(datesList.get(5));

			break;
		case R.id.l7:
			initTop(6);
			getDateYuYueByDate(datesList.get(6));

			break;
		// Type 1 later sends empty times for the selected date. isTijiao blocks a second press
		// until ISYUYUESESS or ISYUYUEFAIL clears it; it is set only after the request has been
		// issued.
		case R.id.allxiuxi:// 全部休息

			try {
				if (!isTijiao) {

					type = 1;
					tList.clear();
					dlgProgress = ProgressDialog.show(this, null, "设置中...",
							true);
					getYuYueList();
					isTijiao = true;

				} else {
					Utils.showDialogs(mContext, "请不要重复提交!");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case R.id.nowwork:

			// "Work now" sets type 0, which later copies the values from caledar. It does nothing
			// when no date is selected or no caledar was loaded.
			tList.clear();
			type = 0;
			if (crurrentdate.length() > 0 && caledar != null) {
				try {
					if (!isTijiao2) {
						dlgProgress = ProgressDialog.show(this, null, "设置中...",
								true);
						getYuYueList();

						isTijiao2 = true;

					} else {
						Utils.showDialogs(mContext, "请不要重复提交!");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Opens a 24-hour picker and writes the prefix, zero-padded hour and minute and ":00" into the
	 * given view and meetingDate; picking 9:05 with an empty prefix gives "09:05:00".
	 */
	public void showTimeDialog(final TextView time, final String timePick) {
		new TimePickerDialog(
				mContext,
				new TimePickerDialog.OnTimeSetListener() {

					@Override
					public void onTimeSet(TimePicker view, int hourOfDay,
							int minute) {
						String timePick2 = getTimeDate(hourOfDay) + ":"
								+ getTimeDate(minute);

						if (timePick2 != null) {
							meetingDate = timePick + timePick2 + ":00";
							time.setText(meetingDate.toString());
						}

					}

				}, calender.get(Calendar.HOUR_OF_DAY),
				calender.get(Calendar.MINUTE), true).show();
	}

	/**
	 * Pads to two digits: 7 becomes "07" while 12 stays "12".
	 */
	public static String getTimeDate(int value) {
		return value < 10 ? "0" + value : String.valueOf(value);
	}

	/**
	 * Builds the lunch-break editor. Its fields replace startdate and enddate, which SubSetTime
	 * reads for type 2. sure copies both times into starttime and endtime, so createSetTimeDialog
	 * must already have set those views; no closes the dialog and resets the fields to 12:00:00
	 * and 13:00:00.
	 */
	public void createDialog() {
		View v = ac.getLayoutInflater().inflate(R.layout.changetime, null);
		// 时间控件
		startdate = (TextView) v.findViewById(R.id.seditText1);
		enddate = (TextView) v.findViewById(R.id.eeditText2);
		sure = (Button) v.findViewById(R.id.sure);
		no = (TextView) v.findViewById(R.id.no);

		startdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTimeDialog(startdate, "");
			}
		});

		// 点击事件
		enddate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTimeDialog(enddate, "");
			}
		});
		// Shown at once; pressing sure leaves it open and only no dismisses it.
		final AlertDialog breakDialog = new AlertDialog.Builder(this).setTitle("更改午休时间").setView(v).show();

		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (startdate.getText().toString().length() > 0
						&& enddate.getText().toString().length() > 0) {
					starttime.setText(startdate.getText().toString());
					endtime.setText(enddate.getText().toString());
				} else {
					Toast.makeText(mContext, "起止时间均不能为空！", 3000).show();
				}
			}
		});

		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				breakDialog.dismiss();
				startdate.setText("12:00:00");
				enddate.setText("13:00:00");
			}
		});
	}

	/**
	 * Builds the working-hours dialog with start and end times and the lunch switch. qd checks
	 * that both work times are set and, with the switch on, that both break times are set, then
	 * submits as type 2.
	 */
	public void createSetTimeDialog() {
		View v = ac.getLayoutInflater().inflate(R.layout.setyuyue, null);
		// 时间控件
		changetime1 = (Button) v.findViewById(R.id.changetime1);
		sbtime = (TextView) v.findViewById(R.id.sbtime);
		xbtime = (TextView) v.findViewById(R.id.xbtime);

		sfxiuxi = (ImageView) v.findViewById(R.id.sfxiuxi);
		wuxiu = (LinearLayout) v.findViewById(R.id.wuxiu);

		qd = (Button) v.findViewById(R.id.qd);
		qx = (Button) v.findViewById(R.id.qx);

		// Integer.parseInt throws NumberFormatException if the status string is not a whole
		// number.
		if (caledar != null) {
			status = Integer.parseInt(caledar.getStatus());
		}
		if (status == 0) {
			sfxiuxi.setBackgroundResource(R.drawable.switch_off);
		} else {
			sfxiuxi.setBackgroundResource(R.drawable.switch_on);
			wuxiu.setVisibility(View.VISIBLE);
		}
		starttime = (TextView) v.findViewById(R.id.starttime);
		endtime = (TextView) v.findViewById(R.id.endtime);

		changetime1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				createDialog();
			}
		});

		sbtime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTimeDialog(sbtime, "");
			}
		});

		xbtime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTimeDialog(xbtime, "");
			}
		});

		sfxiuxi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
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

		qd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (sbtime.getText().toString().length() > 0) {

					if (xbtime.getText().toString().length() > 0) {

						if (status == 0) {

							dlgProgress = ProgressDialog.show(
									HairYuYueActivity.this, null, "提交中...",
									true);
							type = 2;
							SubSetTime();

						} else if (status == 1) {

							// startdate stays null until createDialog has run once, so with the
							// switch on the break must be set through changetime1 first.
							if (startdate != null && startdate.getText().toString().length() > 0) {
								if (enddate.getText().toString().length() > 0) {

									dlgProgress = ProgressDialog.show(
											HairYuYueActivity.this, null,
											"提交中...", true);
									// With the break on, the submission runs on a new thread; its
									// result still reaches the views through mHandler.
									new Thread(new Runnable() {

										@Override
										public void run() {
											Looper.prepare();
											type = 2;
											SubSetTime();

										}
									}).start();
								} else {
									Toast.makeText(mContext, "结束午休时间不能为空",
											3000).show();
								}

							} else {
								Toast.makeText(mContext, "起始午休时间不能为空", 3000)
										.show();
							}

						}

					} else {
						Toast.makeText(mContext, "下班时间不能为空", 3000).show();
					}

				} else {
					Toast.makeText(mContext, "上班时间不能为空", 3000).show();
				}

			}
		});

		final AlertDialog setDialog = new AlertDialog.Builder(this,
				R.style.add_dialog).setTitle("设置预约时间").setView(v).create();

		qx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setDialog.dismiss();
			}
		});

		setDialog.show();

	}

	/**
	 * Type 0 copies caledar's five values for the selected date, so caledar must be loaded first,
	 * which the nowwork branch checks. Type 1 sends empty strings for them, and type 2 sends the
	 * dialog's values with no currdate. "type" and method "add" are added in every case.
	 */
	protected void SubSetTime() {

		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		Log.i(TAG, "当前时间--->" + crurrentdate);
		if (type == 0) {
			dHotelRequestParams.put("currdate", crurrentdate);

			dHotelRequestParams.put("starttime", caledar.getStarttime());
			dHotelRequestParams.put("endtime", caledar.getEndtime());
			dHotelRequestParams.put("status", caledar.getStatus());
			dHotelRequestParams.put("start", caledar.getStart());
			dHotelRequestParams.put("end", caledar.getEnd());
		} else if (type == 1) {
			dHotelRequestParams.put("currdate", crurrentdate);

			dHotelRequestParams.put("starttime", "");
			dHotelRequestParams.put("endtime", "");
			dHotelRequestParams.put("status", "");
			dHotelRequestParams.put("start", "");
			dHotelRequestParams.put("end", "");
		} else if (type == 2) {
			dHotelRequestParams.put("starttime", sbtime.getText().toString());
			dHotelRequestParams.put("endtime", xbtime.getText().toString());
			dHotelRequestParams.put("status", status + "");
			dHotelRequestParams.put("start",
					startdate != null ? startdate.getText().toString() : "");
			dHotelRequestParams.put("end",
					enddate != null ? enddate.getText().toString() : "");
		}

		dHotelRequestParams.put("type", type + "");
		dHotelRequestParams.put("method", "add");

		// Starts as SUBFAIL and becomes SUBSUSS only when the response's "result" equals "ok".
		final Message msg = new Message();
		msg.what = SUBFAIL;
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {

			@Override
			public void onCacheSuccess(JSONObject response) {
				onSuccess(response);
			}

			@Override
			public void onSuccess(JSONObject response) {
				Utils.Log(TAG, response.toString());

				if (response.has("result")) {
					String result = response.optString("result");

					if (result.equals("ok")) {
						msg.what = SUBSUSS;
					}

				}

				mHandler.sendMessage(msg);

			}

			@Override
			public void onFailure(Throwable throwable) {

				mHandler.sendMessage(msg);
			}

		};
		// Offline, nothing is sent and the failure code goes to the handler.
		if (Utils.isNetWork(this))
			DHotelRestClient.post(mContext, DHotelRestClient.ADDRESERVE,
					dHotelRequestParams, dHotelResponseHandler);
		else
			mHandler.sendMessage(msg);
	}

	/**
	 * Posts empty parameters to SHOWUSERCALEDAR. The Customer is built from the whole response,
	 * and caledar is replaced only when the "caledar" key is present. Offline, no message is sent
	 * and only the loader is hidden.
	 */
	public void getYuYue() {
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();

		final Message msg = new Message();
		msg.what = GETUSERERROR;

		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {

			@Override
			public void onCacheSuccess(JSONObject response) {
				onSuccess(response);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());

					user = new Customer(response);
					if (response.has("type")) {
						isset = response.optInt("type");
					}

					JSONObject json;

					if (response.has("caledar")) {
						json = response.getJSONObject("caledar");

						caledar = new Caledar(json);

					}

					msg.what = GETUSERSUSS;

				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// The finally block sends the message even when parsing fails, so a
					// JSONException leaves it as GETUSERERROR.
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable throwable) {

				mHandler.sendMessage(msg);
			}

		};
		if (Utils.isNetWork(this))
			DHotelRestClient.post(mContext, DHotelRestClient.SHOWUSERCALEDAR,
					dHotelRequestParams, dHotelResponseHandler);
		else
			satr_loading_layout.setVisibility(View.GONE);
	}

	/**
	 * Requests up to 100 slots for the given date at the current page and adds each entry of
	 * "reverselist" to tList.
	 */
	private void getDateYuYueList(String nowDate) {

		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();

		dHotelRequestParams.put("currdate", nowDate);
		dHotelRequestParams.put("currpage", page + "");
		dHotelRequestParams.put("pagesize", "100");
		dHotelRequestParams.put("invitecode", "");

		final Message msg = new Message();
		msg.what = YUYUEFAIL;

		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {

			@Override
			public void onCacheSuccess(JSONObject response) {
				onSuccess(response);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());

					JSONArray array;
					if (response.has("reverselist")) {
						array = response.getJSONArray("reverselist");
						TimeItem ti;

						for (int i = 0; i < array.length(); i++) {
							ti = new TimeItem(array.getJSONObject(i));
							tList.add(ti);

						}
					}

					// Reached even when "reverselist" is absent, which gives an empty day rather
					// than a failure.
					msg.what = YUYUESUCESS;

				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable throwable) {

				mHandler.sendMessage(msg);
			}

		};
		if (Utils.isNetWork(this))
			DHotelRestClient.post(mContext, DHotelRestClient.GETREVESELIST,
					dHotelRequestParams, dHotelResponseHandler);
		else
			list_loading_layout.setVisibility(View.GONE);
	}

	/**
	 * Reads tList live; getCount and getItem catch exceptions and return 0 or null instead.
	 */
	public class MyAdapter extends BaseAdapter {

		public int getCount() {

			int result = 0;
			try {
				result = tList.size();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		public Object getItem(int position) {

			Object result = null;
			try {
				result = tList.get(position);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;

		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses rows through the Holder kept in the tag. A booked slot (isused 1) shows yiyue2
		 * and opens MyYuYueListActivity for the selected date with usertype 1, and any other slot
		 * shows kx2. A null item makes the text line throw, and the catch then returns the row as
		 * it stands.
		 */
		public View getView(int position, View row, ViewGroup parent) {
			Holder holder;
			if (row == null) {
				row = getLayoutInflater().inflate(R.layout.yaoqingitem, null);
				holder = new Holder(row);
				row.setTag(holder);
			} else
				holder = (Holder) row.getTag();

			try {
				TimeItem q = (TimeItem) getItem(position);

				holder.customer.setText(q.getStarttime() + "-" + q.getEndtime());

				holder.imageView1.setVisibility(View.GONE);

				if (q.getIsused() == 1) {

					holder.btn.setBackgroundResource(R.drawable.yiyue2);
					holder.btn.setTextSize(10);
					holder.btn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.putExtra("titlename", "预约");
							intent.putExtra("date", crurrentdate);
							intent.putExtra("usertype", 1);

							intent.setClass(mContext, MyYuYueListActivity.class);
							startActivity(intent);
						}
					});

				} else {

					holder.btn.setBackgroundResource(R.drawable.kx2);
					holder.btn.setTextSize(10);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return row;
		}

	}

	/**
	 * Keeps the three child views so findViewById runs once per inflated row, not once per bind.
	 */
	class Holder {

		TextView customer = null;
		Button btn = null;
		ImageView imageView1 = null;

		Holder(View view) {

			customer = (TextView) view.findViewById(R.id.hao);
			btn = (Button) view.findViewById(R.id.yaoqing);
			imageView1 = (ImageView) view.findViewById(R.id.imageView1);

		}
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Adds initdate days to the current date; Calendar.add carries over, so offset 1 on the last
	 * day of a month gives the first of the next. It returns MM-dd for display, appends yyyy-MM-dd
	 * to datesList for requests, and sets weekday.
	 */
	public String selectDate(int initdate) {

		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DATE, initdate);

		SimpleDateFormat dateformat1 = new SimpleDateFormat("MM-dd");

		SimpleDateFormat dateformat2;

		date = calendar.getTime();
		getXinqi(date);

		Log.i(TAG, "---rq----" + dateformat1.format(date));
		Log.i(TAG, "---xq----" + weekday);

		dateformat2 = new SimpleDateFormat("yyyy-MM-dd");

		datesList.add(dateformat2.format(date));

		return dateformat1.format(date);

	}

	/**
	 * Date.getDay gives 0 for Sunday through 6 for Saturday; the labels for 1 to 6 carry a leading
	 * space and Sunday's does not.
	 */
	public void getXinqi(Date date) {

		int myweekday = date.getDay();

		if (myweekday == 0) {
			weekday = "周日";
		} else {
			if (myweekday == 1) {
				weekday = " 周一";
			} else if (myweekday == 2) {
				weekday = " 周二";
			} else if (myweekday == 3) {
				weekday = " 周三";
			} else if (myweekday == 4) {
				weekday = " 周四";
			} else if (myweekday == 5) {
				weekday = " 周五";
			} else if (myweekday == 6) {
				weekday = " 周六";
			}

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only result code 600 from the edit screen reloads the user and calendar data; any other
		// result leaves the screen unchanged.
		if (resultCode == 600) {
			getYuYue();
		}

	}

	/**
	 * One time slot; the JSON constructor uses optString and optInt, so a missing key gives "" or
	 * 0, and a missing isused shows the slot as free.
	 */
	class TimeItem {

		private String endtime;

		private int id;
		private int isused;
		private String starttime;
		private int huserid;

		public String getEndtime() {
			return endtime;
		}

		public void setEndtime(String endtime) {
			this.endtime = endtime;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getIsused() {
			return isused;
		}

		public void setIsused(int isused) {
			this.isused = isused;
		}

		public String getStarttime() {
			return starttime;
		}

		public void setStarttime(String starttime) {
			this.starttime = starttime;
		}

		public int getHuserid() {
			return huserid;
		}

		public void setHuserid(int huserid) {
			this.huserid = huserid;
		}

		public TimeItem() {

		}

		public TimeItem(JSONObject json) {

			endtime = json.optString("endtime");
			id = json.optInt("id");
			isused = json.optInt("isused");
			starttime = json.optString("starttime");
			huserid = json.optInt("huserid");

		}

	}

	/**
	 * Asks USERREVERSELIST for up to 500 bookings on the selected date as usertype 1 and reads
	 * only "total", which the ISYUYUESESS branch uses to allow or block a save.
	 */
	private void getYuYueList() {

		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();

		dHotelRequestParams.put("curpage", page + "");
		dHotelRequestParams.put("pagesize", "500");
		dHotelRequestParams.put("currdate", crurrentdate);
		dHotelRequestParams.put("usertype", "1");

		final Message msg = new Message();
		msg.what = ISYUYUEFAIL;

		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {

			@Override
			public void onCacheSuccess(JSONObject response) {
				onSuccess(response);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					if (response.has("total")) {
						yuyueTotal = response.optInt("total", 0);
					}
					Log.i(TAG, "是否有预约----》" + yuyueTotal);
					msg.what = ISYUYUESESS;

				} finally {

					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable throwable) {

				mHandler.sendMessage(msg);
			}

		};
		// Offline, ISYUYUEFAIL is sent at once, which closes the progress dialog and clears both
		// guards.
		if (Utils.isNetWork(this))
			DHotelRestClient.post(mContext, DHotelRestClient.USERREVERSELIST,
					dHotelRequestParams, dHotelResponseHandler);
		else
			mHandler.sendMessage(msg);

	}

	/**
	 * isTijiao guards the rest-all button and isTijiao2 the work-now button; the handler always
	 * clears them together.
	 */
	private boolean isTijiao = false;
	private boolean isTijiao2 = false;

}
