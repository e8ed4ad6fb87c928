/*
 * Builds the app's tabbed main screen from configuration. Configures supplies a product type, a
 * menu style and an ordered array of tab IDs. onCreate maps each ID to an Intent for a target
 * activity, sometimes with extras, and places it in the tab slot equal to its array position. Each
 * slot fixes the tab's tag, title and icon. initpp then sets the two badge TextViews from
 * SharedPreferences; it runs at the end of onCreate and again on every onNewIntent. The static
 * first flag, read from Intent extras by InitArg, controls which tab is shown. Pressing back twice
 * within five seconds ends the process.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.weldelio.DHotelApplication;
import com.weldelio.model.Configures;
import com.weldelio.util.Utils;
import com.weldelio.view.MainTabView;

public class MainActivity extends TabActivity {

	private static final String TAG = "MainActivity";

	public static final int TAB_HOME = 0;
	public static final int TAB_CATEGORY = 1;
	public static final int TAB_MAP = 2;	
	public static final int TAB_CALL = 3;
	public static final int TAB_MORE = 4;
	protected static final int CATEGORY_COMPELETED = 5;

	/**
	 * Static, so onNewIntent reaches it through the class name; it is reassigned on every
	 * onCreate.
	 */
	public static TabHost mTabHost;

	public static int CUR_TAB = 0;
	/**
	 * Static, so a value set through InitArg carries over to later instances. When true, onCreate
	 * skips the configured initial tab and onNewIntent switches to tab 0.
	 */
	private static Boolean first = false;
	public static int num = 0;
	public static int ordnum = 0;

	/**
	 * Read from Configures in onCreate. Together with menustyle it picks each tab's target
	 * activity, and it also decides whether the business badge can show.
	 */
	private int prodcuttype = 0;
	private int menustyle = 0;
	/**
	 * Last tab ID seen by the change listener, also used as the log tag in onNewIntent. It starts
	 * as "MainActivity", so the first real tab change always counts as different.
	 */
	private String tag = TAG;
	
	/**
	 * Created lazily on the first initpp call and reused after that.
	 */
	SharedPreferences mPreferences = null;

	/**
	 * Badge views taken from the slot 2 and slot 1 tab views. initpp dereferences both, so the
	 * configured ID list must fill slots 1 and 2.
	 */
	public static TextView businessnum;
	public static TextView productnum;
	

	/**
	 * 主程序入口类
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int[] tabHostID;

		// 去标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置界面
		setContentView(R.layout.main);
		
		// These are read before the loop because the switch below branches on them.
		prodcuttype = Configures.getProdcutType(DHotelApplication.getContext());
		menustyle = Configures.getMenuStyle(DHotelApplication.getContext());
		// 处理传参
		InitArg();
		// 实例化
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		
		//组装 TAB ID
		tabHostID = Configures.getTabHostID(DHotelApplication.getContext());

		// The index i is the tab slot. An ID that is skipped still uses up its slot.
		for(int i= 0; i< tabHostID.length; i++){		
			boolean continueFlag = false;
		
			Intent intent = new Intent();
			
			switch (tabHostID[i]) {
			case 1: 
			{
				//一键叫人
				intent.setClass(this, CallHotlineActivity.class);
				break;
			} 
			case 2: 
			{
				//地图
				if(prodcuttype == 6) {
					intent.putExtra("jumpstyle", 4);
				} else {
					intent.putExtra("jumpstyle", 2);
				}
				intent.setClass(this, ProductsListMapActivity.class);
				break;
			} 
			case 3: 
			{
				intent.setClass(this, MessageActivity.class);
				break;
			} 
			case 5: 
			{
				intent.setClass(this, BusinessActivity.class);
				break;
			} 
			case 6: 
			{
				intent.setClass(this, MyfavActivity.class);
				break;
			} 
			case 9: 
			{
				intent.setClass(this, ArticleCategoryForMatrixActivity.class);
				break;
			} 
			case 10: 
			{
				//留言簿
				intent.setClass(this, ViewFeedBackActivity.class);
				break;
			} 
			case 11: 
			{
				//业务介绍
				intent.setClass(this, YewuActivity.class);
				break;
			} 
			case 12: 
			{
				intent.setClass(this, ShopActivity.class);
				break;
			} 
			// IDs 16 to 19 all open CompanyDetailsActivity, with infotype equal to ID minus 5. For
			// example, ID 18 gives infotype 13.
			case 16: 
			{
				intent.setClass(this, CompanyDetailsActivity.class);
				intent.putExtra("infotype", 11);
				break;
			} 
			case 17: 
			{
				intent.setClass(this, CompanyDetailsActivity.class);
				intent.putExtra("infotype", 12);
				break;
			} 
			case 18: 
			{
				intent.setClass(this, CompanyDetailsActivity.class);
				intent.putExtra("infotype", 13);
				break;
			} 
			case 19: 
			{
				intent.setClass(this, CompanyDetailsActivity.class);
				intent.putExtra("infotype", 14);
				break;
			} 
			case 22: 
			{
				//精品
				intent.setClass(this, ProductBoutiqueActivity.class);
				break;
			} 
			case 23: 
			{
				//预约
				intent.setClass(this, AppointmentForFxActivity.class);
				break;
			}
			case 24: 
			{
				//在线咨询
				intent.setClass(this, OLConsultListActivity.class);
				break;
			} 
			case 25: 
			{
				//我的优惠劵
				intent.setClass(this, CouponsActivity.class);
				break;
			}
			case 100: 
			{
				//菜单
				switch (prodcuttype) {
				// Menu style 2 opens MenuFor4SActivity for every product type. Types 1 and 7 also
				// map style 3 to scenic and style 4 to FS-scenic. Type 6 otherwise uses scenic.
				// The default label is grouped here, so any unlisted type behaves like type 0.
				// Example: type 7 with style 4 opens MenuForFSScenicActivity.
				case 0:
				case 4:
				case 5:
				case 8:
				default:
					if(menustyle == 2) {
						intent.setClass(this, MenuFor4SActivity.class);
					} else {
						intent.setClass(this, MenuForFSActivity.class);
					}
					break;
				case 1:
					if(menustyle == 2) {
						intent.setClass(this, MenuFor4SActivity.class);
					} else if(menustyle == 3) {
						intent.setClass(this, MenuForScenicActivity.class);
					} else if(menustyle == 4) {
						intent.setClass(this, MenuForFSScenicActivity.class);
					} else {
						intent.setClass(this, MenuForFSActivity.class);
					}
					break;
				case 2:
					if(menustyle == 2) {
						intent.setClass(this, MenuFor4SActivity.class);
					} else {
						intent.setClass(this, MenuForFSActivity.class);
					}
					break;
				case 3:
					if(menustyle == 2) {
						intent.setClass(this, MenuFor4SActivity.class);
					} else {
						intent.setClass(this, MenuForFSActivity.class);
					}
					break;
				case 6:
					if(menustyle == 2) {
						intent.setClass(this, MenuFor4SActivity.class);
					} else {
						intent.setClass(this, MenuForScenicActivity.class);
					}
					break;
				case 7:
					if(menustyle == 2) {
						intent.setClass(this, MenuFor4SActivity.class);
					} else if(menustyle == 3) {
						intent.setClass(this, MenuForScenicActivity.class);
					} else if(menustyle == 4) {
						intent.setClass(this, MenuForFSScenicActivity.class);
					} else {
						intent.setClass(this, MenuForFSActivity.class);
					}
					break;
				}
				break;
			}
			case 101: 
			{
				//促销
				intent.setClass(this, SalesPromotionActivity.class);
				break;
			} 
			case 102: 
			{
				//展示
				intent.setClass(this, SEAdsDisplayActivity.class);
				break;
			} 
			case 103: 
			{
				//预约
				intent.setClass(this, AppointmentFor4sActivity.class);
				break;
			} 
			case 104: 
			{
				//更多
				intent.setClass(this, MoreActivity.class);
				break;
			} 
			case 105: 
			{
				//产品分类
				intent.setClass(this, ProductCategoryForMatrixActivity.class);
				break;
			} 
			case 106: 
			{
				intent.putExtra("showtype", 1);
				intent.setClass(this, ProductCategoryActivity.class);
				break;
			} 
			case 107: 
			{
				intent.putExtra("showtype", 3);
				intent.setClass(this, ProductCategoryActivity.class);
				break;
			} 
			case 108: 
			{
				intent.putExtra("showtype", 2);
				intent.setClass(this, ArticleCategoryActivity.class);
				break;
			} 
			case 109: 
			{
				intent.putExtra("showtype", 1);
				intent.setClass(this, ArticleCategoryActivity.class);
				break;
			} 			
			// An unrecognised ID gets no target, so no tab is built for it.
			default:
				continueFlag = true;
			}
			// Only the slot is skipped; later IDs keep their own positions. With IDs {100, 99,
			// 104}, slot 1 (HOME) is never built and MoreActivity appears under the SHOPCART
			// title.
			if(continueFlag){
				continue;
			}
			TabHost.TabSpec spec;
			MainTabView tabView;
			// Tag, title and icon depend on the slot, not on the ID placed there. Positions 5 and
			// above match no case and add no tab.
			switch(i){
			case 0:
				//菜单
				String strTabView = getString(R.string.main_menu_menu);
				intent.putExtra("titlename", strTabView);
				intent.putExtra("goneBackBtn", true);
				tabView = new MainTabView(this, strTabView, R.drawable.btn_t01, "0", prodcuttype);
				spec = mTabHost.newTabSpec("MENU").setIndicator(tabView).setContent(intent);
				Utils.Log(TAG, spec.getTag());
				mTabHost.addTab(spec);			
				break;
			case 1:
				// Slots 1 to 3 pass from=1 to their target activity.
				intent.putExtra("from", 1);//从TAB主界面
				strTabView = getString(R.string.main_menu_home);
				intent.putExtra("titlename", strTabView);
				intent.putExtra("goneBackBtn", true);
				tabView = new MainTabView(this, strTabView, R.drawable.btn_t02, "1", prodcuttype);
				// initpp shows or hides this slot 1 badge.
				productnum = tabView.tvNumber;
				spec = mTabHost.newTabSpec("HOME").setIndicator(tabView).setContent(intent);
				mTabHost.addTab(spec);			
				break;
			case 2:
				intent.putExtra("from", 1);//从TAB主界面
				strTabView = getString(R.string.main_menu_shopcart);
				intent.putExtra("titlename", strTabView);
				intent.putExtra("goneBackBtn", true);
				tabView = new MainTabView(this, strTabView, R.drawable.btn_t03, "1", prodcuttype);
				// initpp sets this slot 2 badge from the business preference.
				businessnum = tabView.tvNumber;
				spec = mTabHost.newTabSpec("SHOPCART").setIndicator(tabView).setContent(intent);
				mTabHost.addTab(spec);			
				break;
			case 3:
				//订单
				intent.putExtra("from", 1);//从TAB主界面
				strTabView = getString(R.string.main_menu_order);
				intent.putExtra("titlename", strTabView);
				intent.putExtra("goneBackBtn", true);
				tabView = new MainTabView(this, strTabView, R.drawable.btn_t04, "0", prodcuttype);
				spec = mTabHost.newTabSpec("ORDER").setIndicator(tabView).setContent(intent);
				mTabHost.addTab(spec);			
				break;
			case 4:
				//更多
				strTabView = getString(R.string.main_menu_more);
				intent.putExtra("titlename", strTabView);
				intent.putExtra("goneBackBtn", true);
				tabView = new MainTabView(this, strTabView, R.drawable.btn_t05, "0", prodcuttype);
				spec = mTabHost.newTabSpec("MORE").setIndicator(tabView).setContent(intent);
				mTabHost.addTab(spec);			
				break;
			}
		}
		// The configured value 1 to 5 becomes tab index 0 to 4, and anything else selects index 1.
		// The index counts tabs in the order they were added, so a skipped slot shifts it.
		if(!first) {
			int tabHostSelected = Configures.getTabHostSelected(DHotelApplication.getContext());
			switch (tabHostSelected) {
			case 1: mTabHost.setCurrentTab(0);break;
			case 2: mTabHost.setCurrentTab(1);break;
			case 3: mTabHost.setCurrentTab(2);break;
			case 4: mTabHost.setCurrentTab(3);break;
			case 5: mTabHost.setCurrentTab(4);break;
			default: mTabHost.setCurrentTab(1);;break;
			}
		}

		// 设置TabWidget监听事件
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				Utils.Log(TAG, tabId);
				// The tag is updated only when the tab actually changes; reselecting the current
				// tab does nothing.
				if (!tag.equals(tabId)) {
					tag = tabId;
					if (tabId.equals("MENU")) {
						

					} else if (tabId.equals("HOME")) {
					} else if (tabId.equals("SHOPCART")) {
					} else if (tabId.equals("ORDER")) {

					} else if (tabId.equals("MORE")) {
					}
				}
			}
		});

		// This runs after the loop so that productnum and businessnum are already assigned.
		initpp();

	}
	
	/**
	 * Reads three flags from the private "DHotelService" preferences. product is only logged.
	 */
	private void initpp(){
		if (mPreferences == null) {
			mPreferences = getSharedPreferences("DHotelService", 
					Activity.MODE_PRIVATE);
		}
		boolean product = mPreferences.getBoolean("product", false);
		boolean business = mPreferences.getBoolean("business", false);
		boolean pop = mPreferences.getBoolean("pop", false);
		Utils.Log(TAG," product = " +product+" business = "+business);
		// Both branches hide productnum, so whatever pop holds, the badge stays hidden.
		if (pop) {
			productnum.setVisibility(View.GONE);
		} else {
			productnum.setVisibility(View.GONE);
		}
		// The business badge shows only for product type 1 with the business flag set.
		if(prodcuttype == 1 && business){
			businessnum.setVisibility(View.VISIBLE);
		}else{
			businessnum.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Time of the last back press that showed the exit toast. It starts at 0, so the first press
	 * always shows the toast.
	 */
	private long time = 0;
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) { 
		boolean result;
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){ 
			 // Only the first ACTION_DOWN counts. Key repeats and ACTION_UP are still consumed
			 // below.
			 if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) { 
				 // A second press within 5000 ms exits. Example: a press at t+3000 after the toast
				 // at t calls finish and System.exit(0). A press at t+6000 shows the toast again
				 // and resets time.
				 if((System.currentTimeMillis()-time)>5*1000){
					 Toast.makeText(this, R.string.exit, Toast.LENGTH_SHORT).show();
					 time = System.currentTimeMillis();
				 }else{
					 finish();
					 System.exit(0);
				 }
			 }
			 // Consuming back stops TabActivity's default back handling.
			 result = true; 
		}else{
			result = super.dispatchKeyEvent(event);
		}
		  return result;
	}

	
	/**
	 * 1.刷新界面
	 * 2.页面无变化界面需重新加载
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new Intent must be stored before InitArg, which reads getIntent(); otherwise the old
		// extras would be read.
		this.setIntent(intent);
		Utils.Log(tag, "onNewIntent() run ");
			InitArg();
		// first only changes when the new Intent has the "first" key, so a true set earlier stays
		// true.
		if(first) {		
			MainActivity.mTabHost.setCurrentTab(0);	
		}
		// This refreshes the badges, because the preference flags may have changed while the
		// activity was in the background.
		initpp();
	}

	private void InitArg() {
		Bundle bud = this.getIntent().getExtras();
		// If the key is absent, the static first keeps its current value.
		if (bud != null && bud.containsKey("first")) {
			first = bud.getBoolean("first", false);//取值
		}
	}



	


}
