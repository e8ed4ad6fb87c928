/*
 * Lists the phone's contacts and lets the user text an invite to any of them. onCreate reads all
 * contacts once into cList and binds them through MyAdapter. Each edit of the search box rebuilds
 * qList from cList and swaps in a new adapter. Tapping a row's invite icon stores that contact's
 * number in mobbileStr and calls getyqmList. getyqmList posts the user's saved invite code to the
 * server. When the reply is good it stores invitecodeStr, and mHandler then opens the SMS composer
 * addressed to mobbileStr with the code in the text. Pull-to-refresh only ends the refresh
 * indicator.
 */
package com.weldelio.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.DHotelApplication;
import com.weldelio.model.Contacts;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.Myshared;
import com.weldelio.util.PhoneContactsUtils;
import com.weldelio.util.Utils;
import com.weldelio.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 手机通讯录联系人列表，可向联系人发送邀请短信
 */
public class TongXunActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		AbsListView.OnScrollListener, XListView.IXListViewListener, View.OnClickListener {
	private Context mContext;
	protected static final String TAG = "CollectDoctorActivity";
	
	private Button right_btn;
	private View toptitle;
	private LinearLayout loadingLayout;
	private Button gohome_btn;
	private MyAdapter listAdapter;
	private static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
	private String titlename;
	private XListView lv;
	private EditText search_Text;
	private Button do_search;
	
	/**
	 * Filled once from the phone's contacts in onCreate; the search filter only reads it, so the
	 * full list is always available to filter again.
	 */
	private ArrayList<Contacts> cList= new ArrayList<Contacts>();
	/**
	 * Matches for the current query, emptied and refilled on every edit before a new adapter is
	 * built over it.
	 */
	private ArrayList<Contacts> qList= new ArrayList<Contacts>();

