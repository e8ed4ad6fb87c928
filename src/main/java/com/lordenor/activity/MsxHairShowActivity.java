/*
 * Shows a paged list of articles for one user id taken from the launching intent, loads each
 * article's picture into its row, and opens a detail screen when a row is tapped. getArticles
 * posts a page request, and its response handler adds the parsed articles to aList, records the
 * server's total count and sends a Message to mHandler. That Message carries the caller's code on
 * success and ADVFAIL on failure. mHandler then hides the loading view, shows or hides the empty
 * view, turns pull-to-load-more on or off, and ends the refresh state. onRefresh, onLoadMore and
 * mHandler share the page counter and the isReflash flag. A refresh resets the list to page 1,
 * load-more advances the page, and a failure rolls that advance back.
 */
package com.lordenor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.dodowaterfall.widget.ScaleImageView;
import com.example.android.bitmapfun.util.ImageFetcher;
import com.hair.activity.base.BaseActivity;
import com.huewu.pla.lib.internal.PLA_AdapterView;
import com.weldelio.activity.MeifaDetailActivity;
import com.weldelio.activity.PublishActivity2;
import com.weldelio.model.Article;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pic.util.ImageFileCache;
import com.pic.util.ImageMemoryCache;

import java.util.ArrayList;

import me.maxwin.view.PpListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsxHairShowActivity extends BaseActivity implements PLA_AdapterView.OnItemClickListener, PpListView.IXListViewListener, View.OnClickListener {
	private Button gohome_btn, right_btn;
	private Context mContext;
	private PpListView lv;
	private String cmfrId;
	/**
	 * page is the 1-based page number sent as pageno; type comes from the intent and defaults to
	 * 0.
	 */
	private int type,page = 1;
	/**
	 * Total item count reported by the server; comparing it with aList.size() decides whether
	 * another page can be loaded.
	 */
	protected int datasTotal;
	private TextView empty_view;
	private ImageMemoryCache memoryCache;
	private ImageFileCache fileCache;
	private DisplayImageOptions options;
	private ImageFetcher mImageFetcher;
	private MyAdapter listAdapter;
	private LinearLayout loadingLayout;
	/**
	 * REFRESH and LOADMORE are also passed to getArticles as the success code, and the first load
	 * uses ADVSUCCES (0).
	 */
	protected static final int REFRESH = 5, LOADMORE = 4, ADVSUCCES = 0, REMOVESUCCESS = 2;
	private static final int ADVFAIL = 1, REMOVEFAIL = 3;
	protected static final String TAG = "MsxHairShowActivity";

	/**
	 * Articles from every page loaded so far; the adapter reads this list directly, so each change
	 * needs notifyDataSetChanged before the list shows it.
	 */
	ArrayList<Article> aList = new ArrayList<Article>();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zmx_msxhairshow);
		// cmfrId is sent as userid; a missing extra leaves it null, which string concatenation
		// turns into "null".
		cmfrId = getIntent().getStringExtra("data");
		type=getIntent().getIntExtra("type", 0);
		// Cleared while this screen is open and set back to true in onDestroy.
		DHotelRestClient.lockuserid = false;
		initView();
	}

	@Override
	public void initView() {
		super.initView();
		mContext = this;
		initTitleBar();
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.def_icon).showImageForEmptyUri(R.drawable.def_icon)
				.showImageOnFail(R.drawable.def_icon).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		loadingLayout.setVisibility(View.VISIBLE);
		empty_view = (TextView) findViewById(R.id.empty_view);
		fileCache = new ImageFileCache();
		memoryCache = new ImageMemoryCache(mContext);
		lv = (PpListView) findViewById(R.id.zmx_msxhairshow_pplistv);
		// Starts enabled; the handler turns it off once aList.size() reaches datasTotal.
		lv.setPullLoadEnable(true);
		lv.setXListViewListener(this);
		lv.setOnItemClickListener(this);


		mImageFetcher = new ImageFetcher(this, 240);
		mImageFetcher.setLoadingImage(R.drawable.huise_logo);

		listAdapter = new MyAdapter();
		lv.setAdapter(listAdapter);
		// The first load passes 0, so the handler runs its ADVSUCCES case rather than REFRESH.
		getArticles(0);
	}

	private void initTitleBar() {
		TextView titleTv = (TextView) findViewById(R.id.title_name);
		titleTv.setText("名师秀");
		gohome_btn = ((Button) findViewById(R.id.gohome_btn));
		gohome_btn.setVisibility(View.VISIBLE);
		right_btn = ((Button) findViewById(R.id.right_btn));
		right_btn.setVisibility(View.VISIBLE);
	     right_btn.setOnClickListener(this);
		right_btn.setText("添加");
	}

	/**
	 * Blocks a second refresh or load-more while a request is pending; only onLoad clears it.
	 */
	private boolean isReflash = false;

	private void onLoad() {
		isReflash = false;
		lv.stopRefresh();
		lv.stopLoadMore();
		lv.setRefreshTime("刚刚");
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Example: datasTotal 40 with 15 loaded keeps load-more on, and 40 of 40 turns it off.
			// Unlike REFRESH and LOADMORE, this case neither changes the empty view nor calls
			// onLoad.
			case ADVSUCCES:
				loadingLayout.setVisibility(View.GONE);
				if (aList.size() > 0) {
					if(datasTotal>aList.size()){
						lv.setPullLoadEnable(true);
					}else{
						lv.setPullLoadEnable(false);
					}
				}
				setValue();
				break;
			case ADVFAIL:
				loadingLayout.setVisibility(View.GONE);
				// Undoes the increment from onLoadMore, so page 3 that failed drops back to 2 and
				// the next load-more asks for page 3 again; page 1 is never lowered.
				if (page > 1) {
					page--;
				}
				onLoad();
				break;
			case REMOVESUCCESS:
				Toast.makeText(mContext, "删除成功！", Toast.LENGTH_SHORT).show();
				loadingLayout.setVisibility(View.VISIBLE);
				// After a deletion the whole list is reloaded from page 1 with the first-load
				// code.
				page=1;
				aList.clear();
				getArticles(0);
				break;
			case REMOVEFAIL:
				Toast.makeText(mContext, "删除失败！", Toast.LENGTH_SHORT).show();
				break;
			case LOADMORE:
				loadingLayout.setVisibility(View.GONE);
				if (aList.size() > 0) {
					empty_view.setVisibility(View.GONE);
					listAdapter.notifyDataSetChanged();
					if(datasTotal>aList.size()){
						lv.setPullLoadEnable(true);
					}else{
						lv.setPullLoadEnable(false);
					}
				} else {
					empty_view.setVisibility(View.VISIBLE);
					lv.setEmptyView(empty_view);
				}
				onLoad();
				break;
			case REFRESH:
				loadingLayout.setVisibility(View.GONE);
				if (aList.size() > 0) {
					empty_view.setVisibility(View.GONE);
					listAdapter.notifyDataSetChanged();
					if(datasTotal>aList.size()){
						lv.setPullLoadEnable(true);
					}else{
						lv.setPullLoadEnable(false);
					}
				} else {
					empty_view.setVisibility(View.VISIBLE);
					lv.setEmptyView(empty_view);
				}
				onLoad();
				break;
			default:
				break;
			}
		};
	};

	public void goHome(View v) {
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		mImageFetcher.setExitTasksEarly(false);
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DHotelRestClient.lockuserid = true;
	}

	/**
	 * Requests page "page" at 15 items per page; wht is the message code the handler receives if
	 * the response parses.
	 */
	private void getArticles(final int wht) {
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		dHotelRequestParams.put("pageno",page+"");
		dHotelRequestParams.put("pageSize", "15");
		dHotelRequestParams.put("infotype", "2");
		dHotelRequestParams.put("userid", cmfrId+"");
		Log.i("MsxHairShowActivity", "cmfrId:"+cmfrId+";");
		// One Message per request, set to ADVFAIL until parsing succeeds.
		final Message msg = new Message();
		msg.what = ADVFAIL;
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				onSuccess(jsonobject);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					if (response.has("getpagelist")) {
						JSONArray jna = response.getJSONArray("getpagelist");
						for (int i = 0; i < jna.length(); i++) {
							JSONObject jso = jna.getJSONObject(i);
							Article article = new Article(jso);
							aList.add(article);
						}
					}
					if(response.has("totalcount")){
						datasTotal=response.optInt("totalcount",0);
					}
					// If a JSONException occurs partway, the code stays ADVFAIL, but the articles
					// parsed before the error remain in aList.
					msg.what = wht;
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// finally makes sure the handler is notified once whether parsing succeeded or
					// not.
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				mHandler.sendMessage(msg);
			}
		};
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(mContext, "getPagesListByTypeByUser", dHotelRequestParams, dHotelResponseHandler);
		} else {
			// With no network the empty view shows at once and the handler receives ADVFAIL
			// without any request.
			loadingLayout.setVisibility(View.GONE);
			empty_view.setVisibility(View.VISIBLE);
			mHandler.sendMessage(msg);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_btn:
			// Both branches open the publish screen with the same extras, forwarding the current
			// type.
			if(type==2){
				Intent intent = new Intent();
				intent.putExtra("titlename", "发布到发型秀");
				intent.putExtra("type", type);
				intent.setClass(this,  PublishActivity2.class);
				startActivity(intent);
				
			}else{
				Intent intent = new Intent();
				intent.putExtra("titlename", "发布到发型秀");
				intent.putExtra("type", type);
				intent.setClass(this,  PublishActivity2.class);
				startActivity(intent);
				
			}
			break;
		}
		
	}
	
	@Override
	public void onRefresh() {
		// Clears the list and adapter before the request so stale rows vanish while page 1 loads.
		if (!isReflash) {
			isReflash = true;
			page = 1;
			aList.clear();
			listAdapter.notifyDataSetChanged();
			loadingLayout.setVisibility(View.VISIBLE);
			getArticles(REFRESH);
		}
	}

	@Override
	public void onLoadMore() {
		if (!isReflash) {
			isReflash = true;
			// Advances the page before the request; mHandler's ADVFAIL case reverts it if the
			// request fails.
			page++;
			getArticles(LOADMORE);
		}
	}
	@Override
	public void onItemClick(PLA_AdapterView<?> parent, View view, final int position, long id) {
		// The row position is shifted down by one before indexing aList; a bad index is caught and
		// printed instead of crashing.
		int i = (int) position - 1;
		try {
			Intent intent = new Intent();
			intent.putExtra("titlename", "发型秀");
			intent.putExtra("type", "type");
			intent.putExtra("datas", aList.get(i));
			startActivityForResult(intent.setClass(mContext, MeifaDetailActivity.class), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Backed directly by aList, with each row's position as its id.
	 */
	private class MyAdapter extends BaseAdapter {
		int i;

		@Override
		public int getCount() {
			return aList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return aList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View row, ViewGroup arg2) {
			Holder holder;
			// Rows are recycled: a Holder is created only for newly inflated rows and is reused
			// through the view tag.
			if (row == null) {
				row = getLayoutInflater().inflate(R.layout.pubu_item_layout, null);
				holder = new Holder(row);
				row.setTag(holder);
			} else {
				holder = (Holder) row.getTag();
			}

			try {
				Article q = (Article) getItem(position);
				// The article's image size is set on the view before its picture is fetched; if
				// either step throws, the recycled row is returned unchanged.
				holder.icon.setImageWidth(q.getImageWidth());
				holder.icon.setImageHeight(q.getImageHeight());
				mImageFetcher.loadImage(q.getShowpic(), holder.icon);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return row;
		}

	}

	/**
	 * Keeps the image view lookup so a recycled row does not search its layout again.
	 */
	class Holder {
		ScaleImageView icon = null;

		Holder(View view) {
			icon = (ScaleImageView) view.findViewById(R.id.news_picssss);
		}
	}
}
