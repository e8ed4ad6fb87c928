/*
 * Tests stylist working hours and customer bookings across both roles, with each role signed in
 * through AppSteps.signIn against the same backend. A stylist reaches his calendar through the
 * help popup and sets his hours with setHours, and his day lists then show slots built from those
 * hours. A customer opens the stylist's booking page from the home grid, picks a day tab and a
 * slot, and submits. Later steps see what earlier ones saved, so the order of steps inside each
 * test matters. slots, firstRow and pickTime read the list rows and drive the time pickers.
 */
package com.weldelio;

import static com.weldelio.AppSteps.next;
import static com.weldelio.AppSteps.signIn;
import static com.weldelio.AppSteps.start;
import static com.weldelio.AppSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renmero.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 13 and 14: a customer books a slot of the hours her stylist set, he sees it in his calendar and manages his days. */
public class BookingTest extends AppTestBase {

	@Test
	public void customerBooksASlotOfTheHoursHerStylistSetAndHeSeesIt() {
		Activity calendar = calendar(start(signIn(R.id.hairstylist, "13800000001", "123456")));
		ListView daySlots = (ListView) calendar.findViewById(R.id.app_List);
		// The slot list has an adapter only after the day loads, so the hours are changed only
		// after that.
		waitFor(() -> daySlots.getAdapter() != null);
		setHours(calendar, "09:30", "19:00", "12:00", "14:00");
		// 09:30 to 19:00 with a 12:00-14:00 break leaves two whole hours before the break,
		// 09:30-10:30 and 10:30-11:30, and five from 14:00 to 19:00. That makes seven slots, the
		// same list the customer is shown later.
		waitFor(() -> slots(daySlots).size() == 7);
		// The l7 day is made a rest day, so the customer later finds that day closed.
		calendar.findViewById(R.id.l7).performClick();
		calendar.findViewById(R.id.allxiuxi).performClick();
		waitFor(() -> calendar.findViewById(R.id.empty_view1).getVisibility() == View.VISIBLE);

		Activity every = start(signIn(R.id.customer, "13900000004", "668802"));
		((GridView) every.findViewById(R.id.gridView1)).performItemClick(null, 1, 1);
		Activity book = next(every);
		waitFor(() -> text(book, R.id.username1).equals("王晓峰"));
		book.findViewById(R.id.l7).performClick();
		// On the day rested above, the booking screen shows the xiuxi view instead of slots.
		waitFor(() -> book.findViewById(R.id.xiuxi).getVisibility() == View.VISIBLE);
		book.findViewById(R.id.l3).performClick();
		ListView slots = (ListView) book.findViewById(R.id.app_List);
		waitFor(() -> book.findViewById(R.id.xiuxi).getVisibility() == View.GONE);
		assertEquals(Arrays.asList("09:30-10:30", "10:30-11:30", "14:00-15:00", "15:00-16:00", "16:00-17:00",
				"17:00-18:00", "18:00-19:00"), slots(slots));
		// Position 2 selects 10:30-11:30, the slot the booking rows show below.
		slots.performItemClick(null, 2, 2); // below the pull header
		((EditText) book.findViewById(R.id.userName)).setText("陈静");
		((EditText) book.findViewById(R.id.phone)).setText("13900000004");
		book.findViewById(R.id.yongtu).performClick();
		// Confirming the purpose dialog fills the yongtu field, which the next wait checks.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> text(book, R.id.yongtu).equals("日常"));
		book.findViewById(R.id.btn1).performClick();
		waitFor(() -> ShadowToast.showedToast("提交成功")); // the day reloads after it
		book.findViewById(R.id.myordernum_btn).performClick();
		// The booked day is expected two days from today, so the l3 tab stands for today plus two.
		String day = inDays(2);
		assertEquals("王晓峰 " + day + " 10:30-11:30 日常", firstRow(next(book)));
		// opened again, the booked day is refused with a note
		((GridView) every.findViewById(R.id.gridView1)).performItemClick(null, 1, 1);
		Activity rebook = next(every);
		waitFor(() -> text(rebook, R.id.username1).equals("王晓峰"));
		// The toast record is cleared so the wait below matches only a toast shown after this
		// click.
		ShadowToast.reset();
		rebook.findViewById(R.id.l3).performClick();
		waitFor(() -> "亲，同一天只能预约一次哦".equals(ShadowToast.getTextOfLatestToast()));
		// The loading layout is hidden again after the refusal, so the screen is not left in its
		// loading state.
		assertEquals(View.GONE, rebook.findViewById(R.id.theme_loading_layout).getVisibility());

		Activity desk = start(signIn(R.id.hairstylist, "13800000001", "123456"));
		Activity again = calendar(desk);
		ListView booked = (ListView) again.findViewById(R.id.app_List);
		waitFor(() -> booked.getAdapter() != null);
		again.findViewById(R.id.l3).performClick();
		waitFor(() -> booked.getAdapter() != null && booked.getAdapter().getCount() == 7);
		// Drains the Intents started so far, so the null check below sees only what the row's
		// button starts.
		while (shadowOf(again).getNextStartedActivity() != null) {
			// screens started on the way (the update check)
		}
		// Row 0 (09:30-10:30) is unbooked, so its button starts nothing. Row 1 (10:30-11:30) holds
		// the booking and opens its list.
		booked.getAdapter().getView(0, null, booked).findViewById(R.id.yaoqing).performClick();
		assertNull(shadowOf(again).getNextStartedActivity());
		booked.getAdapter().getView(1, null, booked).findViewById(R.id.yaoqing).performClick();
		assertEquals("陈静 " + day + " 10:30-11:30 日常", firstRow(next(again)));
		// a day with a booking cannot be made a rest day
		again.findViewById(R.id.allxiuxi).performClick();
		waitFor(() -> "已有顾客预约".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void stylistSetsHisHoursAndRestsAFreeDay() {
		Activity desk = start(signIn(R.id.hairstylist, "13800000002", "123456"));
		Activity calendar = calendar(desk);
		// This second stylist starts with no hours set, so the noset view shows first.
		waitFor(() -> calendar.findViewById(R.id.noset).getVisibility() == View.VISIBLE);
		setHours(calendar, "10:00", "19:00");
		ListView daySlots = (ListView) calendar.findViewById(R.id.app_List);
		// 10:00 to 19:00 with no break gives nine one-hour slots.
		waitFor(() -> daySlots.getAdapter() != null && daySlots.getAdapter().getCount() == 9);
		calendar.findViewById(R.id.l7).performClick();
		// The l7 day also lists nine slots, built from the same hours.
		waitFor(() -> daySlots.getAdapter() != null && daySlots.getAdapter().getCount() == 9);
		calendar.findViewById(R.id.allxiuxi).performClick();
		waitFor(() -> calendar.findViewById(R.id.empty_view1).getVisibility() == View.VISIBLE);
		// nowwork makes the rested day a working day again, and its first slot is again
		// 10:00-11:00.
		calendar.findViewById(R.id.nowwork).performClick();
		waitFor(() -> calendar.findViewById(R.id.empty_view1).getVisibility() == View.GONE);
		assertEquals("10:00-11:00", ((TextView) daySlots.getAdapter().getView(0, null, daySlots).findViewById(R.id.hao)).getText().toString());
	}

	@Test
	public void aSlotPickedOnOneDayIsNotBookedOnTheNextDayShown() {
		Activity every = start(signIn(R.id.customer, "13900000004", "668802"));
		((GridView) every.findViewById(R.id.gridView1)).performItemClick(null, 1, 1);
		Activity book = next(every);
		waitFor(() -> text(book, R.id.username1).equals("王晓峰"));
		book.findViewById(R.id.l4).performClick();
		ListView slots = (ListView) book.findViewById(R.id.app_List);
		// Waits for at least three slots so that position 2 exists.
		waitFor(() -> slots(slots).size() > 2);
		slots.performItemClick(null, 2, 2);
		((EditText) book.findViewById(R.id.userName)).setText("陈静");
		((EditText) book.findViewById(R.id.phone)).setText("13900000004");
		book.findViewById(R.id.yongtu).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The day tab is changed after the slot is picked, so the picked slot belongs to the
		// earlier day.
		book.findViewById(R.id.l5).performClick();
		waitFor(() -> book.findViewById(R.id.theme_loading_layout).getVisibility() == View.GONE);
		book.findViewById(R.id.btn1).performClick();
		// Submitting is refused at once with the pick-a-time toast, which shows that changing the
		// day dropped the choice.
		assertEquals("请选择预约时间段", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void stylistChangesHisLunchBreakTwice() {
		Activity calendar = calendar(start(signIn(R.id.hairstylist, "13800000001", "123456")));
		calendar.findViewById(R.id.right_btn).performClick();
		// The Intent started by right_btn is built directly as the hours screen.
		Activity hours = start(shadowOf(calendar).getNextStartedActivity());
		hours.findViewById(R.id.sfxiuxi).performClick();
		// The break is changed twice on the same screen. Each pass must update starttime, which
		// shows the time with seconds added.
		for (String from : new String[] { "12:00", "12:30" }) {
			hours.findViewById(R.id.changetime1).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			pickTime(dialog.findViewById(R.id.seditText1), from);
			pickTime(dialog.findViewById(R.id.eeditText2), "14:00");
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			assertEquals(from + ":00", text(hours, R.id.starttime));
		}
	}

	/** The calendar's 编辑 (SetYuYueTimeActivtiy): working hours, and the lunch break when one is given. */
	private static void setHours(Activity calendar, String from, String to, String... lunch) {
		calendar.findViewById(R.id.right_btn).performClick();
		Intent setTime = shadowOf(calendar).getNextStartedActivity();
		Activity hours = start(setTime);
		pickTime(hours.findViewById(R.id.sbtime), from);
		pickTime(hours.findViewById(R.id.xbtime), to);
		// When lunch is given it must hold a start and an end; a single element fails at lunch[1].
		if (lunch.length > 0) {
			hours.findViewById(R.id.sfxiuxi).performClick();
			hours.findViewById(R.id.changetime1).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			pickTime(dialog.findViewById(R.id.seditText1), lunch[0]);
			pickTime(dialog.findViewById(R.id.eeditText2), lunch[1]);
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		}
		hours.findViewById(R.id.right_btn).performClick();
		waitFor(hours::isFinishing);
		// The hours screen finishes with result code 600. receiveResult hands the calendar that
		// result by hand, because Robolectric does not deliver a finished activity's result to the
		// activity that started it.
		assertEquals(600, shadowOf(hours).getResultCode());
		shadowOf(calendar).receiveResult(setTime, 600, null);
	}

	/** The times a day's slot list shows. */
	private static List<String> slots(ListView list) {
		List<String> times = new ArrayList<String>();
		// A missing adapter yields an empty list instead of failing, so waitFor can poll before
		// the day loads.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			View time = list.getAdapter().getView(i, null, list).findViewById(R.id.hao);
			// Rows without a hao view, such as header rows, are skipped.
			if (time != null) {
				times.add(((TextView) time).getText().toString());
			}
		}
		return times;
	}

	/** The stylist's calendar: help button, its popup's "more", then the appointments icon. */
	private static Activity calendar(Activity desk) {
		desk.findViewById(R.id.indext_login_help).performClick();
		// The popup is not part of the activity's view tree, so it is taken as the application's
		// latest popup window.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.zmx_indexlogin_dialog_more).performClick();
		Activity more = next(desk);
		more.findViewById(R.id.yuyue).performClick();
		return next(more);
	}

	private static void pickTime(View field, String time) {
		field.performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// time must be HH:mm: characters 0-1 give the hour and those from index 3 give the minute.
		// For example, 09:30 gives 9 and 30.
		picker.updateTime(Integer.parseInt(time.substring(0, 2)), Integer.parseInt(time.substring(3)));
		picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
		// The field shows seconds added, so 09:30 is awaited as 09:30:00.
		waitFor(() -> ((TextView) field).getText().toString().equals(time + ":00"));
	}

	/** The first booking of a MyYuYueListActivity: who, day, time, use. */
	private static String firstRow(Activity list) {
		ListView rows = (ListView) list.findViewById(R.id.app_List);
		// Waits for more than two adapter entries and reads entry 1 as the first booking.
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2);
		View row = rows.getAdapter().getView(1, null, rows);
		return ((TextView) row.findViewById(R.id.customer)).getText() + " " + ((TextView) row.findViewById(R.id.time)).getText()
				+ " " + ((TextView) row.findViewById(R.id.shi)).getText() + " " + ((TextView) row.findViewById(R.id.info)).getText();
	}

	private static String inDays(int days) {
		Calendar c = Calendar.getInstance();
		// Days are added on the calendar, so the ends of months and years roll over correctly.
		c.add(Calendar.DATE, days);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}
}
