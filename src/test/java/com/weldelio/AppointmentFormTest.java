/*
 * Drives the merchant app's appointment tab through Robolectric: it fills the form the screen
 * builds at run time, checks that a past time is refused and a future one accepted, and reads the
 * result back from the "my appointments" list and its detail screen. A second test points the REST
 * client's static base address at a closed local port to check the form's failure path, and
 * restores it in a finally block. A third builds the web-based reservation tab and calls its
 * "reserve" JavaScript bridge directly, with arguments taken from the loaded page. The private
 * helpers find a form row by its label text and by the type of the input view kept in the row's
 * tag.
 */
package com.weldelio;

import static com.weldelio.AppSteps.next;
import static com.weldelio.AppSteps.start;
import static com.weldelio.AppSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.renmero.R;
import com.weldelio.activity.AppointmentActivity;
import com.weldelio.activity.AppointmentFor4sActivity;
import com.weldelio.activity.MainActivity;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.wheelview.WheelView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 13 through the merchant app: the appointment tab's form, then "my appointments". */
public class AppointmentFormTest extends AppTestBase {

	@Test
	public void formIsSentAndListedOnThisPhone() {
		// The tab activity is started from the SHOPCART tab's own intent, so its two buttons start
		// the form and list screens just as they would inside the tab host.
		Activity tab = appointmentTab();
		tab.findViewById(R.id.tv_app_app).performClick();
		Activity form = next(tab);
		ViewGroup fields = (ViewGroup) form.findViewById(R.id.ll_appointment);
		// The rows are added only after the form's definition has loaded, so filling before the
		// container has children would end in "no field".
		waitFor(() -> fields.getChildCount() > 0);
		fill(fields, "姓名", "陈静");
		fill(fields, "联系电话", "13900000004");
		// This time lies in the past, so the first submit must be refused with a dialog; the time
		// is then replaced with a future one and the form is sent again.
		fill(fields, "预约时间", "2020-07-01 15");
		choose(fields, "预约门店:", "名剪沙龙（天河店）");
		fill(fields, "服务项目", "剪发");
		form.findViewById(R.id.submit_btn).performClick();
		assertEquals("请选择正确的预约时间", message());
		fill(fields, "预约时间", "2030-07-01 15");
		form.findViewById(R.id.submit_btn).performClick();
		// The answer arrives asynchronously, so the test waits for the success dialog instead of
		// checking right after the click.
		waitFor(() -> "预约成功".equals(message()));

		tab.findViewById(R.id.tv_app_my_app).performClick();
		Activity mine = next(tab);
		ListView rows = (ListView) mine.findViewById(R.id.view_feed_back_list);
		// Exactly one row is expected because only the second submit was accepted.
		waitFor(() -> rows.getAdapter().getCount() == 1);
		assertEquals("预约 2030-07-01 15 陈静 待确认", rows.getAdapter().getItem(0));
		// The row at position 0 opens the detail screen, whose title is expected to number it 1.
		rows.performItemClick(null, 0, 0);
		Activity detail = next(mine);
		assertEquals("预约1", text(detail, R.id.tv_title_message_detail));

		// once more, the form filled from this phone, the time picked on its wheels: next year
		tab.findViewById(R.id.tv_app_app).performClick();
		Activity again = next(tab);
		ViewGroup refilled = (ViewGroup) again.findViewById(R.id.ll_appointment);
		waitFor(() -> refilled.getChildCount() > 0);
		// Only the time is set this round; the list check below can only find the earlier name if
		// the form arrives prefilled from this phone's last submission.
		String picked = pickYearAhead(refilled, "预约时间");
		// The two ints are added before the dash is appended, so a current year of N gives N+1
		// followed by "-", not N, then 1, then the dash.
		assertTrue(picked.startsWith(Calendar.getInstance().get(Calendar.YEAR) + 1 + "-"));
		// Clears the recorded dialogs so message() cannot return the first success dialog and end
		// the next wait before this submission has answered.
		ShadowAlertDialog.reset();
		again.findViewById(R.id.submit_btn).performClick();
		waitFor(() -> "预约成功".equals(message()));
		tab.findViewById(R.id.tv_app_my_app).performClick();
		ListView both = (ListView) next(tab).findViewById(R.id.view_feed_back_list);
		waitFor(() -> both.getAdapter().getCount() == 2);
		// The order of the two rows is not fixed, so the new row is looked for in either position.
		assertTrue(Arrays.asList(both.getAdapter().getItem(0), both.getAdapter().getItem(1))
				.contains("预约 " + picked + " 陈静 待确认"));
	}

	@Test
	public void aFormThatCannotLoadSaysSoAndStopsLoading() {
		Activity tab = appointmentTab();
		// BASE_URL is a static field shared by every test, so its value is saved here to be put
		// back.
		String server = DHotelRestClient.BASE_URL;
		// Port 1 on the loopback address is expected to refuse the connection, so the form's
		// request fails.
		DHotelRestClient.BASE_URL = "http://127.0.0.1:1/"; // nothing listens there
		try {
			tab.findViewById(R.id.tv_app_app).performClick();
			Activity form = next(tab);
			// The loading layout is hidden once the request has ended, and this holds for a failed
			// request too.
			waitFor(() -> form.findViewById(R.id.theme_loading_layout).getVisibility() == View.GONE);
			assertEquals("失败", ShadowToast.getTextOfLatestToast());
		} finally {
			// Restoring in finally keeps a failed assertion from leaving later tests pointed at
			// the closed port.
			DHotelRestClient.BASE_URL = server;
		}
	}

