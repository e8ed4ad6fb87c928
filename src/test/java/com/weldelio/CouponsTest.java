/*
 * Tests the coupon screens: signing in on the way, taking a coupon, finding it among the user's
 * own, and reading the QR code its detail draws. row finds a coupon row by its title in either
 * list by building each adapter view, and qrText decodes an ImageView's bitmap with ZXing. The
 * second test checks that pausing and resuming the screen while its list loads, then tapping the
 * all tab, never lists a coupon twice.
 */
package com.weldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.renmero.R;
import com.weldelio.activity.CouponsActivity;
import com.weldelio.activity.CouponsDetailActivity;
import com.weldelio.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 12: a coupon is taken, shows in 我的优惠券, and its detail shows its QR code. */
public class CouponsTest extends Steps {

	/**
	 * Returns null when no row has the title, so it can serve as a waitFor condition. Rows without
	 * a title view, such as footers, are passed over.
	 */
	static View row(Activity activity, int list, String title) {
		ListView lv = (ListView) activity.findViewById(list);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			TextView name = (TextView) row.findViewById(R.id.coupons_item_title);
			if (name != null && title.equals(name.getText().toString())) {
				return row;
			}
		}
		return null;
	}

	static String qrText(ImageView view) throws Exception {
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		// One int per pixel, width times height, filled row by row with a stride of the bitmap's
		// width.
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		// a pure code: it is read at any size, down to one pixel a module
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
				java.util.Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
	}

	@Test
	public void couponTakenShowsInMineWithItsQrCode() throws Exception {
		// Coupons need a signed-in user: the menu item signs in first, then opens them.
		Activity login = menuItem("优惠券");
		assertEquals(LoginActivity.class, login.getClass());
		((EditText) login.findViewById(R.id.userName)).setText("13900000004");
		((EditText) login.findViewById(R.id.passWord)).setText("668802");
		login.findViewById(R.id.submitButton).performClick();
		// The coupon screen is started only after the sign-in answer comes back, so the Intent is
		// peeked until it appears.
		waitFor(() -> org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null);
		Activity coupons = next(login);
		assertEquals(CouponsActivity.class, coupons.getClass());
		assertTrue(shows(coupons, "优惠券"));

		waitFor(() -> row(coupons, R.id.coupons_all_lv, "新客立减20元") != null);
		View fresh = row(coupons, R.id.coupons_all_lv, "新客立减20元");
		assertEquals(View.VISIBLE, fresh.findViewById(R.id.coupons_get_btn).getVisibility());
		// Out of date: no button, the "over" mark instead.
		View old = row(coupons, R.id.coupons_all_lv, "国庆特惠券");
		assertTrue(old.findViewById(R.id.coupons_get_btn).getVisibility() != View.VISIBLE);
		fresh.findViewById(R.id.coupons_get_btn).performClick();
		// getView builds a new row each call, so every poll reads the row's current state rather
		// than the stale fresh view.
		waitFor(() -> row(coupons, R.id.coupons_all_lv, "新客立减20元").findViewById(R.id.coupons_get_btn)
				.getVisibility() != View.VISIBLE);
		// Taking it again is refused.
		fresh.findViewById(R.id.coupons_get_btn).performClick();
		// The refusal comes back from the backend as a toast.
		waitFor(() -> "领取优惠券失败".equals(ShadowToast.getTextOfLatestToast()));

		coupons.findViewById(R.id.my_coupons_btn).performClick();
		waitFor(() -> row(coupons, R.id.coupons_my_lv, "新客立减20元") != null);
		ListView mine = (ListView) coupons.findViewById(R.id.coupons_my_lv);
		// Footers are not counted, so exactly one coupon belongs to the user.
		assertEquals(1, mine.getAdapter().getCount() - mine.getFooterViewsCount());
		mine.performItemClick(null, 0, 0);
		Activity detail = next(coupons);
		assertEquals(CouponsDetailActivity.class, detail.getClass());
		String number = ((TextView) detail.findViewById(R.id.my_contents_id)).getText().toString();
		ImageView qr = (ImageView) detail.findViewById(R.id.my_imageview);
		// the code drawn for the coupon, not a placeholder shown while its details load
		waitFor(() -> qr.getDrawable() instanceof BitmapDrawable
				&& org.robolectric.Shadows.shadowOf(qr.getDrawable()).getCreatedFromResId() == -1);
		String text = qrText(qr);
		// The code holds a link to the backend's coupon info address.
		assertTrue(text, text.startsWith(System.getProperty("renmero.server") + "app/getCouponinfo.do?"));
		// The number shown on the detail must appear as the id parameter, with an & on each side.
		assertTrue(text, text.contains("&id=" + number + "&"));
		assertTrue(shows(detail, "首次到店消费满100元可用，每人限一张。"));
	}

	@Test
	public void tappingTheTabWhileTheListLoadsShowsEachCouponOnce() {
		signIn("13900000004", "668802");
		ActivityController<CouponsActivity> screen = Robolectric.buildActivity(CouponsActivity.class).setup();
		CouponsActivity coupons = screen.get();
		ListView all = (ListView) coupons.findViewById(R.id.coupons_all_lv);
		// Waits for at least three coupons, footers not counted, before the lifecycle changes.
		waitFor(() -> all.getAdapter().getCount() - all.getFooterViewsCount() >= 3);
		// back on the screen, the tab is tapped while the page asked for on resuming is on its way
		screen.pause().resume();
		coupons.findViewById(R.id.all_coupons_btn).performClick();
		waitFor(() -> all.getAdapter().getCount() - all.getFooterViewsCount() >= 3);
		// Once the list is full, another half second lets a late second answer arrive. waitFor
		// idles the looper meanwhile, so any duplicate rows land before the count is checked.
		long end = System.currentTimeMillis() + 500;
		waitFor(() -> System.currentTimeMillis() > end);
		// Exactly three, so a coupon added again by the overlapping loads would fail the test.
		assertEquals(3, all.getAdapter().getCount() - all.getFooterViewsCount());
	}
}
