/*
 * Shows a menu screen with an auto-advancing ad pager on top and a grid of menu tiles below.
 * reset() starts two server requests, one for ads and one for menu items. Each request posts
 * exactly one FAIL or SUCCESS message to mHandler, which fills the pager or the grid on the main
 * thread. The loading overlay stays up until both flags show their request has finished. Tapping
 * an ad or a tile builds an Intent from that item's type fields and opens the matching category,
 * list, article or product screen.
 */
package com.weldelio.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.weldelio.DHotelApplication;
import com.weldelio.image.SmartImageView;
import com.weldelio.image.WebImage;
import com.weldelio.model.Configures;
import com.weldelio.model.DataOfScenic;
import com.weldelio.model.PopOfScenic;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.Myshared;
import com.weldelio.util.Utils;
import com.weldelio.view.ExpandingListView;
import com.weldelio.view.PageControlView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MenuForScenicActivity extends Activity implements
		OnClickListener, OnPageChangeListener {

	protected static final String TAG = "MENUFORSCENICACTIVITY";
	/**
	 * Message.what codes handled by mHandler. Each request builds its Message as the FAIL code and
	 * switches it to SUCCESS only after a full parse.
	 */
	private static final int GETADLIST_SUCCESS = 0;
	private static final int GETADLIST_FAIL = 1;
	private static final int CHANGEITEM = 2;
	private static final int GETTOURMENULIST_SUCCESS = 3;
	private static final int GETTOURMENULIST_FAIL = 4;

	/**
	 * Its visibility also serves as the busy guard in reset(): while it is visible, a new load is
	 * refused.
	 */
	private LinearLayout theme_loading_layout;// 显示loading图片
	private ViewPager menu_for_scenic_vp;
	private RelativeLayout viewpager_rl;
	private PageControlView list_line_pageControl;
	private TextView flipperText;
	private TextView title_name;
	private TextView empty_text;
	private ExpandingListView menu_for_scenic_lv;
	private ListViewAdapter listViewAdapter;
	private ViewPagerAdapter viewPagerAdapter;
	private myAsyncTask asyncTask;
	/**
	 * Read from Configures in initView. With 1 the right button opens search and the login button
	 * appears only when LogoActivity.login_flag is 1. With 5 the login button always appears. With
	 * any other value the right button reloads through reset().
	 */
	private int prodcuttype = 1;

	/**
	 * Gates the auto-advance. reset() clears it, so a running myAsyncTask stops moving the pager
	 * until a new ad list with more than one entry sets it again.
	 */
	private Boolean changeVPItem = false;
	/**
	 * Placeholder drawable passed to SmartImageView.setImage for every pager image.
	 */
	private Integer integer = R.drawable.def_icon;
	/**
	 * Filled by getADList's callback. It must stay the same length as imageViews, because the
	 * pager indexes both lists by the same position.
	 */
	private List<PopOfScenic> ADList = new ArrayList<PopOfScenic>();
	private List<DataOfScenic> dataOfScenics = new ArrayList<DataOfScenic>();
	private DisplayMetrics metrics = new DisplayMetrics();
	private int width;
	/**
	 * Shared by the background task, which advances it, and onPageSelected, which sets it on a
	 * swipe. Auto-advance therefore continues from the page the user last chose.
	 */
	private int currentPos = 0;
	private int vpHeight;
	/**
	 * Tile sizes in pixels, set in getWidthPixels. The narrow width is a quarter of the screen
	 * after padding, the wide width is twice that, and tiles are square at the narrow width.
	 */
	private int listViewItemWidth_a;
	private int listViewItemWidth_b;
	private int listViewItemHeight;
	/**
	 * Number of list rows, each holding three menu items. It is set on GETTOURMENULIST_SUCCESS and
	 * read by ListViewAdapter.getCount.
	 */
	private int itemCount = 0;
	private int intPading;
	private int pxInt;
	private Button right_btn;
	private Button gohome_btn;
	private Button login_btn;

	/**
	 * One flag per request. Each is set true on success or failure, and the overlay hides only
	 * once both are true.
	 */
	private Boolean loadingView_vp = false;
	private Boolean loadingView_lv = false;

	/**
	 * One SmartImageView per ad, in ADList order. It is rebuilt on every successful ad load.
	 */
	public List<SmartImageView> imageViews = new ArrayList<SmartImageView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.menu_for_scenic);
		// Must run before the layout params below and before any adapter call, because it sets
		// vpHeight and the tile sizes.
		getWidthPixels();
		initView();
		// Responses arrive as messages on mHandler's queue. They are handled only after onCreate
		// returns, so listViewAdapter, created at the end of onCreate, exists before the
		// menu-success case uses it.
		reset();
		pxInt = Utils.dip2px(getApplicationContext(), 5);
		System.out.println("pxInt:" + pxInt);
		android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				width, vpHeight);
		viewpager_rl.setLayoutParams(layoutParams);
		menu_for_scenic_vp.setOnPageChangeListener(MenuForScenicActivity.this);
		listViewAdapter = new ListViewAdapter();
	}

	@Override
	protected void onDestroy() {
		// cancel(true) interrupts the background thread. Its Thread.sleep then throws
		// InterruptedException, which ends the auto-advance loop.
		if (asyncTask != null) {
			asyncTask.cancel(true);
		}
		super.onDestroy();
	}

	private void initView() {
		theme_loading_layout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		// Hidden here so that the first reset() passes its busy check and starts loading.
		theme_loading_layout.setVisibility(View.GONE);
		menu_for_scenic_vp = (ViewPager) findViewById(R.id.menu_for_scenic_vp);
		viewpager_rl = (RelativeLayout) findViewById(R.id.viewpager_rl);
		list_line_pageControl = (PageControlView) findViewById(R.id.list_line_pageControl);
		flipperText = (TextView) findViewById(R.id.flipperText);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText(getResources()
				.getString(R.string.main_menu_menu));
		empty_text = (TextView) findViewById(R.id.empty_text);
		menu_for_scenic_lv = (ExpandingListView) findViewById(R.id.menu_for_scenic_lv);
		prodcuttype = Configures.getProdcutType(DHotelApplication.getContext());
		right_btn = (Button) findViewById(R.id.right_btn);
		right_btn.setVisibility(View.VISIBLE);
		right_btn.setOnClickListener(this);
		if (prodcuttype == 1) {
			right_btn.setBackgroundResource(R.drawable.search1);
		} else {
			right_btn.setBackgroundResource(R.drawable.refresh);
		}
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.GONE);
		login_btn = (Button) findViewById(R.id.login_btn);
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

	private void reset() {
		changeVPItem = false;
		// A visible overlay means a load is still in flight, so a second tap only shows a wait
		// message.
		if (theme_loading_layout.getVisibility() == View.VISIBLE) {
			Toast.makeText(getApplicationContext(), R.string.loading_wait, 1000)
					.show();
		} else {
			theme_loading_layout.setVisibility(View.VISIBLE);
			empty_text.setVisibility(View.GONE);
			getTourMenuList();
			getADList();
			// The flags are cleared after the requests start. This is still in time, because their
			// results are handled later from the message queue.
			loadingView_lv = false;
			loadingView_vp = false;
			currentPos = 0;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		// Runs on the main thread. It is the only place that touches the views after a request
		// finishes.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETADLIST_SUCCESS:
				// The indicator count, imageViews and the new adapter are all rebuilt from the
				// freshly filled ADList, so their sizes match.
				list_line_pageControl.setCount(ADList.size());
				imageViews.clear();
				for (Iterator<PopOfScenic> iterator = ADList.iterator(); iterator
						.hasNext();) {
					PopOfScenic item = iterator.next();
					SmartImageView smartImageView = new SmartImageView(
							getApplicationContext());
					smartImageView.setImage(
							new WebImage(item.getShowpic()),
							integer);
					imageViews.add(smartImageView);
				}
				if (ADList.size() > 0) {
					list_line_pageControl.generatePageControl(0);
					flipperText.setText(ADList.get(0).getAdname());
					menu_for_scenic_vp.setCurrentItem(0);
				}
				viewPagerAdapter = new ViewPagerAdapter();
				viewPagerAdapter.notifyDataSetChanged();
				menu_for_scenic_vp.setAdapter(viewPagerAdapter);
				loadingView_vp = true;
				// Auto-advance needs at least two ads. Only one task is ever created; a later
				// reload just turns changeVPItem back on for the task that is already running.
				if (ADList.size() > 1) {
					changeVPItem = true;
					if (asyncTask == null) {
						asyncTask = new myAsyncTask();
						asyncTask.execute();
					}
				}
				// The overlay is hidden only when both the menu flag and the ad flag are set.
				// loadingView_vp is set just above, whenever the ad list arrived.
				if (loadingView_lv && loadingView_vp) {
					theme_loading_layout.setVisibility(View.GONE);
				}
				break;
			case GETADLIST_FAIL:
				// On failure the ad flag is set, and the overlay is hidden and the empty text
				// shown once both flags are set. Otherwise the overlay stays visible.
				loadingView_vp = true;
				if (loadingView_lv && loadingView_vp) {
					theme_loading_layout.setVisibility(View.GONE);
					empty_text.setVisibility(View.VISIBLE);
				}
				break;
			case CHANGEITEM:
				menu_for_scenic_vp.setCurrentItem(currentPos);
				break;
			case GETTOURMENULIST_SUCCESS:
				loadingView_lv = true;
				// 每行显示3个菜单项
				if (dataOfScenics.size() < 4) {
					itemCount = 1;
				} else if (dataOfScenics.size() % 3 == 0) {
					itemCount = dataOfScenics.size() / 3;
				} else if (dataOfScenics.size() % 3 != 0) {
					itemCount = dataOfScenics.size() / 3 + 1;
				}
				// The adapter is set again on each load, so the list rebuilds its rows from the
				// new itemCount.
				menu_for_scenic_lv.setAdapter(listViewAdapter);
				listViewAdapter.notifyDataSetChanged();
				if (loadingView_lv && loadingView_vp) {
					theme_loading_layout.setVisibility(View.GONE);
				}
				break;
			case GETTOURMENULIST_FAIL:
				loadingView_lv = true;
				if (loadingView_lv && loadingView_vp) {
					theme_loading_layout.setVisibility(View.GONE);
					empty_text.setVisibility(View.VISIBLE);
				}
				break;
			}
		}

	};

	/**
	 * Serves the prebuilt imageViews by position. Each page's view is also its key object, which
	 * is why isViewFromObject compares by identity.
	 */
	class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return ADList.size();
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(imageViews.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			((ViewPager) container).addView(imageViews.get(position));
			final PopOfScenic popOfScenic = ADList.get(position);
			final int relatedtype = popOfScenic.getRelatedtype();
			final int catstatus = popOfScenic.getCatstatus();
			final int prodstatus = popOfScenic.getProdstatus();
			final int relatedid = popOfScenic.getRelatedid();
			final int level = popOfScenic.getLevel();
			final int finalcat = popOfScenic.getFinalcat();
			final int productshowtype = popOfScenic.getProductshowtype();
			final int productlisttype = popOfScenic.getProductlisttype();
			final int showtype = popOfScenic.getShowtype();
			final String titleName = popOfScenic.getAdname();
			// One Intent per created page, reused on every tap of that page; each tap puts the
			// same extras again.
			final Intent intent = new Intent();
			imageViews.get(position).setOnClickListener(new OnClickListener() {

				// Ads with relatedtype 2 open a category when catstatus is 1. Any other
				// relatedtype opens product details when prodstatus is 1. Otherwise a
				// menu_scenic_alert toast is shown.
				@Override
				public void onClick(View arg0) {
					// 跳转
					if (relatedtype == 2) {
						if (catstatus == 1) {
							intent.putExtra("cid", relatedid);
							intent.putExtra("clevel", level);
							intent.putExtra("showtype", showtype);
							intent.putExtra("productshowtype", productshowtype);
							intent.putExtra("productlisttype", productlisttype);
							intent.putExtra("titlename", titleName);
							// finalcat 0 means the category has subcategories: showtype 2 picks
							// the matrix category screen and every other value picks
							// ProductCategoryActivity. Otherwise productlisttype 1 picks the
							// matrix product list and every other value picks the plain list.
							if (finalcat == 0) {
								switch (showtype) {
								case 1:
									intent.setClass(getApplicationContext(),
											ProductCategoryActivity.class);
									break;
								case 2:
									intent.setClass(
											getApplicationContext(),
											ProductCategoryForMatrixActivity.class);
									break;
								case 3:
									intent.setClass(getApplicationContext(),
											ProductCategoryActivity.class);
									break;
								default:
									intent.setClass(getApplicationContext(),
											ProductCategoryActivity.class);
									break;
								}
							} else {
								switch (productlisttype) {
								case 0:
									intent.setClass(getApplicationContext(),
											ProductsListActivity.class);
									break;
								case 1:
									intent.setClass(getApplicationContext(),
											ProductsListMatrixActivity.class);
									break;
								default:
									intent.setClass(getApplicationContext(),
											ProductsListActivity.class);
									break;
								}
							}
							startActivity(intent);
						} else {
							Toast.makeText(
									getApplicationContext(),
									getResources().getString(
											R.string.menu_scenic_alert), 1)
									.show();
						}
					} else {
						if (prodstatus == 1) {
							// 产品详情
							intent.putExtra("productname", titleName);
							intent.putExtra("productid", relatedid);
							intent.setClass(getApplicationContext(),
									ProductContentActivity_B.class);
							startActivity(intent);
						} else {
							Toast.makeText(
									getApplicationContext(),
									getResources().getString(
											R.string.menu_scenic_alert), 1)
									.show();
						}
					}
				}
			});
			return imageViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Works because instantiateItem returns the view itself as the key.
			return arg0 == arg1;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

	}

	/**
	 * Advances the ad pager every five seconds for as long as changeVPItem allows, until cancelled
	 * in onDestroy.
	 */
	private final class myAsyncTask extends AsyncTask<String, String, String> {// AsyncTask异步类

		@Override
		protected String doInBackground(String... params) {
			try {
				// Checked once on entry: if it is false here, the task returns at once and never
				// loops.
				if (changeVPItem) {
					// 每5秒自动切换广告
					for (int i = 0; i < 1000000; i++) {
						Thread.sleep(5000);
						// Wraps to the first ad. With 3 ads the position goes 0, 1, 2, 0. If
						// ADList is empty, size - 1 is -1, so the position stays 0.
						if (currentPos < ADList.size() - 1) {
							currentPos = currentPos + 1;
						} else {
							currentPos = 0;
						}
						// publishProgress hands control to onProgressUpdate on the main thread,
						// where the view can be changed.
						publishProgress(currentPos + "");
					}
				}
				return String.valueOf(currentPos);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			// Checked again here, so no page switch happens while a reload has cleared the flag.
			if (changeVPItem) {
				menu_for_scenic_vp.setCurrentItem(currentPos);
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}

	/**
	 * Measures the screen width, then derives the pager height and the tile sizes from it.
	 */
	void getWidthPixels() {

		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		width = metrics.widthPixels;

		// Pager height is about 0.7375 of the bucket's typical width: 320 gives 236, 480 gives
		// 354, 720 gives 531. Widths of 810 px or more take the same ratio of their own width.
		if (width <= 320) {
			vpHeight = 236;
		} else if (width > 320 && width < 500) {
			vpHeight = 354;
		} else if (width >= 500 && width < 600) {
			vpHeight = 398;
		} else if (width >= 600 && width < 721) {
			vpHeight = 531;
		} else if (width >= 721 && width < 770) {
			vpHeight = 566;
		} else if (width >= 770 && width < 810) {
			vpHeight = 590;
		} else {
			// Integer division truncates: a 1080 px width gives 1080 * 590 / 800 = 796.
			vpHeight = width * 590 / 800;
		}

		intPading = Utils.dip2px(getApplicationContext(), 5);
		// If intPading is 10 px on a 720 px screen, the narrow width is (720 - 20) / 4 = 175, the
		// wide width is 350 and the height is 175. Each row's widths plus its two right margins
		// then fill 4 * 175 + 20 = 720.
		listViewItemWidth_a = (width - intPading * 2) / 4;
		listViewItemWidth_b = listViewItemWidth_a * 2;
		listViewItemHeight = listViewItemWidth_a;
		System.out.println("intPading=" + intPading + "listViewItemWidth_a="
				+ listViewItemWidth_a + "listViewItemWidth_b="
				+ listViewItemWidth_b + "listViewItemHeight="
				+ listViewItemHeight);
	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		case R.id.login_btn:
			// An empty stored token means the user is not signed in, so the login screen opens
			// instead of user settings.
			String token = Myshared.getString("token", "");
			if (token.length() == 0) {
				Intent it = new Intent();
				it.setClass(this, LoginActivity.class);
				startActivity(it);
			} else {
				Intent intent = new Intent(this, UserSetActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.right_btn:
			// Product type 1 uses this button for search. Every other type uses it to reload both
			// lists.
			if (prodcuttype == 1) {
				Intent it = new Intent(this, SearchResultActivity.class);
				startActivity(it);
			} else {
				reset();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Written by the tile click listeners with the last tapped item's values. menuAction's
	 * parameters share these names, so inside menuAction the parameters are used, not these
	 * fields.
	 */
	int typeid = 0;
	int relatedid = 0;
	int level = 0;
	int finalcat = 0;
	int productshowtype = 0;
	int productlisttype = 0;
	int showtype = 0;
	String titleName = "";

	// 区分菜单的子菜单
	public void menuAction(String titlename, int level, int finalcat,
			int typeid, int relatedid, int productshowtype, int productlisttype,
			int showtype, Intent it) {
		// typeid 6 opens articles: a category screen when finalcat is 0, otherwise an article
		// list. Every other typeid follows the same product routing as the ad pager, but without
		// the catstatus check.
		switch (typeid) {
		case 6:
			/* 咨询 */
			it.putExtra("cid", relatedid);
			it.putExtra("clevel", level);
			it.putExtra("showtype", showtype);
			it.putExtra("titlename", titlename);
			if (finalcat == 0) {
				it.setClass(this, ArticleCategoryActivity.class);
			} else {
				it.setClass(this, ArticlesListActivity.class);
			}
			break;

		default:
			/* 产品 */
			it.putExtra("cid", relatedid);
			it.putExtra("clevel", level);
			it.putExtra("showtype", showtype);
			it.putExtra("productshowtype", productshowtype);
			it.putExtra("productlisttype", productlisttype);
			it.putExtra("titlename", titlename);
			if (finalcat == 0) {
				switch (showtype) {
				case 1:
					it.setClass(getApplicationContext(),
							ProductCategoryActivity.class);
					break;
				case 2:
					it.setClass(getApplicationContext(),
							ProductCategoryForMatrixActivity.class);
					break;
				case 3:
					it.setClass(getApplicationContext(),
							ProductCategoryActivity.class);
					break;
				default:
					it.setClass(getApplicationContext(),
							ProductCategoryActivity.class);
					break;
				}
			} else {
				switch (productlisttype) {
				case 0:
					it.setClass(getApplicationContext(),
							ProductsListActivity.class);
					break;
				case 1:
					it.setClass(getApplicationContext(),
							ProductsListMatrixActivity.class);
					break;
				default:
					it.setClass(getApplicationContext(),
							ProductsListActivity.class);
					break;
				}
			}
			break;
		}
		// Starts whichever screen the switch set on the Intent. Every branch sets a class, so a
		// target always exists.
		startActivity(it);
	}

	/**
	 * Lays out three menu items per row, using item indices 3p, 3p+1 and 3p+2 for row p.
	 */
	class ListViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return itemCount;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not a menu item; the rows read dataOfScenics directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// Even rows use narrow, narrow, wide and odd rows use wide, narrow, narrow. In both
			// cases the two right margins follow the first two cells, so each row spans 4 narrow
			// widths plus 2 paddings.
			LinearLayout.LayoutParams layoutParams_1 = new LinearLayout.LayoutParams(
					listViewItemWidth_a, listViewItemHeight);
			layoutParams_1.setMargins(0, 0, intPading, 0);
			LinearLayout.LayoutParams layoutParams_a = new LinearLayout.LayoutParams(
					listViewItemWidth_a, listViewItemHeight);
			LinearLayout.LayoutParams layoutParams_2 = new LinearLayout.LayoutParams(
					listViewItemWidth_b, listViewItemHeight);
			LinearLayout.LayoutParams layoutParams_b = new LinearLayout.LayoutParams(
					listViewItemWidth_b, listViewItemHeight);
			layoutParams_b.setMargins(0, 0, intPading, 0);
			// Shared by the row's three cells. Each tap overwrites the extras that menuAction sets
			// on it.
			final Intent intent = new Intent();
			if (position % 2 == 0) {
				// A new row is inflated on every call and convertView is never reused, so the row
				// layout always matches the row's parity.
				convertView = getLayoutInflater().inflate(
						R.layout.menu_for_scenic_item_a, null);
				Integer integer = R.drawable.def_icon;
				SmartImageView sa = (SmartImageView) convertView
						.findViewById(R.id.mfsi_siv_a);
				TextView ta = (TextView) convertView.findViewById(R.id.mfsi_tv_a);
				RelativeLayout ra = (RelativeLayout) convertView
						.findViewById(R.id.mfsi_rl_a);
				// A slot past the end of the list is set INVISIBLE. With 7 items, row 2 shows item
				// 6 and hides its other two cells.
				if ((dataOfScenics.size() > position * 3)) {
					sa.setImage(
							new WebImage(
									dataOfScenics.get(position * 3).getShowpic()),
							integer);

					ta.setText(dataOfScenics.get(position * 3).getTitle());
				} else {
					sa.setVisibility(View.INVISIBLE);
					ta.setVisibility(View.INVISIBLE);
				}

				SmartImageView sb = (SmartImageView) convertView
						.findViewById(R.id.mfsi_siv_b);
				TextView tb = (TextView) convertView.findViewById(R.id.mfsi_tv_b);
				RelativeLayout rb = (RelativeLayout) convertView
						.findViewById(R.id.mfsi_rl_b);
				if ((dataOfScenics.size() > position * 3 + 1)) {
					sb.setImage(
							new WebImage(
									dataOfScenics.get(position * 3 + 1).getShowpic()),
							integer);
					tb.setText(dataOfScenics.get(position * 3 + 1).getTitle());
				} else {
					sb.setVisibility(View.INVISIBLE);
					tb.setVisibility(View.INVISIBLE);
				}

				SmartImageView sc = (SmartImageView) convertView
						.findViewById(R.id.mfsi_siv_c);
				TextView tc = (TextView) convertView.findViewById(R.id.mfsi_tv_c);
				RelativeLayout rc = (RelativeLayout) convertView
						.findViewById(R.id.mfsi_rl_c);
				if ((dataOfScenics.size() > position * 3 + 2)) {
					sc.setImage(
							new WebImage(
									dataOfScenics.get(position * 3 + 2).getShowpic()),
							integer);
					tc.setText(dataOfScenics.get(position * 3 + 2).getTitle());
				} else {
					sc.setVisibility(View.INVISIBLE);
					tc.setVisibility(View.INVISIBLE);
				}
				ra.setLayoutParams(layoutParams_1);
				ra.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						// Hidden cells still receive taps, so this bound check keeps a tap on an
						// empty slot from reading past the list.
						if (dataOfScenics.size() <= position * 3) {
							return;
						}
						DataOfScenic item = dataOfScenics.get(position * 3);
						titleName = item.getTitle();
						level = item.getLevel();
						finalcat = item.getFinalcat();
						typeid = item.getTypeid();
						relatedid = item.getRelatedid();
						productshowtype = item.getProductshowtype();
						productlisttype = item.getProductlisttype();
						showtype = item.getShowtype();
						menuAction(titleName, level, finalcat, typeid,
								relatedid, productshowtype, productlisttype,
								showtype, intent);
					}
				});
				rb.setLayoutParams(layoutParams_1);
				rb.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						if (dataOfScenics.size() <= position * 3 + 1) {
							return;
						}
						DataOfScenic item = dataOfScenics.get(position * 3 + 1);
						titleName = item.getTitle();
						level = item.getLevel();
						finalcat = item.getFinalcat();
						typeid = item.getTypeid();
						relatedid = item.getRelatedid();
						productshowtype = item.getProductshowtype();
						productlisttype = item.getProductlisttype();
						showtype = item.getShowtype();
						menuAction(titleName, level, finalcat, typeid,
								relatedid, productshowtype, productlisttype,
								showtype, intent);
					}
				});
				rc.setLayoutParams(layoutParams_2);
				rc.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						if (dataOfScenics.size() <= position * 3 + 2) {
							return;
						}
						DataOfScenic item = dataOfScenics.get(position * 3 + 2);
						titleName = item.getTitle();
						level = item.getLevel();
						finalcat = item.getFinalcat();
						typeid = item.getTypeid();
						relatedid = item.getRelatedid();
						productshowtype = item.getProductshowtype();
						productlisttype = item.getProductlisttype();
						showtype = item.getShowtype();
						menuAction(titleName, level, finalcat, typeid,
								relatedid, productshowtype, productlisttype,
								showtype, intent);
					}
				});
			} else {
				// Odd rows inflate the second layout, in which the wide cell comes first.
				convertView = getLayoutInflater().inflate(
						R.layout.menu_for_scenic_item_b, null);
				Integer integer = R.drawable.def_icon;
				SmartImageView s1 = (SmartImageView) convertView
						.findViewById(R.id.mfsi_siv_1);
				TextView t1 = (TextView) convertView.findViewById(R.id.mfsi_tv_1);
				RelativeLayout r1 = (RelativeLayout) convertView
						.findViewById(R.id.mfsi_rl_1);
				if ((dataOfScenics.size() > position * 3)) {
					s1.setImage(
							new WebImage(
									dataOfScenics.get(position * 3).getShowpic()),
							integer);
					t1.setText(dataOfScenics.get(position * 3).getTitle());
				} else {
					s1.setVisibility(View.INVISIBLE);
					t1.setVisibility(View.INVISIBLE);
				}

				SmartImageView s2 = (SmartImageView) convertView
						.findViewById(R.id.mfsi_siv_2);
				TextView t2 = (TextView) convertView.findViewById(R.id.mfsi_tv_2);
				RelativeLayout r2 = (RelativeLayout) convertView
						.findViewById(R.id.mfsi_rl_2);
				if ((dataOfScenics.size() > position * 3 + 1)) {
					s2.setImage(
							new WebImage(
									dataOfScenics.get(position * 3 + 1).getShowpic()),
							integer);
					t2.setText(dataOfScenics.get(position * 3 + 1).getTitle());
				} else {
					s2.setVisibility(View.INVISIBLE);
					t2.setVisibility(View.INVISIBLE);
				}

				SmartImageView s3 = (SmartImageView) convertView
						.findViewById(R.id.mfsi_siv_3);
				TextView t3 = (TextView) convertView.findViewById(R.id.mfsi_tv_3);
				RelativeLayout r3 = (RelativeLayout) convertView
						.findViewById(R.id.mfsi_rl_3);
				if ((dataOfScenics.size() > position * 3 + 2)) {
					s3.setImage(
							new WebImage(
									dataOfScenics.get(position * 3 + 2).getShowpic()),
							integer);
					t3.setText(dataOfScenics.get(position * 3 + 2).getTitle());
				} else {
					s3.setVisibility(View.INVISIBLE);
					t3.setVisibility(View.INVISIBLE);
				}

				r1.setLayoutParams(layoutParams_b);
				r1.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						if (dataOfScenics.size() <= position * 3) {
							return;
						}
						DataOfScenic item = dataOfScenics.get(position * 3);
						titleName = item.getTitle();
						level = item.getLevel();
						finalcat = item.getFinalcat();
						typeid = item.getTypeid();
						relatedid = item.getRelatedid();
						productshowtype = item.getProductshowtype();
						productlisttype = item.getProductlisttype();
						showtype = item.getShowtype();
						menuAction(titleName, level, finalcat, typeid,
								relatedid, productshowtype, productlisttype,
								showtype, intent);
					}
				});
				r2.setLayoutParams(layoutParams_1);
				r2.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						if (dataOfScenics.size() <= position * 3 + 1) {
							return;
						}
						DataOfScenic item = dataOfScenics.get(position * 3 + 1);
						titleName = item.getTitle();
						level = item.getLevel();
						finalcat = item.getFinalcat();
						typeid = item.getTypeid();
						relatedid = item.getRelatedid();
						productshowtype = item.getProductshowtype();
						productlisttype = item.getProductlisttype();
						showtype = item.getShowtype();
						menuAction(titleName, level, finalcat, typeid,
								relatedid, productshowtype, productlisttype,
								showtype, intent);
					}
				});
				r3.setLayoutParams(layoutParams_a);
				r3.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						if (dataOfScenics.size() <= position * 3 + 2) {
							return;
						}
						DataOfScenic item = dataOfScenics.get(position * 3 + 2);
						titleName = item.getTitle();
						level = item.getLevel();
						finalcat = item.getFinalcat();
						typeid = item.getTypeid();
						relatedid = item.getRelatedid();
						productshowtype = item.getProductshowtype();
						productlisttype = item.getProductlisttype();
						showtype = item.getShowtype();
						menuAction(titleName, level, finalcat, typeid,
								relatedid, productshowtype, productlisttype,
								showtype, intent);
					}
				});
			}

			return convertView;
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Runs for both swipes and auto-advance. Storing the position lets auto-advance continue
		// from where the user left off.
		list_line_pageControl.generatePageControl(position);
		// Guards against a page event arriving after a reload has cleared ADList.
		if (position < ADList.size()) {
			flipperText.setText(ADList.get(position).getAdname());
		}
		currentPos = position;
	}

	/* 广告列表 */
	private void getADList() {
		// The adapter is detached before ADList is cleared, so the pager does not read a list that
		// no longer matches its pages.
		menu_for_scenic_vp.setAdapter(null);
		ADList.clear();
		// Preset to FAIL, so every path that does not reach a full parse reports failure.
		final Message message1 = mHandler.obtainMessage();
		message1.what = GETADLIST_FAIL;
		DHotelRequestParams params = new DHotelRequestParams();
		params.put("showtype", "2");
		params.put("shopid", "0");// 推广的商家
		DHotelResponseHandler responseHandler = new DHotelResponseHandler() {

			@Override
			public void onCacheSuccess(JSONObject response) {
				// Cached responses follow the same parse and message path as live ones.
				onSuccess(response);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					// A response without "adlist" is treated as a failure. An empty array counts
					// as success with no pages.
					if (response.has("adlist")) {
						JSONArray adArray = response.getJSONArray("adlist");
						for (int i = 0; i < adArray.length(); i++) {
							PopOfScenic popOfScenic = new PopOfScenic(adArray
									.getJSONObject(i));
							ADList.add(popOfScenic);
						}
						message1.what = GETADLIST_SUCCESS;
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(DHotelApplication.getContext(),
							getString(R.string.ad_get_fail), 1000).show();
				} finally {
					// The finally block sends the message whether the parse succeeds or throws.
					// After an exception the message stays FAIL, though entries parsed before it
					// remain in ADList.
					mHandler.sendMessage(message1);
				}
			}

			@Override
			public void onFailure(Throwable e) {
				// A network failure sends the FAIL message so that the loading overlay can still
				// be dismissed.
				mHandler.sendMessage(message1);
				Toast.makeText(DHotelApplication.getContext(),
						getString(R.string.ad_get_fail), 1000).show();
			}
		};
		DHotelRestClient.post(this, "getADPositionlist", params,
				responseHandler);
	}

	private void getTourMenuList() {
		// Same request-and-message pattern as getADList, reading "menulist" into dataOfScenics for
		// the tile grid.
		dataOfScenics.clear();
		final Message message2 = mHandler.obtainMessage();
		message2.what = GETTOURMENULIST_FAIL;
		DHotelRequestParams params = new DHotelRequestParams();
		params.put("showtype", "2");
		params.put("shopid", "0");// 推广的商家
		DHotelResponseHandler responseHandler = new DHotelResponseHandler() {

			@Override
			public void onCacheSuccess(JSONObject response) {
				onSuccess(response);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					if (response.has("menulist")) {
						JSONArray adArray = response.getJSONArray("menulist");
						for (int i = 0; i < adArray.length(); i++) {
							DataOfScenic dataOfScenic = new DataOfScenic(
									adArray.getJSONObject(i));
							dataOfScenics.add(dataOfScenic);
						}
						message2.what = GETTOURMENULIST_SUCCESS;
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(DHotelApplication.getContext(),
							getString(R.string.menu_get_fail), 1000).show();
				} finally {
					// This message drives the row count and sets the menu flag that decides,
					// together with the ad flag, when the overlay hides.
					mHandler.sendMessage(message2);
				}
			}

			@Override
			public void onFailure(Throwable e) {
				mHandler.sendMessage(message2);
				Toast.makeText(DHotelApplication.getContext(),
						getString(R.string.menu_get_fail), 1000).show();
			}
		};
		DHotelRestClient.post(this, "gettourmenulist", params, responseHandler);
	}

}
