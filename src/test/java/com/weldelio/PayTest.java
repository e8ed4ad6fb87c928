/*
 * Follows a stylist who has not paid from the secretary grid's first item to the fee screen, and
 * tries each way of paying from there. Offline submission must finish its screen with a toast.
 * Alipay is tried first unpaid and then with AliPay.setPaid switched on. The 官网支付 page must load
 * the server's base address and close when its onBack bridge call arrives.
 */
package com.weldelio;

import static com.weldelio.AppSteps.next;
import static com.weldelio.AppSteps.signIn;
import static com.weldelio.AppSteps.start;
import static com.weldelio.AppSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.GridView;

import com.alipay.android.app.sdk.AliPay;
import com.renmero.R;
import com.weldelio.activity.ShouFeiActivity;
import com.weldelio.activity.WebActivity;
import com.weldelio.net.DHotelRestClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 22: a stylist who has not paid the fee is sent to the fee screen; offline payment records the order, Alipay
 * stays unpaid, 官网支付 opens the server's payment page, which goes back by its link.
 */
public class PayTest extends AppTestBase {

	@Test
	public void offlineOrderIsRecordedAlipayStaysUnpaidAndTheSitesPageGoesBack() throws Exception {
		Activity desk = start(signIn(R.id.hairstylist, "13800000002", "123456"));
		((GridView) desk.findViewById(R.id.gridView1)).performItemClick(null, 0, 0);
		Activity fee = next(desk);
		assertEquals(ShouFeiActivity.class, fee.getClass());

		fee.findViewById(R.id.button3).performClick();
		Activity offline = next(fee);
		offline.findViewById(R.id.sure).performClick();
		waitFor(offline::isFinishing);
		assertEquals("成功将订单信息提交后台！", ShadowToast.getTextOfLatestToast());

		fee.findViewById(R.id.btn1).performClick();
		Activity alipay = next(fee);
		assertEquals("10元", text(alipay, R.id.money));
		alipay.findViewById(R.id.sure).performClick();
		// With setPaid off, the payment reports 支付未完成 and the screen stays open for another try.
		waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(alipay.isFinishing());
		try {
			// The flag is static and shared, so the finally block switches it back for later tests
			// even if the wait fails.
			AliPay.setPaid(true);
			alipay.findViewById(R.id.sure).performClick();
			waitFor(alipay::isFinishing);
			assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		} finally {
			AliPay.setPaid(false);
		}

		fee.findViewById(R.id.btn2).performClick();
		Activity site = next(fee);
		assertEquals("官网支付", text(site, R.id.title_name));
		WebView page = (WebView) site.findViewById(R.id.webview_details);
		assertEquals(DHotelRestClient.BASE_URL, shadowOf(page).getLastLoadedUrl());
		// The first argument found for html5.onBack in the loaded page is parsed as the flag and
		// passed straight to the activity's registered interface, as the page's link would pass
		// it.
		int flag = Integer.parseInt(links(shadowOf(page).getLastLoadedUrl(), "html5.onBack").get(0));
		((WebActivity) shadowOf(page).getJavascriptInterface("html5")).onBack(flag);
		assertTrue(site.isFinishing());
	}
}
