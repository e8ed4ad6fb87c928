/*
 * Lets a customer book a free time slot on one of seven days, starting today. onCreate fetches the
 * user's profile; on success, setValue fills seven day tabs and records each date as yyyy-MM-dd in
 * datesList. Tapping one of the second to seventh tabs loads that day's slots into tList, which
 * MyAdapter shows; tapping a free row stores its index in currentID. The submit button checks the
 * form and posts the booking, then reloads the same day. Each network callback only sets a Message
 * code and sends it to mHandler, which makes every view change.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.ScrollView;
import android.widget.TextView;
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
import com.weldelio.util.Myshared;
import com.weldelio.util.Utils;
import com.weldelio.view.XListView;
import com.weldelio.view.XListView.IXListViewListener;
import com.lordenor.activity.MinePageActivity;
import com.lordenor.utils.ZmxUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click, item-click, scroll and pull-refresh listener; tList, currentID,
 * crurrentdate and datesList are the state that the request methods, mHandler and the adapter
 * share.
 */
public class CustomerYuYueActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener, OnScrollListener,
		IXListViewListener {

	protected static final String TAG = "HairYuYueActivity";
	protected static final String Tag = "CustomerYuYueActivity";
	private Context mContext;
	private int singleSelectedId;
	/**
	 * Local time at creation; selectDate builds its own Calendar instead of reading this one.
	 */
	private Calendar calender = Calendar.getInstance(); // 取得本地时间
	private SmartImageView icon;
	private Activity ac;
	private Caledar caledar;
	private int type;
	private int status = 0;
	private TextView startdate = null; // 开始时间
	private TextView enddate = null; // 结束时间
	private Button nowwork, qd;
	private RadioButton nan, nv;
	private LinearLayout wuxiu;

	private TextView xiuxi;
	private Button gohome_btn, right_btn;
	private Button button1;
	private Button changetime, allwork, allxiuxi;
	private TextView endtime, starttime, sbtime, xbtime, noset;
	private String crurrentdate;

	private XListView lv;
	private LinearLayout bottom;
	private MyAdapter adapter;
	/**
	 * Slots for the chosen day, rebuilt by getDateYuYueByDate and appended to by the list
	 * response; the adapter reads it directly.
	 */
	private ArrayList<TimeItem> tList = new ArrayList<CustomerYuYueActivity.TimeItem>();
	private String titlename;
	private RadioGroup radioGroup1;
	private EditText userName, phone;
	/**
	 * Messages are sent to mHandler with these what codes, so every view change runs on the thread
	 * that created the handler.
	 */
	private String yuYueString = "";
	protected int total;
	private String[] item;
	private TextView yongtu;
	/**
	 * Each request builds its Message with its failure code and switches it to the success code
	 * only once the response passes the checks.
	 */
	protected static final int SUBSUSS = 0x0004;
	private static final int YUYUEFAIL = 0x0003;
	private static final int SUBFAIL = 0x0005;
	protected static final int GETUSERSUSS = 0x0000;
	protected static final int GETUSERERROR = 0x0001;
	protected static final int YUYUESUCESS = 0x0002;
	protected static final int YUYUEEXIST = 0x0006;
	protected ProgressDialog dlgProgress;
	private LinearLayout satr_loading_layout;
	private LinearLayout list_loading_layout;
	protected int isset;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cyuyue);
		titlename = getIntent().getStringExtra("titlename");
		mContext = this;
		// 加入界面管理
		AppManager.getAppManager().addActivity(this);
		// ac is passed to Utils.isNetWork before each request.
		ac = this; // 获取一个Activity

		initView();

		// The day list can't load until this profile request succeeds, because datesList is filled
		// only in setValue.
		getYuYue();

	}

	private ImageView sex;
	private View list;
	private LinearLayout ti, linearLayout3;
	private ScrollView mScrollView;

	/**
	 * Tracks whether the list is scrolled to its last item (is_move), whether scrolling then came
	 * to rest there (is_scroll_move), and whether the last touch hit the list or the outer scroll
	 * view (is_lv). Both touch listeners return false, so touches still reach the views.
	 */
	private void event() {
		lv.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (is_move) {
					// 停止滑动时
					if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
						is_scroll_move = true;
					}
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 滚动到底部
				is_move = (firstVisibleItem + visibleItemCount) == totalItemCount;
			}
		});

		lv.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				System.out.println("lv_onTouch");
				is_lv = true;
				return false;
			}
		});
		mScrollView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				System.out.println("mScrollView_onTouch");
				is_lv = false;

				return false;
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The action is read and dropped; every event goes to the default dispatch unchanged.
		ev.getAction();
		return super.dispatchTouchEvent(ev);
	}

	private boolean is_lv;
	private boolean is_move,is_scroll_move;

	/**
	 * Clears the slot selection and the name and phone fields after a successful booking; the sex
	 * and purpose choices are kept.
	 */
	protected void cleanAll() {
		currentID = -1;
		phone.setText("");
		userName.setText("");
	}

	// 初始化界面控件
	@Override
	public void initView() {
		super.initView();

		initTitleBar();

		mScrollView = (ScrollView) findViewById(R.id.zmx_cyuyue_scrv);
		icon = (SmartImageView) findViewById(R.id.icon);
		icon.setOnClickListener(this);
		username = (TextView) findViewById(R.id.username1);
		sex = (ImageView) findViewById(R.id.icon);
		list = findViewById(R.id.list);

		satr_loading_layout = (LinearLayout) findViewById(R.id.theme_loading_layout2);
		satr_loading_layout.setVisibility(View.VISIBLE);
		list_loading_layout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		list_loading_layout.setVisibility(View.GONE);
		nowwork = (Button) findViewById(R.id.nowwork);
		bottom = (LinearLayout) findViewById(R.id.bottom);
		linearLayout3 = (LinearLayout) findViewById(R.id.linearLayout3);
		empty_view = (LinearLayout) findViewById(R.id.empty);
		list = (LinearLayout) findViewById(R.id.list);
		ti = (LinearLayout) findViewById(R.id.ti11);
		lv = (XListView) findViewById(R.id.app_List);
		xiuxi = (TextView) findViewById(R.id.xiuxi);

		userName = (EditText) findViewById(R.id.userName);
		radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
		nan = (RadioButton) findViewById(R.id.nan);
		// Male is checked first to match the default sexStr, so an untouched group still sends a
		// value.
		nan.setChecked(true);
		nv = (RadioButton) findViewById(R.id.nv);

		radioGroup1.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// 获取变更后的选中项的ID
				if (checkedId == nan.getId()) {
					sexStr = "男";
				} else {
					sexStr = "女";
				}
			}
		});
		phone = (EditText) findViewById(R.id.phone);

		yongtu = (TextView) findViewById(R.id.yongtu);
		button1 = (Button) findViewById(R.id.btn1);
		// The purpose starts as the label's layout text; simpleDialog replaces it.
		yongtuStr = yongtu.getText().toString();

		yongtu.setOnClickListener(this);

		button1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The checks run in this order, and only the first failure shows a toast: a slot
				// is chosen, the name is not empty, the phone is not empty, Utils.checkCallNumber
				// accepts the phone, and a purpose is set. currentID > -1 is the only guard
				// SubSetTime gets before it indexes tList.
				if(currentID>-1){
					if(userName.getText().toString().length()>0){
						if(phone.getText().toString().length()>0){
							if (Utils.checkCallNumber(phone.getText().toString())) {
								if (yongtuStr.length() > 0) {
									// The progress dialog is dismissed by the SUBSUSS or SUBFAIL
									// handler cases.
									dlgProgress = ProgressDialog.show(CustomerYuYueActivity.this, null, "提交中...",
											true);
									SubSetTime();
								} else {
									Toast.makeText(mContext, "请选择一种用途", 3000).show();
								}
							} else {
								Toast.makeText(mContext, "请输入正确的电话号", 3000).show();
							}
						}else{
							Toast.makeText(mContext, "电话不能为空", 3000).show();
						}
					}else{
						Toast.makeText(mContext, "用户名不能为空", 3000).show();
					}
				}else{
					Toast.makeText(mContext, "请选择预约时间段", 3000).show();
				}
			}
		});
		item = getResources().getStringArray(R.array.faxinguse);
		// These slots start as null because the array initializers copy the still-null named
		// fields; the lookups here fill them, and the named fields stay null.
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

		// The first tab is highlighted at start.
		initTop(0);

		for (int j = 0; j <= 6; j++) {
			((LinearLayout) larray[j]).setOnClickListener(this);
		}

		lv.setOnItemClickListener(this);
		lv.setOnScrollListener(this);
		// 设置可以下拉刷新
		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(true);
		lv.setXListViewListener(this);

	}

	/**
	 * Gives tab i the month_bj background and every other tab month_bjh; any i outside 0..6 leaves
	 * all seven unhighlighted.
	 */
	private void initTop(int i) {
		for (int a = 0; a < larray.length; a++) {
			if (a == i) {
				((LinearLayout) larray[a])
						.setBackgroundResource(R.drawable.month_bj);
			} else {
				((LinearLayout) larray[a])
						.setBackgroundResource(R.drawable.month_bjh);
			}
		}
	}

	public void goHome(View v) {
		finish();
	}

	private void initTitleBar() {
		TextView titleName = ((TextView) findViewById(R.id.title_name));
		titleName.setText(titlename);

		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);
		right_btn = (Button) findViewById(R.id.myordernum_btn);
		right_btn.setVisibility(View.VISIBLE);
		right_btn.setText("我的预约");

		// Opens the booking list, passing the date of the current tab (null until setValue runs)
		// and usertype 2.
		right_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.putExtra("titlename", "我的预约");
				intent.putExtra("date", crurrentdate);
				intent.putExtra("usertype", 2);
				intent.setClass(mContext, MyYuYueListActivity.class);
				startActivity(intent);
			}
		});
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case GETUSERSUSS:
				setValue();
				break;
			case GETUSERERROR:
				// Hides the startup spinner; the tabs keep their layout text and datesList stays
				// empty.
				satr_loading_layout.setVisibility(View.GONE);
				break;
			case YUYUESUCESS:
				list_loading_layout.setVisibility(View.GONE);

				// One adapter is built on the first load and reused. It is only attached when there are rows;
				// with none, xiuxi is set as the list's empty view and the header row is hidden.
				if (adapter == null) {
					adapter = new MyAdapter();
				}
				if (tList.size() > 0) {
					empty_view.setVisibility(View.GONE);
					xiuxi.setVisibility(View.GONE);
					list.setVisibility(View.VISIBLE);
					ti.setVisibility(View.VISIBLE);
					linearLayout3.setVisibility(View.VISIBLE);

					lv.setAdapter(adapter);
					ZmxUtils.setListViewHeightBasedOnChildren(lv);
				} else {
					empty_view.setVisibility(View.GONE);
					xiuxi.setVisibility(View.VISIBLE);
					lv.setEmptyView(xiuxi);
					ti.setVisibility(View.GONE);
				}

				break;
			case YUYUEFAIL:
				list_loading_layout.setVisibility(View.GONE);
				break;

			case SUBSUSS:
				dlgProgress.dismiss();
				Toast.makeText(mContext, "提交成功", 3000).show();
				cleanAll();
				// Reloads the day just booked. crurrentdate is set by setValue and by each tab
				// load, so the fallback to the first date, with its tab highlighted, covers an
				// empty string only.
				if(crurrentdate.length()>0){
					getDateYuYueByDate(crurrentdate);
				}else{
					getDateYuYueByDate(datesList.get(0));
					initTop(0);
				}
				break;

			case SUBFAIL:
				dlgProgress.dismiss();
				Toast.makeText(mContext, "提交失败,同一天只能预约一次哦", 3000).show();
				break;

			case YUYUEEXIST:
				list_loading_layout.setVisibility(View.GONE);
				Toast.makeText(mContext, "亲，同一天只能预约一次哦", 3000).show();
				break;

			}
			// Runs after every case, including unknown codes.
			super.handleMessage(msg);
		}

	};
	/**
	 * 数据加载
	 */
	private int page = 1;
	private TextView xq1, xq2, xq3, xq4, xq5, xq6, xq7;
	/**
	 * Index i in each of these three arrays is the day that is i days after today, matching
	 * datesList.get(i).
	 */
	private View[] xqarray = { xq1, xq2, xq3, xq4, xq5, xq6, xq7 };
	private TextView d1, d2, d3, d4, d5, d6, d7;
	private View[] darray = { d1, d2, d3, d4, d5, d6, d7 };
	private LinearLayout l1, l2, l3, l4, l5, l6, l7;
	private View[] larray = { l1, l2, l3, l4, l5, l6, l7 };
	/**
	 * Sent as the sex field; the radio group listener keeps it in step with the checked button.
	 */
	protected String sexStr = "男";

	private String weekday;
	private Customer user;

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

		// Today becomes the current date even though the first tab shows no slots.
		crurrentdate = datesList.get(0);

		satr_loading_layout.setVisibility(View.GONE);
		// The first tab shows the empty view at start, as in the l1 case of onClick.
		empty_view.setVisibility(View.VISIBLE);
	}

	/**
	 * Clears the rows and selection before the request, and notifies the adapter so old rows
	 * aren't shown with a stale currentID while the new ones load.
	 */
	private void getDateYuYueByDate(String date) {
		tList.clear();
		currentID = -1;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		crurrentdate = date;
		list_loading_layout.setVisibility(View.VISIBLE);
		getDateYuYueList(date);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon:
			// If the profile has not loaded, user is null; the catch logs the exception and
			// nothing opens.
			try {
				Intent intent = new Intent(mContext, MinePageActivity.class);
				intent.putExtra("data", ZmxUtils.OTHER_PAGE);
				System.out.println("CustomerYuYueActivity_Onclick_UserId:"
						+ user.getUserid());
				intent.putExtra("fbId", "" + user.getUserid());
				mContext.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.l1:
			// The first tab, today, loads no slots; it shows the empty view and hides the list,
			// its header and the day-off text.
			initTop(0);
			empty_view.setVisibility(View.VISIBLE);
			list.setVisibility(View.GONE);
			linearLayout3.setVisibility(View.GONE);
			ti.setVisibility(View.GONE);
			xiuxi.setVisibility(View.GONE);
			break;
		case R.id.l2:
			initTop(1);
			// The second to seventh tabs read datesList, which setValue fills; tab n loads
			// datesList.get(n - 1).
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
		case R.id.yongtu:
			simpleDialog();
			break;
		}
	}

	private TextView username;
	private int currentID = -1;

	/**
	 * The button handler makes sure currentID is at least 0 before this runs. It sends the slot's
	 * huserid and id, the stored user id (1 if none is saved), the current date, purpose, name,
	 * phone and sex.
	 */
	protected void SubSetTime() {
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();

		dHotelRequestParams.put("huserid", "" + tList.get(currentID).getHuserid());
		dHotelRequestParams.put("userid", "" + Myshared.getInt("userid", 1));
		dHotelRequestParams.put("infoid", "" + tList.get(currentID).getId());
		dHotelRequestParams.put("currdate", crurrentdate);
		dHotelRequestParams.put("yongtu", yongtuStr);
		dHotelRequestParams.put("username", userName.getText().toString());
		dHotelRequestParams.put("mobile", phone.getText().toString());
		dHotelRequestParams.put("sex", sexStr);

		final Message msg = new Message();
		msg.what = SUBFAIL;

		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {

			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				onSuccess(jsonobject);
			}

			@Override
			public void onSuccess(JSONObject response) {
				Utils.Log(TAG, response.toString());

				// Only a result of exactly "ok" counts as success; a missing result or any other
				// value sends SUBFAIL, which shows the one-booking-per-day toast.
				if (response.has("result")) {
					if (response.optString("result").equals("ok")) {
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

		if (Utils.isNetWork(ac)) {
			DHotelRestClient.post(mContext, DHotelRestClient.UPDATERESERVE,
					dHotelRequestParams, dHotelResponseHandler);
		} else {
			// With no network no Message is sent, so the progress dialog is dismissed here instead
			// of by mHandler.
			satr_loading_layout.setVisibility(View.GONE);
			dlgProgress.dismiss();
		}

	}

	@Override
	public void onRefresh() {
		onLoad();
	}

	@Override
	public void onLoadMore() {
		onLoad();
	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// The list's pull header takes adapter position 0; tapping the first slot gives 1, which
		// becomes index 0 in tList.
		position = position - 1;// 减去下拉刷新头部所占的位置
		if (position != currentID) {
			setCurrentID(position);
			// Redraws so getView moves the checked background to the new row.
			adapter.notifyDataSetChanged();
		}
		currentID = position;
	}

	/**
	 * Both callbacks end here; nothing is fetched again.
	 */
	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();

	}

	/**
	 * Filled only by selectDate, which appends one yyyy-MM-dd string per call.
	 */
	private ArrayList<String> datesList = new ArrayList<String>();;
	private LinearLayout empty_view;

	/**
	 * 选择日期
	 */
	public String selectDate(int initdate) {

		// Adds initdate days to the current time. With 3, the date three days ahead gives an MM-dd
		// label for the tab and a yyyy-MM-dd entry in datesList; the month or year rolls over on
		// its own through Calendar.add.
		Date date = new Date(); // date 为系统当前时间
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_MONTH, initdate);
		SimpleDateFormat dateformat1 = new SimpleDateFormat("MM-dd");
		// 确定日期
		date = calendar.getTime();
		getXinqi(date);
		Log.i(TAG, "---rq----" + dateformat1.format(date));
		Log.i(TAG, "---xq----" + weekday);

		// 确定日期year、month、day
		SimpleDateFormat dateformat2 = new SimpleDateFormat("yyyy-MM-dd");
		datesList.add(dateformat2.format(date));

		return dateformat1.format(date);
	}

	/**
	 * 获得指定日期是星期几
	 */
	public void getXinqi(Date date) {

		// Date.getDay() gives 0 for Sunday through 6 for Saturday, so each value picks one of the
		// seven labels.
		int mydate = date.getDay();
		if (mydate == 0) {
			weekday = "周日";
		} else if (mydate == 1) {
			weekday = " 周一";
		} else if (mydate == 2) {
			weekday = " 周二";
		} else if (mydate == 3) {
			weekday = " 周三";
		} else if (mydate == 4) {
			weekday = " 周四";
		} else if (mydate == 5) {
			weekday = " 周五";
		} else if (mydate == 6) {
			weekday = " 周六";
		}
	}

	/**
	 * The request sends no parameters. Because try has no catch, a Customer constructor that
	 * throws still reaches finally, which sends GETUSERERROR because msg.what was never switched.
	 */
	public void getYuYue() {
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();

		final Message msg = new Message();
		msg.what = GETUSERERROR;

		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {

			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				onSuccess(jsonobject);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					user = new Customer(response);
					if (response.has("type")) {
						// isset is set only when the response has a type field; nothing in this
						// class reads it.
						isset = response.optInt("type");
					}
					msg.what = GETUSERSUSS;

				} finally {
					mHandler.sendMessage(msg);
				}

			}

			@Override
			public void onFailure(Throwable throwable) {

				mHandler.sendMessage(msg);
			}

		};
		if (Utils.isNetWork(ac)) {
			DHotelRestClient.post(mContext, DHotelRestClient.SHOWUSERCALEDAR,
					dHotelRequestParams, dHotelResponseHandler);
		} else {
			// Offline, no Message is sent, so only the spinner is hidden.
			satr_loading_layout.setVisibility(View.GONE);
		}

	}

	/**
	 * One slot of the chosen day; an isused value of 1 makes the adapter draw it as taken with no
	 * checkbox.
	 */
	class TimeItem {
		private String endtime;
		private int id;
		private int isused;
		private String starttime;

		public String getEndtime() {
			return endtime;
		}

		private int huserid;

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

		/**
		 * optString and optInt return an empty string or 0 for missing keys, so a partial row
		 * still builds.
		 */
		public TimeItem(JSONObject json) {
			this.endtime = json.optString("endtime");
			this.id = json.optInt("id");
			this.isused = json.optInt("isused");
			this.starttime = json.optString("starttime");
			this.huserid = json.optInt("huserid");
		}

	}

	private void getDateYuYueList(String nowDate) {
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();

		dHotelRequestParams.put("currdate", nowDate);
		dHotelRequestParams.put("currpage", "" + page);
		// The server is asked for up to 100 slots on one page.
		dHotelRequestParams.put("pagesize", "100");
		// The invite code comes from shared preferences, with an empty string if none is saved.
		dHotelRequestParams.put("invitecode",
				Myshared.getString("customer_yaoqingma", ""));

		final Message msg = new Message();
		msg.what = YUYUEFAIL;

		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {

			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				onSuccess(jsonobject);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					TimeItem ti = null;
					if (response.has("reverselist")) {
						JSONArray array = response.getJSONArray("reverselist");
						for (int a = 0; a < array.length(); a++) {
							ti = new TimeItem(array.getJSONObject(a));
							// Rows are appended, which is why getDateYuYueByDate clears tList
							// before each request.
							tList.add(ti);
						}
					}

					if (response.has("result")) {
						if (response.optString("result").equals("exist")) {
							msg.what = YUYUEEXIST;
						}
					}

					// This runs after the exist check, so a response with both result "exist" and
					// a total ends as YUYUESUCESS. With neither, it stays YUYUEFAIL.
					if (response.has("total")) {
						total = response.optInt("total");
						msg.what = YUYUESUCESS;
					}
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
		if (Utils.isNetWork(ac)) {
			DHotelRestClient.post(mContext, DHotelRestClient.GETREVESELIST,
					dHotelRequestParams, dHotelResponseHandler);
		} else {
			list_loading_layout.setVisibility(View.GONE);
		}

	}

	public class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return tList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return tList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// The position doubles as the id, since slots have no stable id here.
			return arg0;
		}

		@Override
		public View getView(final int position, View row, ViewGroup arg2) {
			Holder holder;
			// Rows are recycled; Holder caches the child lookups in the row's tag so they run once
			// per inflated row.
			if (row == null) {
				row = getLayoutInflater().inflate(R.layout.yaoqingitem, null);

				holder = new Holder(row);
				row.setTag(holder);
			} else {
				holder = (Holder) row.getTag();
			}
			TimeItem q = (TimeItem) getItem(position);
			holder.customer.setText(q.getStarttime() + "-" + q.getEndtime());
			// The image is always hidden for a slot row.
			holder.imageView1.setVisibility(View.GONE);
			if (q.getIsused() == 1) {
				holder.btn.setVisibility(View.VISIBLE);
				holder.btn.setBackgroundResource(R.drawable.kxh);
				holder.ck.setVisibility(View.GONE);
			} else {
				holder.btn.setVisibility(View.GONE);

				holder.ck.setVisibility(View.VISIBLE);
				if (position == currentID) {// 如果是当前选中项
					holder.ck.setBackgroundResource(R.drawable.auth_follow_cb_chd);
				} else {
					holder.ck.setBackgroundResource(R.drawable.auth_follow_cb_unc);
				}

				// The adapter position here has no header offset, unlike onItemClick, so both
				// paths store the same tList index.
				holder.ck.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (position != currentID) {// 如果不是当前选中项则选中
							setCurrentID(position);// 设置当前的索引
							adapter.notifyDataSetChanged();
						}
						currentID = position;
					}
				});
			}
			return row;
		}
	}

	/**
	 * Holds the four child views of a slot row: the time text, the taken marker, the check button
	 * and an image.
	 */
	class Holder {
		TextView customer = null;
		Button btn = null;
		ImageView imageView1 = null;
		Button ck = null;

		Holder(View view) {
			customer = (TextView) view.findViewById(R.id.hao);
			btn = (Button) view.findViewById(R.id.yaoqing);
			ck = (Button) view.findViewById(R.id.checkBox1);
			imageView1 = (ImageView) view.findViewById(R.id.imageView1);
		}

	}

	private void simpleDialog() {

		// The list opens with item 0 shown as selected, but -1 marks that the user has tapped
		// nothing yet.
		singleSelectedId = -1;
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("发型用途");
		builder.setSingleChoiceItems(R.array.faxinguse, 0,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						singleSelectedId = which;
						// yongtuStr changes on each tap; the yongtu label changes only when the
						// user confirms.
						yongtuStr = item[which];
					}
				});
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (singleSelectedId >= 0) {
							yongtu.setText(item[singleSelectedId]);
						} else {
							// Confirming without a tap takes the first purpose, the one the list
							// showed as selected.
							singleSelectedId = 0;
							yongtuStr = item[0];
							yongtu.setText(yongtuStr);
						}
					}
				});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		// 显示出该对话框
		builder.create().show();
	}

	/**
	 * Empty until initView copies in the label text; the submit button rejects an empty value.
	 */
	private String yongtuStr = "";

	public void setCurrentID(int currentID) {
		this.currentID = currentID;
	}
}
