/*
 * Shows one category's articles as a two-column grid of images, fetched a page at a time. onCreate
 * reads the category from the Intent and calls getArticles, which posts the page request; the
 * response handler parses results into the shared articles list and sends a message code to
 * mHandler. mHandler then sets up or refreshes the adapter and switches the footer between a
 * "more" link, a loading indicator and nothing. page, datasTotal and articles are shared across
 * these steps, so each load-more request adds to what earlier pages loaded.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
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
import com.weldelio.model.Article;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticlesListMatrixActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	protected static final String TAG = "ArticlesListActivity";
	private Button gohome_btn;
	
	private TextView title_name, empty_view;
	private ListView article_list;
	private MyAdapter myAdapter;
	/**
	 * Parity of the article count (0 or 1), recomputed on every getView call to tell whether the
	 * last grid row holds only one image.
	 */
	private int counts = 0;
	/**
	 * Grows with every page loaded and is never cleared, so the adapter always shows all pages
	 * fetched so far.
	 */
	private List<Article> articles = new ArrayList<Article>();
	/**
	 * page is 1-based and is sent as "curpage"; datasTotal is the server's "totalcount", compared
	 * with articles.size() to decide whether more pages remain.
	 */
	private int clevel = 0, cid = 0,page = 1,datasTotal;
	private String categoryName;
    //==加载中
	private LinearLayout loadingLayout;
	//为了可以添加一个带有ＴＥＸＴＡＮＤ　Ｖｉｅｗ 的ＦＯＯＴ
	private View mViewFooter;
	private TextView more_tv;
	private LinearLayout footerload;
	/**
	 * Message codes for mHandler; ERROR is each request's starting code, so any path that does not
	 * finish parsing reports a failure.
	 */
	private static final int GETARTICLES_AGAIN = 0;
	private static final int GETARTICLES_COMPELETED = 1;
	private static final int GETARTICLES_REFRESHED = 2;
	private static final int GETARTICLES_ERROR = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_list);
		initView();
		// Category id and level are sent with every page request; titlename is shown in the header
		// and passed on to the detail screen.
		clevel = getIntent().getIntExtra("clevel", 0);
		cid = getIntent().getIntExtra("cid", 0);
		categoryName = getIntent().getStringExtra("titlename");
		title_name.setText(categoryName);
		article_list.setOnItemClickListener(this);
		getArticles(GETARTICLES_COMPELETED);
	}

	void initView() {
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setOnClickListener(this);
		title_name = (TextView) findViewById(R.id.title_name);
		empty_view = (TextView) findViewById(R.id.empty_view);
		article_list = (ListView) findViewById(R.id.article_list);
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);

		// The footer holds both the "more" text and a loading indicator; only one of them is
		// visible at a time while the footer is attached.
		mViewFooter = LayoutInflater.from(this).inflate(R.layout.list_footer_btn, null);
		article_list.addFooterView(mViewFooter);
		more_tv = (TextView)mViewFooter.findViewById(R.id.more_tv);
		more_tv.setOnClickListener(this);
		footerload = (LinearLayout)mViewFooter.findViewById(R.id.loading_more);
		footerload.setVisibility(View.GONE);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.gohome_btn:
			finish();
			break;
		// 加载更多
		case R.id.more_tv:
			// Swaps the link for the loading indicator and advances the page before requesting it;
			// ERROR moves page back if that request fails.
			more_tv.setVisibility(View.GONE);
			footerload.setVisibility(View.VISIBLE);
			page++;
			getArticles(GETARTICLES_REFRESHED);
			break;
		}
	}

	// 拿到文章列表
	private void getArticles(final int what) {
		// Pages are requested 15 items at a time, filtered by the category id and level taken from
		// the Intent.
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		dHotelRequestParams.put("curpage", String.valueOf(page));
		dHotelRequestParams.put("pagesize", "15"); // 显示15个
		dHotelRequestParams.put("catid", String.valueOf(cid));
		dHotelRequestParams.put("catlevel", String.valueOf(clevel));
		// Each call builds its own Message, which starts as ERROR and is switched to the caller's
		// code only after the whole response has been parsed.
		final Message msg = new Message();
		msg.what = GETARTICLES_ERROR;
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject response) {
				// A cached response goes through the same parsing and dispatch as a live one.
				onSuccess(response);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					// Parsed articles are appended to the existing list rather than replacing it,
					// which is what lets later pages stack under earlier ones.
					if (response.has("getpagelist")) {
						JSONArray jna = response.getJSONArray("getpagelist");
						for (int i = 0; i < jna.length(); i++) {
							JSONObject jso = jna.getJSONObject(i);
							Article article = new Article(jso);
							articles.add(article);
						}
					}
					if (response.has("totalcount")) {
						datasTotal = response.optInt("totalcount", 0);
					}
					msg.what = what;
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// Sending in finally means mHandler always gets a message, carrying ERROR when
					// parsing threw part-way.
					mHandler.sendMessage(msg);
				}

			}

			@Override
			public void onFailure(Throwable throwable) {
				mHandler.sendMessage(msg);
			}
		};

		// Offline, no request is made; a first page shows the empty view directly and a later page
		// reports an error.
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(this, "getpagelist", dHotelRequestParams, dHotelResponseHandler);
		} else if (page > 1) {
			mHandler.sendMessage(msg);
		} else {
			loadingLayout.setVisibility(View.GONE);
			empty_view.setVisibility(View.VISIBLE);
			article_list.setEmptyView(empty_view);
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every case runs on the main thread, so it can touch views and the adapter directly.
			switch (msg.what) {
			// Repeats the first load when a network is available; otherwise it hides the list and
			// shows the empty view.
			case GETARTICLES_AGAIN:
				if(Utils.isNetWork(ArticlesListMatrixActivity.this)){
					loadingLayout.setVisibility(View.VISIBLE);
					article_list.setVisibility(View.VISIBLE);
					getArticles(GETARTICLES_COMPELETED);
				} else {
					loadingLayout.setVisibility(View.GONE);
					article_list.setVisibility(View.GONE);
					empty_view.setVisibility(View.VISIBLE);
				}
				break;
			case GETARTICLES_COMPELETED:
				loadingLayout.setVisibility(View.GONE);
				if (!articles.isEmpty()) {
					loadingLayout.setVisibility(View.GONE);
					myAdapter = new MyAdapter();
					article_list.setAdapter(myAdapter);
					// After the first page, the footer is removed only when every item is already
					// loaded, e.g. 12 articles with totalcount 12.
					if(article_list.getFooterViewsCount() > 0){
						if(articles.size() == datasTotal)
							article_list.removeFooterView(mViewFooter);
					}

				} else {
					// 没有数据展示
					article_list.setEmptyView(empty_view);
				}
				break;
			case GETARTICLES_REFRESHED:
				if(!articles.isEmpty()){
					// The existing adapter reads the same growing list, so notifying it is enough
					// to show the newly appended page.
					myAdapter.notifyDataSetChanged();
					if(article_list.getFooterViewsCount() > 0){
						if(articles.size() < datasTotal){
							footerload.setVisibility(View.GONE);
							more_tv.setVisibility(View.VISIBLE);
							Utils.Log(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u053c\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
						} else {
							article_list.removeFooterView(mViewFooter);
							Utils.Log(TAG, "\u022b\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02e3\ufffd\u00fb\ufffd\ufffd\ufffd\ufffd\u077c\ufffd\ufffd\ufffd\ufffd\ufffd\u0635\ufffd");
						}
					}
				}
			    break;
			case GETARTICLES_ERROR:
				// A failed first load leaves nothing to show, so the empty view appears; a failed
				// later page keeps the list, shows the load-failure text and moves page back so
				// the next tap asks for the same page again.
				if(page == 1){
					loadingLayout.setVisibility(View.GONE);
					empty_view.setVisibility(View.VISIBLE);
					article_list.setEmptyView(empty_view);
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, ArticleDetailActivity.class);
		// The Intent is only started when position is below the article count.
		if(position < articles.size()){
			intent.putExtra("id", articles.get(position).getId());
			intent.putExtra("titlename", categoryName);
			intent.putExtra("isshow", articles.get(position).getIsshow());
			intent.putExtra("releasetime", articles.get(position).getReleasetime());
			startActivity(intent);
		}
	}

	class MyAdapter extends BaseAdapter {
		/**
		 * One row per pair of articles: 5 articles give (5+1)/2 = 3 rows, and 4 give 5/2 = 2,
		 * since the integer division already rounds down.
		 */
		public int getCount() {
			return (int) Math.ceil((articles.size() + 1)/ 2);
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		class Holder {
			public SmartImageView simagea;
			public SmartImageView simageb;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			// A new row view is inflated on every call; convertView is not reused.
			View view = View.inflate(ArticlesListMatrixActivity.this,
					R.layout.product_matrix_item, null);
			SmartImageView simagea = (SmartImageView) view.findViewById(R.id.simagea);
			SmartImageView simageb = (SmartImageView) view.findViewById(R.id.simageb);
			view.setTag(holder);
			
			counts = articles.size() % 2;
			
			System.out.println("counts:" + counts);

			// Row r shows articles 2r and 2r+1; ins repeats getCount so the last row can be
			// recognised.
			final int posa = position * 2, posb = position * 2 + 1, ins = (int) Math.ceil((articles.size() + 1)/ 2);

			Integer integer = R.drawable.def_icon;
			// With an odd count the last row has no right-hand article: with 5 articles row 2 uses
			// index 4, and index 5 does not exist, so the right image is hidden.
			if (counts != 0 && position == ins-1) {
				System.out.println(position == ins-1);
				simagea.setImage(new WebImage(articles.get(posa).getShowpic()), integer);
				simageb.setVisibility(View.INVISIBLE);
			} else {
				simagea.setImage(new WebImage(articles.get(posa).getShowpic()), integer);
				simageb.setImage(new WebImage(articles.get(posb).getShowpic()), integer);
			}

			// Each image opens the detail screen for its own article, passing that article's title
			// as the header text.
			simagea.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(ArticlesListMatrixActivity.this, ArticleDetailActivity.class);
					intent.putExtra("id",articles.get(posa).getId());
					intent.putExtra("titlename",articles.get(posa).getTitle());
					startActivity(intent);
				}
			});
			simageb.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(ArticlesListMatrixActivity.this, ArticleDetailActivity.class);
					intent.putExtra("id",articles.get(posb).getId());
					intent.putExtra("titlename",articles.get(posb).getTitle());
					startActivity(intent);
				}
			});
			return view;
		}
	}
}
