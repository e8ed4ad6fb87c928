/*
 * Shows one business's details. getBusinessDetailInfo posts the id from the intent together with
 * Utils.uid. The response fills a BusinessListInfo, whose pics and descs are parallel lists taken
 * from "showpicfile". mHandler then attaches MyListViewAdapter, which renders each entry as an
 * image above an HTML description in a WebView, and shows the phone and address rows according to
 * which values are non-empty. calltel and goadd read mBusinessListInfo, so they need a successful
 * load first.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.weldelio.image.SmartImageView;
import com.weldelio.image.WebImage;
import com.weldelio.model.BusinessListInfo;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class YeWuDetailActivity extends Activity {
	protected static final String TAG = "YeWuDetailActivity";
	private String yewuId;
	private TextView title_name, tv_phone_yewu_detail, tv_yewu_detail_add;
	private ListView lv_yewu_detail;
	protected static final int GET_BUSINESSDETAIL_INFO_SUCCESS = 0;
	protected static final int GET_BUSINESSDETAIL_INFO_FAIL = 1;
	private MyListViewAdapter myListViewAdapter;
	/**
	 * Filled in step with descs from the same "showpicfile" entries, so index i in both lists
	 * refers to one entry; the adapter depends on the two lists having equal length.
	 */
	private List<String> pics = new ArrayList<String>();
	private List<String> descs = new ArrayList<String>();
	/**
	 * Stays null until a response containing "showbusinessinfo" is parsed.
	 */
	private BusinessListInfo mBusinessListInfo;
	private LinearLayout ll_yewu_detal, satr_loading_layout, ll_yewu_tel_add;
	private RelativeLayout yewu_detail_tel, yewu_detail_add;
	private String titlename;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yewu_detail);
		Intent intent = getIntent();
		Bundle mBundle = intent.getExtras();
		// The intent must carry extras with an "id"; the value is sent as the request id.
		yewuId = mBundle.getString("id");
		titlename = mBundle.getString("titlename");
		initView();
		// 菊花加载
		satr_loading_layout.setVisibility(View.VISIBLE);
		getBusinessDetailInfo();

	}

	void initView() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText(titlename);
		tv_phone_yewu_detail = (TextView) findViewById(R.id.tv_phone_yewu_detail);
		tv_yewu_detail_add = (TextView) findViewById(R.id.tv_yewu_detail_add);
		ll_yewu_detal = (LinearLayout) findViewById(R.id.ll_yewu_detal);
		ll_yewu_tel_add = (LinearLayout) findViewById(R.id.ll_yewu_tel_add);
		satr_loading_layout = (LinearLayout) findViewById(R.id.satr_loading_layout);
		yewu_detail_tel = (RelativeLayout) findViewById(R.id.yewu_detail_tel);
		yewu_detail_add = (RelativeLayout) findViewById(R.id.yewu_detail_add);
		lv_yewu_detail = (ListView) findViewById(R.id.lv_yewu_detail);
		lv_yewu_detail.setFocusable(false);
		lv_yewu_detail.setDivider(null);
		lv_yewu_detail.setSelector(new ColorDrawable(0));
		// Created here but attached only on success, because getCount reads mBusinessListInfo,
		// which is null before that.
		myListViewAdapter = new MyListViewAdapter(this);
	}

	void getBusinessDetailInfo() {
		try {
			DHotelRequestParams dhotelrequestparams = new DHotelRequestParams();
			dhotelrequestparams.put("id", yewuId);
			dhotelrequestparams.put("client", Utils.uid);
			DHotelResponseHandler dhotelresponsehandler = new DHotelResponseHandler() {

				@Override
				public void onCacheSuccess(JSONObject jsonobject) {
					this.onSuccess(jsonobject);
				}

				// 数据请求成功
				@Override
				public void onSuccess(JSONObject jsonobject) {
					try {
						Utils.Log(TAG, jsonobject.toString());
						// A response without this key is reported as a failure.
						if (jsonobject.has("showbusinessinfo")) {
							mBusinessListInfo = new BusinessListInfo();
							JSONObject jsonObject2 = jsonobject.getJSONObject("showbusinessinfo");
							mBusinessListInfo.setId(jsonObject2.optString("id").trim());
							mBusinessListInfo.setAddress(jsonObject2.optString("address"));
							mBusinessListInfo.setProductinfo(jsonObject2.optString("productinfo"));
							mBusinessListInfo.setTenantid(jsonObject2.optString("tenantid"));
							mBusinessListInfo.setCreatetime(jsonObject2.optString("createtime"));
							mBusinessListInfo.setPhone(jsonObject2.optString("phone"));
							mBusinessListInfo.setShowpic(jsonObject2.optString("showpic"));
							mBusinessListInfo.setLatitude(jsonObject2.optString("latitude"));
							mBusinessListInfo.setLongitude(jsonObject2.optString("longitude"));
							// getJSONArray throws when "showpicfile" is missing; the catch below
							// then sends no message, so the loading view stays visible.
							JSONArray jsonArray = jsonObject2.getJSONArray("showpicfile");
							if (jsonArray != null && jsonArray.length() > 0) {
								int size = jsonArray.length();
								for (int i = 0; i < size; i++) {
									JSONObject jsonObject3 = (JSONObject) jsonArray.get(i);
									Utils.Log(TAG, "jsonObject3" + jsonObject3.toString());
									pics.add(jsonObject3.optString("pic"));
									descs.add(jsonObject3.optString("desc"));
								}
							}
							mBusinessListInfo.setPics(pics);
							mBusinessListInfo.setDescs(descs);

							Message msg = new Message();
							msg.what = GET_BUSINESSDETAIL_INFO_SUCCESS;
							mHandler.sendMessage(msg);
						} else {
							Message message = new Message();
							message.what = GET_BUSINESSDETAIL_INFO_FAIL;
							mHandler.sendMessage(message);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// 网络请求失败
				@Override
				public void onFailure(Throwable throwable) {
					Utils.Log(TAG, throwable.toString());
					Message message = new Message();
					message.what = GET_BUSINESSDETAIL_INFO_FAIL;
					mHandler.sendMessage(message);
				}
			};
			// The endpoint name matches the key expected in the response.
			DHotelRestClient.post(YeWuDetailActivity.this, "showbusinessinfo", dhotelrequestparams, dhotelresponsehandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 返回
	 * 
	 * @param view
	 */
	public void goHome(View view) {
		finish();
	}

	/**
	 * 电话
	 * 
	 * @param view
	 */
	public void calltel(View view) {
		// Hyphens are removed before dialing, for example "010-1234" becomes "0101234".
		String number = mBusinessListInfo.getPhone().replace("-", "");
		Utils.getActionCall(this, number, Utils.FROMYEWUDETAIL);
	}

	/**
	 * 跳转到地图
	 * 
	 * @param view
	 */
	public void goadd(View view) {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), ProductsListMapActivity.class);
		intent.putExtra("latitude", mBusinessListInfo.getLatitude());
		intent.putExtra("longitude", mBusinessListInfo.getLongitude());
		intent.putExtra("address", mBusinessListInfo.getAddress());
		intent.putExtra("jumpstyle", 1);
		startActivity(intent);
	}

	/***
	 * 
	 * ListView适配器
	 * 
	 * 
	 */
	class MyListViewAdapter extends BaseAdapter {

		private Context context;
		private LayoutInflater mLayoutInflater;

		// 构造器
		public MyListViewAdapter(Context context) {
			this.context = context;
			mLayoutInflater = getLayoutInflater();
		}

		@Override
		public int getCount() {
			// The row count comes from pics; getView indexes descs at the same position.
			return mBusinessListInfo.getPics().size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null; getView reads the lists directly instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a fresh row for every call and ignores convertView, so each row gets its
			// own WebView.
			ViewHolder mViewHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.yewu_detail_item, null);
			mViewHolder.mSmartImageView = (SmartImageView) convertView.findViewById(R.id.iv_yewu_detail_item);
			mViewHolder.wv_yewu_detail_item = (WebView) convertView.findViewById(R.id.wv_yewu_detail_item);
			// 不让webview有滚动条
			mViewHolder.wv_yewu_detail_item.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			// 优先使用缓存，没有缓存再从网络加载
			mViewHolder.wv_yewu_detail_item.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			mViewHolder.wv_yewu_detail_item.setFocusable(false);
			Integer integer = R.drawable.def_icon;
			String picUrl = (String) mBusinessListInfo.getPics().get(position);
			WebImage mWebImage = new WebImage(picUrl);
			mViewHolder.mSmartImageView.setImage(mWebImage, (Integer) integer);

			// The image is hidden for row 0 and for empty URLs. For pics ["a", "", "c"], rows 0
			// and 1 hide the image and row 2 shows it.
			if (position == 0) {
				mViewHolder.mSmartImageView.setVisibility(View.GONE);
			}
			// A null URL passes the null check before equals is called.
			if (picUrl == null || picUrl.equals("")) {
				mViewHolder.mSmartImageView.setVisibility(View.GONE);
			}
			String descText = (String) mBusinessListInfo.getDescs().get(position);
			// The description is rendered as HTML with no base URL, so any relative links in it
			// have nothing to resolve against.
			mViewHolder.wv_yewu_detail_item.loadDataWithBaseURL(null, descText, "text/html", "utf-8", null);

			return convertView;
		}

	}

	/**
	 * Groups one row's views for a single getView call; it is not stored as a view tag.
	 */
	class ViewHolder {
		SmartImageView mSmartImageView;
		WebView wv_yewu_detail_item;
	}

	/**
	 * 
	 * UI更新
	 * 
	 * 
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// 详情加载成功
			case GET_BUSINESSDETAIL_INFO_SUCCESS:
				// The adapter is attached only now, once mBusinessListInfo is set.
				lv_yewu_detail.setAdapter(myListViewAdapter);
				myListViewAdapter.notifyDataSetChanged();
				Toast.makeText(getApplicationContext(), R.string.yewu_load_success, Toast.LENGTH_LONG).show();
				satr_loading_layout.setVisibility(View.GONE);
				ll_yewu_detal.setVisibility(View.VISIBLE);
				// There are four cases: with both values, both rows are filled; with only a phone
				// or only an address, the box1 background is used and the other row is hidden;
				// with neither, the whole block is hidden. optString yields "" for missing fields,
				// so a missing value counts as empty.
				if (!mBusinessListInfo.getPhone().equals("") && !mBusinessListInfo.getAddress().equals("")) {
					tv_phone_yewu_detail.setText(mBusinessListInfo.getPhone());
					tv_yewu_detail_add.setText(mBusinessListInfo.getAddress());
				} else if (!mBusinessListInfo.getPhone().equals("") && mBusinessListInfo.getAddress().equals("")) {
					tv_phone_yewu_detail.setText(mBusinessListInfo.getPhone());
					ll_yewu_tel_add.setBackgroundResource(R.drawable.box1);
					yewu_detail_add.setVisibility(View.GONE);
				} else if (mBusinessListInfo.getPhone().equals("") && !mBusinessListInfo.getAddress().equals("")) {

					tv_yewu_detail_add.setText(mBusinessListInfo.getAddress());
					ll_yewu_tel_add.setBackgroundResource(R.drawable.box1);
					yewu_detail_tel.setVisibility(View.GONE);
				} else {
					ll_yewu_tel_add.setVisibility(View.GONE);
				}
				break;
			// 详情加载失败
			case GET_BUSINESSDETAIL_INFO_FAIL:
				// On failure the details layout is never made visible; only the spinner is hidden.
				satr_loading_layout.setVisibility(View.GONE);
				Toast.makeText(getApplicationContext(), "加载失败", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}
	};

}
