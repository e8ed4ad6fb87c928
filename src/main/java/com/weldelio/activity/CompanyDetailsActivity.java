/*
 * Shows one info record with a title, an optional icon and an HTML body fetched from the server.
 * initView reads infotype, infoId and titlename from the launching intent, binds the views and
 * immediately calls getDetails. getDetails posts to getDydInfoById when a real infoId was given
 * and to showdydinfo by infotype otherwise. The reply handler hides the loading layout and either
 * hands the parsed CompanyNews to show or reveals the no-content text, and cached replies take the
 * same path. The back key and goHome both just finish the activity.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmero.R;
import com.weldelio.image.SmartImageView;
import com.weldelio.image.WebImage;
import com.weldelio.model.CompanyNews;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;

import org.json.JSONObject;

public class CompanyDetailsActivity extends Activity implements View.OnClickListener {
	private Button cancelButton;
	private Button rightButton;
	private Button myOrderNumButton;
	protected static final String TAG = "CompanyDetailsActivity";

	private LinearLayout loadingLayout1;
	private TextView tv_no;
	private TextView topTitle;
	private TextView tv;
	private String infoId;
	private SmartImageView smartImageView;

	public static final int COMPANY_INFO = 1;
	public static final int WANT_AD = 2;
	public static final int COMPANY_NEWS = 3;
	public static final int CALL_ME = 4;
	public static final int JOIN_INFO = 5;
	/**
	 * Read from the infotype extra, with -1 when it is absent. It is sent with the by-type request
	 * and, when it equals 11, lets show display the icon.
	 */
	private int infotype = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.company_details);
		AppManager.getAppManager().addActivity(this);
		initView();
		Boolean goneBackBtn = getIntent().getBooleanExtra("goneBackBtn", false);
		if (goneBackBtn) {
			cancelButton.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}

	}

	/**
	 * Back finishes the activity and consumes the key. Every other key goes to the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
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

	private void initView() {
		this.infotype = getIntent().getIntExtra("infotype", -1);
		// "1" marks that no id was given: a missing extra and an explicit "1" both select the
		// by-type query.
		this.infoId = getIntent().hasExtra("infoId") ? getIntent().getStringExtra("infoId") : "1";
		String titleName = getIntent().getStringExtra("titlename");

		loadingLayout1 = (LinearLayout) findViewById(R.id.theme_loading_layout);
		loadingLayout1.setVisibility(View.VISIBLE);
		tv_no = (TextView) findViewById(R.id.tv_no_content);
		tv = (TextView) findViewById(R.id.tv_company_details);
		smartImageView = (SmartImageView) findViewById(R.id.item_icon);
		cancelButton = (Button) findViewById(R.id.gohome_btn);
		topTitle = (TextView) findViewById(R.id.title_name);
		if (titleName != null) {
			topTitle.setText(titleName);
		}

		rightButton = (Button) findViewById(R.id.right_btn);
		myOrderNumButton = (Button) findViewById(R.id.myordernum_btn);
		myOrderNumButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		// getDetails runs only after every view is bound, because its callbacks touch
		// loadingLayout1, tv_no, tv and smartImageView.
		getDetails();
	}

	public void getDetails() {
		try {
			DHotelRequestParams params = new DHotelRequestParams();
			// Every request sends industry sh plus exactly one of infoid or infotype. The choice
			// uses the same test as the endpoint picked further down.
			params.put("industry", "sh");
			if (!infoId.equals("1")) {
				params.put("infoid", infoId);
			} else {
				params.put("infotype", String.valueOf(infotype));
			}
			DHotelResponseHandler handler = new DHotelResponseHandler() {
				@Override
				public void onCacheSuccess(JSONObject response) {
					// Cached replies are handled exactly like live ones.
					onSuccess(response);
					return;
				}

				@Override
				public void onSuccess(JSONObject response) {
					try {
						Log.i(TAG, response.toString());
						// The loading layout is hidden first, so it goes away whatever the reply
						// contains.
						loadingLayout1.setVisibility(View.GONE);
						if (response.has("showdydinfo")) {
							JSONObject jsonObject2 = response
									.optJSONObject("showdydinfo");
							// optJSONObject gives null when the value is missing or not an object.
							// A null, empty or {} value all show the no-content text.
							if (null != jsonObject2
									&& !jsonObject2.toString().equals("")
									&& !jsonObject2.toString().equals("{}")) {
								CompanyNews companyNews = new CompanyNews(
										jsonObject2);
								show(companyNews);
							} else {
								tv_no.setVisibility(View.VISIBLE);
							}

						} else {
							tv_no.setVisibility(View.VISIBLE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable throwable) {
					loadingLayout1.setVisibility(View.GONE);
					tv_no.setVisibility(View.VISIBLE);
				}
			};
			// This must stay in step with the parameter choice above: an infoid request goes to
			// getDydInfoById, and an infotype request goes to showdydinfo.
			if (!infoId.equals("1")) {
				DHotelRestClient.post(this, "getDydInfoById", params, handler);
			} else {
				DHotelRestClient.post(this, "showdydinfo", params, handler);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The header takes the record's name, replacing any titlename from the intent.
	 */
	private void show(CompanyNews companyNews) {
		topTitle.setText(companyNews.getName());
		// Only when both the icon URL and the info are empty-string does the whole record count as
		// empty. If just one is empty, the other part still renders.
		if ("".equals(companyNews.getIconUrl()) && "".equals(companyNews.getInfo())) {
			tv_no.setVisibility(View.VISIBLE);
		} else {
			tv_no.setVisibility(View.GONE);
			
			// The icon shows only for a URL that is non-null, non-empty and not the text "null",
			// and only when infotype is 11. Every other case hides the image view.
			if (null != companyNews.getIconUrl()
					&& !"".equals(companyNews.getIconUrl())
					&& !"null".equals(companyNews.getIconUrl())) {
				if (infotype == 11) {
					Integer defaultIcon = R.drawable.def_icon;
					smartImageView.setImage(new WebImage(companyNews
							.getIconUrl()), defaultIcon);
					smartImageView.setVisibility(View.VISIBLE);
				} else {
					smartImageView.setVisibility(View.GONE);
				}
			} else {
				smartImageView.setVisibility(View.GONE);
			}
			
			// Non-empty info is parsed as HTML by Html.fromHtml, so basic markup becomes styled
			// text.
			if (!"".equals(companyNews.getInfo())) {
				tv.setVisibility(View.VISIBLE);
				tv.setText(Html.fromHtml(companyNews.getInfo()));
			}else {
				tv.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The View parameter gives this the shape of a layout click handler. It closes the screen just
	 * like the back key does.
	 */
	public void goHome(View view) {
		finish();
	}
}