	private Integer integer = R.drawable.def_icon;
	private Integer integericon = R.drawable.login_200;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tongxun);
		titlename = getIntent().getStringExtra("titlename");
		initView();
		
		PhoneContactsUtils phoneUtil=new PhoneContactsUtils(TongXunActivity.this);
		
		// Read directly on the UI thread before setValue, because setValue decides from cList's
		// size whether to bind anything.
		cList = phoneUtil.getPhoneContacts();

		setValue();
		
		AppManager.getAppManager().addActivity(TongXunActivity.this);

	}
	
	
	@Override
	public void initView() {
		super.initView();
		mContext = this;
	
		
		initTitleBar();
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		loadingLayout.setVisibility(View.GONE);
		
		search_Text=(EditText)findViewById(R.id.search_text);
		search_Text.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Log.i(TAG, "onTextChanged");
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				Log.i(TAG, "beforeTextChanged");
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				Log.i(TAG, "afterTextChanged");
				// Matching is a case-sensitive String.contains on the name, so an empty query
				// matches every contact and clearing the box brings back the full list.
				qList.clear();
				for (Iterator<Contacts> iter = cList.iterator(); iter.hasNext();) {
					Contacts con=iter.next();
				
					if(con.getName().contains(search_Text.getText().toString())){
						qList.add(con);
					}
				}
				
				// The adapter is replaced on every edit, so zero matches show no rows.
				listAdapter = new MyAdapter(qList);
				lv.setAdapter(listAdapter);
				
			}
		});
		
		do_search=(Button)findViewById(R.id.do_search);
		

		lv = (XListView) findViewById(R.id.app_List);
		lv.setOnItemClickListener(this);
		lv.setOnScrollListener(this);
		// Load-more is turned off and pull-to-refresh on, but both callbacks only call onLoad, so
		// a refresh ends the indicator without re-reading contacts.
		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(true);
		lv.setXListViewListener(this);
		
		search_Text.setOnClickListener(this);

	}

	public void goHome(View v) {
		finish();
	}

	private void initTitleBar() {
		TextView titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText(titlename);
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(Button.VISIBLE);
	}

	/**
	 * Binds cList only when it has at least one entry; with zero contacts it just logs, and the
	 * list keeps whatever adapter it had (none on first launch). mHandler also calls this on
	 * ADVSUCCES.
	 */
	public void setValue() {
		super.setValue();

		if (cList.size() > 0) {
			listAdapter = new MyAdapter(cList);
			lv.setAdapter(listAdapter);
		} else {
			Log.i(TAG, "get doctor  list  error");

		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onRefresh() {
		onLoad();
	}

	@Override
	public void onLoadMore() {
		onLoad();
	}

	/**
	 * Stops both the refresh and the load-more states, so one method serves whichever gesture
	 * started.
	 */
	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
	}

	/**
	 * Row view holder kept in each row's tag so getView finds the three child views only once per
	 * inflated row; it also carries two server calls that report through the activity's mHandler.
	 */
	class Holder {
		private ImageView  yaoqing= null;
		private TextView name = null;
		private TextView phone = null;

		Holder(View row) {
			yaoqing = (ImageView) row.findViewById(R.id.yaoqing);
			name = (TextView) row.findViewById(R.id.name);
			phone = (TextView) row.findViewById(R.id.phone);

		}

		/**
		 * Requests page `page` of 15 favourites. The message starts as ADVFAIL and becomes
		 * ADVSUCCES only if onSuccess runs without an exception; totalcount is updated when the
		 * reply has it.
		 */
		public void getAskList() {
			final Message message = mHandler.obtainMessage();
			message.what = ADVFAIL;

			DHotelRequestParams params = new DHotelRequestParams();
			params.put("pagesize", "15");
			params.put("curpage", page + "");
			params.put("favoritestype", "1");
			
			params.put("provinceid", "0");

			DHotelResponseHandler responseHandler = new DHotelResponseHandler() {

				@Override
				public void onCacheSuccess(JSONObject json) {
					// Cached replies go through exactly the same handling as live ones.
					onSuccess(json);
				}

				@Override
				public void onSuccess(JSONObject json) {
					try {
						Utils.Log(TAG, json.toString());

						if (json.has("getfavoriteslist")) {
							JSONArray infos = json.getJSONArray("getfavoriteslist");

						}
						if (json.has("totalcount")) {
							totalcount = json.optInt("totalcount");

						}

						message.what = ADVSUCCES;

					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(DHotelApplication.getContext(), R.string.article_server_error,
								1000).show();

					} finally {
						// Sent from finally so onSuccess always delivers exactly one message,
						// whether parsing worked or threw.
						mHandler.sendMessage(message);
					}
				}

				@Override
				public void onFailure(Throwable throwable) {
					mHandler.sendMessage(message);
					Toast.makeText(DHotelApplication.getContext(), "网络异常", 1000).show();
				}
			};

			String url = "";
			// 向服务发送
			DHotelRestClient.post(TongXunActivity.this, url, params, responseHandler);

		}

		/**
		 * Posts the id to removefavorite. Only a reply whose result equals "succeed" turns the
		 * preset REMOVEFAIL into REMOVESUCCESS.
		 */
		public void removeFavorate(int id) {
			final Message message = mHandler.obtainMessage();
			message.what = REMOVEFAIL;

			DHotelRequestParams params = new DHotelRequestParams();
			params.put("favoritesid", id + "");

			DHotelResponseHandler responseHandler = new DHotelResponseHandler() {
				private int totalcount;

				@Override
				public void onCacheSuccess(JSONObject json) {
					onSuccess(json);
				}

				@Override
				public void onSuccess(JSONObject json) {
					try {
						Utils.Log(TAG, json.toString());

						if (json.has("result") && json.optString("result").equals("succeed")) {
							message.what = REMOVESUCCESS;
						}

					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(DHotelApplication.getContext(), R.string.article_server_error,
								1000).show();

					} finally {
						mHandler.sendMessage(message);
					}
				}

				@Override
				public void onFailure(Throwable throwable) {
					mHandler.sendMessage(message);
					Toast.makeText(DHotelApplication.getContext(), "网络异常", 1000).show();

				}
			};

			DHotelRestClient.post(TongXunActivity.this, "removefavorite", params, responseHandler);

		}


	}

	/**
	 * Wraps whichever list it is given (cList or qList) by reference, not by copy, so getCount and
	 * getItem read that list's current contents.
	 */
	public class MyAdapter extends BaseAdapter {
		private ArrayList<Contacts> List = new ArrayList<Contacts>();

		MyAdapter(ArrayList<Contacts> List) {
			this.List = List;
		}

		@Override
		public int getCount() {
			return List.size();
		}

		@Override
		public Object getItem(int position) {
			return List.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View row, ViewGroup parent) {
			Holder holder = null;

			// A row is inflated only when no recycled view is offered. A recycled row reuses the
			// Holder in its tag, so every field below must be set again for each position.
			if (row == null) {
				LayoutInflater inflater = getLayoutInflater();
				row = inflater.inflate(R.layout.tongxunitem, null);

				holder = new Holder(row);
				row.setTag(holder);

				
			} else {
				holder = (Holder) row.getTag();
			}

			final Contacts q = (Contacts) getItem(position);

		
			holder.name.setText(q.getName());
			holder.phone.setText(q.getPhone());
			// A fresh listener is attached on each bind, so a recycled row's icon invites the
			// contact it now shows, not the one it showed earlier.
			holder.yaoqing.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// The number is kept in an activity field because the handler builds the SMS
					// from mobbileStr when the reply arrives; a second tap before then replaces
					// it.
					mobbileStr=q.getPhone();
					getyqmList();
				}
				
			});
			
		
			return row;
		}

		
	}

	/**
	 * Each request presets its failure code and switches to the matching success code only on a
	 * good reply, so mHandler sees one outcome per request.
	 */
	protected static final int ADVSUCCES = 0;
	private static final int ADVFAIL = 1;
	
	protected static final int REMOVESUCCESS=2;
	private static final int REMOVEFAIL=3;
	
	private static final int GETYQMFAIL=5;
	protected static final int GETYQMSUCESS=4;

	private int totalcount = 0;
	private int page = 1;
	
	private String mobbileStr="";


	/**
	 * Created with the no-argument constructor while the activity is built, so messages are
	 * handled on the main thread and may touch views.
	 */
	private Handler mHandler = new Handler() { // handler就是接收到message对象后，进行相应的处理
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ADVSUCCES: {

				loadingLayout.setVisibility(View.GONE);
				setValue();
				break;
			}
			case ADVFAIL: {
				loadingLayout.setVisibility(View.GONE);
				break;
			}
			
			case REMOVESUCCESS:{
				
				break;
			}
			case  REMOVEFAIL:{
				
				break;
			}
			case GETYQMSUCESS:{
				// Both inputs are fields set earlier: mobbileStr by the row tap, and invitecodeStr
				// in onSuccess before the message is sent. The sms_body extra pre-fills the
				// message text.
				Uri uri = Uri.parse("smsto://"+mobbileStr);  
			    Intent it = new Intent(Intent.ACTION_SENDTO, uri);  
			    it.putExtra("sms_body", "您的好友邀请您加入好发型秘书，邀请码：http://app.invite.example,点击下载APP，您的邀请码是:"+invitecodeStr);  
			    startActivity(it);  
			    break;
				
			}
			case GETYQMFAIL:{
				
				break;
			}



			}
		}

	};
	private String invitecodeStr="";
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		
		}
		
	}

	
	/**
	 * Sends the invite code saved in Myshared under customer_yaoqingma (empty when none is saved).
	 * Only a reply whose result is "ok" changes the preset GETYQMFAIL to GETYQMSUCESS; any other
	 * reply, exception or network failure opens no SMS.
	 */
	public void getyqmList() {
		final Message message = mHandler.obtainMessage();
		message.what = GETYQMFAIL;

		DHotelRequestParams params = new DHotelRequestParams();
		
		params.put("invitecode", Myshared.getString("customer_yaoqingma", "")+"");
		
		


		DHotelResponseHandler responseHandler = new DHotelResponseHandler() {

			@Override
			public void onCacheSuccess(JSONObject json) {
				onSuccess(json);
			}

			@Override
			public void onSuccess(JSONObject json) {
				try {
					Utils.Log(TAG, json.toString());

					if ( json.has("result") && json.optString("result").equals("ok") ) {
				
						// Kept in a field for the handler. optString returns an empty string when
						// the key is missing, so the SMS would then carry an empty code.
						invitecodeStr = json.optString("invitecode");
						
					
						
						message.what = GETYQMSUCESS;
					}

					

				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(DHotelApplication.getContext(), R.string.article_server_error,
							1000).show();

				} finally {
					mHandler.sendMessage(message);
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				// The preset failure message is still sent, so every request ends in exactly one
				// handler call.
				mHandler.sendMessage(message);
				Toast.makeText(DHotelApplication.getContext(), "网络异常", 1000).show();
			}
		};

		String url = DHotelRestClient.GETINVITECODEUSER;
		// 向服务发送
		
		DHotelRestClient.post(TongXunActivity.this, url, params, responseHandler);

	}


}
