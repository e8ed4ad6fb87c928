/*
 * Shows a swipeable pager of sales promotion images loaded from the server. The title, intro text
 * and dot indicators follow the selected page, and buttons open the product categories or share or
 * favorite the current promotion. onCreate measures the display, starts the "getactivelist"
 * request and binds the views. The response callbacks fill mSalesPromotionLists and post a message
 * to mHandler, which builds the indicators, attaches MyPagerAdapter and enables the store and
 * share buttons. The store button checks local favorites through ProductService, posts
 * "savefavorite", and on success saves the promotion locally.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.weldelio.DHotelApplication;
import com.weldelio.db.ProductService;
import com.weldelio.image.SmartImageView;
import com.weldelio.image.WebImage;
import com.weldelio.model.SalesPromotionList;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description 促销活动展示
 * @file SEAdsDisplayActivity.java
 */
public class SEAdsDisplayActivity extends Activity implements View.OnClickListener {

	/**
	 * Message codes for mHandler; the four codes 0x00 to 0x03 are distinct so one handler can tell
	 * list results from store results.
	 */
	protected static final int GET_SALESPROMOTION_LIST_INFO_SUCCESS = 0x00;
	protected static final int GET_SALESPROMOTION_LIST_INFO_FAIL = 0x01;
	private Button ads_category;
	private Button ads_store;
	private Button ads_share;
	private TextView ads_title;
	private TextView ads_des;
	private TextView ads_error_text;
	private View desScroolView;
	private LinearLayout ads_intro;
	private LinearLayout theme_loading_layout;
	private ViewPager ads_vp;
	private MyPagerAdapter myPagerAdapter;
	private int width;
	private int height;
	/**
	 * Whether the overlay buttons and intro are showing; a tap on a page image flips it.
	 */
	private Boolean isShow = false;
	private ImageView[] imvs;
	private ImageView imageView;
	private LinearLayout pic_show;
	private SalesPromotionList mSalesPromotionList;
	protected static final String TAG = "SEAdsDisplayActivity";
	private List<SalesPromotionList> mSalesPromotionLists = new ArrayList<SalesPromotionList>();
	private static final int STORE_FAIL = 0x02;
	protected static final int STORE_SUCCESS = 0x03;
	/**
	 * Index of the selected page, kept in step with onPageSelected; the store button and doStore
	 * read it, and it stays 0 until the user swipes.
	 */
	private int pos = 0;
	/**
	 * Every view change after a network reply goes through this handler, because sendMessage
	 * queues the work and handleMessage runs later on the activity's main thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case GET_SALESPROMOTION_LIST_INFO_SUCCESS:
				// With an empty list the adapter is still attached and loading is hidden, so the
				// pager simply shows zero pages.
				if (mSalesPromotionLists.size() > 0) {
					initPicShow();
					ads_title
							.setText(mSalesPromotionLists.get(0).getSubject());
					ads_des.setText(Html.fromHtml(mSalesPromotionLists.get(0)
							.getIntro()));
					mSalesPromotionList = mSalesPromotionLists.get(0);
					// The intro scroll area is shown only when the intro is non-null and not blank
					// after trimming.
					if (mSalesPromotionList.getIntro() != null
							&& !mSalesPromotionList.getIntro().trim()
									.equals(""))
						desScroolView.setVisibility(View.VISIBLE);
					else
						desScroolView.setVisibility(View.GONE);
				}
				myPagerAdapter = new MyPagerAdapter();
				theme_loading_layout.setVisibility(View.GONE);
				ads_vp.setAdapter(myPagerAdapter);
				ads_vp.setVisibility(View.VISIBLE);
				// Store and share stay disabled until now because both read entries of
				// mSalesPromotionLists, which is empty before a successful reply.
				ads_share.setClickable(true);
				ads_store.setClickable(true);
				break;
			// On failure every control is hidden and only the error text remains.
			case GET_SALESPROMOTION_LIST_INFO_FAIL:
				ads_category.setVisibility(View.GONE);
				ads_store.setVisibility(View.GONE);
				ads_share.setVisibility(View.GONE);
				ads_intro.setVisibility(View.GONE);
				ads_vp.setVisibility(View.GONE);
				theme_loading_layout.setVisibility(View.GONE);
				ads_error_text.setVisibility(View.VISIBLE);
				break;
			case STORE_FAIL:
				Toast.makeText(SEAdsDisplayActivity.this,
						R.string.store_fail, Toast.LENGTH_SHORT).show();
				break;
			case STORE_SUCCESS:
				Toast.makeText(SEAdsDisplayActivity.this,
						R.string.store_success, Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.se_ads_display);
		setDispaly();
		// The request is started before initView, but its results arrive as queued handler
		// messages, which run only after onCreate has bound the views.
		getSalesPromotionList();
		initView();
		ads_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				ads_title
						.setText(mSalesPromotionLists.get(position).getSubject());
				ads_des.setText(Html.fromHtml(mSalesPromotionLists
						.get(position).getIntro()));
				mSalesPromotionList = mSalesPromotionLists.get(position);
				pos = position;
				// Marks the selected dot circle_01 and all others circle_02; for example, with 3
				// items and position 1, imvs[1] is circle_01 and imvs[0] and imvs[2] are
				// circle_02. imvs must already hold one dot per item from initPicShow.
				for (int i = 0; i < mSalesPromotionLists.size(); i++) {
					imvs[position].setBackgroundResource(R.drawable.circle_01);
					if (position != i) {
						imvs[i].setBackgroundResource(R.drawable.circle_02);
					}
				}

				if ((mSalesPromotionList.getIntro() != null && !mSalesPromotionList
						.getIntro().trim().equals("")))
					desScroolView.setVisibility(View.VISIBLE);
				else
					desScroolView.setVisibility(View.GONE);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	/**
	 * Adds one 10x10 dot per promotion to pic_show, with the first marked as selected to match the
	 * pager's initial page 0.
	 */
	void initPicShow() {
		imvs = new ImageView[mSalesPromotionLists.size()];
		for (int i = 0; i < mSalesPromotionLists.size(); i++) {
			imageView = new ImageView(SEAdsDisplayActivity.this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
			imageView.setPadding(40, 20, 40, 20);
			imvs[i] = imageView;
			if (i == 0) {
				imvs[i].setBackgroundResource(R.drawable.circle_01);
			} else {
				imvs[i].setBackgroundResource(R.drawable.circle_02);
			}

			pic_show.addView(imageView);
		}
	}

	// 初始化界面中的控件
	void initView() {
		ads_category = (Button) findViewById(R.id.ads_category);
		ads_store = (Button) findViewById(R.id.ads_store);
		ads_share = (Button) findViewById(R.id.ads_share);
		ads_title = (TextView) findViewById(R.id.ads_title);
		ads_des = (TextView) findViewById(R.id.ads_des);
		ads_error_text = (TextView) findViewById(R.id.ads_error_text);
		desScroolView = findViewById(R.id.des_scroll_view);
		ads_intro = (LinearLayout) findViewById(R.id.ads_intro);
		theme_loading_layout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		pic_show = (LinearLayout) findViewById(R.id.pic_show);
		ads_vp = (ViewPager) findViewById(R.id.ads_vp);
		ads_category.setOnClickListener(this);
		ads_store.setOnClickListener(this);
		ads_share.setOnClickListener(this);
		ads_share.setClickable(false);
		ads_store.setClickable(false);
	}

	private void getSalesPromotionList() {
		try {
			DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
			// Asks for page 1 with up to 15 promotions.
			dHotelRequestParams.put("curpage", "1");
			dHotelRequestParams.put("pagesize", "15");
			// One Message, preset to the failure code, is shared by the callbacks, and only a
			// parsed list switches it to success.
			final Message msg = new Message();
			msg.what = GET_SALESPROMOTION_LIST_INFO_FAIL;
			DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {

				// A cached response is handled exactly like a live one.
				public void onCacheSuccess(JSONObject jsonObject) {
					onSuccess(jsonObject);
				}

				public void onSuccess(JSONObject jsonObject) {
					try {
						Utils.Log(TAG, jsonObject.toString());
						// Without the "getactivelist" key, or if parsing throws, no message is
						// sent and the loading layout stays visible.
						if (jsonObject.has("getactivelist")) {
							String strBusiness = jsonObject
									.optString("getactivelist");
							Utils.Log(TAG, strBusiness);
							JSONArray jArray = new JSONArray(strBusiness);
							for (int i = 0; i < jArray.length(); i++) {
								SalesPromotionList spl = new SalesPromotionList(
										jArray.getJSONObject(i));
								mSalesPromotionLists.add(spl);
							}
							// totalcount is only logged; paging beyond the first request does not
							// use it.
							String count = jsonObject.optString("totalcount");
							Utils.Log(TAG, count);
							msg.what = GET_SALESPROMOTION_LIST_INFO_SUCCESS;
							mHandler.sendMessage(msg);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				public void onFailure(Throwable throwable) {
					Utils.Log(TAG, throwable.toString());
					msg.what = GET_SALESPROMOTION_LIST_INFO_FAIL;
					mHandler.sendMessage(msg);
				}

			};
			DHotelRestClient.post(SEAdsDisplayActivity.this, "getactivelist",
					dHotelRequestParams, dHotelResponseHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 控件的点击事件处理 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ads_category:
			Intent intent = new Intent(this, ProductCategoryActivity.class);
			startActivity(intent);
			break;
		case R.id.ads_share:
			// Share hands the current promotion over through a field on the application object,
			// and favoritestype 2 marks it as a promotion.
			DHotelApplication mDHotelApplication = ((DHotelApplication) getApplication());
			mDHotelApplication.mSalesPromotionList = mSalesPromotionList;
			Intent intent1 = new Intent(this, ShareDialog.class);
			intent1.putExtra("favoritestype", 2);
			startActivity(intent1);
			break;
		case R.id.ads_store:
			// A positive count from checkProductMyfavExist for this id and type 2 means the
			// promotion is already stored locally, so no request is sent.
			int fd = ProductService.checkProductMyfavExist(
					Integer.parseInt(mSalesPromotionLists.get(pos).getId()), 2);
			if (fd > 0) {
				Toast.makeText(getApplicationContext(), R.string.store_ed,
						Toast.LENGTH_LONG).show();
				return;
			}
			Toast.makeText(this, R.string.store_ing, Toast.LENGTH_SHORT).show();
			doStore(Integer.parseInt(mSalesPromotionLists.get(pos).getId()));
			break;
		case R.id.ads_error_text:
			theme_loading_layout.setVisibility(View.VISIBLE);
			getSalesPromotionList();
			break;
		}
	}

	// 收藏促销活动
	private void doStore(int id) {
		DHotelRequestParams dhotelRequestParams = new DHotelRequestParams();
		// The promotion id is sent as productid, with favoritestype 2, matching the local check in
		// onClick.
		dhotelRequestParams.put("productid", id + "");
		dhotelRequestParams.put("favoritestype", "2");

		// The message stays STORE_FAIL unless the reply's result is exactly "succeed" after
		// trimming.
		final Message msg = new Message();
		msg.what = STORE_FAIL;
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {

			@Override
			public void onCacheSuccess(JSONObject jsonObject) {
				onSuccess(jsonObject);
			}

			@Override
			public void onSuccess(JSONObject jsonObject) {
				try {
					Utils.Log(TAG, jsonObject.toString());
					if (jsonObject.has("savefavorite")) {
						jsonObject = jsonObject.getJSONObject("savefavorite");
						String result = jsonObject.optString("result").trim();
						if (result != null && result.equals("succeed")) {

							// favoritesid falls back to 1 when the reply omits it.
							int favoritesid = jsonObject.optInt("favoritesid",
									1);
							// Uses pos as it stands when the reply arrives to pick the promotion
							// to mark and save locally.
							mSalesPromotionLists.get(pos).setMyfavorite(
									favoritesid);
							ProductService.addSalesPromotion(mSalesPromotionLists
									.get(pos));
							msg.what = STORE_SUCCESS;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The finally block sends exactly one toast message whether the reply
					// succeeded, reported another result or threw while parsing.
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				mHandler.sendMessage(msg);
			}

		};
		// Without a network connection no request is made and no handler message is sent, only the
		// net_store toast.
		if (Utils.isNetWork(SEAdsDisplayActivity.this))
			DHotelRestClient.post(SEAdsDisplayActivity.this, "savefavorite",
					dhotelRequestParams, dHotelResponseHandler);
		else
			Toast.makeText(getApplicationContext(), R.string.net_store, 1000)
					.show();
	}

	/**
	 * Reads the screen size in pixels; at 320 px wide or less, both sides are multiplied by
	 * density and rounded up, so 320x480 at density 1.5 becomes 480x720.
	 */
	private void setDispaly() {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager WM = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		WM.getDefaultDisplay().getMetrics(dm);
		float DENSITY = dm.density;
		width = dm.widthPixels;
		height = dm.heightPixels;
		if (width <= 320) {
			width = (int) Math.ceil((width * DENSITY));
			height = (int) Math.ceil((height * DENSITY));
		}
	}

	/**
	 * One page per promotion; each page's own view is returned as its key, so isViewFromObject
	 * compares by identity.
	 */
	class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mSalesPromotionLists.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		/**
		 * Builds a SmartImageView for the promotion's showpic address, passing the def_icon_m
		 * drawable along with it, and adds it to the pager.
		 */
		@Override
		public Object instantiateItem(View container, final int position) {
			SmartImageView smartImageView = new SmartImageView(
					getApplicationContext());
			smartImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			WebImage webImage = new WebImage(mSalesPromotionLists.get(position)
					.getShowpic());
			Integer integer = new Integer(R.drawable.def_icon_m);
			smartImageView.setImage(webImage, integer);
			((ViewPager) container).addView(smartImageView);
			smartImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping an image toggles the overlay, and the share button is revealed only
					// when Utils.displayShareOrNot() returns true.
					if (isShow) {
						ads_category.setVisibility(View.GONE);
						ads_store.setVisibility(View.GONE);
						ads_share.setVisibility(View.GONE);
						ads_intro.setVisibility(View.GONE);
						isShow = false;
					} else {

						ads_category.setVisibility(View.VISIBLE);
						ads_store.setVisibility(View.VISIBLE);
						if (Utils.displayShareOrNot()) {
							ads_share.setVisibility(View.VISIBLE);
						}
						ads_intro.setVisibility(View.VISIBLE);
						isShow = true;
					}
				}
			});
			return smartImageView;
		}

		@Override
		public void finishUpdate(View arg0) {

		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			// Returning null means the pager keeps no adapter state across restores.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}

	}

}
