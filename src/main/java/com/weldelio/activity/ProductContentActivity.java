/*
 * Shows a product's pictures in a swipeable pager with a page counter, name and description, and
 * lets the user open details, save the current picture, add the product to favorites or share it.
 * onCreate picks one of three sources: a list of image URLs from the intent (picture browsing), a
 * ProductInfo parcel from the intent, or a "showproductinfo" request by product id. Network
 * callbacks post message codes to mHandler, which switches between the loading, empty and content
 * layouts on the UI thread. Both fill paths append to the shared imageViews list that the pager
 * adapter reads, and pic_pos follows the selected page so SavePic knows which picture to save.
 * Opening wireless settings sets flag, and onRestart uses it to retry the request.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.weldelio.DHotelApplication;
import com.weldelio.image.MultiTouchImageView;
import com.weldelio.image.WebImage;
import com.weldelio.model.Configures;
import com.weldelio.model.ProductInfo;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.DownPic;
import com.weldelio.util.NetUtil;
import com.weldelio.util.StatEvent;
import com.weldelio.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品站详情页
 */
public class ProductContentActivity extends Activity implements View.OnClickListener,
		ViewPager.OnPageChangeListener {
	/**
	 * Tag for Utils.Log when the raw detail response is logged.
	 */
	private static String TAG = "PRODUCTCONTENTACTIVITY";
	private ImageButton imgMoreBtn, downBtn;
	private LinearLayout loadingLayout, bottomLayout, introLayout;
	private ViewPager viewGroup;
	private TextView title, des, pvm, price;
	private String result;
	/**
	 * pic_pos starts at 0, so saving before any swipe takes the first picture.
	 */
	private int pos = 0, pic_pos = 0;
	private int mWindowWidth;
	private Button shareBtn, storeBtn, backBtn;
	private View desScroolView;
	// 记录页面内容是否有误
	private static final int PRODUCTCONTENT_ERROR = 0;
	// 记录页面内容是否正确
	private static final int PRODUCTCONTENT_COMPELETED = 1;
	// 网络设置后重新请求接口
	private static final int PRODUCTCONTENT_AGAIN = 2;
	/**
	 * STORE_FAIL and STORE_SUCCESS come from doStore's callback and DOWN_PIC from SavePic; code
	 * 1000 comes from a single tap on a picture.
	 */
	private static final int STORE_FAIL = 3;
	private static final int STORE_SUCCESS = 4;
	private static final int DOWN_PIC = 5;

	private View emptyView;
	// 刷新的button
	private Button refreshBtn;
	private Button setNetBtn;
	private TextView emtv;
	private RelativeLayout rl_product_content;

	private ViewPagerAdapter viewPagerAdapter;
	// 图片集合
	public List<MultiTouchImageView> imageViews = new ArrayList<MultiTouchImageView>();
	/**
	 * Set from the intent parcel or from the detail response; while it is null, the handler shows
	 * the no-data view and onRestart may retry the request.
	 */
	private ProductInfo info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no window background, only the layout's own background is drawn.
		getWindow().setBackgroundDrawable(null);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

		// Undone by fullScreen(false) in onDestroy.
		this.fullScreen(true);

		setContentView(R.layout.product_content);
		initview();

		viewGroup.setOnPageChangeListener(this);
		info = getIntent().getParcelableExtra("productinfo");
		// picOrNot is a Boolean object that the adapter's tap listener unboxes, so it must be set
		// before the adapter is attached.
		picOrNot = getIntent().getBooleanExtra("picOrNot", false);

		if (picOrNot) {
			ArrayList<String> imgsList = getIntent().getStringArrayListExtra("imgsList");
			// A null or empty list leaves the pager empty, and the counter then reads "1/0".
			if (imgsList != null && imgsList.size() > 0) {
				for (int i = 0; i < imgsList.size(); i++) {
					String url = imgsList.get(i);
					MultiTouchImageView smartImageView = new MultiTouchImageView(this);
					smartImageView.setImage(new WebImage(url), R.drawable.def_icon_m);
					imageViews.add(smartImageView);
				}
			}

			// The adapter reads imageViews directly, so the list has to be filled before
			// setAdapter.
			viewPagerAdapter = new ViewPagerAdapter();
			viewPagerAdapter.notifyDataSetChanged();
			viewGroup.setAdapter(viewPagerAdapter);
			loadingLayout.setVisibility(View.GONE);
			pvm.setText("1/" + imageViews.size());
		} else if (null != info) {
			// The message is queued and handled after onCreate returns, so a product passed in the
			// intent goes through the same rendering path as a network result.
			Message msg = new Message();
			msg.what = PRODUCTCONTENT_COMPELETED;
			mHandler.sendMessage(msg);
		} else {
			// A missing extra gives id 0, which is still sent to the server.
			int id = getIntent().getIntExtra("productid", 0);
			getDetail(id);
		}
		viewGroup.setOnClickListener(this);
	}

	private void getDetail(final int id) {
		DHotelRequestParams params = new DHotelRequestParams();
		params.put("productid", id + "");
		// 统计事件
		StatEvent.doStatEvent(getApplicationContext(), "sh", "VP01", "", id + "",
				Utils.Utf8URLencode(getResources().getString(R.string.look_detail)));

		// One Message starts as ERROR and becomes COMPLETED only if parsing finishes without a
		// JSONException; every callback sends this same object. For example,
		// {"showproductinfo":{}} leaves info null, so the handler shows the no-data text.
		final Message msg = new Message();
		msg.what = PRODUCTCONTENT_ERROR;

		DHotelResponseHandler myHandler = new DHotelResponseHandler() {

			@Override
			public void onCacheSuccess(JSONObject response) {
				// Cached responses are parsed exactly like live ones.
				onSuccess(response);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					JSONObject jsonObject = null;
					if (response.has("showproductinfo")) {
						jsonObject = response.getJSONObject("showproductinfo");
						if (!jsonObject.toString().equals("{}")) {
							info = new ProductInfo(jsonObject);
						}
					}

					msg.what = PRODUCTCONTENT_COMPELETED;
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// Sending from finally means each onSuccess posts exactly one message, whether
					// or not parsing threw.
					mHandler.sendMessage(msg);
				}

			}

			@Override
			public void onFailure(Throwable e) {
				mHandler.sendMessage(msg);
			}
		};

		// Without a network the request is never sent and no message is posted; the empty view
		// with its refresh and settings buttons is shown directly.
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(this, "showproductinfo", params, myHandler);
		} else {
			loadingLayout.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			backBtn.setVisibility(View.VISIBLE);

		}

	}

	private void initview() {
		emptyView = findViewById(R.id.empty_view);
		refreshBtn = (Button) findViewById(R.id.refresh_net);
		setNetBtn = (Button) findViewById(R.id.set_net);
		emtv = (TextView) findViewById(R.id.nonet_text);
		refreshBtn.setOnClickListener(this);
		setNetBtn.setOnClickListener(this);
		rl_product_content = (RelativeLayout) findViewById(R.id.rl_product_content);
		rl_product_content.setOnClickListener(this);
		bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
		introLayout = (LinearLayout) findViewById(R.id.intro);
		desScroolView = findViewById(R.id.des_scroll_view);
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		title = (TextView) findViewById(R.id.title);
		imgMoreBtn = (ImageButton) findViewById(R.id.get_more_info);
		des = (TextView) findViewById(R.id.des);
		pvm = (TextView) findViewById(R.id.pageControl);
		downBtn = (ImageButton) findViewById(R.id.downloadPic);
		backBtn = (Button) findViewById(R.id.back);
		storeBtn = (Button) findViewById(R.id.store);
		shareBtn = (Button) findViewById(R.id.share);

		backBtn.setOnClickListener(this);
		storeBtn.setOnClickListener(this);
		shareBtn.setOnClickListener(this);
		// 先设置为不可点击状态,详情渲染完毕后再设置为可点击状态
		shareBtn.setClickable(false);
		storeBtn.setClickable(false);
		imgMoreBtn.setOnClickListener(this);
		downBtn.setOnClickListener(this);
		viewGroup = (ViewPager) findViewById(R.id.my_priview_group);

		mWindowWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();

	}

	private Boolean picOrNot;// 是否来自图片浏览

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.fullScreen(false);
	}

	/**
	 * Fades alpha from 0.2 to 1.0 over 600 ms with acceleration; each call returns a new
	 * Animation, so every view gets its own instance.
	 */
	public static Animation inFadeAnimation() {
		Animation infade = new AlphaAnimation(0.2f, 1.0f);
		infade.setDuration(600);
		infade.setInterpolator(new AccelerateInterpolator());
		return infade;
	}

	public static Animation outFadeAnimation() {
		Animation outfade = new AlphaAnimation(1.0f, 0.1f);
		outfade.setDuration(600);
		outfade.setInterpolator(new AccelerateInterpolator());
		return outfade;
	}

	/**
	 * Sets or clears FLAG_FULLSCREEN through the window attributes and toggles
	 * FLAG_LAYOUT_NO_LIMITS, so one call with true and one with false restore the window.
	 */
	private void fullScreen(boolean enable) {
		if (enable) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(lp);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} else {
			WindowManager.LayoutParams attr = getWindow().getAttributes();
			attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attr);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}

	/**
	 * Created on the main thread, so handleMessage runs there and may touch views posted from
	 * network callbacks.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case PRODUCTCONTENT_ERROR:
				loadingLayout.setVisibility(View.GONE);
				backBtn.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.VISIBLE);
				break;
			case PRODUCTCONTENT_COMPELETED:
				loadingLayout.setVisibility(View.GONE);
				// A null info here means the response had no usable product, so the no-data text
				// replaces the network error text and the retry buttons are hidden.
				if (info != null) {
					// 产品站统计
					if (Configures.getProdcutType(getApplicationContext()) == 1) {
						StatEvent.doStatEvent(getApplicationContext(), "sh", "DP01",
								info.id + "", "", Utils.Utf8URLencode(info.pname));
					}

					title.setText(info.pname);
					// spec is rendered as HTML, so its tags become text styling.
					des.setText(Html.fromHtml(info.spec));

					// Pictures are appended to imageViews, so repeated COMPLETED messages add to
					// the pages already there.
					for (int i = 0; i < info.images.size(); i++) {
						String url = info.images.get(i);
						MultiTouchImageView smartImageView = new MultiTouchImageView(
								getApplicationContext());
						smartImageView.setImage(new WebImage(url), R.drawable.def_icon_m);
						imageViews.add(smartImageView);
					}

					viewPagerAdapter = new ViewPagerAdapter();
					viewPagerAdapter.notifyDataSetChanged();
					viewGroup.setAdapter(viewPagerAdapter);

					pvm.setText("1/" + imageViews.size());

					backBtn.setVisibility(View.VISIBLE);
					storeBtn.setVisibility(View.VISIBLE);
					if (Utils.displayShareOrNot()) {
						shareBtn.setVisibility(View.VISIBLE);
					}
					bottomLayout.setVisibility(View.VISIBLE);
					// The description area is shown only when spec has text other than whitespace.
					if (!info.spec.trim().equals("")) {
						desScroolView.setVisibility(View.VISIBLE);
					}
					introLayout.setVisibility(View.VISIBLE);

				} else {
					backBtn.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.VISIBLE);
					refreshBtn.setVisibility(View.GONE);
					setNetBtn.setVisibility(View.GONE);
					emtv.setText(R.string.nodata);
				}
				// Store and share become clickable in both branches, only after the first result
				// is handled.
				shareBtn.setClickable(true);
				storeBtn.setClickable(true);
				break;
			case PRODUCTCONTENT_AGAIN:
				// Network is checked again when the delayed retry fires, since it may have dropped
				// during the delay.
				if (Utils.isNetWork(ProductContentActivity.this)) {
					loadingLayout.setVisibility(View.VISIBLE);
					getDetail(getIntent().getIntExtra("productid", 0));
				} else {
					loadingLayout.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				}
				break;
			case STORE_FAIL:
				// result holds the server's trimmed "result" string from doStore; it is shown when
				// non-empty, otherwise the generic store_fail text.
				if (result != null && !result.equals("")) {
					Toast.makeText(ProductContentActivity.this, result,
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(ProductContentActivity.this,
							R.string.store_fail, Toast.LENGTH_LONG).show();
				}

				break;
			case STORE_SUCCESS:
				Toast.makeText(ProductContentActivity.this, R.string.store_success,
						Toast.LENGTH_SHORT).show();
				break;
			case DOWN_PIC:
				// message is set by SavePic just before this code is posted.
				Toast.makeText(ProductContentActivity.this, message, Toast.LENGTH_SHORT)
						.show();
				break;

			// 显示或者隐藏上面和下面
			case 1000:
				setHide();
				break;

			default:
				break;
			}
		};
	};

	/**
	 * The share button's visibility decides whether the bars are faded out and hidden or faded in
	 * and shown.
	 */
	public void setHide() {
		if (shareBtn.getVisibility() == View.VISIBLE) {
			backBtn.startAnimation(outFadeAnimation());
			storeBtn.startAnimation(outFadeAnimation());
			shareBtn.startAnimation(outFadeAnimation());

			bottomLayout.startAnimation(outFadeAnimation());
			introLayout.startAnimation(outFadeAnimation());
			// Views are set GONE right after their fade-out animation starts.
			introLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			backBtn.setVisibility(View.GONE);
			shareBtn.setVisibility(View.GONE);
			storeBtn.setVisibility(View.GONE);
		} else {
			backBtn.startAnimation(inFadeAnimation());
			storeBtn.startAnimation(inFadeAnimation());
			backBtn.startAnimation(inFadeAnimation());
			bottomLayout.startAnimation(inFadeAnimation());
			introLayout.startAnimation(inFadeAnimation());

			introLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
			backBtn.setVisibility(View.VISIBLE);
			if (Utils.displayShareOrNot()) {
				shareBtn.setVisibility(View.VISIBLE);
			}
			storeBtn.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Each page is the MultiTouchImageView at the same index in imageViews.
	 */
	class ViewPagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(imageViews.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			((ViewPager) container).addView(imageViews.get(position));

			// The tap listener is set each time a page is instantiated; in picture-browsing mode
			// taps do nothing.
			imageViews.get(position).setOnSingleTapListener(
					new MultiTouchImageView.OnSingleTapListener() {

						@Override
						public void onSingleTap(MultiTouchImageView view) {
							if (!picOrNot) {
								mHandler.sendEmptyMessage(1000);
							}

						}
					});
			return imageViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so identity comparison matches a page
			// to its key.
			return view == object;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public int getItemPosition(Object object) {
			// The default returns POSITION_UNCHANGED, so existing pages are not rebuilt; new
			// content is shown by replacing the adapter.
			return super.getItemPosition(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null keeps no state for the pager across recreation.
			return null;
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Index 2 of 5 pictures displays "3/5".
		pvm.setText((arg0 + 1) + "/" + imageViews.size());
		// SavePic uses pic_pos as an index into the images the pager was filled from: the
		// intent's imgsList when browsing pictures, else info.images.
		pic_pos = arg0;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_product_content:
			// No product data means there is nothing to open.
			if (info == null) break;
			Intent intentpro = new Intent(this,ProductDetailsActivity.class);
			intentpro.putExtra("pname", info.pname);
			intentpro.putExtra("productdetail", info.info);
			startActivity(intentpro);
			break;
		case R.id.downloadPic:
			Toast.makeText(getApplicationContext(), R.string.start_down,
					1000).show();
			// The picture is saved on the main thread before this click handler returns.
			SavePic();
			break;
		case R.id.back:
			finish();
			break;
		case R.id.get_more_info:
			Intent intentProD = new Intent(this, ProductDetailsActivity.class);
			intentProD.putExtra("pname", info.pname);
			intentProD.putExtra("productdetail", info.detail);
			intentProD.putParcelableArrayListExtra("articlesList", info.articlesList);
			startActivity(intentProD);
			break;
		case R.id.store:
			doStore(info.id);
			break;
		case R.id.share:
			DHotelApplication dHotelApplication = (DHotelApplication)getApplication();
			// The product reaches ShareDialog through an application field, not through the
			// intent.
			dHotelApplication.product = info;
			Intent intent = new Intent(this, ShareDialog.class);
			intent.putExtra("favoritestype", 1);
			startActivity(intent);
			break;
		case R.id.refresh_net:
			if (Utils.isNetWork(getApplicationContext())) {
				loadingLayout.setVisibility(View.VISIBLE);
				// The 1000 ms delay keeps the loading layout visible before PRODUCTCONTENT_AGAIN
				// sends the request again.
				mHandler.sendEmptyMessageDelayed(PRODUCTCONTENT_AGAIN, 1000);
			} else {
				Toast.makeText(getApplicationContext(), R.string.nonet, 1000).show();
			}
			break;
		case R.id.set_net:
			// flag is toggled rather than set, and onRestart toggles it back when it acts on it.
			flag = !flag;
			startActivityForResult(new Intent(
					android.provider.Settings.ACTION_WIRELESS_SETTINGS), 0);
			break;
		default:
			break;
		}
	}

	// 下载图片返回信息提醒
	String message = null;
	private boolean flag = false;

	// 下载图片到本地
	public void SavePic() {
		Message m = new Message();
		int result;

		try {
			// The URL comes from the same source that filled the pager, indexed by the current
			// page.
			result = DownPic.savePic(ProductContentActivity.this, picOrNot
					? getIntent().getStringArrayListExtra("imgsList").get(pic_pos)
					: info.images.get(pic_pos));
			message = getString(R.string.down_pic_success);
			// Any return value other than 1 reports success; 1 reports that the picture was
			// already saved.
			if (result == 1) {
				message = getString(R.string.down_pic_alsave);
			}
		} catch (Exception e) {
			message = getString(R.string.down_pic_error);
			e.printStackTrace();
		}
		m.what = DOWN_PIC;
		// The result is shown as a toast through the DOWN_PIC case of the handler.
		mHandler.sendMessage(m);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The request is retried only when no product has loaded and the user came back from the
		// settings screen.
		if (info == null && flag) {
			flag = !flag;
			loadingLayout.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			backBtn.setVisibility(View.GONE);
			// When NetUtil.backFromNetSetting is true it is cleared and the retry waits 1000 ms;
			// otherwise it waits 5000 ms.
			if (NetUtil.backFromNetSetting) {
				NetUtil.backFromNetSetting = !NetUtil.backFromNetSetting;
				mHandler.sendEmptyMessageDelayed(PRODUCTCONTENT_AGAIN, 1000);
			} else {
				mHandler.sendEmptyMessageDelayed(PRODUCTCONTENT_AGAIN, 5000);
			}
		}
	}

	/**
	 * Posts "savefavorite" with the product id and favoritestype 1; the outcome reaches the user
	 * as a toast through STORE_FAIL or STORE_SUCCESS.
	 */
	private void doStore(int id) {
		DHotelRequestParams params = new DHotelRequestParams();
		params.put("productid", id + "");
		params.put("favoritestype", "1");
		final Message msg = new Message();
		// The message defaults to STORE_FAIL, so a failed request, a missing key or an unexpected
		// result all report failure.
		msg.what = STORE_FAIL;
		DHotelResponseHandler myHandler = new DHotelResponseHandler() {

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Log.i("content", response.toString());
					if (response.has("savefavorite")) {
						JSONObject jObject = response.getJSONObject("savefavorite");
						// Stored in the activity field so the STORE_FAIL case can show the
						// server's own text.
						result = jObject.optString("result").trim();
						// Only the exact text "succeed" counts as success.
						if ("succeed".equals(result)) {
							msg.what = STORE_SUCCESS;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					mHandler.sendMessage(msg);
				}

			}

			@Override
			public void onCacheSuccess(JSONObject response) {
				onSuccess(response);
			}

			@Override
			public void onFailure(Throwable arg0) {
				mHandler.sendMessage(msg);
			}
		};

		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(this, "savefavorite", params, myHandler);
		} else {
			// Without a network no request is sent; only this toast is shown.
			Toast.makeText(getApplicationContext(), R.string.net_store, 1000).show();
		}
	}

}
