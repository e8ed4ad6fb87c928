/*
 * Shows a paged list of products for one category, fetched from the "getproductlist" endpoint 15
 * items per request. onCreate reads the category id, level and display type from the intent and
 * calls getDetail. The response handler appends the products to datas, stores the total count and
 * map-centre fields, then posts one message to mHandler whose what value picks the UI update on
 * the main thread. Tapping the footer text raises page and fetches again. The empty-state buttons
 * either retry after a delay or open wireless settings, and onRestart retries once after that
 * settings visit.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.weldelio.DHotelApplication;
import com.weldelio.image.SmartImageView;
import com.weldelio.image.WebImage;
import com.weldelio.model.Configures;
import com.weldelio.model.ProductInfo;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.NetUtil;
import com.weldelio.util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductsListActivity extends Activity implements
		View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	private TextView textView;
	private Button rightBtn, backBtn;
	private LinearLayout loadingLayout;
	private View mViewFooter;
	private ListView lv;
	private TextView more_tv;
	private LinearLayout footerload;
	private CategoryAdapter categoryAdapter;
	private ArrayList<ProductInfo> datas = new ArrayList<ProductInfo>();
	/**
	 * Stays 60 until a response carrying "totalcount" replaces it; it is compared with
	 * datas.size() to decide whether the "more" footer stays.
	 */
	private int datasTotal = 60;
	private int cid;
	private int clevel;
	private boolean isRefreshing = false;
	private static final int CATEGORY_AGAIN = 0;
	private static final int CATEGORY_COMPELETED = 1;
	private static final int CATEGORY_REFRESHED = 2;
	private static final int CATEGORY_ERROR = 3;
	/**
	 * A value of 0 opens ProductContentActivity on item click and any other value opens
	 * ProductContentActivity_B; only 1 can reveal the map button.
	 */
	private int productshowtype = 1;
	/**
	 * One-based page number. It is raised before a footer fetch and lowered again on failure, so
	 * the next tap asks for the same page.
	 */
	private int page = 1;
	private Button refreshBtn, setNetBtn;
	private TextView emtv;
	private View emptyView;
	protected String TAG = ProductsListActivity.class.getSimpleName();
	/**
	 * These are overwritten by each response and passed unchanged to the map screen; address and
	 * coordinates are read only when centretype is "2".
	 */
	private String centretype = "";
	private String longitude = "", latitude = "";
	private String view = "";
	private String address = "";

	/**
	 * Created while the activity is constructed on the main thread, so every case below runs there
	 * even though responses arrive in callbacks.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CATEGORY_AGAIN:// 刷新网络
				// Delivered 1000 or 5000 ms after it was posted, so connectivity is checked again
				// at delivery time.
				if (Utils.isNetWork(ProductsListActivity.this)) {
					loadingLayout.setVisibility(View.VISIBLE);
					lv.setVisibility(View.VISIBLE);
					getDetail(CATEGORY_COMPELETED);
				} else {
					loadingLayout.setVisibility(View.GONE);
					lv.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				}
				break;
			case CATEGORY_COMPELETED:// 第一次刷新界面

				loadingLayout.setVisibility(View.GONE);
				if (!datas.isEmpty()) {
					loadingLayout.setVisibility(View.GONE);
					// The adapter is attached only on this first load; later pages reuse it
					// through notifyDataSetChanged.
					lv.setAdapter(categoryAdapter);
					// With a total of 15 and 15 products returned, the footer is removed; with a
					// total of 20 it stays so a second page can be requested.
					if (lv.getFooterViewsCount() > 0
							&& datas.size() == datasTotal) {
						lv.removeFooterView(mViewFooter);
					}
				} else {
					// An empty result reuses the empty view but hides both network buttons and
					// shows the no-data text.
					lv.setEmptyView(emptyView);
					refreshBtn.setVisibility(View.GONE);
					setNetBtn.setVisibility(View.GONE);
					emtv.setText(R.string.nodata);
				}
				break;

			case CATEGORY_REFRESHED:// 重新刷新
				if (!datas.isEmpty()) {
					categoryAdapter.notifyDataSetChanged();
					if (lv.getFooterViewsCount() > 0) {
						// With a total of 40, after page 2 there are 30 products, so "more" shows
						// again; after page 3 there are 40 and the footer is removed.
						if (datas.size() < datasTotal) {
							footerload.setVisibility(View.GONE);
							more_tv.setVisibility(View.VISIBLE);
							Utils.Log(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u053c\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
						} else {
							lv.removeFooterView(mViewFooter);
							Utils.Log(TAG, "\u022b\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02e3\ufffd\u00fb\ufffd\ufffd\ufffd\ufffd\u077c\ufffd\ufffd\ufffd\ufffd\ufffd\u0635\ufffd");
						}
					}
					isRefreshing = false;
				}
				break;

			case CATEGORY_ERROR:

				// A failed first page shows the empty view with its retry buttons. A failed later
				// page shows the failure text in the footer instead.
				if (page == 1) {
					loadingLayout.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
					lv.setEmptyView(emptyView);
				} else {
					footerload.setVisibility(View.GONE);
					more_tv.setVisibility(View.VISIBLE);
					more_tv.setText(R.string.load_fail);
					page--;
				}
				break;
			}
		}

	};
	private Button goto_map_style;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product);
		Intent mIntent = getIntent();
		// Both ids default to 0 when the extras are absent.
		cid = mIntent.getIntExtra("cid", 0);
		clevel = mIntent.getIntExtra("clevel", 0);
		productshowtype = mIntent.getIntExtra("productshowtype", 1);
		// initHeader reads productshowtype, so it runs after that extra is read.
		initHeader(getResources().getString(R.string.category_pro_list));
		initView();
		categoryAdapter = new CategoryAdapter();
		String titleName = mIntent.getStringExtra("titlename");
		// A title of "!" is treated as no title and leaves the header blank.
		if (titleName != null && !titleName.equals("!"))
			textView.setText(titleName);
		else
			textView.setText("");
		getDetail(CATEGORY_COMPELETED);
	}

	private void initHeader(String headName) {
		textView = (TextView) this.findViewById(R.id.title_name);
		rightBtn = (Button) this.findViewById(R.id.right_btn);
		rightBtn.setVisibility(View.GONE);
		backBtn = (Button) this.findViewById(R.id.gohome_btn);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		int type = Configures.getProdcutType(DHotelApplication.getContext());
		// If this test fails, goto_map_style stays null and the button keeps its layout
		// visibility.
		if (productshowtype == 1
				&& (type == 6 || type == 7)) {
			goto_map_style = (Button) this.findViewById(R.id.goto_map_style);
			goto_map_style.setOnClickListener(this);
			goto_map_style.setVisibility(View.VISIBLE);
		}
	}

	private void initView() {
		lv = (ListView) this.findViewById(R.id.app_List);
		loadingLayout = (LinearLayout) this
				.findViewById(R.id.theme_loading_layout);
		// Inflated without a parent and added before any setAdapter call, which older Android
		// releases require for footers.
		mViewFooter = LayoutInflater.from(ProductsListActivity.this).inflate(
				R.layout.list_footer_btn, null);
		more_tv = (TextView) mViewFooter.findViewById(R.id.more_tv);
		footerload = (LinearLayout) mViewFooter.findViewById(R.id.loading_more);
		footerload.setVisibility(View.GONE);
		lv.addFooterView(mViewFooter);
		lv.setOnItemClickListener(this);
		emptyView = this.findViewById(R.id.empty_view);
		refreshBtn = (Button) this.findViewById(R.id.refresh_net);
		setNetBtn = (Button) this.findViewById(R.id.set_net);
		emtv = (TextView) this.findViewById(R.id.nonet_text);
		loadingLayout.setVisibility(View.VISIBLE);
		refreshBtn.setOnClickListener(this);
		setNetBtn.setOnClickListener(this);
		more_tv.setOnClickListener(this);
		lv.setOnScrollListener(this);
	}

	/**
	 * showType becomes the message code on success. The message starts as CATEGORY_ERROR, so a
	 * failure or a JSON exception takes the error branch.
	 */
	private void getDetail(int showType) {
		DHotelRequestParams params = new DHotelRequestParams();
		params.put("curpage", page + "");
		params.put("pagesize", 15 + "");
		params.put("catid", cid + "");
		params.put("catlevel", clevel + "");
		final Message msg = new Message();
		msg.what = CATEGORY_ERROR;
		DHotelResponseHandler handler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject response) {
				// Cached responses go through the same parsing, so they also append to datas.
				onSuccess(response);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					if (response.has("getproductlist")) {
						JSONArray jna = response.getJSONArray("getproductlist");
						// Products are appended, never replaced, so each page accumulates after
						// the earlier ones.
						for (int i = 0; i < jna.length(); i++) {
							JSONObject jso = jna.getJSONObject(i);
							ProductInfo data = new ProductInfo(jso);
							datas.add(data);
						}
					}
					if (response.has("totalcount")) {
						// A missing "totalcount" keeps the previous value; a present but
						// non-numeric one yields 0.
						datasTotal = response.optInt("totalcount", 0);
					}
					centretype = response.optString("centretype", "");
					view = response.optString("view","5");
					if (centretype.equals("2")) {
						address = response.optString("address", "");
						longitude = response.optString("longitude", "");
						latitude = response.optString("latitude", "");
					}
					msg.what = showType;
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// Sent even after a JSONException, with what still CATEGORY_ERROR; products
					// parsed before the exception stay in datas.
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				mHandler.sendMessage(msg);
			}

		};

		// Without a network no request is sent and no message is posted, so the empty view is
		// shown directly here.
		if (Utils.isNetWork(ProductsListActivity.this))
			DHotelRestClient.post(this, "getproductlist", params, handler);
		else {
			loadingLayout.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			lv.setEmptyView(emptyView);
		}
	}

	class CategoryAdapter extends BaseAdapter {
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			// The holder caches the child views of a recycled row, so findViewById runs only when
			// a row is first inflated.
			if (convertView == null) {
				holder = new Holder();
				convertView = View.inflate(ProductsListActivity.this,
						R.layout.categoryproduct_item, null);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.price = (TextView) convertView.findViewById(R.id.price);
				holder.stand = (TextView) convertView.findViewById(R.id.stand);
				holder.sView = (SmartImageView) convertView
						.findViewById(R.id.logo);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			ProductInfo data = datas.get(position);
			holder.name.setText(data.pname);
			// spec is rendered as HTML, while the price field is never filled.
			holder.stand.setText(Html.fromHtml(data.spec));
			Integer defId = R.drawable.def_icon;
			// The default icon is shown until the web image loads, or when it cannot be loaded.
			holder.sView.setImage(new WebImage(data.showpic), defId);
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return !datas.isEmpty() ? datas.get(position) : null;
		}

		@Override
		public int getCount() {
			return !datas.isEmpty() ? datas.size() : 0;
		}

		class Holder {
			public SmartImageView sView;
			public TextView name;
			public TextView stand;
			public TextView price;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goto_map_style:
			// Nothing happens until at least one product is loaded, because typeId is read from
			// the first product.
			if (datas.size() > 0) {
				Intent mIntent = new Intent(getApplicationContext(),
						ProductsListMapActivity.class);
				mIntent.putExtra("titlename", textView.getText().toString());
				mIntent.putExtra("typeId", datas.get(0).typeId);
				mIntent.putExtra("jumpstyle", 3);
				mIntent.putExtra("address", address);
				mIntent.putExtra("longitude", longitude);
				mIntent.putExtra("latitude", latitude);
				mIntent.putExtra("view", view);
				mIntent.putExtra("centretype", centretype);
				mIntent.putParcelableArrayListExtra("productsList", datas);
				startActivity(mIntent);
			}
			break;
		case R.id.refresh_net:
			if (Utils.isNetWork(getApplicationContext())) {
				loadingLayout.setVisibility(View.VISIBLE);
				// Shows the loader and retries through CATEGORY_AGAIN after 1000 ms.
				mHandler.sendEmptyMessageDelayed(CATEGORY_AGAIN, 1000);
			} else
				Toast.makeText(getApplicationContext(), R.string.nonet, 1000)
						.show();
			break;
		case R.id.set_net:
			// Toggled so that onRestart knows the user is returning from the settings screen.
			flag = !flag;
			Intent mIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
			startActivityForResult(mIntent, 0);
			break;
		case R.id.gohome_btn:
			finish();
			break;
		case R.id.more_tv:
			more_tv.setVisibility(View.GONE);
			footerload.setVisibility(View.VISIBLE);
			// page is raised before the request; CATEGORY_ERROR lowers it again if this page
			// fails.
			page += 1;
			getDetail(CATEGORY_REFRESHED);
			break;
		default:
			break;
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions at or past datas.size() belong to the footer row and are ignored.
		if (position >= datas.size())
			return;
		Intent intent = new Intent();
		Utils.Log(TAG, "productshowtype:" + productshowtype);
		if (productshowtype == 0)
			intent.setClass(this, ProductContentActivity.class);
		else
			intent.setClass(this, ProductContentActivity_B.class);
		intent.putExtra("productid", datas.get(position).id);
		startActivity(intent);
	}

	private boolean flag = false;

	@Override
	protected void onRestart() {
		super.onRestart();
		// Retries only when nothing has loaded and the settings button was used; resetting flag
		// limits this to one retry per settings visit.
		if (datas == null || datas.isEmpty())
			if (flag) {
				flag = !flag;
				loadingLayout.setVisibility(View.VISIBLE);
				// When NetUtil.backFromNetSetting is set it is cleared and the retry waits 1000 ms;
				// otherwise it waits 5000 ms.
				if (NetUtil.backFromNetSetting) {
					NetUtil.backFromNetSetting = !NetUtil.backFromNetSetting;
					mHandler.sendEmptyMessageDelayed(CATEGORY_AGAIN, 1000);
				} else {
					mHandler.sendEmptyMessageDelayed(CATEGORY_AGAIN, 5000);

				}
			}

	}
}
