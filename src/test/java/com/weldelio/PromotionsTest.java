/*
 * Drives the promotions screens with the shared helpers of Steps. The first test signs in, opens
 * the promotions tab, opens a row and saves it twice, then finds it again through the favourites
 * menu item. The second test points the static DHotelRestClient.BASE_URL at an address with no
 * listener so the detail screen shows its retry view, then restores the server and retries. The
 * finally block must put BASE_URL back, because later tests share that static field. The third
 * test pages the promotion show's ViewPager.
 */
package com.weldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.renmero.R;
import com.weldelio.activity.SEAdsDisplayActivity;
import com.weldelio.activity.SalesPromotionActivity;
import com.weldelio.activity.SalesPromotionDetail;
import com.weldelio.net.DHotelRestClient;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Job 10: promotions listed and opened, saved to 我的收藏; the promotion show pages through them. */
public class PromotionsTest extends Steps {

	@Test
	public void promotionsListOpenAndSave() {
		signIn("13900000003", "668801");
		Activity list = tab("ORDER"); // tab ID 101 in slot 4
		assertEquals(SalesPromotionActivity.class, list.getClass());
		see(list, "秋季烫染八折");
		see(list, "2014-01-01 至 2099-12-31");
		clickRow(list, "会员日护理免费");
		// next builds the activity the row click started, with that intent's extras, and fails if
		// nothing was started.
		Activity detail = next(list);
		assertEquals(SalesPromotionDetail.class, detail.getClass());
		see(detail, "每月18日会员到店护理免费。");
		assertTrue(shows(detail, "会员日护理免费"));
		detail.findViewById(R.id.store).performClick();
		// The first click saves the promotion and the second click on the same one gets the
		// already-saved toast, so these two waits must stay in this order.
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		detail.findViewById(R.id.store).performClick();
		waitFor(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));

		Activity favs = menuItem("我的收藏");
		clickRow(favs, "会员日护理免费");
		Activity again = next(favs);
		assertEquals(SalesPromotionDetail.class, again.getClass());
		see(again, "每月18日会员到店护理免费。");
	}

	@Test
	public void failedLoadOffersARetryThatLoadsTheSamePromotion() {
		Activity list = tab("ORDER");
		see(list, "会员日护理免费");
		String server = DHotelRestClient.BASE_URL;
		DHotelRestClient.BASE_URL = "http://127.0.0.1:1/"; // nothing listens there
		try {
			clickRow(list, "会员日护理免费");
			Activity detail = next(list);
			// The retry view appears only after the request to the dead address has failed, and by
			// then the loading layout must be hidden.
			waitFor(() -> detail.findViewById(R.id.refresh_net).isShown());
			assertFalse(detail.findViewById(R.id.theme_loading_layout).isShown());
			// The server is restored before the click, so the retry goes to the configured backend
			// and can succeed.
			DHotelRestClient.BASE_URL = server;
			detail.findViewById(R.id.refresh_net).performClick();
			// Gives the main looper one second, so the retried request's answer is handled before
			// the checks below.
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			see(detail, "每月18日会员到店护理免费。");
			assertTrue(shows(detail, "会员日护理免费"));
			assertFalse(detail.findViewById(R.id.empty_view).isShown());
		} finally {
			DHotelRestClient.BASE_URL = server;
		}
	}

	@Test
	public void showPagesThroughThePromotions() {
		Activity show = tab("HOME"); // tab ID 102 in slot 2
		assertEquals(SEAdsDisplayActivity.class, show.getClass());
		see(show, "秋季烫染八折");
		assertTrue(shows(show, "10月1日至11月30日，所有烫染项目八折。"));
		((ViewPager) show.findViewById(R.id.ads_vp)).setCurrentItem(1);
		// Page index 1 is the second promotion, whose title appears once the pager has moved to
		// it.
		see(show, "会员日护理免费");
	}
}
