/*
 * Loads the customer list in one request (page 1, 50 per page, filtered by the "touserid" extra),
 * shows it in a pull-to-refresh list with a checkbox per row, and on the title bar's confirm
 * button opens either SendMSMActivity or AddSpendActivity depending on the "flag" extra. Network
 * callbacks post a Message to mHandler whose what is preset to ADVFAIL and switched to ADVSUCCES
 * only when parsing completes; the handler hides the loading layout and, on success, calls
 * setValue to attach the adapter. Ticked rows are tracked by adapter position in the static
 * isSelected map, which onCreate clears; flag 1 allows only one tick.
 */
package com.weldelio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.DHotelApplication;
import com.weldelio.image.SmartImageView;
import com.weldelio.image.WebImage;
import com.weldelio.model.Customer;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.Utils;
import com.weldelio.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 群发
 * 
 */
public class MassActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener,
		XListView.IXListViewListener, View.OnClickListener {

	/**
	 * Made visible in initView and hidden by mHandler on either a success or a failure message.
	 */
	private LinearLayout loadingLayout = null;

	/**
	 * ADVSUCCES and ADVFAIL report the list load; REMOVESUCCESS and REMOVEFAIL are set by
	 * removeFavorate but have no case in mHandler, so they fall to default and do nothing.
	 */
	protected static final int ADVSUCCES = 0;

	private static final int ADVFAIL = 1;

	protected static final int REMOVESUCCESS = 2;

	private static final int REMOVEFAIL = 3;

	protected static final String TAG = "CollectDoctorActivity";
	private Context mContext;
	private XListView lv;
	private MyAdapter listAdapter;

	/**
	 * Customers are appended by getAllCusttomer in response order, and adapter positions index
	 * straight into this list.
	 */
	ArrayList<Customer> qList = new ArrayList<Customer>();

	private Customer customer;

	private Integer integer = R.drawable.def_icon;

	private Integer integericon = R.drawable.login_200;

	/**
	 * Key is the 0-based adapter position and presence means ticked, so every value is true; being
	 * static, it outlives the activity instance.
	 */
	public static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

	ArrayList<CheckBox> checkList = new ArrayList<CheckBox>();

	/**
	 * Sent as curpage and never changed here, so only the first page is requested.
	 */
	private int page = 1;

	private int totalcount;
	private String titlename;

	/**
	 * 0 allows any number of ticks and leads to SendMSMActivity; 1 allows a single tick and leads
	 * to AddSpendActivity.
	 */
	private int flag;

	/**
	 * Defaults to 0 when the extra is missing and is sent as a request parameter.
	 */
	private int touserid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cleared because the static map would otherwise carry ticks over from an earlier instance
		// of this screen.
		isSelected.clear();
		setContentView(R.layout.askwait);
		titlename = getIntent().getStringExtra("titlename");
		flag = getIntent().getIntExtra("flag", 0);
		touserid = getIntent().getIntExtra("touserid", 0);

		// initView must run before the request, since the callbacks use loadingLayout and lv; if
		// no response has arrived yet, this setValue finds qList empty and only logs, and mHandler
		// calls it again on success.
		this.initView();
		getAllCusttomer();
		this.setValue();
	}

	@Override
	public void initView() {
		super.initView();
		mContext = this;
		this.initTitleBar();

		loadingLayout = (LinearLayout) this.findViewById(R.id.theme_loading_layout);
		loadingLayout.setVisibility(View.VISIBLE);

		lv = (XListView) findViewById(R.id.app_List);
		lv.setOnItemClickListener(this);
		lv.setOnScrollListener(this);
		// Load-more is off; refresh is on, but onRefresh only stops the indicator and does not
		// reload.
		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(true);
		lv.setXListViewListener(this);

	}

	public void goHome(View v) {
		finish();
	}

	private Button gohome_btn;

	private Button right_btn;

	private void initTitleBar() {
		TextView titleName = (TextView) this.findViewById(R.id.title_name);
		titleName.setText(titlename);

		gohome_btn = (Button) this.findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);

		right_btn = (Button) this.findViewById(R.id.right_btn);
		right_btn.setVisibility(View.VISIBLE);
		right_btn.setText("确定");
		right_btn.setOnClickListener(this);
	}

	@Override
	public void setValue() {
		super.setValue();
		// A new adapter is built on each call, so the repeat call from mHandler binds the rows
		// currently in qList.
		if (qList.size() > 0) {
			listAdapter = new MyAdapter();
			lv.setAdapter(listAdapter);
		} else {
			Log.i(TAG, "get doctor  list  error");
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int index = position - 1;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * No request is made; the refresh header is simply stopped.
	 */
	@Override
	public void onRefresh() {
		onLoad();
	}

	@Override
	public void onLoadMore() {
		onLoad();
	}

	/*
	 * 停止刷新
	 */
	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
	}

	/**
	 * Caches one row's views so that a recycled row skips findViewById; its two request methods
	 * report to mHandler in the same way as getAllCusttomer.
	 */
	class Holder {
		SmartImageView icon = null;
		TextView customer = null;
		ImageView sex = null;
		CheckBox check = null;

		Holder(View view) {
			icon = (SmartImageView) view.findViewById(R.id.icon);
			sex = (ImageView) view.findViewById(R.id.sex);
			customer = (TextView) view.findViewById(R.id.customer);
			check = (CheckBox) view.findViewById(R.id.checkBox1);

		}

		/**
		 * 得到提问列表
		 */
		public void getAskList() {
			// Preset to failure so that an exception in onSuccess still sends a failure message
			// from the finally block.
			final Message message = mHandler.obtainMessage();
			message.what = ADVFAIL;
			DHotelRequestParams params = new DHotelRequestParams();

			params.put("pagesize", "15");
			params.put("curpage", String.valueOf(page));
			params.put("favoritestype", "1");
			params.put("provinceid", "0");
			DHotelResponseHandler handler = new DHotelResponseHandler() {
				@Override
				public void onCacheSuccess(JSONObject event) {
					// Cached responses are handled exactly like live ones.
					onSuccess(event);
				}

				@Override
				public void onSuccess(JSONObject event) {
					try {
						Utils.Log(TAG, event.toString());
						JSONArray jsonArray = null;
						if (event.has("getfavoriteslist")) {
							jsonArray = event.getJSONArray("getfavoriteslist");
						}
						if (event.has("totalcount")) {
							totalcount = event.optInt("totalcount");
						}
						message.what = ADVSUCCES;
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(DHotelApplication.getContext(),
								R.string.article_server_error,
								1000).show();
					} finally {
						mHandler.sendMessage(message);
					}
					return;
				}

				@Override
				public void onFailure(Throwable error) {
					mHandler.sendMessage(message);
					Toast.makeText(DHotelApplication.getContext(), "网络异常",
							1000).show();
				}
			};
			String url = "";
			DHotelRestClient.post(MassActivity.this, url, params, handler);
		}

		/*
		 * 删除操作
		 */
		public void removeFavorate(final int position) {
			final Message message = mHandler.obtainMessage();
			message.what = REMOVEFAIL;
			DHotelRequestParams params = new DHotelRequestParams();
			params.put("favoritesid", String.valueOf(position));
			DHotelResponseHandler handler = new DHotelResponseHandler() {
				private int totalcount;

				@Override
				public void onCacheSuccess(JSONObject event) {
					onSuccess(event);
				}

				@Override
				public void onSuccess(JSONObject event) {
					try {
						Utils.Log(TAG, event.toString());
						if (event.has("result")) {
							// Only an exact "succeed" result switches to REMOVESUCCESS; a missing
							// key or any other value leaves REMOVEFAIL.
							if (event.optString("result").equals("succeed")) {
								message.what = REMOVESUCCESS;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(DHotelApplication.getContext(),
								R.string.article_server_error,
								1000).show();
					} finally {
						mHandler.sendMessage(message);
					}
					return;
				}

				@Override
				public void onFailure(Throwable error) {
					mHandler.sendMessage(message);
					Toast.makeText(DHotelApplication.getContext(), "网络异常",
							1000).show();
				}
			};

			DHotelRestClient.post(MassActivity.this, "removefavorite", params,
					handler);
		}
	}

	/**
	 * Created with the no-argument constructor while the activity is being constructed, so it
	 * handles messages on the main thread, where the view updates are made.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ADVSUCCES:
				loadingLayout.setVisibility(View.GONE);
				setValue();
				break;
			case ADVFAIL:
				loadingLayout.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		};
	};

	public class MyAdapter extends BaseAdapter {
		/**
		 * Reassigned on every getView call, so it holds the holder of the row bound most recently.
		 */
		Holder holder = null;

		@Override
		public int getCount() {
			return qList.size();
		}

		@Override
		public Object getItem(int position) {
			return qList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View row, ViewGroup parent) {
			// A null row is inflated and tagged with a new Holder; a recycled row reuses the
			// holder from its tag.
			if (row == null) {
				row = getLayoutInflater().inflate(R.layout.massitem, null);
				holder = new Holder(row);

				row.setTag(holder);
			} else {
				holder = (Holder) row.getTag();
			}

			final Customer q = (Customer) getItem(position);

			holder.icon.setImage(new WebImage(q.getIcon()), integericon);
			holder.customer.setText(q.getCustomname());
			// Sex 0 shows the nan drawable; any other value shows nv.
			if (q.getSex() == 0) {
				holder.sex.setImageResource(R.drawable.nan);
			} else {
				holder.sex.setImageResource(R.drawable.nv);
			}

			checkList.add(holder.check);
			// The listener is detached before the box is restored, so restoring a recycled box
			// does not fire the previous position's listener and change isSelected.
			holder.check.setOnCheckedChangeListener(null);
			// The checked state is read from the map by position, not kept from the recycled view.
			holder.check.setChecked(isSelected.containsKey(position));
			holder.check
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (flag == 0) {
								if (isChecked) {
									isSelected.put(position, true);
									Log.i(TAG, "选择了：" + position
											+ q.getCustomname());
								} else {
									isSelected.remove(position);
									Log.i(TAG, "取消了：" + position
											+ q.getCustomname());

								}
							} else if (flag == 1) {
								// Example: position 2 is ticked and the user ticks 5. The box is
								// set back to false, which calls this listener again with
								// isChecked false and removes 5, a key that is not in the map, so
								// isSelected stays {2}.
								if (isSelected.size() > 0) {
									if (isChecked) {
										buttonView.setChecked(false);
										Toast.makeText(mContext,
												" 只能选择一个人添加哦", 3000).show();
									} else {
										isSelected.remove(position);
										Log.i(TAG, "取消了：" + position
												+ q.getCustomname());

									}
								} else {
									if (isChecked) {
										isSelected.put(position, true);
										Log.i(TAG, "选择了：" + position
												+ q.getCustomname());
									} else {
										isSelected.remove(position);
										Log.i(TAG, "取消了：" + position
												+ q.getCustomname());

									}
								}
							}
						}
					});
			return row;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_btn:
			// At least one tick is required; the whole qList is sent as "datas", and the title
			// depends on the flag.
			if (isSelected.size() > 0) {
				Intent intent = new Intent();
				if (flag == 0) {
					intent.putExtra("titlename", "群发");
					intent.putParcelableArrayListExtra("datas", qList);
					intent.setClass(mContext, SendMSMActivity.class);
				} else if (flag == 1) {
					intent.putExtra("titlename", "添加消费记录");
					intent.putParcelableArrayListExtra("datas", qList);
					intent.setClass(mContext, AddSpendActivity.class);
				}
				startActivity(intent);
			} else {
				Toast.makeText(mContext, "请选择对象", 3000).show();
			}
			break;

		default:
			break;
		}
	}

	private void getAllCusttomer() {
		// Same preset-to-failure pattern as the Holder requests; the finally block sends the
		// message once per onSuccess call.
		final Message message = mHandler.obtainMessage();
		message.what = ADVFAIL;
		DHotelRequestParams params = new DHotelRequestParams();

		params.put("curpage", String.valueOf(page));
		params.put("pagesize", "50");
		params.put("touserid", String.valueOf(touserid));
		DHotelResponseHandler handler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject event) {
				onSuccess(event);
			}

			@Override
			public void onSuccess(JSONObject event) {
				try {
					Utils.Log(TAG, event.toString());
					if (event.has("total")) {
						totalcount = event.optInt("totalcount");
					}
					if (event.has("cuserlist")) {
						JSONArray array = event.getJSONArray("cuserlist");
						// Each array element becomes a Customer appended to qList without
						// replacing earlier entries.
						for (int i = 0; i < array.length(); i++) {
							customer = new Customer(array.getJSONObject(i));
							qList.add(customer);
						}
					}
					// Reached whenever parsing throws nothing, so a response without "cuserlist"
					// still counts as success, adds no rows and leaves setValue to log.
					message.what = ADVSUCCES;
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(DHotelApplication.getContext(),
							R.string.article_server_error, 1000)
							.show();
				} finally {
					mHandler.sendMessage(message);
				}
				return;
			}

			@Override
			public void onFailure(Throwable error) {
				// Sends the preset ADVFAIL, so the loading layout is hidden even when the request
				// fails.
				mHandler.sendMessage(message);
				Toast.makeText(DHotelApplication.getContext(), "网络异常",
						1000).show();
			}
		};
		DHotelRestClient.post(this, DHotelRestClient.GETCUSERLIST, params, handler);
	}
}
