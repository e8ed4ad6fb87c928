/*
 * Shows an article's pictures as a swipeable pager, one inflated page per picture path of the
 * Article passed in the launching Intent under "datas", with each page repeating the article's
 * title and HTML-rendered info. onCreate reads the extras, then initView binds the toolbar and
 * pager and builds the caches, then setValue builds the pages and the adapter; setValue depends on
 * both earlier steps. Each page change stores the position and calls onclickPage, which makes a
 * tap on that page's picture toggle between its bottom info bar and a save button.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.model.Article;
import com.weldelio.util.AppManager;
import com.weldelio.util.Utils;
import com.pic.util.ImageFileCache;
import com.pic.util.ImageMemoryCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 欣赏详情界面
 */
public class EnjoyDetailActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	protected static final String TAG = "EnjoyDetailActivity";
	/**
	 * Resolved once, when the class loads, to the camera folder on external storage; saved
	 * pictures go here.
	 */
	public static final String PICPATH = Environment.getExternalStorageDirectory() + "/DCIM/Camera";

	private ViewPager flipper;
	Integer[] imgs = { R.drawable.yindaoye_01, R.drawable.yindaoye_01, R.drawable.yindaoye_01 };
	private List<View> imageViews = new ArrayList<View>();
	private Holder holder;// 总的viewpegerAdabder添加的view布局控件
	private Holder nholder;// 当前页面的viewpegerAdabder添加的view布局控件
	private ViewPagerAdapter adapter; // 自定义的viewpager的adapter
	/**
	 * Starts at 0, so setValue wires the first page's tap handler before any swipe.
	 */
	private int currentPos;
	private Button right_btn;
	private Button gohome_btn;
	private ArrayList<String> pList = new ArrayList<String>();

	/** 内存的缓存类 */
	private ImageMemoryCache memoryCache;
	/** 文件的缓存类 */
	private ImageFileCache fileCache;
	private Context mContext;
	private Activity ac;
	Article datas = null;
	private TextView title;
	private String titleName;
	/**
	 * Holds the same views as imageViews in page order; onclickPage looks pages up here by
	 * position.
	 */
	private ArrayList<View> viewList = new ArrayList<View>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorablemain);
		mContext = this;
		ac = this;
		Intent intent = this.getIntent();
		// The extra must be present, since the line after next calls getpList on it.
		datas = intent.getParcelableExtra("datas");
		titleName = intent.getStringExtra("titlename");
		this.pList = datas.getpList();
		AppManager.getAppManager().addActivity(this);
		this.initView();
		this.setValue();

	}

	@Override
	public void initView() {
		super.initView();
		this.right_btn = (Button) this.findViewById(R.id.right_btn);
		this.right_btn.setVisibility(View.GONE);
		this.right_btn.setOnClickListener(this);
		this.right_btn.setBackgroundResource(R.drawable.home_1);
		this.gohome_btn = (Button) this.findViewById(R.id.gohome_btn);
		this.gohome_btn.setVisibility(View.VISIBLE);
		this.gohome_btn.setOnClickListener(this);
		this.title = (TextView) this.findViewById(R.id.title_name);
		this.title.setText(titleName);
		this.flipper = (ViewPager) this.findViewById(R.id.menu_for_scenic_vp);
		flipper.setOnPageChangeListener(this);
		this.holder = null;
		fileCache = new ImageFileCache();
		memoryCache = new ImageMemoryCache(mContext);
	}

	@Override
	public void setValue() {
		datas.getTitleinfo();
		// Builds one page per path; the list needs at least one entry, because
		// onclickPage(currentPos) below reads viewList.get(0).
		for (int i = 0; i < pList.size(); i++) {
			View[] view = new View[pList.size()];
			view[i] = this.getLayoutInflater().inflate(
					R.layout.mytimedetail, null);
			// holder ends up pointing at the last page built; nholder is used for the page in
			// view.
			this.holder = new Holder(view[i]);
			viewList.add(view[i]);
			imageViews.add(view[i]);
			holder.title.setText(datas.getTitle());
			holder.info.setText(Html.fromHtml(datas.getTitleinfo()));
			holder.picture.setImageBitmap(Utils.getBitmap(pList.get(i), memoryCache, fileCache,
					2, mContext));
			holder.picture.setScaleType(ImageView.ScaleType.FIT_START);
		}
		Log.i(TAG, "图片数：" + pList.size() + "imageViews数：" + imageViews.size());
		adapter = new ViewPagerAdapter();
		flipper.setAdapter(adapter);

		// Wires the tap handler for the first page, since onPageSelected does not fire for the
		// initial page.
		onclickPage(currentPos);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int pos) {
		// Stored so the save handler loads the path of the page that is showing.
		currentPos = pos;
		onclickPage(currentPos);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_btn:
			// Goes home through Utils, then closes this screen; the back button only closes it.
			Utils.go_Home(mContext, ac);
			this.finish();
			break;
		case R.id.gohome_btn:
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Serves the prebuilt views by position; isViewFromObject can compare identities because
	 * instantiateItem returns the view it added.
	 */
	class ViewPagerAdapter extends PagerAdapter {
		@Override
		public void destroyItem(View container, int position,
				Object object) {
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
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(imageViews.get(position));
			return imageViews.get(position);
		}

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
		public void startUpdate(View container) {

		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}
	}

	public void onclickPage(final int currentPos) {
		// nholder is replaced on each selection, so the tap and save listeners read whatever page
		// was selected most recently when they run.
		nholder = new Holder(viewList.get(currentPos));
		nholder.picture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (nholder.bottom.getVisibility() == View.VISIBLE) {
					nholder.bottom.setVisibility(View.GONE);
					nholder.save.setVisibility(View.VISIBLE);
					// Set again on each reveal, replacing the previous listener on the same
					// button.
					nholder.save.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Fetches the bitmap again through the same caches and names the file
							// with the current time in milliseconds, so repeated saves give
							// distinct names.
							Utils.saveBitMap(Utils.getBitmap(pList.get(currentPos), memoryCache, fileCache, 2,
									mContext), PICPATH , String.valueOf(System.currentTimeMillis()), mContext);
						}
					});
				} else {
					nholder.bottom.setVisibility(View.VISIBLE);
					nholder.save.setVisibility(View.GONE);

				}
			}
		});
	}

	/**
	 * Finds the picture, save button, bottom bar, title and info views of one inflated page by id.
	 */
	class Holder {
		private ImageView picture;
		/** 图放底部下载的布局 */
		private LinearLayout bottom;
		/** 标题、简介 */
		private TextView title, info;
		/** 保存按钮 */
		private ImageView save;

		Holder(View view) {
			picture = (ImageView) view.findViewById(R.id.picture);
			save = (ImageView) view.findViewById(R.id.save);
			bottom = (LinearLayout) view.findViewById(R.id.bottom);
			title = (TextView) view.findViewById(R.id.title2);
			info = (TextView) view.findViewById(R.id.info2);
		}
	}
}
