/*
 * Shows an article's pictures as swipeable pages. onCreate takes the Article from the datas extra
 * and its picture URL list, and initView finds the title bar and the pager. setValue builds one
 * page view per URL up front and hands them to ViewPagerAdapter, which only attaches and detaches
 * those prebuilt views. Every page repeats the article's title and title info with a different
 * picture.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.image.SmartImageView;
import com.weldelio.image.WebImage;
import com.weldelio.model.Article;
import com.weldelio.util.AppManager;
import com.pic.util.ImageFileCache;
import com.pic.util.ImageMemoryCache;

import java.util.ArrayList;
import java.util.List;

public class WeiYinXiaoDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener {
	
	protected static final String TAG = "JinWeiTimeDetailActivity";
	Integer[] imgs = {R.drawable.yindaoye_01, R.drawable.yindaoye_01,R.drawable.yindaoye_01};
	private Activity ac;
	private ViewPager flipper;
	private List<View> imageViews = new ArrayList<View>();
	private ViewPagerAdapter adapter;
	private Context mContext;
    private  Holder holder;
    private ArrayList<String> pList=new ArrayList<String>();
    private ArrayList<View> viewList=new ArrayList<View>();
    Article datas =null;
	private Button gohome_btn;
	private Button right_btn;
	private TextView title;
	private String titleName;
	private ImageFileCache fileCache;
	private ImageMemoryCache memoryCache;
	private int currentPos;
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorablemain);
		mContext = this;
		ac=this;
		Intent intent = getIntent();
		this.datas = (Article)intent.getParcelableExtra("datas");
		AppManager.getAppManager().addActivity(this);
		titleName=intent.getStringExtra("titlename");
		// Assumes the intent carries a datas Article; its picture list fixes the page count.
		pList=this.datas.getpList();
		this.initView();
		this.setValue();

	}
	@Override
	public void initView() {
		super.initView();
		this.right_btn = (Button) this.findViewById(R.id.right_btn);
		this.right_btn.setVisibility(View.VISIBLE);
		this.right_btn.setText("淘");
		this.right_btn.setOnClickListener(this);
		this.gohome_btn = (Button) this.findViewById(R.id.gohome_btn);
		this.gohome_btn.setVisibility(View.VISIBLE);
		this.gohome_btn.setOnClickListener(this);
		this.title = (TextView) this.findViewById(R.id.title_name);
		this.title.setText(this.titleName);
		this.flipper = (ViewPager) this.findViewById(R.id.menu_for_scenic_vp);
		flipper.setOnPageChangeListener(this);
		this.holder = null;
		fileCache= new ImageFileCache();
		memoryCache= new ImageMemoryCache(mContext);
		
	}
	@Override
	public void setValue() {
		// Builds all pages at once: three URLs give three inflated views, each with its own
		// Holder, so the pager count is 3; an empty list gives no pages.
		View[] views=new View[pList.size()];
    	for (int i = 0; i < pList.size(); i++) {
			views[i]=getLayoutInflater().inflate(R.layout.mytimedetail, null);
			holder = new Holder(views[i]) ;
	    	viewList.add(views[i]);
			imageViews.add(views[i]);
			holder.title.setText(this.datas.getTitle());
			holder.info.setText(this.datas.getTitleinfo());
			// SmartImageView loads the URL and shows def_icon as the fallback image.
			holder.picture.setImage(new WebImage(pList.get(i)), R.drawable.def_icon);
    	}	
    	
    	Log.i(TAG, "图片数："+pList.size()+"imageViews数："+imageViews.size());
		adapter = new ViewPagerAdapter();
		flipper.setAdapter(adapter);
		
	}

	/**
	 * Pages are never recreated: instantiateItem adds the prebuilt view at that position and
	 * returns the view itself as the page key, and destroyItem removes it again.
	 */
	class ViewPagerAdapter extends PagerAdapter {

		// 销毁position位置的界面
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(imageViews.get(position));
		}

		// 完成当前的页面的装载.
		@Override
		public void finishUpdate(View arg0) {
		}

		// 获取当前窗体界面数
		@Override
		public int getCount() {
			return imageViews.size();
		}

		// 初始化position位置的界面
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(imageViews.get(position));
            return imageViews.get(position);

		}

		// 判断是否由对象生成界面
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Works because the key returned by instantiateItem is the page view itself.
			return arg0 == arg1;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public int getItemPosition(Object object) {
			
			// Keeps the default, so a data-set change does not rebuild existing pages.
			return super.getItemPosition(object);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, so nothing is restored after the activity is recreated.
			return null;
		}

	}

	class Holder {
		private SmartImageView picture;
		private TextView title;
		private TextView info;

		/**
		 * Looks up the picture, title and info views inside one inflated page.
		 */
		Holder(View view) {
			/** 图片 */
			picture = (SmartImageView) view.findViewById(R.id.picture);

			title = (TextView) view.findViewById(R.id.title2);
			info = (TextView) view.findViewById(R.id.info2);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int pos) {
		// Remembers the index of the visible page.
		currentPos = pos;
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.gohome_btn:
			this.finish();
			break;
		case R.id.right_btn:
			// The right button only shows a no-data toast.
			Toast.makeText(mContext, "暂无数据", 3000).show();
			break;
		default:
			break;
		}
	}

}
