/*
 * Tests the company screens reached from the menu and the more tab. These are the company page and
 * its shop list with keyword search and a map link, the services list with one detail, and info
 * pages opened through MoreActivity.getMores. Each check waits on what a screen shows after the
 * backend answers, using the shows and see helpers from Steps, and then follows the next started
 * Intent with next.
 */
package com.weldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.renmero.R;
import com.weldelio.activity.AboutActivity;
import com.weldelio.activity.BusinessActivity;
import com.weldelio.activity.CompanyDetailsActivity;
import com.weldelio.activity.CustomerMoreActivity;
import com.weldelio.activity.MoreActivity;
import com.weldelio.activity.ProductsListMapActivity;
import com.weldelio.activity.ShopActivity;
import com.weldelio.activity.YeWuDetailActivity;
import com.weldelio.activity.YewuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 9: the company, its shops, its services and its info pages, as the stand-in holds them. */
public class CompanyTest extends Steps {

	@Test
	public void companyScreenShowsTheCorpAndLeadsToItsShops() {
		Activity business = menuItem("关于我们");
		assertEquals(BusinessActivity.class, business.getClass());
		see(business, "电话：020-83330001");
		assertTrue(shows(business, "地址：广州市越秀区人民中路88号"));
		business.findViewById(R.id.rl_other_qiye).performClick();
		Activity shops = next(business);
		assertEquals(ShopActivity.class, shops.getClass());
		see(shops, "名剪沙龙（人民路店）");
		see(shops, "名剪沙龙（天河店）");

		// A keyword keeps the shops whose name or address has it.
		FavouritesTest.type((EditText) shops.findViewById(R.id.search_text), "天河");
		shops.findViewById(R.id.do_search).performClick();
		// Both must hold: the remaining shop's address shows and the other shop's name has gone.
		// That means the filtered result has replaced the full list.
		waitFor(() -> shows(shops, "广州市天河区天河路200号") && !shows(shops, "名剪沙龙（人民路店）"));
		ListView list = (ListView) shops.findViewById(R.id.search_result);
		// The f_add view of the first remaining row starts the map screen with the shop's
		// coordinates.
		list.getAdapter().getView(0, null, list).findViewById(R.id.f_add).performClick();
		Intent map = shadowOf(shops).getNextStartedActivity();
		assertEquals(ProductsListMapActivity.class.getName(), map.getComponent().getClassName());
		// The latitude travels as a String extra, so it is compared as text.
		assertEquals("23.1375", map.getStringExtra("latitude"));
	}

	@Test
	public void servicesListAndDetail() {
		Activity services = menuItem("特色业务");
		assertEquals(YewuActivity.class, services.getClass());
		see(services, "造型设计");
		see(services, "头皮护理");
		ListView list = (ListView) services.findViewById(R.id.lv_yewu);
		// Clicks the second row's own view rather than going through the ListView's item click.
		list.getAdapter().getView(1, null, list).performClick();
		Activity detail = next(services);
		assertEquals(YeWuDetailActivity.class, detail.getClass());
		see(detail, "020-83330002");
		assertTrue(shows(detail, "天河店"));
		// The detail's list holds exactly one entry for this service.
		assertEquals(1, ((ListView) detail.findViewById(R.id.lv_yewu_detail)).getCount());
	}

	@Test
	public void infoPagesByTypeAndById() {
		MoreActivity more = (MoreActivity) tab("MORE");
		// What the more page's links call: 关于我们 by type (aboutUsID "1"), or one info by its id.
		more.getMores("0", "16", "关于我们", "0", "0", "0", "", "1");
		// getMores starts its screen only after the info arrives, so the next Intent is peeked,
		// not taken, until it appears.
		waitFor(() -> shadowOf(more).peekNextStartedActivity() != null);
		Activity about = next(more);
		assertEquals(CompanyDetailsActivity.class, about.getClass());
		see(about, "名剪美发连锁创立于2008年，在广州有两家门店。");
		assertTrue(shows(about, "公司简介"));

		// Only the second and last arguments differ between these calls, and each pair must open a
		// different page.
		more.getMores("0", "16", "帮助", "0", "0", "0", "", "2");
		waitFor(() -> shadowOf(more).peekNextStartedActivity() != null);
		Activity help = next(more);
		see(help, "使用帮助");
		assertFalse(shows(help, "公司简介"));
		more.getMores("0", "17", "帮助", "0", "0", "0", "", "1");
		waitFor(() -> shadowOf(more).peekNextStartedActivity() != null);
		see(next(more), "在菜单里选择产品、资讯或门店；长按收藏可以删除。");

		// CustomerMoreActivity is built directly rather than through a tab.
		CustomerMoreActivity customerMore = Robolectric.buildActivity(CustomerMoreActivity.class).setup().get();
		customerMore.findViewById(R.id.about).performClick();
		Activity aboutApp = next(customerMore);
		assertEquals(AboutActivity.class, aboutApp.getClass());
		assertTrue(shows(aboutApp, "关于我们"));
	}
}
