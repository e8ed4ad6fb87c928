/*
 * Shows one Article passed in the launching intent: its heading, four hair attributes looked up in
 * string-array resources, a swipeable pager of its pictures and a like counter. onCreate reads the
 * extras, initView binds views and listeners, and setValue fills them and builds the pager. The
 * arrow buttons and page swipes share currentitem as the index into pList. Likes go to the server
 * through doZan, whose callback fills a Message that mHandler turns into a toast and a refreshed
 * counter on the main thread; doStore follows the same pattern for favourites.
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
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.DHotelApplication;
import com.weldelio.model.Article;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.Utils;
import com.pic.util.ImageFileCache;
import com.pic.util.ImageMemoryCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MeifaDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	private static final int STORE_FAIL = 1;
	public static final int STORE_SUCCESS = 0;
	protected static final String TAG = "MeifaDetailActivity";
	private static final int ZAN_FAIL = 3;
	protected static final int ZAN_SUCCESS = 2;
	protected String doStoreResult;
	private View gohome_btn;
	private Context mContext;
	private TextView title;
	private TextView info;
	private TextView shoucang;
	private TextView con;
	private TextView share;
	private ImageView zuo;
	private ImageView you;
	private ViewPager flipper;
	private int currentPos = 0;
	private List<View> imageViews = new ArrayList<View>();
	Article datas = null;
	private Button btn1, btn2, btn3, btn4;
	private Button right_btn;
	private String titleName;
	private ScrollView scrollView1;
	private LinearLayout loadingLayout;
	private LinearLayout group;
	private ViewPagerAdapter viewPagerAdapter;
	private ImageFileCache fileCache;// 图片缓存文件类
	private ImageMemoryCache memoryCache;// 图片内存缓存文件类
	private LinearLayout bottom;
	private Activity ac;
	private ArrayList<View> viewList = new ArrayList<View>();
	private ArrayList<String> pList = new ArrayList<String>();
	private ViewPagerAdapter adapter;
	private int favariteType = 3;
	/**
	 * Created as a field, so it is bound to the main thread's looper, and network callbacks reach
	 * the views only through messages. ZAN_SUCCESS redraws the counter from num, which doZan sets
	 * before sending; both store codes just show doStoreResult when it is non-empty.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ZAN_SUCCESS:
				Toast.makeText(mContext, "赞成功", 3000).show();
				shoucang.setText("赞(" + num + ")");
				break;
			case ZAN_FAIL:
				Toast.makeText(mContext, "已赞", 3000).show();
				break;
			case STORE_SUCCESS:
				if (doStoreResult != null && !doStoreResult.equals("")) {
					Toast.makeText(mContext, doStoreResult, 3000).show();
				}
				break;
			case STORE_FAIL:
				if (doStoreResult != null && !doStoreResult.equals("")) {
					Toast.makeText(mContext, doStoreResult, 3000).show();
				}
				break;
			default:
				break;
			}
		}
	};
	protected int num;
	private int currentitem = 0;//当前滑动到第几张（pList）照片

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meifadetail);
		mContext = this;
		ac = this;
		AppManager.getAppManager().addActivity(this);
		Intent intent = this.getIntent();
		// The intent must carry an Article under "datas"; num and pList are read from it before
		// initView and setValue, which both use them.
		datas = (Article) intent.getParcelableExtra("datas");
		num = datas.getNum();
		pList = datas.getpList();
		titleName = intent.getStringExtra("titlename");
		Toast.makeText(mContext, "左右滑动查看更多图片", 3000).show();
		initView();
		setValue();

	}

	@Override
	public void initView() {
		super.initView();
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);
		gohome_btn.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title_name);
		title.setText(titleName);
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		loadingLayout.setVisibility(View.GONE);
		flipper = (ViewPager) findViewById(R.id.menu_for_scenic_vp);
		// title is rebound here: the title bar has already received titleName, and from now on the
		// field points at the article heading that setValue fills.
		title = (TextView) findViewById(R.id.title);
		info = (TextView) findViewById(R.id.info);
		zuo = (ImageView) findViewById(R.id.zuo);
		you = (ImageView) findViewById(R.id.you);
		btn1 = (Button) findViewById(R.id.bt1);
		btn2 = (Button) findViewById(R.id.bt2);
		btn3 = (Button) findViewById(R.id.bt3);
		btn4 = (Button) findViewById(R.id.bt4);
		con = (TextView) findViewById(R.id.con);
		shoucang = (TextView) findViewById(R.id.shoucang);
		share = (TextView) findViewById(R.id.share);
		// The counter starts from the Article's own count, e.g. "赞(12)"; mHandler rewrites it with
		// the server count after a successful like.
		shoucang.setText("赞(" + num + ")");
		con.setOnClickListener(this);
		shoucang.setOnClickListener(this);
		// con stays wired to doZan but is hidden, so shoucang is the visible like control.
		con.setVisibility(View.GONE);
		share.setOnClickListener(this);
		zuo.setOnClickListener(this);
		you.setOnClickListener(this);
		flipper.setOnPageChangeListener(this);
		fileCache = new ImageFileCache();
		memoryCache = new ImageMemoryCache(mContext);
		scrollView1 = (ScrollView) findViewById(R.id.scrollView1);

	}

	@Override
	public void setValue() {
		title.setText(Html.fromHtml(datas.getTitleinfo()));
		info.setText(Html.fromHtml(datas.getTitleinfo2()));
		btn3.setText(getStringArray(datas.getFace(), R.array.face));
		btn2.setText(getStringArray(datas.getHairnum(), R.array.faliang));
		btn1.setText(getStringArray(datas.getHairquality(), R.array.fazhi));
		btn4.setText(getStringArray(datas.getHaircurls(), R.array.ziranjuan));
		// With one picture or none the arrows are removed from the layout, since there is nothing
		// to step to.
		if (pList.size() > 1) {
			zuo.setVisibility(View.VISIBLE);
			you.setVisibility(View.VISIBLE);
		} else {
			zuo.setVisibility(View.GONE);
			you.setVisibility(View.GONE);
		}
		// Each picture becomes its own ImageView, loaded through the memory and file caches and
		// kept in imageViews, which the pager adapter reads. Tapping any picture opens
		// SeeHuaDongActivity with the whole pList, not just that picture.
		for (int i = 0; i < pList.size(); i++) {
			View[] views = new View[pList.size()];
			final ImageView imageView = new ImageView(this);
			views[i] = imageView;
			viewList.add(views[i]);
			imageViews.add(views[i]);
			imageView.setImageBitmap(Utils.getBitmap(pList.get(i), memoryCache, fileCache, 2, mContext));
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					//弹出SeeHuaDongActivity画册大图
					Intent it = new Intent();
					it.putStringArrayListExtra("plist", pList);
					it.putExtra("titlename", "发型秀");
					it.setClass(mContext, SeeHuaDongActivity.class);
					startActivity(it);
				}
			});
		}
		Log.i(TAG, "图片数：" + pList.size() + "imageViews数：" + imageViews.size());
		flipper.setCurrentItem(imageViews.size() * 100);
		adapter = new ViewPagerAdapter();
		flipper.setAdapter(adapter);
		scrollView1.setVisibility(View.VISIBLE);
	}

	/**
	 * Uses position as an index into the string-array resource id, so the Article's attribute
	 * codes must lie within the array's bounds or Java throws ArrayIndexOutOfBoundsException.
	 */
	private String getStringArray(int position, int id) {
		return mContext.getResources().getStringArray(id)[position];
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Keeps currentitem within pList by taking the remainder: with 3 pictures, page 5 gives 2.
		currentitem = arg0 % imageViews.size();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gohome_btn:
			// Result code 200 is handed back to the caller before closing.
			setResult(200);
			finish();
			break;
		case R.id.con:
			doZan(datas.getId());
			break;
		case R.id.shoucang:
			doZan(datas.getId());
			break;
		case R.id.share:
			// The Article reaches ShareDialog through the application object; only the favourite
			// type 3 goes in the intent.
			DHotelApplication dHotelApplication = ((DHotelApplication) getApplication());
			dHotelApplication.article = datas;
			Intent itt = new Intent(this, ShareDialog.class);
			itt.putExtra("favoritestype", 3);
			this.startActivity(itt);
			break;
		// 左
		case R.id.zuo:
			// Steps back one picture, wrapping from the first to the last: with 3 pictures, 0
			// becomes -1, fails the range test and is set to 2.
			currentitem --;
			if (currentitem < pList.size() && currentitem > -1) {
				selectItem(currentitem);
			} else {
				currentitem = pList.size() - 1;
				selectItem(currentitem);
			}
			Log.i(TAG, "**-->" + currentitem);
			break;
		// 右
		case R.id.you:
			// Steps forward one picture, wrapping past the last: with 3 pictures, 2 becomes 3,
			// fails the range test and is set to 0.
			currentitem ++;
			if (currentitem > -1 && currentitem < pList.size()) {
				selectItem(currentitem);
			} else {
				currentitem = 0;
				selectItem(currentitem);
			}
			Log.i(TAG, "**-->" + currentitem);
			break;
		case R.id.right_btn:
			Utils.go_Home(mContext, ac);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Moves the pager to the given index, then tells the adapter its data changed so the pager
	 * re-checks its pages.
	 */
	private void selectItem(int type) {
		flipper.setCurrentItem(type);
		adapter.notifyDataSetChanged();
	}

	// 触摸事件直接交给父类处理
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * Serves the ImageViews in imageViews. instantiateItem and destroyItem map a page position
	 * onto the list by remainder, so both touch the same view for the same position.
	 * isViewFromObject matches because instantiateItem returns the very view it added.
	 */
	class ViewPagerAdapter extends PagerAdapter {
		// 销毁arg1位置的界面
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(imageViews.get(arg1 % imageViews.size()));
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		// 获得当前界面数
		@Override
		public int getCount() {
			return imageViews.size();
		}

		// 初始化arg1位置的界面
		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(imageViews.get(arg1 % imageViews.size()));
			return imageViews.get(arg1 % imageViews.size());
		}

		// 判断是否由对象生成界面
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}
	}

	// 收藏
	private void doStore(int id) {
		// Asks the "savefavorite" endpoint to store this product with status 1 under favourite
		// type 3.
		DHotelRequestParams params = new DHotelRequestParams();
		params.put("productid", id + "");
		params.put("favoritestype", favariteType + "");
		params.put("status", 1 + "");
		// msg starts as STORE_FAIL and is sent once, from the finally block or from onFailure, so
		// a parse error or a network failure still produces a message.
		final Message msg = new Message();
		msg.what = STORE_FAIL;
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {

			@Override
			public void onCacheSuccess(JSONObject response) {
				// Cached responses are handled exactly like live ones.
				onSuccess(response);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					if (response.has("result")) {
						// Results "1" and "2" both count as success and differ only in the toast
						// text; any other result keeps STORE_FAIL with a failure text.
						if (response.optString("result").equals("1")) {
							doStoreResult = "收藏成功";
							msg.what = STORE_SUCCESS;
						} else if (response.optString("result").equals("2")) {
							doStoreResult = "已收藏";
							msg.what = STORE_SUCCESS;
						} else {
							doStoreResult = "收藏失败";
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				mHandler.sendMessage(msg);
			}
		};
		// Offline, only a toast appears and no message reaches mHandler.
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(this, "savefavorite", params, dHotelResponseHandler);
		} else {
			Toast.makeText(getApplicationContext(), R.string.net_store, 1000).show();
		}
	}

	// 点赞
	private void doZan(int id) {
		DHotelRequestParams params = new DHotelRequestParams();
		params.put("productid", id + "");
		params.put("favoritestype", favariteType + "");
		final Message msg = new Message();
		// ZAN_FAIL is the default, and the handler shows it as "already liked", so a server
		// refusal, a parse error and a network failure all look the same to the user.
		msg.what = ZAN_FAIL;
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {

			@Override
			public void onCacheSuccess(JSONObject response) {
				onSuccess(response);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					// Only result "ok" counts as success; num is then replaced by the server count
					// before the message is sent, so the handler reads the new value.
					if (response.has("result") && response.optString("result").equals("ok")) {
						msg.what = ZAN_SUCCESS;
						num = response.optInt("num");
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				mHandler.sendMessage(msg);
			}
		};
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(this, DHotelRestClient.ADDCOUNT, params, dHotelResponseHandler);
		} else {
			Toast.makeText(getApplicationContext(), R.string.net_store, 1000).show();
		}
	}
}