	/** Tab 103 when configured: each shop's 预约 and the page's 我的预约 open the form through the "reserve" bridge. */
	@Test
	public void reservePagesLinksOpenTheForm() throws Exception {
		AppointmentFor4sActivity tab = Robolectric.buildActivity(AppointmentFor4sActivity.class,
				new Intent().putExtra("goneBackBtn", true)).setup().get();
		WebView page = (WebView) tab.findViewById(R.id.wv_callhotline);
		String path = "app/getreservehtml.do?tenantid=10014&systype=android";
		// The page address is the base address followed by the reservation path, which carries the
		// tenant id and system type.
		assertEquals(DHotelRestClient.BASE_URL + path, shadowOf(page).getLastLoadedUrl());
		// The activity registers itself as the JavaScript interface named "reserve", so the cast
		// gives the object whose methods the page would call.
		AppointmentFor4sActivity reserve = (AppointmentFor4sActivity) shadowOf(page).getJavascriptInterface("reserve");
		// The arguments are read from the page's calls to reserve.reserve at that address; two
		// shops are expected, and the second one is used.
		List<String> shops = links(DHotelRestClient.BASE_URL + path, "reserve.reserve");
		assertEquals(2, shops.size());
		reserve.reserve(shops.get(1));
		Intent form = shadowOf(tab).getNextStartedActivity();
		assertEquals(AppointmentActivity.class.getName(), form.getComponent().getClassName());
		assertEquals("预约服务", form.getStringExtra("titlename"));
		// Unlike reserve, reserveList starts its screen through the main looper, so the looper is
		// idled before the started intent is read.
		reserve.reserveList(links(DHotelRestClient.BASE_URL + path, "reserve.reserveList").get(0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("预约服务", shadowOf(tab).getNextStartedActivity().getStringExtra("titlename"));
	}

	/** The merchant app's appointment tab (SHOPCART), started as MainActivity starts it. */
	private static Activity appointmentTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabHost tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
		// The content intent of the SHOPCART tab spec is handed to AppSteps.start, which builds
		// the screen.
		return start(shadowOf(shadowOf(tabHost).getSpecByTag("SHOPCART")).getContentAsIntent());
	}

	/** Types into the one-line box of the field with this label. */
	private static void fill(ViewGroup fields, String label, String value) {
		// Each child is one row: its label is the tv_edittext view and its input is kept in the
		// row's tag; the first row whose label and input type match is used.
		for (int i = 0; i < fields.getChildCount(); i++) {
			View field = fields.getChildAt(i);
			TextView name = (TextView) field.findViewById(R.id.tv_edittext);
			// Checking the tag's type skips rows that share the label but hold another kind of
			// input.
			if (label.equals(name.getText().toString()) && field.getTag() instanceof EditText) {
				((EditText) field.getTag()).setText(value);
				return;
			}
		}
		// Reached when no row matches, so a missing or renamed field fails the test with its
		// label.
		throw new AssertionError("no field " + label);
	}

	/** Taps the picker field with this label, turns its year wheel one on and confirms; gives the time it then shows. */
	private static String pickYearAhead(ViewGroup fields, String label) {
		for (int i = 0; i < fields.getChildCount(); i++) {
			View field = fields.getChildAt(i);
			TextView name = (TextView) field.findViewById(R.id.tv_edittext);
			// EditText is itself a TextView, so it is excluded here, leaving only the tap-to-pick
			// time field.
			if (label.equals(name.getText().toString()) && field.getTag() instanceof TextView
					&& !(field.getTag() instanceof EditText)) {
				TextView time = (TextView) field.getTag();
				time.performClick();
				// Tapping the time field opens the picker, which is then the latest dialog.
				Dialog picker = ShadowDialog.getLatestDialog();
				WheelView year = (WheelView) picker.findViewById(R.id.year);
				// The wheel starts on the current year, so moving it one item on gives next year.
				year.setCurrentItem(year.getCurrentItem() + 1);
				picker.findViewById(R.id.time_layout_queding).performClick();
				// Confirming must close the picker before the field's new text is read.
				assertFalse(picker.isShowing());
				return time.getText().toString();
			}
		}
		throw new AssertionError("no field " + label);
	}

	/** Picks the entry shown as this text in the drop-down of the field with this label. */
	private static void choose(ViewGroup fields, String label, String value) {
		for (int i = 0; i < fields.getChildCount(); i++) {
			View field = fields.getChildAt(i);
			TextView name = (TextView) field.findViewById(R.id.tv_edittext);
			if (label.equals(name.getText().toString()) && field.getTag() instanceof Spinner) {
				Spinner spinner = (Spinner) field.getTag();
				for (int k = 0; k < spinner.getCount(); k++) {
					// Items are compared with equals against the given string, so the spinner's
					// entries are expected to be strings.
					if (value.equals(spinner.getItemAtPosition(k))) {
						spinner.setSelection(k);
						// Idling the main looper runs the selection listener before the next field
						// is filled.
						shadowOf(Looper.getMainLooper()).idle();
						return;
					}
				}
			}
		}
		throw new AssertionError("no choice " + value + " in " + label);
	}

	/**
	 * The latest alert dialog's message, or null when no alert has been shown since the last
	 * reset; a dismissed dialog still counts.
	 */
	private static String message() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}
}
