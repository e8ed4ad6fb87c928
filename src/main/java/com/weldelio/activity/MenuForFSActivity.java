/*
 * Shows a paged grid of menu entries loaded from the server's "showmenu" call, and opens a
 * different screen for each entry's category when it is tapped. getSpreadList posts the request,
 * and its callbacks fill spreadList and post ADVSUCCES or ADVFAIL to mHandler. On the main thread,
 * mHandler then calls initdata, which builds one GridView page per slice of the list inside the
 * ScrollLayout. The top-bar buttons depend on the product type from Configures: type 1 opens
 * search, and other types reload through reset, which also runs on restart and refuses a new load
 * while the loading view is showing. Category 4 entries fetch share text through getSMSBody and
 * hand it to the SMS composer.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.weldelio.DHotelApplication;
import com.weldelio.image.SmartImageView;
import com.weldelio.image.WebImage;
import com.weldelio.model.Configures;
import com.weldelio.model.Data;
import com.weldelio.model.SMSString;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.Myshared;
import com.weldelio.util.Utils;
import com.weldelio.view.ScrollLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts both as the click listener for the top-bar buttons and as the item click listener for every
 * GridView page that initdata creates.
 */
public class MenuForFSActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Message codes for mHandler: ADVSUCCES and ADVFAIL report the menu load, while GETSMSFAIL and
	 * GETSMSSUCCESS report the share-text request.
	 */
	private static final int ADVSUCCES = 17;
	private static final int ADVFAIL = 18;
	private static final int GETSMSFAIL = 1;
	protected static final int GETSMSSUCCESS = 2;
	protected static final String TAG = "MenuForFSActivity";
	private ScrollLayout mScrollLayout;
	/**
	 * Number of entries per grid page, set by initdata from LogoActivity.layoutType (9 for layout
	 * 1, otherwise 16); it is the divisor in the paging math, so it must be set before that math
	 * runs.
	 */
	private int appPageSize = 0;
	/**
	 * Defaults to 1 until initView reads the configured value, which then decides both the right
	 * button's icon and its action.
	 */
	private int prodcuttype = 1;
	private Button right_btn;
	private Button login_btn;
	private SMSString smsString;
	private Button gohome_btn;
	private int width;
	/**
	 * Written by the response callbacks and read by initdata and each AppAdapter; it is cleared
	 * before every load so entries are not appended twice.
	 */
	private List<Data> spreadList = new ArrayList<Data>();
	private DisplayMetrics metrics = null;
	private TextView emptytext;
	private LinearLayout loading;
	/**
	 * Container for the grid area, shown on a successful load and hidden on failure.
	 */
	private RelativeLayout menu_rl;
	private ImageView arrimgr, arrimgl;
	private TextView title_name;
	LinearLayout menu_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// metrics must exist before getWidthPixels fills it. The request is sent before initView
		// looks up the views, but mHandler queues its messages on the main looper, so
		// handleMessage only runs after onCreate has returned and the views are in place.
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.menu_scroll_for_fs);
		metrics = new DisplayMetrics();
		getWidthPixels();
		getSpreadList();
		initView();
	}

	/**
	 * Binds the views and configures the top bar from the product type: type 1 gets a search icon,
	 * any other type gets a refresh icon.
	 */
	private void initView() {
		loading = (LinearLayout) findViewById(R.id.theme_loading_layout);
		mScrollLayout = (ScrollLayout) findViewById(R.id.menu_scrollLayout);
		menu_rl = (RelativeLayout) findViewById(R.id.menu_rl);
		emptytext = (TextView) findViewById(R.id.empty_text);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText(this.getIntent().getStringExtra("titlename"));
		arrimgr = (ImageView) findViewById(R.id.arrimg_r);
		arrimgl = (ImageView) findViewById(R.id.arrimg_l);

		prodcuttype = Configures.getProdcutType(DHotelApplication.getContext());
		right_btn = (Button) findViewById(R.id.right_btn);
		right_btn.setVisibility(View.VISIBLE);
		right_btn.setOnClickListener(this);// searchbtn
		if (prodcuttype == 1) {
			right_btn.setBackgroundResource(R.drawable.search1);
		} else {
			right_btn.setBackgroundResource(R.drawable.refresh);
		}

		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.GONE);
		login_btn = (Button) findViewById(R.id.login_btn);
		// The login button gets its listener only when it is made visible: for type 1 only if
		// LogoActivity.login_flag is 1, and always for type 5; otherwise it keeps the layout's
		// visibility.
		if (prodcuttype == 1) {
			if (LogoActivity.login_flag == 1) {
				login_btn.setVisibility(View.VISIBLE);
				login_btn.setOnClickListener(this);
			}
		} else if (prodcuttype == 5) {
			login_btn.setVisibility(View.VISIBLE);
			login_btn.setOnClickListener(this);
		}
	}

	/**
	 * Picks the grid geometry from the layout type and the screen width in pixels, then rebuilds
	 * every page. For example, a 480 px wide screen with layout 1 falls in the 320–500 band: 3
	 * columns, 70 px top margin, 25 px vertical and 15 px horizontal spacing, 9 items per page.
	 */
	private void initdata() {
		int screenPaddingTop = 0;
		int numColumns = 0;
		int verticalSpacing = 0;
		int horizontalSpacing = 0;
		switch (LogoActivity.layoutType) {
		case 1:
			appPageSize = 9;
			if (width <= 320) {
				screenPaddingTop = 35;
				numColumns = 3;
				verticalSpacing = 15;
				horizontalSpacing = 10;
			} else if (width > 320 && width < 500) {// 480
				screenPaddingTop = 70;
				numColumns = 3;
				verticalSpacing = 25;
				horizontalSpacing = 15;
			} else if (width >= 500 && width < 600) {// 540
				screenPaddingTop = 70;
				numColumns = 3;
				verticalSpacing = 65;
				horizontalSpacing = 15;
			} else if (width >= 600) {// 720
				screenPaddingTop = 80;
				numColumns = 3;
				verticalSpacing = 70;
				horizontalSpacing = 15;
			}
			break;
		// Layout 2 and the default branch use the same values.
		case 2:
			appPageSize = 16;
			if (width <= 320) {
				screenPaddingTop = 8;
				numColumns = 4;
				verticalSpacing = 10;
				horizontalSpacing = 10;
			} else if (width > 320 && width < 500) {// 480
				screenPaddingTop = 25;
				numColumns = 4;
				verticalSpacing = 25;
				horizontalSpacing = 15;
			} else if (width >= 500 && width < 600) {// 540
				screenPaddingTop = 30;
				numColumns = 4;
				verticalSpacing = 35;
				horizontalSpacing = 15;
			} else if (width >= 600) {// 720
				screenPaddingTop = 30;
				numColumns = 4;
				verticalSpacing = 35;
				horizontalSpacing = 15;
			}
			break;
		default:
			appPageSize = 16;
			if (width <= 320) {
				screenPaddingTop = 8;
				numColumns = 4;
				verticalSpacing = 10;
				horizontalSpacing = 10;
			} else if (width > 320 && width < 500) {// 480
				screenPaddingTop = 25;
				numColumns = 4;
				verticalSpacing = 25;
				horizontalSpacing = 15;
			} else if (width >= 500 && width < 600) {// 540
				screenPaddingTop = 30;
				numColumns = 4;
				verticalSpacing = 35;
				horizontalSpacing = 15;
			} else if (width >= 600) {// 720
				screenPaddingTop = 30;
				numColumns = 4;
				verticalSpacing = 35;
				horizontalSpacing = 15;
			}
			break;
		}

		// Old pages are removed first so a reload does not stack new pages after the previous
		// ones.
		mScrollLayout.removeAllViews();
		// PageCount is the index of the last page, and the loop below runs 0..PageCount inclusive.
		// With 20 items and 9 per page, 20/9 is 2 with remainder 2, which gives pages 0–2. With 18
		// items the remainder is 0, so PageCount becomes 1 and gives two full pages. With 5 items
		// PageCount is 0, which gives one page.
		int PageCount = (int) Math.ceil(spreadList.size() / appPageSize);
		if (PageCount == 0 && spreadList.size() > appPageSize) {
			PageCount = 1;
		}
		int pagesize = spreadList.size() % appPageSize;
		if (pagesize == 0) {
			PageCount = (spreadList.size() / appPageSize) - 1;
		}
		LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		// The same LayoutParams, carrying the top margin, is used to place each page's GridView in
		// its wrapper LinearLayout.
		vlp.topMargin = screenPaddingTop;
		for (int i = 0; i <= PageCount; i++) {
			// Each page gets its own adapter holding only its slice of spreadList, so a tap on any
			// page resolves to the right Data through getItemAtPosition.
			AppAdapter adapter = new AppAdapter(this, spreadList, i, appPageSize, width);
			GridView appPage = new GridView(this);
			appPage.setSelector(R.drawable.shortcut_selector);
			appPage.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			appPage.setNumColumns(numColumns);
			appPage.setVerticalSpacing(verticalSpacing);
			appPage.setHorizontalSpacing(horizontalSpacing);
			appPage.setOnItemClickListener(this);
			LinearLayout linear = new LinearLayout(this);
			linear.addView(appPage, vlp);
			mScrollLayout.addView(linear);

		}
		// The side arrows and the scroll hint appear only when the entries do not fit on one page.
		if ((spreadList.size()) > appPageSize) {
			arrimgr.setVisibility(View.VISIBLE);
			arrimgl.setVisibility(View.VISIBLE);
			Toast.makeText(getApplicationContext(), R.string.cfg_scroll, 1000).show();
		}

	}

	@Override
	protected void onRestart() {
		// Returning to this screen discards the loaded entries and runs reset to request the menu
		// again.
		spreadList.clear();
		reset();
		super.onRestart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			// An empty stored token sends the user to log in; any stored token opens the user
			// settings screen.
			String tokenString = Myshared.getString("token", "");
			if (tokenString.length() == 0) {
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, UserSetActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.right_btn:
			if (prodcuttype == 1) {
				Intent it = new Intent(this, SearchResultActivity.class);
				startActivity(it);
			} else {
				// For product types other than 1, this button reloads the menu.
				reset();
			}
			break;
		}
	}

	/**
	 * Avoids overlapping requests: while the loading view is visible it only shows a wait message.
	 * Otherwise it shows loading, hides the empty text, fetches again, and returns the scroll
	 * layout to its first screen.
	 */
	private void reset() {
		if (loading.getVisibility() == View.VISIBLE) {
			Toast.makeText(getApplicationContext(), R.string.loading_wait, 1000).show();

		} else {
			loading.setVisibility(View.VISIBLE);
			emptytext.setVisibility(View.GONE);
			spreadList.clear();
			getSpreadList();
			mScrollLayout.setmCurScreen(0);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Runs on the thread that created the activity, so the network callbacks hand results here
	 * instead of touching views directly.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case GETSMSFAIL:
				Toast.makeText(getApplicationContext(), R.string.sms_error, Toast.LENGTH_SHORT).show();
				break;
			case GETSMSSUCCESS:
				// Opens the SMS composer with an empty recipient and the fetched share text as the
				// body. If no activity can take the intent, an error message is shown instead.
				Intent intent4 = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
				intent4.putExtra("sms_body", smsString.getMsg());
				try {
					startActivity(intent4);
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.sms_get_error),
							Toast.LENGTH_LONG).show();
				}
				break;
			case ADVSUCCES:
				// Drops any other success messages still queued, so the grid is built only once
				// per delivered result.
				mHandler.removeMessages(ADVSUCCES);
				// A successful response can still contain no entries; in that case only the
				// no-data text is set and the loading view is hidden.
				if (!spreadList.isEmpty()) {
					Utils.Log("test", "spreadList.size = " + spreadList.size());
					initdata();
					loading.setVisibility(View.GONE);
					emptytext.setVisibility(View.GONE);
					mScrollLayout.setVisibility(View.VISIBLE);
					menu_rl.setVisibility(View.VISIBLE);
				} else {
					emptytext.setText(R.string.cfg_nodata);
					loading.setVisibility(View.GONE);
				}

				break;
			// On failure the grid area is hidden and the error text is made visible in its place.
			case ADVFAIL:
				mHandler.removeMessages(ADVFAIL);
				loading.setVisibility(View.GONE);
				menu_rl.setVisibility(View.GONE);
				emptytext.setText(R.string.cfg_getdata_error);
				emptytext.setVisibility(View.VISIBLE);
				break;
			}
		}
	};

	private void getSpreadList() {

		spreadList.clear();
		// The message starts as a failure and becomes ADVSUCCES only when the response has a
		// "showmenu" key and parsing reaches the end. The finally block posts it in every case, so
		// a parse error still reports ADVFAIL.
		final Message message1 = mHandler.obtainMessage();
		message1.what = ADVFAIL;
		DHotelRequestParams dhotelrequestparams = new DHotelRequestParams();
		DHotelResponseHandler dhotelresponsehandler = new DHotelResponseHandler() {

			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				// A cached response is handled exactly like a fresh one.
				onSuccess(jsonobject);
			}

			@Override
			public void onSuccess(JSONObject jsonobject) {
				try {
					Utils.Log("MenuForFSActivity", jsonobject.toString());
					if (jsonobject.has("showmenu")) {
						// Each element of showmenu.showpicfile becomes one Data entry, in server
						// order, which is also the order on the grid pages.
						JSONArray jsonArray = jsonobject.getJSONObject("showmenu").getJSONArray("showpicfile");
						for (int i = 0; i < jsonArray.length(); i++) {
							Data data = new Data(jsonArray.getJSONObject(i));
							spreadList.add(data);
						}
						message1.what = ADVSUCCES;
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(DHotelApplication.getContext(), R.string.article_server_error, 1000).show();
				} finally {
					mHandler.sendMessage(message1);
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				// A network failure posts the message while its code is still ADVFAIL.
				mHandler.sendMessage(message1);
				Toast.makeText(DHotelApplication.getContext(), R.string.article_nonet, 1000).show();

			}

		};

		DHotelRestClient.post(MenuForFSActivity.this, "showmenu", dhotelrequestparams, dhotelresponsehandler);
	}

	/**
	 * Requests the "share" content. The same pattern applies: GETSMSFAIL is posted unless a
	 * "share" object is parsed into smsString.
	 */
	private void getSMSBody() {
		final Message message = mHandler.obtainMessage();
		message.what = GETSMSFAIL;
		DHotelRequestParams dhotelrequestparams = new DHotelRequestParams();
		DHotelResponseHandler dhotelresponsehandler = new DHotelResponseHandler() {

			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				onSuccess(jsonobject);
			}

			@Override
			public void onSuccess(JSONObject jsonobject) {
				try {
					Utils.Log("MenuFor4SActivity", jsonobject.toString());
					if (jsonobject.has("share")) {
						JSONObject jsonObject2 = jsonobject.getJSONObject("share");
						// smsString is a field because the GETSMSSUCCESS branch of mHandler reads
						// it later on the main thread.
						smsString = new SMSString(jsonObject2);
						message.what = GETSMSSUCCESS;
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					mHandler.sendMessage(message);
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				mHandler.sendMessage(message);
			}
		};
		DHotelRestClient.post(MenuForFSActivity.this, "share", dhotelrequestparams, dhotelresponsehandler);
	}

	/**
	 * Adapter for one grid page that holds a copy of the entries belonging to that page.
	 */
	public class AppAdapter extends BaseAdapter {
		private Context mContext;
		private List<Data> mList;
		private int mPage;
		private int mPageSize;
		private int mWidthSize;

		public AppAdapter(Context context, List<Data> list, int page, int pageSize, int widthSize) {
			mContext = context;
			mList = new ArrayList<Data>();
			mPage = page;
			mPageSize = pageSize;
			mWidthSize = widthSize;
			// Copies indices from page*pageSize up to, but not including, page*pageSize+pageSize,
			// clipped to the list size. For example, page 2 with 9 per page over 20 entries copies
			// indices 18 and 19.
			int i = mPage * pageSize;
			int iEnd = i + mPageSize;
			while (i < list.size() && i < iEnd) {
				mList.add(list.get(i));
				i++;
			}
		}

		public int getCount() {
			return mList.size();
		}

		public Object getItem(int position) {
			return mList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			AppItem appItem;
			// Icon size is set only when a cell view is first inflated. Recycled views keep it
			// through the AppItem holder stored in the tag.
			if (convertView == null) {
				View v = LayoutInflater.from(mContext).inflate(R.layout.menu_app_item, null);
				appItem = new AppItem();
				appItem.mAppIcon = (SmartImageView) v.findViewById(R.id.ivAppIcon);

				LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) appItem.mAppIcon.getLayoutParams();

				// Icon edge in pixels by layout type and width band; on a 480 px screen, for
				// example, it is 90 for layout 1 and 75 for layout 2. Any other layout type keeps
				// the size from the item layout.
				switch (LogoActivity.layoutType) {
				case 1:
					if (mWidthSize <= 320) {
						linearParams.width = 55;
						linearParams.height = 55;
					} else if (mWidthSize > 320 && mWidthSize < 500) {// 480
						linearParams.width = 90;
						linearParams.height = 90;
					} else if (mWidthSize >= 500 && mWidthSize < 600) {// 540
						linearParams.width = 120;
						linearParams.height = 120;

					} else if (mWidthSize >= 600) {// 720
						linearParams.width = 150;
						linearParams.height = 150;
					}
					break;
				case 2:
					if (mWidthSize <= 320) {
						linearParams.width = 45;
						linearParams.height = 45;
					} else if (mWidthSize > 320 && mWidthSize < 500) {// 480
						linearParams.width = 75;
						linearParams.height = 75;
					} else if (mWidthSize >= 500 && mWidthSize < 600) {// 540
						linearParams.width = 100;
						linearParams.height = 100;

					} else if (mWidthSize >= 600) {// 720
						linearParams.width = 130;
						linearParams.height = 130;
					}
					break;
				}

				appItem.mAppIcon.setLayoutParams(linearParams);
				appItem.mAppName = (TextView) v.findViewById(R.id.tvAppName);
				v.setTag(appItem);
				convertView = v;
			} else {

				appItem = (AppItem) convertView.getTag();
			}

			Data info = mList.get(position);
			String iconurl = info.getIconStr();
			Integer def_icon = R.drawable.def_icon;
			// Loads the icon from the entry's URL, with def_icon as the fallback image, and
			// stretches it to fill the sized view.
			appItem.mAppIcon.setImage(new WebImage(iconurl), def_icon);
			appItem.mAppIcon.setScaleType(ImageView.ScaleType.FIT_XY);
			appItem.mAppName.setText(info.getTitle());
			return convertView;
		}

		public class AppItem {
			SmartImageView mAppIcon;
			TextView mAppName;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The clicked GridView's own adapter supplies the Data, so the position is relative to
		// that page rather than to spreadList.
		Data info = (Data) parent.getItemAtPosition(position);
		switch (info.getCategory()) {
		case 9:// 9 表示为文章
			// Article entries pass cid, clevel, showtype and titlename. finalcat 1 opens the
			// article list; finalcat 0 opens the category screen for showtype 1 or 2, and the
			// matrix category screen for any other showtype.
			int catid = info.getCate();
			int catlevel = info.getClevel();
			int showtype = info.getShowtype();
			int finalcat = info.getFinalcat();
			String titlename = info.getTitle();
			Intent intent9 = new Intent();
			intent9.putExtra("showtype", showtype);
			intent9.putExtra("clevel", catlevel);
			intent9.putExtra("titlename", titlename);
			intent9.putExtra("cid", catid);
			if (finalcat == 1) {// type=1 表示最终产品
				intent9.setClass(this, ArticlesListActivity.class);
			} else if (finalcat == 0) {
				if (showtype == 1 || showtype == 2) {
					intent9.setClass(this, ArticleCategoryActivity.class);
				} else {
					intent9.setClass(this, ArticleCategoryForMatrixActivity.class);
				}
			}
			startActivity(intent9);
			break;

		case 8:// 8 表示产品
			Intent intent = new Intent();
			int catlevel8 = info.getClevel();
			int showtype8 = info.getShowtype();
			int finalcat8 = info.getFinalcat();
			// Every product field is attached as an extra before the target screen is chosen, so
			// whichever screen opens receives all of them.
			int productlisttype = info.getProductlisttype();
			int issecurity = info.getIssecurity();
			int pid = info.getPid();
			int productshowtype = info.getProductshowtype();
			intent.putExtra("cid", info.getCate());
			intent.putExtra("titlename", info.getTitle());
			intent.putExtra("showtype", showtype8);
			intent.putExtra("clevel", catlevel8);
			intent.putExtra("productlisttype", productlisttype);
			intent.putExtra("finalcat", finalcat8);
			intent.putExtra("productid", pid);
			intent.putExtra("productshowtype", productshowtype);
			if (finalcat8 == 1) {// type=1 表示最终产品
				// Secured entries require a stored user id; a value of 0 redirects to login
				// instead of the product screen.
				if (issecurity == 1 && Myshared.getInt("userid", 0) == 0) {
					intent.setClass(this, LoginActivity.class);
				} else {
					// A nonzero pid opens a single product's detail screen. Otherwise
					// productlisttype picks list (0 and any unknown value), gallery (1) or matrix
					// (2).
					if (pid != 0) {
						if (productshowtype == 0)
							// 如果不是等于0的话为 PRoductVersionB 的产品详情
							intent.setClass(getApplicationContext(), ProductContentActivity.class);
						else {
							intent.setClass(getApplicationContext(), ProductContentActivity_B.class);
						}
					} else {
						switch (productlisttype) {
						case 0:
							intent.setClass(this, ProductsListActivity.class);
							break;
						case 1:
							intent.setClass(this, ProductsListGalleryActivity.class);
							break;
						case 2:
							intent.setClass(this, ProductsListMatrixActivity.class);
							break;
						default:
							intent.setClass(this, ProductsListActivity.class);
							break;
						}
					}
				}
			} else {// type=0 表示非最终产品
				// The matrix category screen is used when finalcat is 0 with showtype 2, or
				// whenever showtype is 4; every other case uses the plain category screen.
				if (finalcat8 == 0 && showtype8 == 2) {
					intent.setClass(this, ProductCategoryForMatrixActivity.class);
				} else if (showtype8 == 4) {
					intent.setClass(this, ProductCategoryForMatrixActivity.class);
				} else {
					intent.setClass(this, ProductCategoryActivity.class);
				}
			}
			startActivity(intent);
			break;

		case 1:
			Intent intent1 = new Intent(this, CallHotlineActivity.class);
			intent1.putExtra("titlename", info.getTitle());
			startActivity(intent1);
			break;
		case 2:
			Intent intent2 = new Intent();
			intent2.setClass(this.getApplicationContext(), ProductsListMapActivity.class);
			intent2.putExtra("jumpstyle", 2);
			startActivity(intent2);
			break;
		case 3:
			Intent intent3 = new Intent(this, MessageActivity.class);
			intent3.putExtra("titlename", info.getTitle());
			startActivity(intent3);
			break;

		case 4:
			// Does not start a screen directly: the SMS composer opens only after the share text
			// arrives through mHandler.
			getSMSBody();
			break;
		case 5:
			Intent intent5 = new Intent(this, BusinessActivity.class);
			intent5.putExtra("titlename", info.getTitle());
			startActivity(intent5);
			break;
		case 6:// 6 我的收藏
			Intent intent6 = new Intent(this, MyfavActivity.class);
			startActivity(intent6);
			break;

		case 12: // 12 导航
			// showtype 2 opens the map list with jumpstyle 2; showtype 1 and any other value open
			// ShopActivity.
			int showtype12 = info.getShowtype();
			Intent intent12 = new Intent();
			switch (showtype12) {
			case 1:
				intent12.setClass(this, ShopActivity.class);
				break;
			case 2:
				intent12.setClass(this.getApplicationContext(), ProductsListMapActivity.class);
				intent12.putExtra("jumpstyle", 2);
				break;
			default:
				intent12.setClass(this, ShopActivity.class);
				break;
			}
			intent12.putExtra("titlename", info.getTitle());
			startActivity(intent12);
			break;
		case 11:
			Intent intent11 = new Intent();
			intent11.setClass(this, YewuActivity.class);
			intent11.putExtra("titlename", info.getTitle());
			startActivity(intent11);
			break;
		case 10: // 10 客户反馈
			Intent intent10 = new Intent(this, ViewFeedBackActivity.class);
			intent10.putExtra("titlename", info.getTitle());
			startActivity(intent10);
			break;
		case 20:
			Intent intent20 = new Intent(this, LoadUrlActivity.class);
			intent20.putExtra("titlename", info.getTitle());
			intent20.putExtra("webViewUrl", info.getWebUrl());
			startActivity(intent20);
			break;
		case 21:
			Intent intent21 = new Intent(this, AppointmentActivity.class);
			// The cate value is passed as a string. A title is added only for cate 1 or 3, so
			// other values reach AppointmentActivity without a titlename.
			int i = info.getCate();
			intent21.putExtra("cate", String.valueOf(i));
			if (i == 1) {
				intent21.putExtra("titlename", getResources().getString(R.string.appa_form_1));
			} else if (i == 3) {
				intent21.putExtra("titlename", getResources().getString(R.string.appa_form_2));
			}
			startActivity(intent21);
			break;
		case 22:
			Intent intent22 = new Intent(this, ProductBoutiqueActivity.class);
			intent22.putExtra("titlename", info.getTitle());
			startActivity(intent22);
			break;
		case 23:
			Intent intent23 = new Intent(this.getApplicationContext(), AppointmentForFxActivity.class);
			intent23.putExtra("titlename", info.getTitle());
			startActivity(intent23);
			break;

		case 24:
			Intent intent24 = new Intent(this.getApplicationContext(), OLConsultListActivity.class);
			intent24.putExtra("titlename", info.getTitle());
			startActivity(intent24);
			break;
		case 25:
			Intent intent25 = new Intent();
			int userId = Myshared.getInt("userid", 0);
			// When coupons require login and no user id is stored, login is opened with flags
			// telling it the request came from coupons, along with the title it should use.
			if ((LogoActivity.coupon_login == 1) && (userId == 0)) {
				intent25.putExtra("isFromCoupons", true);
				intent25.putExtra("couponsTitleName", info.getTitle());
				intent25.setClass(this, LoginActivity.class);
			} else {
				intent25.putExtra("titlename", info.getTitle());
				intent25.setClass(this, CouponsActivity.class);

			}
			startActivity(intent25);
			break;
		}

	}

	/**
	 * Reads the current display width in pixels into width, which initdata and every AppAdapter
	 * use to choose their size bands.
	 */
	void getWidthPixels() {
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		width = metrics.widthPixels;
	}

}
