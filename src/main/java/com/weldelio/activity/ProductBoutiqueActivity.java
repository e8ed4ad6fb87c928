/*
 * Fetches up to 100 recommended products in one request and lists them. onCreate wires the views
 * and calls getDetail, whose callbacks append to datas and post one message. mHandler hides the
 * loading layout and either installs a ProductAdapter or shows the empty view. The empty view also
 * serves as the offline and error panel, with retry and network-settings buttons handled in
 * onClick. Tapping a row opens that product's detail page by its id.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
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
import com.weldelio.model.ProductInfo;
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
 * 精品：店家推荐(iscommend 为 1)的商品，不分类别。与商品列表(ProductsListActivity)同一接口、
 * 同样的行，点一行看商品详情。作主界面的一个标签时不显示返回键(goneBackBtn)。
 */
public class ProductBoutiqueActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	protected static final String TAG = "ProductBoutiqueActivity";
	/**
	 * These two codes are the only outcomes mHandler handles.
	 */
	private static final int GET_SUCCESS = 1;
	private static final int GET_ERROR = 3;

	private TextView title_name, nonet_text;
	private Button gohome_btn, refresh_net, set_net;
	private LinearLayout loadingLayout;
	private View emptyView;
	private ListView lv;
	private ArrayList<ProductInfo> datas = new ArrayList<ProductInfo>();

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadingLayout.setVisibility(View.GONE);
			switch (msg.what) {
			case GET_SUCCESS:
				// The adapter is set only once there is data, so an empty result never shows an
				// empty list.
				if (!datas.isEmpty()) {
					lv.setAdapter(new ProductAdapter());
				} else {
					// 请求成功但没有精品：只显示"暂无数据"
					emptyView.setVisibility(View.VISIBLE);
					// The request succeeded, so the retry and settings buttons are hidden and only
					// the no-data text remains.
					refresh_net.setVisibility(View.GONE);
					set_net.setVisibility(View.GONE);
					nonet_text.setText(R.string.nodata);
				}
				break;
			case GET_ERROR:
				// On an error the panel appears as laid out, with its retry and settings buttons.
				emptyView.setVisibility(View.VISIBLE);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product);
		AppManager.getAppManager().addActivity(this);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText(getIntent().getStringExtra("titlename"));
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setOnClickListener(this);
		// goneBackBtn defaults to false, so the back button shows unless the caller asks to hide
		// it.
		if (getIntent().getBooleanExtra("goneBackBtn", false)) {
			gohome_btn.setVisibility(View.GONE);
		}
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		emptyView = findViewById(R.id.empty_view);
		nonet_text = (TextView) findViewById(R.id.nonet_text);
		refresh_net = (Button) findViewById(R.id.refresh_net);
		set_net = (Button) findViewById(R.id.set_net);
		refresh_net.setOnClickListener(this);
		set_net.setOnClickListener(this);
		lv = (ListView) findViewById(R.id.app_List);
		lv.setOnItemClickListener(this);
		getDetail();
	}

	private void getDetail() {
		DHotelRequestParams params = new DHotelRequestParams();
		// Only page 1 with a size of 100 is asked for, so recommended products beyond the 100th
		// are not listed.
		params.put("curpage", "1");
		params.put("pagesize", "100");
		params.put("iscommend", "1");
		// The message starts as GET_ERROR and becomes GET_SUCCESS only after every item parses. A
		// missing "getproductlist" key counts as success with no data and shows the no-data text.
		final Message msg = new Message();
		msg.what = GET_ERROR;
		DHotelResponseHandler handler = new DHotelResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					if (response.has("getproductlist")) {
						JSONArray jna = response.getJSONArray("getproductlist");
						for (int i = 0; i < jna.length(); i++) {
							datas.add(new ProductInfo(jna.getJSONObject(i)));
						}
					}
					msg.what = GET_SUCCESS;
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				mHandler.sendMessage(msg);
			}
		};
		// Offline, the panel is shown directly and no message is posted.
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(this, "getproductlist", params, handler);
		} else {
			loadingLayout.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gohome_btn:
			finish();
			break;
		case R.id.refresh_net:
			// Retry hides the panel and shows the loading layout again before refetching, the same
			// state onCreate starts in.
			emptyView.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
			getDetail();
			break;
		case R.id.set_net:
			// This opens the system wireless settings. Nothing reloads on return; the user taps
			// retry.
			startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A plain ListView with no header, so the position indexes datas directly.
		Intent intent = new Intent(this, ProductContentActivity_B.class);
		intent.putExtra("productid", datas.get(position).id);
		startActivity(intent);
	}

	class ProductAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				convertView = View.inflate(ProductBoutiqueActivity.this, R.layout.categoryproduct_item, null);
				holder = new Holder();
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.stand = (TextView) convertView.findViewById(R.id.stand);
				holder.sView = (SmartImageView) convertView.findViewById(R.id.logo);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			ProductInfo data = datas.get(position);
			holder.name.setText(data.pname);
			// spec holds HTML markup, so it is rendered through Html.fromHtml rather than shown as
			// raw tags.
			holder.stand.setText(Html.fromHtml(data.spec));
			// def_icon is passed as the fallback drawable for the product picture.
			holder.sView.setImage(new WebImage(data.showpic), Integer.valueOf(R.drawable.def_icon));
			return convertView;
		}

		class Holder {
			SmartImageView sView;
			TextView name;
			TextView stand;
		}
	}
}
