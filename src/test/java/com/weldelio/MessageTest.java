/*
 * Drives the app's message polling end to end under Robolectric. MainActivity starts
 * DHotelService; the test builds that service from the very intent MainActivity started, advances
 * the main looper by one poll period, and collects the alert screens it launched, keyed by their
 * "type" extra. Each alert is then opened and its 查看 button followed. After that, the message
 * centre list is shown, one row is opened and one row is deleted by long press. The private
 * helpers find rows and buttons by their text, because none of these views carries a test id.
 */
package com.weldelio;

import static android.os.Looper.getMainLooper;
import static com.weldelio.AppSteps.next;
import static com.weldelio.AppSteps.openMenu;
import static com.weldelio.AppSteps.start;
import static com.weldelio.AppSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.renmero.R;
import com.weldelio.activity.AppointmentListActivity;
import com.weldelio.activity.MainActivity;
import com.weldelio.activity.MessageActivity;
import com.weldelio.db.MessageInfoService;
import com.weldelio.model.Configures;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 16: the app's start starts DHotelService (receiveMessageType 1); every `delay` seconds it asks the stand-in
 * for this client's new messages, keeps them in messageinfo, sets the badge flag and shows each in AlertActivity.
 */
public class MessageTest extends AppTestBase {

	@Test
	public void polledMessagesAlertAndAreListedOpenedAndDeleted() {
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(MainActivity.class).setup();
		// getNextStartedService returns the intent that MainActivity's setup started;
		// startCommand(0, 1) delivers it with no flags and start id 1.
		Robolectric.buildService(DHotelService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		// Moves the main looper's clock forward by exactly the configured delay, so that a poll
		// due after that many seconds can run.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(Configures.getDelay(app)));
		Map<Integer, Intent> alerts = new HashMap<Integer, Intent>();
		// Drains every activity the application started, keyed by the "type" extra (0 when it is
		// absent). A second alert of the same type replaces the first, so the wait ends only once
		// three distinct types have been seen.
		waitFor(() -> {
			for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null;) {
				alerts.put(i.getIntExtra("type", 0), i);
			}
			return alerts.size() == 3;
		});
		// 查看 opens what the type names: appointments, coupons (through sign-in for a new user), the message centre
		assertEquals(AppointmentListActivity.class.getName(), view(alerts.get(5), "预约提醒").getComponent().getClassName());
		// For type 7 the test checks only the isFromCoupons extra, not the class that was started.
		assertTrue(view(alerts.get(7), "优惠券上新").getBooleanExtra("isFromCoupons", false));
		assertEquals(MessageActivity.class.getName(), view(alerts.get(2), "新业务：头皮护理").getComponent().getClassName());
		// A newly set-up MainActivity applies the flag the poll saved to the static businessnum
		// view, which the next line reads.
		Robolectric.buildActivity(MainActivity.class).setup(); // the 业务 message's badge
		assertEquals(View.VISIBLE, MainActivity.businessnum.getVisibility());

		Activity list = start(openMenu("消息中心"));
		ListView rows = (ListView) list.findViewById(R.id.lv_message);
		// The rows bind after the list loads, so the test waits until a laid-out child shows this
		// title.
		waitFor(() -> row(rows, "预约提醒") != null);
		View row = row(rows, "预约提醒");
		assertEquals("您预约的烫发在6月1日14:00，请准时到店。", ((TextView) row.findViewById(R.id.tv_message_item_content)).getText().toString());
		row.performClick();
		assertEquals("预约提醒", text(next(list), R.id.tv_title_message_detail));
		// Taken before the long press, so the deletion can be checked as exactly one row fewer in
		// both the adapter and MessageInfoService.
		int count = rows.getAdapter().getCount();
		// a long press asks whether to delete, and opens nothing
		long down = SystemClock.uptimeMillis();
		// A down event, then idling past the tap and long-press timeouts so the view's pending
		// long-click check fires, then an up event with the same down time.
		row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout()));
		row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(getMainLooper()).idle();
		// No started activity shows that the long press did not also count as a click that opens
		// the detail.
		assertNull(shadowOf(list).getNextStartedActivity());
		// The confirm button is found by its text inside the latest dialog's decor view.
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		assertEquals(count - 1, rows.getAdapter().getCount());
		assertEquals(count - 1, MessageInfoService.queryAllMsg().size());
	}

	/** Shows the alert and taps 查看; what it starts. */
	private static Intent view(Intent alert, String title) {
		// Returns the first activity the alert started after 查看 was tapped, or null when it
		// started none.
		Activity shown = start(alert);
		assertEquals(title, text(shown, R.id.alert_title));
		tap(shown.getWindow().getDecorView(), "查看");
		return shadowOf(shown).getNextStartedActivity();
	}

	/**
	 * Scans only the children currently laid out in the list, not every adapter position, and
	 * returns the first whose title view matches, or null.
	 */
	private static View row(ListView rows, String title) {
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (title.equals(((TextView) rows.getChildAt(i).findViewById(R.id.tv_message_item_title)).getText().toString())) {
				return rows.getChildAt(i);
			}
		}
		return null;
	}

	/**
	 * Depth-first search for a Button whose text equals the label. It stops at the first button
	 * whose performClick returns true, which requires a click listener, so a matching button with
	 * no listener lets the search move on to later buttons.
	 */
	private static boolean tap(View v, String label) {
		if (v instanceof Button && label.equals(((Button) v).getText().toString())) {
			return v.performClick();
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (tap(((ViewGroup) v).getChildAt(i), label)) {
				return true;
			}
		}
		return false;
	}
}
