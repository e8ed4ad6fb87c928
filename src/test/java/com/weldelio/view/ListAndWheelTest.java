/*
 * Drives the pull-to-refresh list and the date wheel with simulated finger drags under
 * Robolectric. It checks, in order, the listener calls those drags produce, which both tests
 * append to the shared calls list.
 */
package com.weldelio.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.renmero.R;
import com.weldelio.wheelview.NumericWheelAdapter;
import com.weldelio.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The list and the wheel the screens hand their pages and dates to. */
@RunWith(RobolectricTestRunner.class)
public class ListAndWheelTest {

	/**
	 * JUnit 4 makes a new test object for every test method, so this list starts empty in each
	 * test.
	 */
	private final List<String> calls = new ArrayList<String>();

	@Test
	public void xlistAsksForMoreAtTheFooterUntilToldToStopAndRefreshesOnPull() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		XListView lv = new XListView(screen, null);
		lv.setAdapter(new ArrayAdapter<String>(screen, android.R.layout.simple_list_item_1,
				new String[] { "a", "b", "c" }));
		lv.setXListViewListener(new XListView.IXListViewListener() {
			public void onRefresh() {
				calls.add("refresh");
			}

			public void onLoadMore() {
				calls.add("more");
			}
		});
		screen.setContentView(lv);
		// Runs the tasks waiting on the main looper, such as the layout that setContentView asks
		// for, before the first drag.
		shadowOf(Looper.getMainLooper()).idle();
		// Moving the finger up is the pull at the footer.
		drag(lv, 300, 100); // not yet enabled: a screen enables it once a full page came back
		lv.setPullLoadEnable(true);
		drag(lv, 300, 100);
		drag(lv, 300, 100); // still loading
		lv.stopLoadMore();
		drag(lv, 300, 100);
		lv.stopLoadMore();
		lv.setPullLoadEnable(false); // the last page came back
		drag(lv, 300, 100);
		// Only two drags count: the first after enabling and the first after stopLoadMore.
		assertEquals("[more, more]", calls.toString());
		// Moving the finger down pulls the header, so this drag fires the only refresh.
		drag(lv, 100, 400);
		assertEquals("[more, more, refresh]", calls.toString());
	}

	@Test
	public void wheelReportsOldAndNewItem() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		View picker = screen.getLayoutInflater().inflate(R.layout.time_layout, null);
		WheelView month = (WheelView) picker.findViewById(R.id.month); // as AppointmentActivity
		// Index i shows i + 1, so index 0 is 1 and index 11 is 12.
		month.setAdapter(new NumericWheelAdapter(1, 12));
		month.setCyclic(true);
		month.setCurrentItem(0);
		month.addChangingListener((wheel, oldValue, newValue) -> calls.add(oldValue + ">" + newValue));
		drag(month, 100, 150); // one item down: back to December
		drag(month, 150, 50); // two items up
		// One item down wraps from 0 to 11. Two items up give one call for each item passed.
		assertEquals("[0>11, 11>0, 0>1]", calls.toString());
		assertEquals(1, month.getCurrentItem());
	}

	/** A finger from y to y, in steps. */
	private static void drag(View v, float from, float to) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, from, 0));
		for (int i = 1; i <= 10; i++) {
			// For a drag from 300 to 100, the moves land at y 280, 260 and on down to 100, so the
			// last move already reaches the end point.
			v.dispatchTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_MOVE, 10, from + (to - from) * i / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(0, 11, MotionEvent.ACTION_UP, 10, to, 0));
	}
}
