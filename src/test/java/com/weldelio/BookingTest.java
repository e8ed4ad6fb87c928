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
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 13 and 14: a customer books a slot with her stylist, who sees it in his calendar and manages his days. */
public class BookingTest extends AppTestBase {

	@Test
	public void customerBooksASlotAndHerStylistSeesIt() {
		Activity every = start(signIn(R.id.customer, "13900000004", "668802"));
		((GridView) every.findViewById(R.id.gridView1)).performItemClick(null, 1, 1);
		Activity book = next(every);
		waitFor(() -> text(book, R.id.username1).equals("王晓峰"));
		book.findViewById(R.id.l3).performClick();
		ListView slots = (ListView) book.findViewById(R.id.app_List);
		// pull header, the stylist's four slots, footer
		waitFor(() -> slots.getAdapter() != null && slots.getAdapter().getCount() == 6);
		slots.performItemClick(null, 2, 2);
		((EditText) book.findViewById(R.id.userName)).setText("陈静");
		((EditText) book.findViewById(R.id.phone)).setText("13900000004");
		book.findViewById(R.id.yongtu).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> text(book, R.id.yongtu).equals("日常"));
		book.findViewById(R.id.btn1).performClick();
		waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		book.findViewById(R.id.myordernum_btn).performClick();
		String day = inDays(2);
		assertEquals("王晓峰 " + day + " 10:00-11:00 日常", firstRow(next(book)));
		// opened again, the booked day is refused with a note
		((GridView) every.findViewById(R.id.gridView1)).performItemClick(null, 1, 1);
		Activity again = next(every);
		waitFor(() -> text(again, R.id.username1).equals("王晓峰"));
		ShadowToast.reset();
		again.findViewById(R.id.l3).performClick();
		waitFor(() -> "亲，同一天只能预约一次哦".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, again.findViewById(R.id.theme_loading_layout).getVisibility());

		Activity desk = start(signIn(R.id.hairstylist, "13800000001", "123456"));
		Activity calendar = calendar(desk);
		ListView daySlots = (ListView) calendar.findViewById(R.id.app_List);
		waitFor(() -> daySlots.getAdapter() != null);
		calendar.findViewById(R.id.l3).performClick();
		waitFor(() -> daySlots.getAdapter() != null && daySlots.getAdapter().getCount() == 4);
		while (shadowOf(calendar).getNextStartedActivity() != null) {
			// screens started on the way (the update check)
		}
		daySlots.getAdapter().getView(0, null, daySlots).findViewById(R.id.yaoqing).performClick();
		assertNull(shadowOf(calendar).getNextStartedActivity());
		daySlots.getAdapter().getView(1, null, daySlots).findViewById(R.id.yaoqing).performClick();
		assertEquals("陈静 " + day + " 10:00-11:00 日常", firstRow(next(calendar)));
		// a day with a booking cannot be made a rest day
		calendar.findViewById(R.id.allxiuxi).performClick();
		waitFor(() -> "已有顾客预约".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void stylistSetsHisHoursAndRestsAFreeDay() {
		Activity desk = start(signIn(R.id.hairstylist, "13800000002", "123456"));
		Activity calendar = calendar(desk);
		waitFor(() -> calendar.findViewById(R.id.noset).getVisibility() == View.VISIBLE);
		calendar.findViewById(R.id.right_btn).performClick();
		Intent setTime = shadowOf(calendar).getNextStartedActivity();
		Activity hours = start(setTime);
		pickTime(hours, R.id.sbtime, 10);
		pickTime(hours, R.id.xbtime, 19);
		hours.findViewById(R.id.right_btn).performClick();
		waitFor(hours::isFinishing);
		assertEquals(600, shadowOf(hours).getResultCode());
		shadowOf(calendar).receiveResult(setTime, 600, null);
		ListView daySlots = (ListView) calendar.findViewById(R.id.app_List);
		waitFor(() -> daySlots.getAdapter() != null && daySlots.getAdapter().getCount() == 1);
		calendar.findViewById(R.id.l7).performClick();
		waitFor(() -> daySlots.getAdapter() != null && daySlots.getAdapter().getCount() == 1);
		calendar.findViewById(R.id.allxiuxi).performClick();
		waitFor(() -> calendar.findViewById(R.id.empty_view1).getVisibility() == View.VISIBLE);
		calendar.findViewById(R.id.nowwork).performClick();
		waitFor(() -> calendar.findViewById(R.id.empty_view1).getVisibility() == View.GONE);
		assertEquals("10:00-11:00", ((TextView) daySlots.getAdapter().getView(0, null, daySlots).findViewById(R.id.hao)).getText().toString());
	}

	/** The stylist's calendar: help button, its popup's "more", then the appointments icon. */
	private static Activity calendar(Activity desk) {
		desk.findViewById(R.id.indext_login_help).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.zmx_indexlogin_dialog_more).performClick();
		Activity more = next(desk);
		more.findViewById(R.id.yuyue).performClick();
		return next(more);
	}

	private static void pickTime(Activity a, int field, int hour) {
		a.findViewById(field).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, 0);
		picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> text(a, field).equals(String.format("%02d:00:00", hour)));
	}

	/** The first booking of a MyYuYueListActivity: who, day, time, use. */
	private static String firstRow(Activity list) {
		ListView rows = (ListView) list.findViewById(R.id.app_List);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2);
		View row = rows.getAdapter().getView(1, null, rows);
		return ((TextView) row.findViewById(R.id.customer)).getText() + " " + ((TextView) row.findViewById(R.id.time)).getText()
				+ " " + ((TextView) row.findViewById(R.id.shi)).getText() + " " + ((TextView) row.findViewById(R.id.info)).getText();
	}

	private static String inDays(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}
}
