/*
 * Shows the current user's invite codes and lets each unused code be sent by SMS. onCreate calls
 * getyqmList, which posts a request whose response handler appends rows to qList and then messages
 * mHandler. mHandler hides the loading view and, on success, calls setValue. setValue either
 * installs MyAdapter over qList or opens ShenQingYaoQingActivity and finishes. Pull-to-refresh and
 * a returning activity with result code 200 both reset page and qList before fetching again, so
 * rows from the previous fetch are not kept.
 */
package com.weldelio.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.DHotelApplication;
import com.weldelio.model.Customer;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.Utils;
import com.weldelio.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取邀请码列表
 * 
 * 
 */
public class YaoQingMaListActivity extends BaseActivity implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener,
		XListView.IXListViewListener, View.OnClickListener{

	protected static final String TAG = "CollectDoctorActivity";
	private static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
	private Context mContext;
	private XListView lv;
	private MyAdapter listAdapter;
	private String titlename;
	private View toptitle;
	private int totalcount;

	/**
	 * Rows backing MyAdapter: each Customer holds the invite code in customname and the numeric
	 * status, as a string, in realname. Each response appends to this list, so callers clear it
	 * before refetching.
	 */
	ArrayList<Customer> qList = new ArrayList<Customer>();
	private Integer integer = R.drawable.def_icon;
	private Integer integericon = R.drawable.login_200;
	/**
	 * Sent as both pageno and curpage; every assignment in this class sets it to 1.
	 */
	private int page = 1;// 当前页

	private LinearLayout loadingLayout;
	protected static final int ADVSUCCES = 0;
	private static final int ADVFAIL = 1;
	protected static final int REMOVESUCCESS = 2;
	private static final int REMOVEFAIL = 3;
	private Button right_btn, gohome_btn;// 头部右边编辑按钮
	/**
	 * Name placed in the SMS text; each parsed entry overwrites it, so it holds the last entry's
	 * "realname".
	 */
	protected String userStr="";
	/**
	 * Server "result" string; setValue shows the list only when it equals "1".
	 */
	private String result;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.askwait);
		AppManager.getAppManager().addActivity(this);
		this.titlename = this.getIntent().getStringExtra("titlename");
		initView();
		// Runs after initView because the response path uses loadingLayout and lv.
		getyqmList();
	}

	@Override
	public void initView() {
		super.initView();
		mContext = this;
		initTitleBar();
		toptitle = findViewById(R.id.toptitle);
		toptitle.setVisibility(View.VISIBLE);
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		loadingLayout.setVisibility(View.VISIBLE);

		lv = (XListView) findViewById(R.id.app_List);
		lv.setOnItemClickListener(this);
		lv.setOnScrollListener(this);
		// Pull-up loading stays off since one request asks for up to 1500 codes.
		lv.setPullLoadEnable(false);// 上啦加载更多
		lv.setPullRefreshEnable(true);
		lv.setXListViewListener(this);
	}

	private void initTitleBar() {
		TextView titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText(titlename);

		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);
		gohome_btn.setOnClickListener(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 200 triggers a reload; other results leave the list as it is.
		if (resultCode == 200) {
			page = 1;
			qList.clear();
			getyqmList();
		}
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public void setValue() {
		super.setValue();
		// Both conditions must hold: for example, three codes with result "0" still take the
		// redirect branch, as does result "1" with an empty list.
		if (qList.size() > 0&&"1".equals(result)) {
			listAdapter = new MyAdapter();
			lv.setAdapter(listAdapter);
		}else{
			// Redirects to the application screen and finishes, so Back does not return to an
			// empty list.
			Intent intent = new Intent();
			intent.putExtra("titlename", "邀请码");
			intent.setClass(mContext, ShenQingYaoQingActivity.class);
			startActivity(intent);
			this.finish();
		}
	}


	// 左上头部返回按钮
	public void goHome(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		position = position - 1;
		// Every row opens the same detail screen with a fixed title, whichever row was tapped.
		Intent intent = new Intent();
		intent.putExtra("titlename", "美色我看型");
		intent.setClass(mContext, EnjoyDetailActivity.class);
		startActivity(intent);

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onRefresh() {
		page = 1;
		qList.clear();
		// Notifying the adapter right after clearing makes the old rows disappear before the new
		// response arrives.
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
		getyqmList();
		// Stops the refresh indicator at once instead of waiting for the response.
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gohome_btn:
			finish();
			break;
		
		}

	}

	/**
	 * Reads qList directly, so adapter positions are qList indices.
	 */
	public class MyAdapter extends BaseAdapter {

		public MyAdapter() {
		}

		public int getCount() {
			return qList.size();
		}

		public Object getItem(int position) {
			return qList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View row, ViewGroup parent) {
			Holder holder = null;
			// Reuses recycled rows through the Holder stored in the view tag.
			if (row == null) {
				row = getLayoutInflater().inflate(R.layout.yaoqingitem, null);
				holder = new Holder(row);
				row.setTag(holder);
			} else {
				holder = (Holder) row.getTag();
			}

			Customer q = (Customer) getItem(position);

			holder.customer.setText(q.getCustomname());
			// Status "1" marks a used code; optInt turns a missing status into "0", which counts
			// as unused. Each branch sets both the background and the listener, so a recycled row
			// does not keep the previous row's state.
			if(q.getRealname().equals("1")){
				holder.btn.setBackgroundResource(R.drawable.yq_hover);
				holder.btn.setOnClickListener(new  Button.OnClickListener(){
					public void onClick(View v) {
						Toast.makeText(mContext, "该邀请码已被使用", 3000).show();
					}
				});
			}else{
				holder.btn.setBackgroundResource(R.drawable.yqm);
				holder.btn.setOnClickListener(new  Button.OnClickListener(){
					public void onClick(View v) {
						// The smsto URI has no recipient, so the user picks one in the messaging
						// app; the body combines userStr and this row's code.
						Uri uri = Uri.parse("smsto://");  
						Intent ii = new Intent(Intent.ACTION_SENDTO, uri);  
						ii.putExtra("sms_body", "发型师【"+userStr+"】邀请您加入“好发型秘书”邀请码:"+qList.get(position).getCustomname()+"下载地址:Http://download.example");  
						startActivity(ii);   
					}
				});
			}
			return row;

		}

	}
	@SuppressWarnings("deprecation")
	public void getyqmList() {

		// The message starts as ADVFAIL and is sent in the finally block, so a parsing exception
		// still reaches mHandler as a failure.
		Message message = mHandler.obtainMessage();
		message.what = ADVFAIL;

		DHotelRequestParams dhotelrequestparams = new DHotelRequestParams();
		dhotelrequestparams.put("pageno", page + "");// --当前页碼
		// A page size of 1500 is meant to fetch the whole list in one request.
		dhotelrequestparams.put("pagesize", 1500 + "");// --每页显示条目
		dhotelrequestparams.put("curpage", page + "");// --当前页
		DHotelResponseHandler dhotelresponsehandler = new DHotelResponseHandler() {

			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				// A cached payload goes through the same parsing and append path as a live one.
				this.onSuccess(jsonobject);
			}

			@Override
			public void onSuccess(JSONObject jsonobject) {
				try {
					Utils.Log(TAG, jsonobject.toString());
					// Without "list" nothing is parsed, yet the message still becomes ADVSUCCES,
					// so setValue sees an empty list and redirects.
					if (jsonobject.has("list")) {
						if (jsonobject.has("result")) {
							result = jsonobject.optString("result");
						}
						JSONArray jsonArray = jsonobject.getJSONArray("list");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject json = (JSONObject) jsonArray.get(i);
							Customer c = new Customer();
							c.setCustomname(json.optString("invitecode"));
							c.setRealname(json.optInt("status")+"");
							userStr = json.optString("realname");
							qList.add(c);
						}
					}
					if (jsonobject.has("totalcount")) {
						totalcount = jsonobject.optInt("total");
					}
					// Reached only if parsing did not throw; otherwise the message stays ADVFAIL.
					message.what = ADVSUCCES;

				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(DHotelApplication.getContext(), R.string.article_server_error, 1000)
							.show();
				} finally {
					mHandler.sendMessage(message);
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				// On failure qList is left unchanged and only the loading view is hidden.
				mHandler.sendMessage(message);
				Toast.makeText(DHotelApplication.getContext(), "网络异常", 1000).show();

			}
		};
		DHotelRestClient.post(YaoQingMaListActivity.this, DHotelRestClient.INVITECODE, dhotelrequestparams, dhotelresponsehandler);
	}
	
	/*
	 * Handler
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The handler is created with the activity on the main thread, so the view updates
			// below run there.
			switch (msg.what) {
			case ADVSUCCES:
				loadingLayout.setVisibility(View.GONE);
				setValue();
				break;
			// ADVFAIL falls through to default: it only hides the loading view, and setValue is
			// never called, so a failure causes no redirect.
			case ADVFAIL:
				loadingLayout.setVisibility(View.GONE);
			default:
				break;
			}
		}
	};

	/**
	 * Caches a row's code label and action button for reuse.
	 */
	class Holder {

		TextView customer = null;
		Button btn = null;

		Holder(View base) {
			customer = (TextView) base.findViewById(R.id.hao);
			btn = (Button) base.findViewById(R.id.yaoqing);

		}
	}

}
