/*
 * Shows the shop's promotions as a list. onCreate wires the views and starts one request to
 * getactivelist; its callback fills mSalesPromotionLists and posts a single message to mHandler.
 * On the UI thread the handler hides the loading layout and either sets the adapter or shows
 * empty_view with a no-data or load-failed text. Tapping empty_view clears the list and repeats
 * the request, and tapping a row opens SalesPromotionDetail with that row's id. PromotionAdapter
 * reads the shared list directly rather than a copy.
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
import com.weldelio.image.SmartImageView;
import com.weldelio.image.WebImage;
import com.weldelio.model.SalesPromotionList;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 促销：店家的促销活动列表(与促销展示页 SEAdsDisplayActivity 同一接口 getactivelist)，
 * 每行是图片、主题和起止日期，点一行进促销详情(SalesPromotionDetail)。
 * 作主界面的一个标签时不显示返回键(goneBackBtn)。
 */
public class SalesPromotionActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	protected static final String TAG = "SalesPromotionActivity";
	private static final int GET_SUCCESS = 0;
	private static final int GET_FAIL = 1;

	private Button gohome_btn;
	private LinearLayout loadingLayout;
	private TextView empty_view;
	private ListView lv;
	/**
	 * Filled by the request callback and read by the adapter and onItemClick; cleared before each
	 * reload so rows are not added twice.
	 */
	private ArrayList<SalesPromotionList> mSalesPromotionLists = new ArrayList<SalesPromotionList>();

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The loading layout is hidden for both outcomes.
			loadingLayout.setVisibility(View.GONE);
			switch (msg.what) {
			case GET_SUCCESS:
				// A reply without getactivelist, or with an empty array, still counts as success
				// and shows the no-data text.
				if (mSalesPromotionLists.size() > 0) {
					lv.setAdapter(new PromotionAdapter());
				} else {
					empty_view.setText(R.string.nodata);
					empty_view.setVisibility(View.VISIBLE);
				}
				break;
			case GET_FAIL:
				empty_view.setText(R.string.load_fail);
				empty_view.setVisibility(View.VISIBLE);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_list);
		AppManager.getAppManager().addActivity(this);
		((TextView) findViewById(R.id.title_name)).setText(getIntent().getStringExtra("titlename"));
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setOnClickListener(this);
		if (getIntent().getBooleanExtra("goneBackBtn", false)) {
			gohome_btn.setVisibility(View.GONE);
		}
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		empty_view = (TextView) findViewById(R.id.empty_view);
		empty_view.setOnClickListener(this);
		lv = (ListView) findViewById(R.id.article_list);
		lv.setOnItemClickListener(this);
		getSalesPromotionList();
	}

	private void getSalesPromotionList() {
		DHotelRequestParams params = new DHotelRequestParams();
		// Only the first page of 15 promotions is ever requested.
		params.put("curpage", "1");
		params.put("pagesize", "15");
		// The message starts as GET_FAIL and becomes GET_SUCCESS only after the whole array
		// parses, so a JSONException midway reports failure even though earlier rows were already
		// added to the list.
		final Message msg = new Message();
		msg.what = GET_FAIL;
		DHotelResponseHandler handler = new DHotelResponseHandler() {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				try {
					Utils.Log(TAG, jsonObject.toString());
					if (jsonObject.has("getactivelist")) {
						JSONArray jArray = jsonObject.getJSONArray("getactivelist");
						for (int i = 0; i < jArray.length(); i++) {
							mSalesPromotionLists.add(new SalesPromotionList(jArray.getJSONObject(i)));
						}
					}
					msg.what = GET_SUCCESS;
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// Sent in finally, so every success callback posts exactly one message,
					// whether parsing worked or not.
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				mHandler.sendMessage(msg);
			}
		};
		DHotelRestClient.post(this, "getactivelist", params, handler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gohome_btn:
			finish();
			break;
		case R.id.empty_view:
			// 点提示重新加载
			empty_view.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
			mSalesPromotionLists.clear();
			getSalesPromotionList();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, SalesPromotionDetail.class);
		// 详情页把 "id" 当字符串读再转成数
		intent.putExtra("id", mSalesPromotionLists.get(position).getId());
		startActivity(intent);
	}

	class PromotionAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mSalesPromotionLists.size();
		}

		@Override
		public Object getItem(int position) {
			return mSalesPromotionLists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				// Rows are inflated once and then recycled; the Holder kept as the tag saves the
				// findViewById calls on reuse.
				convertView = View.inflate(SalesPromotionActivity.this, R.layout.article_list_item, null);
				holder = new Holder();
				holder.showpic = (SmartImageView) convertView.findViewById(R.id.showpic);
				holder.title = (TextView) convertView.findViewById(R.id.article_title);
				holder.time = (TextView) convertView.findViewById(R.id.article_time);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			SalesPromotionList spl = mSalesPromotionLists.get(position);
			holder.showpic.setImage(new WebImage(spl.getShowpic()), Integer.valueOf(R.drawable.def_icon));
			holder.title.setText(spl.getSubject());
			// Shown as "start 至 end", using both strings exactly as the model returns them.
			holder.time.setText(spl.getBegintime() + " 至 " + spl.getEndtime());
			return convertView;
		}

		class Holder {
			SmartImageView showpic;
			TextView title;
			TextView time;
		}
	}
}
