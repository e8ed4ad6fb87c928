/*
 * Shows the details of one sales promotion whose id arrives as the "id" string extra: it posts to
 * the "showactive" service, parses the reply into a SalesPromotionList, stores it through
 * ProductService, then fills the title, HTML intro and a swipeable picture gallery. Response
 * callbacks only fill shared fields (mSalesPromotionList, showpicfiles, result) and send a Message
 * code to mHandler, which makes every view change. Share and store stay unclickable until a detail
 * message has been handled; store posts to "savefavorite" and reports back the same way. Retries
 * come from the refresh button or from returning after the wireless settings screen, and message
 * 1000 fades the overlay controls in or out.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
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
import com.weldelio.util.NetUtil;
import com.weldelio.util.StatEvent;
import com.weldelio.util.Utils;
import com.weldelio.view.ContentPageControlView;
import com.weldelio.view.ProductViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SalesPromotionDetail extends Activity implements View.OnClickListener {
	/**
	 * Message codes handled by mHandler; the handler also acts on the literal code 1000, which
	 * toggles the overlay through setHide.
	 */
	private static final int SALESPROMOTION_DETAIL_INFO_SUCCESS = 1;
	private static final int SALESPROMOTION_DETAIL_INFO_FAIL = 0;
	private static final int PRODUCTCONTENT_AGAIN = 2;
	private static final int STORE_FAIL = 3;
	private static final int STORE_SUCCESS = 4;
	/**
	 * Picture URLs of the latest detail response; it is replaced with a new list on every parse
	 * rather than cleared.
	 */
	private List<String> showpicfiles = new ArrayList<String>();
	private SalesPromotionList mSalesPromotionList;
	// 照片滚动控制
	public int pos = 0;
	private int mWindowWidth;
	private ProductViewGroup viewGroup;
	private ContentPageControlView pvm;
	private View desScroolView;
	private View emptyView;
	private LinearLayout loadingLayout;
	private LinearLayout empty_view;
	private TextView title;
	private TextView emtv;
	private TextView des;
	private Button refreshBtn;
	private Button setNetBtn;
	private Button shareBtn;
	private Button backBtn;
	private Button storeBtn;
	private LinearLayout introLayout;
	private LinearLayout bottomLayout;
	protected static final String TAG = null;
	private String flag_id;
	private String result = "";
	/**
	 * Runs on the thread that created the activity, so the response handlers can hand results over
	 * here instead of touching views themselves.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STORE_SUCCESS:
				Toast.makeText(SalesPromotionDetail.this, R.string.store_success, Toast.LENGTH_SHORT).show();
				break;
			case STORE_FAIL:
				// A non-empty result holds the server's own savefavorite reply (anything other
				// than "succeed"), and that text is shown; otherwise the generic store_fail string
				// is shown.
				if (result != null && !result.equals(""))
					Toast.makeText(SalesPromotionDetail.this, result, Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(SalesPromotionDetail.this, R.string.store_fail, Toast.LENGTH_LONG).show();
				break;
			case PRODUCTCONTENT_AGAIN:
				// The network is checked again at the moment the delayed retry fires, not when it
				// was scheduled, and the id is parsed again from the launching intent.
				if (Utils.isNetWork(SalesPromotionDetail.this)) {
					loadingLayout.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					getActiviteDetailInfo(Integer.parseInt(getIntent().getStringExtra("id")));
				} else {
					loadingLayout.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				}
				break;
			case SALESPROMOTION_DETAIL_INFO_SUCCESS:
				loadingLayout.setVisibility(View.GONE);
				// The null branch shows the nodata text and hides both retry buttons, so the user
				// can only go back.
				if (null != mSalesPromotionList) {
					setData();
					backBtn.setVisibility(View.VISIBLE);
					storeBtn.setVisibility(View.VISIBLE);
					if (Utils.displayShareOrNot())
						shareBtn.setVisibility(View.VISIBLE);
					introLayout.setVisibility(View.VISIBLE);
					// The intro scroll view appears only for a non-blank intro; an intro of only
					// spaces keeps it hidden.
					if (null != mSalesPromotionList.getIntro() && !mSalesPromotionList.getIntro().trim().equals("")) {
						desScroolView.setVisibility(View.VISIBLE);
					}
				} else {
					// 没有数据的时候显示"返回"和"提示文字"
					backBtn.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.VISIBLE);
					refreshBtn.setVisibility(View.GONE);
					setNetBtn.setVisibility(View.GONE);
					emtv.setText(R.string.nodata);
				}
				// Share and store become clickable after any detail result, including the no-data
				// case.
				shareBtn.setClickable(true);
				storeBtn.setClickable(true);
				break;
			// On failure the loading layout is hidden and the empty view with its retry buttons is shown.
			case SALESPROMOTION_DETAIL_INFO_FAIL:
				loadingLayout.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				backBtn.setVisibility(View.VISIBLE);
				break;
			case 1000:
				setHide();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fullScreen(true);
		setContentView(R.layout.sales_promotion);
		// The "id" extra must be a decimal integer string; a missing or non-numeric extra makes
		// parseInt throw here.
		int showId = Integer.parseInt(getIntent().getStringExtra("id"));
		// Views must be bound before the request starts, because the reply handler uses them.
		initview();
		getActiviteDetailInfo(showId);
	}

	/**
	 * Logs a statistics event, then posts the id to "showactive"; the result always arrives as a
	 * single SUCCESS or FAIL message.
	 */
	void getActiviteDetailInfo(int id) {
		try {
			DHotelRequestParams requestParams = new DHotelRequestParams();
			requestParams.put("id", id + "");
			// 增加统计事件
			StatEvent.doStatEvent(getApplicationContext(), "sh", "PT03", "", String.valueOf(id), Utils
					.Utf8URLencode(this.getResources().getString(R.string.look_activity_list01)));
			final int showId = id;
			DHotelResponseHandler responseHandler = new DHotelResponseHandler() {
				@Override
				public void onCacheSuccess(JSONObject jsonObject) {
					// Cached and live replies share one parse path, so each one reaching here
					// sends its own message.
					onSuccess(jsonObject);
				}

				@Override
				public void onSuccess(JSONObject jsonObject) {
					Message msg = new Message();
					// Starts as FAIL and becomes SUCCESS only after every field is parsed and the
					// record is stored; the finally block sends the message on every path,
					// including exceptions and a reply without "showactive".
					msg.what = SALESPROMOTION_DETAIL_INFO_FAIL;
					try {
						Utils.Log(TAG, jsonObject.toString());
						if (jsonObject.has("showactive")) {
							JSONObject temp = jsonObject.getJSONObject("showactive");
							mSalesPromotionList = new SalesPromotionList();
							JSONArray picArray = temp.getJSONArray("showpicfile");
							showpicfiles = new ArrayList<String>();
							for (int i = 0; i < picArray.length(); i++) {
								JSONObject obj = picArray.getJSONObject(i);
								String pic = obj.optString("pic", "");
								// showpicfiles is replaced for each response, so it holds only
								// the pictures of this response.
								showpicfiles.add(pic.trim());
							}
							mSalesPromotionList.setShowpicfiles(showpicfiles);
							mSalesPromotionList.setEndtime(temp.optString("endtime", "").trim());
							mSalesPromotionList.setBegintime(temp.optString("begintime", "").trim());
							mSalesPromotionList.setSubject(temp.optString("subject", "").trim());
							
							String shp = temp.optString("showpic", "").trim();			
							mSalesPromotionList.setShowpic(shp);
							mSalesPromotionList.setIntro(temp.optString("intro", "").trim());
							// The id comes from the request rather than from the reply; later it
							// is parsed back by the store action.
							mSalesPromotionList.setId(showId + "");
							mSalesPromotionList.setShareImage(new WebImage(shp));

							ProductService.addSalesPromotion(mSalesPromotionList);
							msg.what = SALESPROMOTION_DETAIL_INFO_SUCCESS;
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						mHandler.sendMessage(msg);
					}
				}

				@Override
				public void onFailure(Throwable throwable) {
					Utils.Log(TAG, throwable.toString());
					Message msg = new Message();
					msg.what = SALESPROMOTION_DETAIL_INFO_FAIL;
					mHandler.sendMessage(msg);
				}
			};

			DHotelRestClient.post(this, "showactive", requestParams, responseHandler);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initview() {
		emptyView = this.findViewById(R.id.empty_view);
		refreshBtn = (Button) this.findViewById(R.id.refresh_net);
		setNetBtn = (Button) this.findViewById(R.id.set_net);
		emtv = (TextView) this.findViewById(R.id.nonet_text);
		refreshBtn.setOnClickListener(this);
		setNetBtn.setOnClickListener(this);
		bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
		introLayout = (LinearLayout) findViewById(R.id.intro);
		desScroolView = findViewById(R.id.des_scroll_view);
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		loadingLayout.setVisibility(View.VISIBLE);
		empty_view = (LinearLayout) this.findViewById(R.id.empty_view);
		des = (TextView) findViewById(R.id.des);
		title = (TextView) findViewById(R.id.title);
		pvm = (ContentPageControlView) findViewById(R.id.pageControl);
		backBtn = (Button) this.findViewById(R.id.back);
		storeBtn = (Button) this.findViewById(R.id.store);
		shareBtn = (Button) this.findViewById(R.id.share);
		backBtn.setOnClickListener(this);
		storeBtn.setOnClickListener(this);
		shareBtn.setOnClickListener(this);

		// 数据加载完成前,分享按钮和收藏按钮不可点击
		shareBtn.setClickable(false);
		storeBtn.setClickable(false);

		viewGroup = (ProductViewGroup) this.findViewById(R.id.my_priview_group);
		// 获取屏幕宽度
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		mWindowWidth = display.getWidth();
	}

	/**
	 * Must run on the handler thread after a successful parse, since it reads mSalesPromotionList.
	 */
	public void setData() {
		des.setText(Html.fromHtml(mSalesPromotionList.getIntro()));
		title.setText(mSalesPromotionList.getSubject());

		// Clearing first keeps a repeated load from adding a second set of images.
		viewGroup.removeAllViews();
		// One SmartImageView per URL, showing def_icon_m until the image loads; an empty URL list
		// leaves the group empty.
		for (int i = 0; i < mSalesPromotionList.getShowpicfiles().size(); i++) {
			String theUrl = mSalesPromotionList.getShowpicfiles().get(i);
			SmartImageView image = new SmartImageView(this);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			Integer def = R.drawable.def_icon_m;
			image.setImage(new WebImage(theUrl), def);
			viewGroup.addView(image);
		}

		// The page control count follows the gallery, for example 3 picture URLs give a count of
		// 3, and pos, which nothing in this class changes, picks the page marked first.
		pvm.setCount(viewGroup.getChildCount());
		pvm.generatePageControl(pos);
		viewGroup.setScrollToScreenCallback(pvm);
		// Lets the gallery post messages, such as the 1000 overlay toggle, back to this activity's
		// handler.
		viewGroup.setHandler(mHandler);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		fullScreen(false);
	}

	/****************************************** 自动切换标题栏切换开关 *********************************************/
	/**
	 * 批量隐藏、显示条
	 */
	public void setHide() {
		// The state of introLayout alone decides whether all five bars fade out or in.
		if (introLayout.getVisibility() == View.VISIBLE) {
			introLayout.startAnimation(outFadeAnimation());
			backBtn.startAnimation(outFadeAnimation());
			storeBtn.startAnimation(outFadeAnimation());
			shareBtn.startAnimation(outFadeAnimation());
			bottomLayout.startAnimation(outFadeAnimation());

			introLayout.setVisibility(View.GONE);
			backBtn.setVisibility(View.GONE);
			storeBtn.setVisibility(View.GONE);
			shareBtn.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
		} else {
			introLayout.startAnimation(inFadeAnimation());
			backBtn.startAnimation(inFadeAnimation());
			storeBtn.startAnimation(inFadeAnimation());
			shareBtn.startAnimation(inFadeAnimation());
			bottomLayout.startAnimation(inFadeAnimation());

			introLayout.setVisibility(View.VISIBLE);
			backBtn.setVisibility(View.VISIBLE);
			storeBtn.setVisibility(View.VISIBLE);
			// Share returns only when Utils.displayShareOrNot() allows it, the same rule used
			// after loading.
			if (Utils.displayShareOrNot())
				shareBtn.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
		}
	}

	public static Animation inFadeAnimation() {
		// Fades from 20% to full opacity over 600 ms with an accelerating curve; a new instance is
		// built for each view.
		Animation fadeIn = new AlphaAnimation(0.2f, 1.0f);
		fadeIn.setDuration(600L);
		fadeIn.setInterpolator(new AccelerateInterpolator());
		return fadeIn;
	}

	public static Animation outFadeAnimation() {
		// Fades from full to 10% opacity over 600 ms.
		AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.1f);
		fadeOut.setDuration(600L);
		fadeOut.setInterpolator(new AccelerateInterpolator());
		return fadeOut;
	}

	/**
	 * Adding FLAG_FULLSCREEN to the window attributes hides the status bar; the false branch masks
	 * out only that bit and clears FLAG_LAYOUT_NO_LIMITS.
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refresh_net:
			if (Utils.isNetWork(getApplicationContext())) {
				loadingLayout.setVisibility(View.VISIBLE);
				// Shows loading at once but waits 1000 ms before the PRODUCTCONTENT_AGAIN message
				// checks the network and starts the request.
				mHandler.sendEmptyMessageDelayed(PRODUCTCONTENT_AGAIN, 1000);
			} else {
				Toast.makeText(getApplicationContext(), R.string.nonet, 1000).show();
			}
			break;
		case R.id.set_net:
			// Flipping flag marks a visit to wireless settings, which onRestart checks to decide
			// whether to retry.
			flag = !flag;
			startActivityForResult(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS), 0);
			break;
		case R.id.share:
			DHotelApplication app = (DHotelApplication) getApplication();
			// The loaded promotion is passed on through a field of the application object rather
			// than through the intent.
			app.mSalesPromotionList = mSalesPromotionList;
			Intent shareIntent = new Intent(this, ShareDialog.class);
			shareIntent.putExtra("favoritestype", 2);
			startActivity(shareIntent);
			break;
		case R.id.back:
			finish();
			break;
		case R.id.store:
			// Relies on getId holding the numeric id set during parsing.
			doStore(Integer.parseInt(mSalesPromotionList.getId()));
			break;
		}
	}

	/**
	 * 设置网络后返回该页面的flag请求
	 */
	private boolean flag = false;

	@Override
	protected void onRestart() {
		super.onRestart();

		// Retries only if no promotion was loaded and the user went to the settings screen, then
		// clears flag so later restarts do nothing.
		if (mSalesPromotionList == null && flag == true) {
			flag = !flag;
			loadingLayout.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			// Back is hidden while loading; a SUCCESS or FAIL message makes it visible again.
			backBtn.setVisibility(View.GONE);

			// When NetUtil.backFromNetSetting is set it is cleared and the retry waits 1000 ms;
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
	 * Posts the id as productid with favoritestype 2, the same type passed to the share dialog.
	 */
	private void doStore(int id) {
		DHotelRequestParams requestParams = new DHotelRequestParams();
		requestParams.put("productid", id + "");
		requestParams.put("favoritestype", "2");
		// One Message per call starts as STORE_FAIL and is switched to STORE_SUCCESS only when
		// savefavorite.result equals "succeed".
		final Message msg = new Message();
		msg.what = STORE_FAIL;
		DHotelResponseHandler responseHandler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject jsonObject) {
				onSuccess(jsonObject);
			}

			@Override
			public void onSuccess(JSONObject jsonObject) {
				try {
					Utils.Log(TAG, jsonObject.toString());
					if (jsonObject.has("savefavorite")) {
						JSONObject temp = jsonObject.getJSONObject("savefavorite");
						// Stored in the shared field so the STORE_FAIL branch of the handler can
						// show the server's reply text.
						result = temp.optString("result").trim();
						if (null != result && result.equals("succeed")) {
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
			public void onFailure(Throwable throwable) {
				mHandler.sendMessage(msg);
			}
		};

		// Offline, no request is made and only the net_store toast is shown, so no store message
		// reaches the handler.
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(this, "savefavorite", requestParams, responseHandler);
		} else {
			Toast.makeText(getApplicationContext(), R.string.net_store, 1000).show();
		}
	}
}
