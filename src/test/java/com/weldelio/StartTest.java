/*
 * Exercises the launcher screens and the menu, more, hotline, call and customer-home screens,
 * using AccountSteps helpers and Robolectric controllers. The TabHost never launches its tab
 * contents here. Instead, the private tab helper reads each TabSpec's content intent and the test
 * builds that activity itself, with open or buildActivity. Several tests wait on values the app's
 * start loads into static fields, such as LogoActivity.hotel_phone, before opening a screen that
 * reads them. The back-key test installs a SecurityManager that turns System.exit into an
 * exception, and it must restore the previous manager in finally.
 */
package com.weldelio;

import static com.weldelio.AccountSteps.click;
import static com.weldelio.AccountSteps.next;
import static com.weldelio.AccountSteps.open;
import static com.weldelio.AccountSteps.text;
import static com.weldelio.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;

import com.lordenor.activity.MingshiXiuActivity;
import com.renmero.R;
import com.solvefen.UpdateDialogActivity;
import com.weldelio.activity.ArticleCategoryActivity;
import com.weldelio.activity.CallHotlineActivity;
import com.weldelio.activity.CompanyDetailsActivity;
import com.weldelio.activity.CustomerLoginActivity;
import com.weldelio.activity.EveryOneHairStyleActivity;
import com.weldelio.activity.HuDongActivity;
import com.weldelio.activity.HuDongTaiActivity;
import com.weldelio.activity.IndexLoginActivity;
import com.weldelio.activity.LogoActivity;
import com.weldelio.activity.MainActivity;
import com.weldelio.activity.MeisewokanxingActivity;
import com.weldelio.activity.MenuFor4SActivity;
import com.weldelio.activity.MenuForFSActivity;
import com.weldelio.activity.MenuForFSScenicActivity;
import com.weldelio.activity.MenuForScenicActivity;
import com.weldelio.activity.ModermActivity;
import com.weldelio.activity.MoreActivity;
import com.weldelio.activity.ProductCategoryActivity;
import com.weldelio.activity.ProductsListActivity;
import com.weldelio.activity.ProductsListMapActivity;
import com.weldelio.activity.PublishActivity2;
import com.weldelio.activity.SECallActivity;
import com.weldelio.activity.ShopActivity;
import com.weldelio.activity.WeiZhuanJiActivity;
import com.weldelio.model.Data;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.view.ScrollLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 1 (the two launcher entries) and job 5 (the menus and the screens around the home screens). */
public class StartTest extends AppTestBase {

