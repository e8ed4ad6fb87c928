/*
 * Shows one article, fetched by page id from the showpageinfo service, and lets the user add it to
 * favorites through savefavorite. onCreate registers the screen with AppManager, sets the title
 * from the intent and starts getArticleDetail, which parses the reply into the article field and
 * posts a result code to mHandler. On success the handler records a view event, reveals the hidden
 * views, calls setData to fill them, and only then makes the favorite button clickable. doStore
 * sends the favorite request and reports the server's result text back through the same handler.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.weldelio.DHotelApplication;
import com.weldelio.image.SmartImageView;
import com.weldelio.image.WebImage;
import com.weldelio.model.Article;
import com.weldelio.model.ProductListAdapter;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.StatEvent;
import com.weldelio.util.Utils;
import com.weldelio.view.ExpandingListView;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleDetailActivity extends Activity implements View.OnClickListener {

	protected static final String TAG = "ArticleDetailActivity";
	private Button gohome_btn;
	private Button right_btn;
	private Button myordernum_btn;
	private String releasetime;
	private Article article;
	private TextView article_title;
	private TextView article_detail_time;
	private TextView article_content;
	private TextView relate_content;
	private WebView article_detail_wv;
	private int isshow = 0;
	private String result;
	private TextView title_name;
	private int id = 0;
	private LinearLayout loaddinglayout;
	private SmartImageView showpic;
	private ExpandingListView productsListView;
	/**
	 * Message codes handled by mHandler: the detail codes come from getArticleDetail, and the
	 * store codes come from doStore.
	 */
	private static final int GETARTICLEDETAIL_ERROR = 0;
	protected static final int GETARTICLEDETAIL_SUCCESS = 1;
	private static final int STORE_FAIL = 3;
	private static final int STORE_SUCCESS = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_detail);
		// Page id of the article, used both for the detail request and as productid in the
		// favorite request.
		id = getIntent().getIntExtra("id", 0);
		AppManager.getAppManager().addActivity(this);
		String str = getIntent().getStringExtra("titlename");
		initView();
		title_name.setText(str);
		getArticleDetail(id);
	}

	void initView() {
		loaddinglayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		loaddinglayout.setVisibility(View.VISIBLE);

		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setOnClickListener(this);

		right_btn = (Button) findViewById(R.id.right_btn);

		myordernum_btn = (Button) findViewById(R.id.myordernum_btn);
		myordernum_btn.setOnClickListener(this);
		// Kept unclickable until the detail has loaded; mHandler enables it on success.
		myordernum_btn.setClickable(false);
		title_name = (TextView) findViewById(R.id.title_name);
		article_detail_time = (TextView) findViewById(R.id.article_detail_time);
		article_content = (TextView) findViewById(R.id.article_detail_content);
		article_title = (TextView) findViewById(R.id.article_detail_title);
		relate_content = (TextView) findViewById(R.id.relate_content);
		article_detail_wv = (WebView) findViewById(R.id.article_detail_wv);
		productsListView = (ExpandingListView) findViewById(R.id.article_link_to_product);
		// The single-column layout fits the HTML body to the view width, and the scroll bars are
		// turned off.
		article_detail_wv.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		article_detail_wv.setVerticalScrollBarEnabled(false);
		article_detail_wv.setVerticalScrollbarOverlay(false);
		article_detail_wv.setHorizontalScrollBarEnabled(false);
		article_detail_wv.setHorizontalScrollbarOverlay(false);
		showpic = (SmartImageView) findViewById(R.id.article_detail_showpic);
	}

	void setData() {
		isshow = article.getIsshow();
		releasetime = article.getReleasetime();
		article_title.setText(Html.fromHtml(article.getTitle()));
		article_content.setText(article.getTitleinfo());
		// An isshow value of 0 hides the release time, and any other value displays it.
		if (isshow == 0) {
			article_detail_time.setVisibility(View.GONE);
		} else {
			article_detail_time.setText(releasetime);
		}

		// The article body is HTML, so it is rendered in the WebView with no base URL; the same
		// text is also set as plain text above.
		article_detail_wv.loadDataWithBaseURL(null, article.getTitleinfo(),
				"text/html", "utf-8", null);
		article_detail_wv.setVisibility(View.VISIBLE);
		// The related-products list appears only when the article carries at least one product.
		if (article.getProductsList() != null
				&& article.getProductsList().size() > 0) {
			relate_content.setVisibility(View.VISIBLE);
			productsListView.setAdapter(new ProductListAdapter(this, article
					.getProductsList()));
		}
		String str = article.getShowpic();
		// setData runs after mHandler has made showpic visible, so hiding it here for an absent or
		// empty picture address takes effect.
		if (str != null && !str.equals("")) {
			Integer placeholder = R.drawable.def_icon;
			showpic.setImage(new WebImage(article.getShowpic()), placeholder);
		} else {
			showpic.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gohome_btn:
			finish();
			break;
		case R.id.right_btn:
			// The article is handed to ShareDialog through the application object rather than the
			// intent, with favoritestype 3.
			DHotelApplication dHotelApplication = (DHotelApplication) getApplication();
			dHotelApplication.article = article;
			Intent intent = new Intent(this, ShareDialog.class);
			intent.putExtra("favoritestype", 3);
			startActivity(intent);
			break;
		case R.id.myordernum_btn:
			doStore(id);
			break;
		default:
			break;
		}
	}

	private void getArticleDetail(int id) {
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		dHotelRequestParams.put("pageid", id + "");
		// The message starts as GETARTICLEDETAIL_ERROR. It switches to success once the article
		// in showpageinfo has been parsed.
		final Message msg = new Message();
		msg.what = GETARTICLEDETAIL_ERROR;
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject jsonObject) {
				onSuccess(jsonObject);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Log.i("content", response.toString());
					if (response.has("showpageinfo")) {
						JSONObject jso = response
								.optJSONObject("showpageinfo");
						try {
							article = new Article(jso);
							msg.what = GETARTICLEDETAIL_SUCCESS;
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} finally {
					// Sent in finally so the loading layout is hidden even if parsing throws.
					mHandler.sendMessage(msg);
				}

			}

			@Override
			public void onFailure(Throwable throwable) {
				mHandler.sendMessage(msg);
			}

		};

		// No network check precedes this request; any failure reported to onFailure posts the
		// error code.
		DHotelRestClient.post(this, "showpageinfo", dHotelRequestParams,
				dHotelResponseHandler);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETARTICLEDETAIL_ERROR:
				// On error, only the loading layout is hidden.
				loaddinglayout.setVisibility(View.GONE);
				Utils.Log(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd");
				break;
			case GETARTICLEDETAIL_SUCCESS:
				// 统计文章浏览事件
				StatEvent.doStatEvent(getApplicationContext(), "sh", "WZ01",
						article.getId() + "", "",
						Utils.Utf8URLencode(article.getTitle()));
				loaddinglayout.setVisibility(View.GONE);
				article_title.setVisibility(View.VISIBLE);
				showpic.setVisibility(View.VISIBLE);
				article_detail_time.setVisibility(View.VISIBLE);
				setData();
				// Favoriting is enabled only now that the detail has loaded.
				myordernum_btn.setClickable(true);
				break;
			case STORE_FAIL:
				// The toast shows the server's result text and stays silent when result holds no
				// text.
				if (result != null && !result.equals("")) {
					Toast.makeText(ArticleDetailActivity.this, result, Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case STORE_SUCCESS:
				Toast.makeText(ArticleDetailActivity.this,
						R.string.store_success, 0).show();
				break;
			default:
				break;
			}
		}
	};

	// 收藏效果
	private void doStore(final int id) {
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		dHotelRequestParams.put("productid", id + "");
		// Uses the same favoritestype value, 3, that the share action passes to ShareDialog.
		dHotelRequestParams.put("favoritestype", "3");
		final Message msg = new Message();
		msg.what = STORE_FAIL;
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject jsonObject) {
				onSuccess(jsonObject);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Log.i("content", response.toString());
					if (response.has("savefavorite")) {
						JSONObject jObject = response
								.getJSONObject("savefavorite");
						// The trimmed result is kept in a field so the STORE_FAIL branch of
						// mHandler can show it; only the exact text succeed counts as success.
						result = jObject.optString("result").trim();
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
			public void onFailure(Throwable throwable) {
				mHandler.sendMessage(msg);
			}

		};

		// When offline, a toast is shown and no message is posted, so mHandler does not run.
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(this, "savefavorite", dHotelRequestParams,
					dHotelResponseHandler);
		} else {
			Toast.makeText(getApplicationContext(), R.string.net_store, 1000).show();
		}
	}
}
