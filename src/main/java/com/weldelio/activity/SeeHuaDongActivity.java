/*
 * Shows a swipeable gallery of images whose paths arrive in the "plist" intent extra, with a save
 * icon on each page that writes the image in view to the camera folder. onCreate reads the extras
 * and initView builds one inflated page per path, loading each bitmap through shared memory and
 * file caches, then calls setValue to attach the pager adapter. The adapter maps every pager
 * position onto that page list with a modulo, and onPageSelected stores the same reduced index in
 * currentitem. Every save button reads currentitem, so saving uses the page in view rather than
 * the page that owns the button.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.util.Utils;
import com.pic.util.ImageFileCache;
import com.pic.util.ImageMemoryCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 滑动查看图片，可保存当前图片
 */
public class SeeHuaDongActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

	protected static final String TAG = "SeeHuaDongActivity";
	/**
	 * Target directory for saved images, the DCIM/Camera folder under the external storage root.
	 */
	public static final String PICPATH = Environment.getExternalStorageDirectory()
			+ "/DCIM/Camera";
	private ViewPager flipper;
	protected Activity ac;
	private Button gohome_btn, right_btn;
	private String titlename;
	private Context mContext;
	/**
	 * Index into pList of the page in view; it stays 0 until the first onPageSelected call.
	 */
	private int currentitem;
	private List<View> imageViews = new ArrayList<View>();
	private ArrayList<String> pList = new ArrayList<String>();
	private ImageView  imageView,save;

	private View savelayout;
	private boolean flag;
	private ViewPagerAdapter adapter;

	private ImageFileCache fileCache;
	private ImageMemoryCache memoryCache;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seehuadong);
		titlename = getIntent().getStringExtra("titlename");
		mContext = this;
		ac = this;
		pList = getIntent().getStringArrayListExtra("plist");
		initView();
	}

	public void goHome(View v) {
		this.finish();
	}

	private void initTitleBar() {
		TextView tv = (TextView) findViewById(R.id.title_name);
		tv.setText(titlename);
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);
	}

	@Override
	public void setValue() {
		super.setValue();
		// The starting position is the page count times 100; with three pages that is 300, which
		// the adapter's modulo maps to page 0.
		flipper.setCurrentItem(imageViews.size() * 100);
		adapter = new ViewPagerAdapter();
		flipper.setAdapter(adapter);
	}

	
	@Override
	public void initView() {
		super.initView();
		initTitleBar();

		flipper = (ViewPager) findViewById(R.id.menu_for_scenic_vp);
		flipper.setOnPageChangeListener(this);

		// 建立图像缓存
		fileCache = new ImageFileCache();
		memoryCache = new ImageMemoryCache(mContext);

		// Expects pList to be non-null; each path becomes one page, and the page keeps the same
		// list index as its path.
		for (int i = 0; i < pList.size(); i++) {
			View[] v = new View[pList.size()];
			View savelayout = getLayoutInflater().inflate(R.layout.savepic, null);
			imageView = (ImageView) savelayout.findViewById(R.id.bgimage);
			save = (ImageView) savelayout.findViewById(R.id.save);
			save.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// Reloads the bitmap for the page in view through the caches and saves it
					// under a file name built from the current time in milliseconds.
					Utils.saveBitMap(
							Utils.getBitmap(pList.get(currentitem), memoryCache,
									fileCache, 2, mContext), PICPATH,
							"" + System.currentTimeMillis(), mContext);
				}
			});
			v[i] = savelayout;

			imageViews.add(v[i]);

			imageView.setImageBitmap(Utils.getBitmap(pList.get(i), memoryCache,
					fileCache, 2, mContext));
		}
		setValue();

	}

	class ViewPagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(imageViews.get(position
					% imageViews.size()));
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
			((ViewPager) container).addView(imageViews.get(position
					% imageViews.size()));

			// Returns the page view itself as the item key, which isViewFromObject compares by
			// identity.
			return imageViews.get(position % imageViews.size());
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Reduces the pager position to a pList index; for example, position 7 with 3 pages gives
		// 1.
		currentitem = arg0 % imageViews.size();
	}

}