	@Test
	public void mainBuildsTabsFromConfigureAndOpensTheConfiguredOne() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabHost tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
		// tabHost1=100 with prodcuttype 1 and menustyle 1: the menu screen MenuForFSActivity.
		Intent menu = tab(main, "MENU");
		assertEquals(MenuForFSActivity.class.getName(), menu.getComponent().getClassName());
		Intent more = tab(main, "MORE");
		assertEquals(MoreActivity.class.getName(), more.getComponent().getClassName());
		// tabHostSelected=1 opens tab index 0.
		assertEquals("MENU", tabHost.getCurrentTabTag());
	}

	@Test
	public void customerButtonOpensCustomerLoginWhenNoOneIsSignedIn() {
		IndexLoginActivity index = Robolectric.buildActivity(IndexLoginActivity.class).setup().get();
		index.findViewById(R.id.customer).performClick();
		// getNextStartedActivity takes the intent the click started off the queue without
		// launching it.
		Intent next = shadowOf(index).getNextStartedActivity();
		assertEquals(CustomerLoginActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void backPressedTwiceWithinFiveSecondsExits() {
		IndexLoginActivity index = open(IndexLoginActivity.class, null);
		// The first back press only shows the exit toast and leaves the activity running; a second
		// press soon after finishes it.
		back(index);
		assertEquals(index.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
		assertFalse(index.isFinishing());
		back(index);
		assertTrue(index.isFinishing());
		MainActivity main = open(MainActivity.class, null);
		// MainActivity's first back press does not finish it either; the second press is the one
		// that calls System.exit.
		back(main);
		assertFalse(main.isFinishing());
		SecurityManager before = System.getSecurityManager();
		// checkPermission is overridden to allow everything, so the only thing this manager
		// refuses is an exit.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				// Throwing instead of exiting keeps the JVM that runs the tests alive and carries
				// the status into the message, where it is checked as 0.
				throw new SecurityException("exit " + status);
			}
		});
		try {
			back(main);
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Restoring in finally keeps the refusing manager from affecting later tests even when
			// an assertion fails.
			System.setSecurityManager(before);
		}
		// This holds after the exception, so finish was called before the exit call was reached.
		assertTrue(main.isFinishing());
	}

	@Test
	public void menuTabShowsTheServersMenuAndLoadsItAgainOnReturn() {
		MainActivity main = open(MainActivity.class, null);
		// Built with the MENU tab's intent, so the screen gets the same extras MainActivity gave
		// it.
		ActivityController<MenuForFSActivity> controller = Robolectric.buildActivity(MenuForFSActivity.class,
				tab(main, "MENU")).setup();
		MenuForFSActivity menu = controller.get();
		assertEquals(main.getString(R.string.main_menu_menu), text(menu, R.id.title_name));
		ScrollLayout pages = (ScrollLayout) menu.findViewById(R.id.menu_scrollLayout);
		// The pages are filled asynchronously from the server; each page is a LinearLayout whose
		// first child is the GridView.
		waitFor(() -> pages.getChildCount() > 0);
		GridView grid = (GridView) ((LinearLayout) pages.getChildAt(0)).getChildAt(0);
		assertEquals(15, grid.getAdapter().getCount());
		assertEquals("美发资讯", ((Data) grid.getAdapter().getItem(0)).getTitle());
		grid.performItemClick(null, 0, 0);
		// Clicking the first item starts ArticleCategoryActivity with cid 1.
		assertEquals(1, next(menu, ArticleCategoryActivity.class).getIntExtra("cid", 0));
		// Takes the activity through a return from another screen; the wait below on the loading
		// layout being gone again marks the second load.
		controller.pause().stop().restart().start().resume();
		waitFor(() -> menu.findViewById(R.id.theme_loading_layout).getVisibility() == View.GONE);
		// The grid is looked up again because the reload may replace the page's views.
		grid = (GridView) ((LinearLayout) pages.getChildAt(0)).getChildAt(0);
		assertEquals(15, grid.getAdapter().getCount());
	}

	@Test
	public void otherMenuStylesFillTheirSlotsAdsAndRowsFromTheServer() {
		MenuFor4SActivity four = open(MenuFor4SActivity.class, null);
		waitFor(() -> four.findViewById(R.id.theme_loading_layout).getVisibility() == View.GONE);
		assertEquals("美发资讯", text(four, R.id.baoyang_text));
		assertEquals("特色业务", text(four, R.id.shijia_text));
		four.findViewById(R.id.ll_jinpin).performClick();
		assertEquals("门店导航", next(four, ShopActivity.class).getStringExtra("titlename"));
		MenuForScenicActivity scenic = open(MenuForScenicActivity.class, null);
		waitFor(() -> scenic.findViewById(R.id.theme_loading_layout).getVisibility() == View.GONE);
		assertEquals("秋季烫染八折", text(scenic, R.id.flipperText));
		// imageViews is the screen's public list of ad images; the first one opens
		// ProductCategoryActivity.
		scenic.imageViews.get(0).performClick();
		next(scenic, ProductCategoryActivity.class);
		ListView rows = (ListView) scenic.findViewById(R.id.menu_for_scenic_lv);
		// getView builds a fresh row that is not on screen; clicks on its parts still start
		// activities, so their listeners come from the adapter.
		View row = rows.getAdapter().getView(0, null, rows);
		row.findViewById(R.id.mfsi_rl_a).performClick();
		next(scenic, ArticleCategoryActivity.class);
		row.findViewById(R.id.mfsi_rl_c).performClick();
		assertEquals("造型产品", next(scenic, ProductsListActivity.class).getStringExtra("titlename"));
		MenuForFSScenicActivity fsScenic = open(MenuForFSScenicActivity.class, null);
		waitFor(() -> fsScenic.findViewById(R.id.theme_loading_layout).getVisibility() == View.GONE);
		rows = (ListView) fsScenic.findViewById(R.id.menu_for_scenic_lv);
		assertEquals(5, rows.getAdapter().getCount());
	}

	@Test
	public void moreHotlineAndCallScreensWorkFromTheServersPages() {
		MainActivity main = open(MainActivity.class, null);
		MoreActivity more = open(MoreActivity.class, tab(main, "MORE"));
		// The more screen shows a WebView page from the server; only the URL prefix is checked
		// because the query carries further parameters.
		String page = shadowOf((WebView) more.findViewById(R.id.webview_details)).getLastLoadedUrl();
		assertTrue(page, page.startsWith(DHotelRestClient.BASE_URL + "app/getmores.do?"));
		// getMores is called directly in place of a tap in the page. Its second argument picks the
		// action, as these tests show: 1 opens the hotline, 16 company details, 14 dials, 2 opens
		// the map list and 15 opens the update.
		more.getMores("0", "1", "客服热线", "0", "0", "0", "", "1");
		// The start happens asynchronously; peek leaves the intent queued for next to take.
		waitFor(() -> shadowOf(more).peekNextStartedActivity() != null);
		CallHotlineActivity hotline = open(CallHotlineActivity.class, next(more, CallHotlineActivity.class));
		assertEquals("客服热线", text(hotline, R.id.title_name));
		page = shadowOf((WebView) hotline.findViewById(R.id.wv_callhotline)).getLastLoadedUrl();
		assertTrue(page, page.startsWith(DHotelRestClient.BASE_URL + "app/getcalllists.do?"));
		hotline.oneCall("020-83330001");
		waitFor(() -> shadowOf(hotline).peekNextStartedActivity() != null);
		// The tel: URI carries the number with its dash removed.
		assertEquals("tel:02083330001", shadowOf(hotline).getNextStartedActivity().getDataString());
		more.getMores("0", "16", "关于我们", "0", "0", "0", "", "1");
		waitFor(() -> shadowOf(more).peekNextStartedActivity() != null);
		assertEquals(11, next(more, CompanyDetailsActivity.class).getIntExtra("infotype", 0));
		waitFor(() -> !LogoActivity.hotel_phone.isEmpty()); // the shop's number, which the app's start loads
		SECallActivity call = open(SECallActivity.class, null);
		// SECallActivity shows an alert when it is created; its buttons are found by their label
		// text.
		View dialog = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
		click(dialog, call.getString(R.string.call_dial));
		assertEquals("tel:02083330001", shadowOf(call).getNextStartedActivity().getDataString());
		click(dialog, call.getString(R.string.call_cancle));
		// Cancelling sets MainActivity's static mTabHost to the HOME tab.
		assertEquals("HOME", MainActivity.mTabHost.getCurrentTabTag());
	}

	@Test
	public void moreDialsAndMapsTheShopWhoseDetailsTheStartLoaded() {
		// The wait must come before MoreActivity is opened, because the page URL is built with the
		// shop's phone number at creation.
		waitFor(() -> !LogoActivity.hotel_phone.isEmpty());
		MoreActivity more = open(MoreActivity.class, tab(open(MainActivity.class, null), "MORE"));
		String page = shadowOf((WebView) more.findViewById(R.id.webview_details)).getLastLoadedUrl();
		assertTrue(page, page.endsWith("&phone=020-83330001"));
		more.getMores("0", "14", "拨打热线", "0", "0", "0", "", "1");
		waitFor(() -> shadowOf(more).peekNextStartedActivity() != null);
		assertEquals("tel:02083330001", shadowOf(more).getNextStartedActivity().getDataString());
		more.getMores("0", "2", "各地查询", "0", "0", "0", "", "1");
		waitFor(() -> shadowOf(more).peekNextStartedActivity() != null);
		assertEquals(2, next(more, ProductsListMapActivity.class).getIntExtra("jumpstyle", 0));
	}

	@Test
	public void startTakesTheServerStoredByAnUpdateBeforeTheSetting() {
		// Swapping the host makes the stored server differ from the setting, so the assertion
		// shows which of the two the start took.
		String stored = DHotelRestClient.BASE_URL.replace("127.0.0.1", "localhost");
		Application app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("DHotelService", 0).edit().putString("server", stored).commit();
		// Calling onCreate again re-reads the preferences, as the next launch of the app would.
		app.onCreate(); // the next start of the app
		assertEquals(stored, DHotelRestClient.BASE_URL);
		// BASE_URL_HTML5 is derived from the chosen server as that URL followed by "web/".
		assertEquals(stored + "web/", DHotelRestClient.BASE_URL_HTML5);
	}

	@Test
	public void customerHomeOpensTheInteractionScreenWhichCallsTheCustomersStylist() {
		CustomerLoginActivity login = open(CustomerLoginActivity.class, null);
		// CustomerLoginActivity starts the update dialog when it is created; consuming that intent
		// first lets the wait below see only the start that the sign-in triggers.
		next(login, UpdateDialogActivity.class);
		type(login, R.id.userName, "13900000003");
		type(login, R.id.passWord, "668801");
		login.findViewById(R.id.submitButton).performClick();
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		EveryOneHairStyleActivity home = open(EveryOneHairStyleActivity.class, next(login, EveryOneHairStyleActivity.class));
		GridView grid = (GridView) home.findViewById(R.id.gridView1);
		// Position 0 opens HuDongActivity and position 2 opens ModermActivity.
		grid.performItemClick(null, 0, 0);
		HuDongActivity hudong = open(HuDongActivity.class, next(home, HuDongActivity.class));
		assertEquals("微电影", text(hudong, R.id.button4));
		// btn2 dials the signed-in customer's stylist, whose number comes from the server, hence
		// the wait.
		hudong.findViewById(R.id.btn2).performClick();
		waitFor(() -> shadowOf(hudong).peekNextStartedActivity() != null);
		assertEquals("tel:13800000001", shadowOf(hudong).getNextStartedActivity().getDataString());
		grid.performItemClick(null, 2, 2);
		ModermActivity moderm = open(ModermActivity.class, next(home, ModermActivity.class));
		assertEquals(MeisewokanxingActivity.class.getName(), tab(moderm, "淘时尚").getComponent().getClassName());
		Intent show = tab(moderm, "名师秀");
		assertEquals(1, show.getIntExtra("type", 0));
		moderm.findViewById(R.id.right_btn).performClick();
		next(moderm, PublishActivity2.class);
		MingshiXiuActivity search = open(MingshiXiuActivity.class, show);
		((EditText) search.findViewById(R.id.search_edt)).setText("王");
		// Typing text shows the search button and hides the voice button; the delete button clears
		// the field and brings the voice button back.
		assertEquals(View.VISIBLE, search.findViewById(R.id.search_search).getVisibility());
		assertEquals(View.GONE, search.findViewById(R.id.base_search_voice).getVisibility());
		search.findViewById(R.id.base_search_delete).performClick();
		assertEquals("", text(search, R.id.search_edt));
		assertEquals(View.VISIBLE, search.findViewById(R.id.base_search_voice).getVisibility());
		// selecttab 1 makes the screen open its second tab.
		HuDongTaiActivity tai = open(HuDongTaiActivity.class, new Intent().putExtra("selecttab", 1));
		assertEquals("微专辑", tai.getTabHost().getCurrentTabTag());
		assertEquals(WeiZhuanJiActivity.class.getName(), tab(tai, "微专辑").getComponent().getClassName());
	}

	/** A tab's intent. MainActivity finds its TabHost by id; under Robolectric getTabHost() of the other tab screens is a host of its own. */
	private static Intent tab(Activity host, String tag) {
		TabHost tabHost = host instanceof MainActivity ? (TabHost) host.findViewById(android.R.id.tabhost)
				: ((TabActivity) host).getTabHost();
		return shadowOf(shadowOf(tabHost).getSpecByTag(tag)).getContentAsIntent();
	}

	private static void back(Activity a) {
		// Only ACTION_DOWN is sent; a single down event is enough for the screens to react to the
		// back key.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
