/*
 * Shows one customer's profile and their order list, both filled from a single customer-info
 * request. getCustomerDetail posts the request, and its callbacks add each order to sList and
 * build customer. They then send one Message to mHandler, whose ADVSUCCES case calls setValue to
 * bind the header views and the list adapter. Deleting an order from the context menu goes through
 * removeOrder; on success the handler resets paging and runs the whole fetch again. Tapping the
 * empty view, or coming back from a child screen with result code 10, also clears sList and
 * fetches again. getCustomerDetail sets DHotelRestClient.lockuserid to false, and most handler
 * outcomes set it back to true.
 */
package com.weldelio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.image.SmartImageView;
import com.weldelio.image.WebImage;
import com.weldelio.model.Article;
import com.weldelio.model.Customer;
import com.weldelio.model.Order;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.Utils;
import com.weldelio.view.XListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DarenkuDetailActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener, AbsListView.OnScrollListener,
		View.OnClickListener, View.OnLongClickListener {
	private Article datas;
	private TextView username;
	private ImageView sex;
	private TextView birth;
	private XListView lv;
	/**
	 * Orders in the order the server returned them. onSuccess appends to this list, and callers
	 * clear it before each refetch; the adapter and the click and menu handlers all index into it.
	 */
	ArrayList<Order> sList = new ArrayList<Order>();
	protected int datasTotal;
	protected static final String TAG = "DarenkuDetailActivity";
	private Context mContext;
	private View loadingLayout;
	private SmartImageView icon;
	private TextView phone;
	private int userid;
	private Customer customer;
	private Button add;
	private TextView empty_view;
	private String titlename;
	private TextView more;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.darenkudetail);
		titlename = getIntent().getStringExtra("titlename");
		// Falls back to 1 when the launching intent has no userid extra; this id goes into every
		// detail request and is passed on to the add and detail screens.
		userid = getIntent().getIntExtra("userid", 1);
		// An empty remark makes setValue show the customer's real name instead.
		remarkStr = getIntent().getStringExtra("remark");
		AppManager.getAppManager().addActivity(this);
		mContext = this;
		initView();
		// Runs after initView because the request path and the handler use loadingLayout and lv,
		// which initView assigns.
		getCustomerDetail(ADVSUCCES);
		this.registerForContextMenu(lv);

	}

	private Integer integer = R.drawable.def_icon;
	private Integer integericon = R.drawable.login_200;
	/**
	 * Sent as pageNo; the shown code only ever resets it to 1.
	 */
	private int page = 1;
	private Button gohome_btn;

	public void goHome(View v) {
		// Result code 100 tells the caller this screen was left through the home button.
		setResult(100);
		finish();
	}

	private void initTitleBar() {
		TextView titleName = (TextView) this.findViewById(R.id.title_name);
		titleName.setText(titlename);
		gohome_btn=(Button)findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);
	}

	/**
	 * Runs the view updates for the outcome codes sent by getCustomerDetail and removeOrder. Each
	 * request sends exactly one Message, whose what field was chosen by its callback.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ADVSUCCES:
				setValue();
				DHotelRestClient.lockuserid = true;
				break;
			case ADVFAIL:
				DHotelRestClient.lockuserid = true;
				loadingLayout.setVisibility(View.GONE);
				break;
			case REMOVESUSS:
				// After a deletion the whole list is reloaded from page 1. lockuserid is not set
				// here because getCustomerDetail sets it again.
				page = 1;
				sList.clear();
				loadingLayout.setVisibility(View.VISIBLE);
				getCustomerDetail(ADVSUCCES);
				break;
			case REMOVEVFAIL:
				DHotelRestClient.lockuserid = true;
				loadingLayout.setVisibility(View.GONE);
				break;
			default:

				break;
			}
		};
	};
	private int requestCode = 0;
	private String remarkStr;

	@Override
	public void initView() {
		super.initView();
		initTitleBar();
		icon = (SmartImageView) findViewById(R.id.icon);
		username = (TextView) findViewById(R.id.username);
		sex = (ImageView) findViewById(R.id.sex);
		birth = (TextView) findViewById(R.id.birth);
		phone = (TextView) findViewById(R.id.phone);
		empty_view = (TextView) findViewById(R.id.empty_view);
		more = (TextView) findViewById(R.id.more);
		add = (Button) findViewById(R.id.addspend);
		add.setOnClickListener(this);
		more.setOnClickListener(this);
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		loadingLayout.setVisibility(View.VISIBLE);
		lv = (XListView) findViewById(R.id.app_List);
		lv.setOnItemClickListener(this);
		lv.setOnLongClickListener(this);
		lv.setOnScrollListener(this);
		// Load-more is off, and pull-to-refresh only stops the indicators in onLoad; neither
		// gesture starts a request.
		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(true);
		lv.setXListViewListener(this);
		empty_view.setOnClickListener(this);
	}

	private MyAdapter adapter;

	@Override
	public void setValue() {
		super.setValue();
		if (sList.size() > 0) {
			empty_view.setVisibility(View.GONE);
			// A new adapter is built on each successful load, so the list always shows the current
			// contents of sList.
			adapter = new MyAdapter();
			lv.setAdapter(adapter);
		} else {
			empty_view.setVisibility(View.VISIBLE);
			lv.setEmptyView(empty_view);
		}
		if (customer != null) {
			// Shows the login_200 drawable until the web image loads, or if it fails to load.
			icon.setImage(new WebImage(customer.getIcon()),
					R.drawable.login_200);
			try {
				// For example, a remark of "" shows getRealname(), and a remark of "VIP" shows
				// "VIP".
				username.setText(remarkStr.equals("") ? customer.getRealname() : remarkStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A sex value of 0 picks the nan drawable; any other value picks nv.
			if (customer.getSex() == 0) {
				sex.setBackgroundResource(R.drawable.nan);
			} else {
				sex.setBackgroundResource(R.drawable.nv);
			}
			phone.setText(customer.getMobile());
			birth.setText(customer.getBirthday());
		}
		// Hides the spinner even when no userinfo was parsed.
		loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * Stored as the row's tag so that recycled rows skip the findViewById lookups.
	 */
	class Holder {
		TextView t1 = null;
		TextView t2 = null;

		SmartImageView icon = null;

		Holder(View view) {
			t1 = (TextView) view.findViewById(R.id.t1);
			t2 = (TextView) view.findViewById(R.id.t2);
			icon = (SmartImageView) view.findViewById(R.id.imageView1);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onRefresh() {
		onLoad();
	}

	@Override
	public void onLoadMore() {
		onLoad();
	}

	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.putExtra("titlename", "消费记录");
		// list positions include the pull-to-refresh header
		intent.putExtra("datas", sList.get(position - 1));
		intent.setClass(this, SpendDetailActivity.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.empty_view:
			loadingLayout.setVisibility(View.VISIBLE);
			sList.clear();
			getCustomerDetail(ADVSUCCES);
			break;
		case R.id.addspend:
			Intent intent1 = new Intent();
			intent1.putExtra("titlename", "添加消费记录");
			intent1.putExtra("cuserid", userid);
			intent1.setClass(mContext, AddSpendActivity.class);
			// Uses requestCode 0; onActivityResult ignores the code and reloads only when the
			// result is 10.
			startActivityForResult(intent1,requestCode);
			break;
		case R.id.more:
			Intent intent2 = new Intent();
			intent2.putExtra("titlename", "会员详情");
			intent2.putExtra("userid", userid);
			intent2.putExtra("remark", remarkStr);
			intent2.setClass(this, CustomerDetailActivity.class);
			startActivityForResult(intent2,3);
			break;
		default:
			break;
		}

	}

	protected static final int ADVSUCCES = 0;
	private static final int ADVFAIL = 1;

	@Override
	public boolean onLongClick(View v) {
		return false;
	}

	/**
	 * Posts page, a page size of 500 and userid to CUSTOMER_INFO. The outcome code starts as
	 * ADVFAIL and becomes what only after the whole response parses. When there is no network, the
	 * method only hides the spinner, sends no message, and leaves lockuserid false.
	 */
	private void getCustomerDetail(final int what) {

		DHotelRequestParams al = new DHotelRequestParams();
		DHotelRestClient.lockuserid = false;
		al.put("pageNo", page + "");
		al.put("pageSize", "500");
		al.put("userid", userid + "");
		// One Message per request is shared by both callbacks, so the handler receives one outcome
		// per response.
		final Message msg = new Message();
		msg.what = ADVFAIL;
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				// A cached response goes through the same parsing as a live one and is appended to
				// sList the same way.
				onSuccess(jsonobject);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					if (response.has("orderlist")) {
						JSONArray jna = response.getJSONArray("orderlist");
						for (int i = 0; i < jna.length(); i++) {
							JSONObject jso = jna.getJSONObject(i);
							Order sp = new Order(jso);
							sList.add(sp);
						}
					}

					if (response.has("total")) {
						datasTotal = response.optInt("total", 0);
					}
					if (response.has("userinfo")) {
						JSONObject json = response.getJSONObject("userinfo");
						customer = new Customer(json);
					}
					// Reached only if no JSONException occurred. On an exception the code stays
					// ADVFAIL, but orders already appended remain in sList.
					msg.what = what;
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// Sending from finally means the handler runs even when parsing throws.
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				mHandler.sendMessage(msg);
			}

		};
		if (Utils.isNetWork(this))
			DHotelRestClient.post(mContext, DHotelRestClient.CUSTOMER_INFO, al,
					dHotelResponseHandler);
		else {
			loadingLayout.setVisibility(View.GONE);
		}
	}

	public class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Counts only the orders; the list view adds its header row itself.
			return sList.size();
		}

		@Override
		public Object getItem(int position) {
			return sList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View row, ViewGroup parent) {

			Holder holder = null;
			if (row == null) {
				row = getLayoutInflater().inflate(R.layout.spendrecord, null);
				holder = new Holder(row);
				row.setTag(holder);
			} else {
				holder = (Holder) row.getTag();
			}

			Order q = (Order) getItem(position);
			holder.icon.setImage(new WebImage(q.getShowpics()), R.drawable.def_icon);// 显示圖片
			// Appends a literal "0" to the price text, so a price whose text is "12.5" displays as
			// "12.50".
			holder.t1.setText(q.getOrderprice() + "0");
			holder.t2.setText(q.getSpenddate());
			return row;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any child screen that returns 10 triggers a full reload, whatever request code it was
		// started with.
		if(resultCode==10){
			loadingLayout.setVisibility(View.VISIBLE);
			sList.clear();
			DHotelRestClient.lockuserid = false;
			getCustomerDetail(ADVSUCCES);
		}
	}

	private static final int ITEM1 = Menu.FIRST;
	private static final int ITEM2 = Menu.FIRST + 1;
	private static final int ITEM3 = Menu.FIRST + 2;

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle("操作");
		menu.add(0, ITEM1, 0, "删除");
		menu.add(0, ITEM2, 0, "编辑");
	}

	@Override
	public boolean onContextItemSelected(android.view.MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		switch (item.getItemId()) {
		case ITEM1:// 删除
			// Uses the same one-row offset as onItemClick to turn the list position into an sList
			// index.
			removeOrder(REMOVESUSS, info.position - 1);
			break;
		case ITEM2:
			Intent intent = new Intent();
			intent.putExtra("type", 1);
			intent.putExtra("datas", sList.get(info.position - 1));
			intent.putExtra("cuserid", userid);
			intent.setClass(mContext, SpendDetailEditActivity.class);
			// Request code 0; a result of 10 from the edit screen reloads the list.
			startActivityForResult(intent, 0);
			break;
		case ITEM3:
			break;
		}
		return true;
	}

	private static final int REMOVESUSS = 4;
	private static final int REMOVEVFAIL = 5;

	/**
	 * Sends the order code of sList[id] as orderid to DELORDER. The outcome code starts as
	 * REMOVEVFAIL and becomes what only when the server answers result "ok". The handler then
	 * refetches on success or hides the spinner on failure.
	 */
	private void removeOrder(final int what, final int id) {

		DHotelRequestParams al = new DHotelRequestParams();
		al.put("orderid", sList.get(id).getOrdercode() + "");		
		final Message msg = new Message();
		msg.what = REMOVEVFAIL;
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {

			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				onSuccess(jsonobject);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					if (response.has("result")) {
						// A missing or different result value keeps REMOVEVFAIL, so the list is
						// not reloaded.
						if (response.optString("result").equals("ok")) {
							msg.what = what;
						}
					}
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
			DHotelRestClient.post(mContext, DHotelRestClient.DELORDER, al,
					dHotelResponseHandler);
		else {
			loadingLayout.setVisibility(View.GONE);

		}
	}

}
