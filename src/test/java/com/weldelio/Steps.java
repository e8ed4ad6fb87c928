/*
 * Shared helpers for the job tests that extend Steps, reaching every screen as a user would. tab
 * builds a fresh MainActivity and starts the content intent of one of its tabs. next starts
 * whatever an activity last asked for, and start builds that activity with the intent's extras.
 * find and shows walk the view tree recursively. see, clickRow and menuItem wait through waitFor
 * until a matching item appears, because lists fill asynchronously from the server.
 */
package com.weldelio;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.renmero.R;
import com.weldelio.activity.LoginActivity;
import com.weldelio.activity.MainActivity;
import com.weldelio.model.Data;
import com.weldelio.util.Myshared;

import org.robolectric.Robolectric;

/** The steps the job tests share: the app's own tabs, menu, lists and sign-in, against the stand-in. */
public abstract class Steps extends AppTestBase {

	/** Builds the activity an intent names, with its extras, as the system would start it. */
	protected static Activity start(Intent intent) {
		// A null intent means the previous step started nothing; the assertion turns that into a
		// readable failure instead of a NullPointerException.
		assertNotNull("nothing was started", intent);
		try {
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
		} catch (ClassNotFoundException e) {
			// Wrapping the checked exception in an AssertionError fails the test without callers
			// having to declare it.
			throw new AssertionError(e);
		}
	}

	/** The screen the activity started last. */
	protected static Activity next(Activity from) {
		// getNextStartedActivity removes the intent from the queue, so each call moves on to the
		// next screen that was started.
		return start(shadowOf(from).getNextStartedActivity());
	}

	/** The screen of one of MainActivity's tabs. */
	protected static Activity tab(String tag) {
		// A new MainActivity is built on every call, and the tab's screen is built apart from it
		// rather than embedded in it.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabHost tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
		return start(shadowOf(shadowOf(tabHost).getSpecByTag(tag)).getContentAsIntent());
	}

	/** Clicks the menu screen's item with this title, once the stand-in's menu has come. */
	protected static Activity menuItem(String title) {
		Activity menu = tab("MENU");
		// find returns null until the menu's data has arrived, so the helper waits for a match and
		// then searches again to get the grid.
		waitFor(() -> find(menu.getWindow().getDecorView(), title) != null);
		AdapterView<?> grid = find(menu.getWindow().getDecorView(), title);
		for (int i = 0; i < grid.getCount(); i++) {
			// The items are cast to Data, so a matching grid whose items are another type throws a
			// ClassCastException here.
			if (title.equals(((Data) grid.getItemAtPosition(i)).getTitle())) {
				grid.performItemClick(null, i, i);
				return next(menu);
			}
		}
		// This is reached when find matched the grid through a row's text but no Data item has
		// exactly this title.
		throw new AssertionError(title);
	}

	/** The list under root that holds an item shown as this text (menu items, rows of a list). */
	protected static AdapterView<?> find(View root, String text) {
		// isShown also checks the parents, so a list inside a hidden page or layout is never
		// picked.
		if (root instanceof AdapterView && root.isShown()) {
			AdapterView<?> list = (AdapterView<?>) root;
			for (int i = 0; i < list.getCount(); i++) {
				Object item = list.getItemAtPosition(i);
				// Data items match on their title alone; other items match when the row view the
				// adapter builds holds a TextView with exactly this text.
				if (item instanceof Data ? text.equals(((Data) item).getTitle())
						: list.getAdapter().getView(i, null, list) != null
								&& shows(list.getAdapter().getView(i, null, list), text)) {
					return list;
				}
			}
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				AdapterView<?> found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		// Returns null when no shown list under root holds the text, which is what the waiting
		// callers poll on.
		return null;
	}

	/** Clicks the row of a list on the screen that shows this text, once it is there. */
	protected static void clickRow(Activity activity, String text) {
		waitFor(() -> find(activity.getWindow().getDecorView(), text) != null);
		AdapterView<?> list = find(activity.getWindow().getDecorView(), text);
		// Rows are rebuilt with getView(i, null, list), and the item click gets that detached row.
		// If find matched only through a Data title and no built row shows the text, nothing is
		// clicked.
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (row != null && shows(row, text)) {
				list.performItemClick(row, i, i);
				return;
			}
		}
	}

	/** Whether a shown view under root has this text. */
	protected static boolean shows(View root, String text) {
		// A view that is not VISIBLE ends the search at that view, so texts under a hidden parent
		// never count.
		if (root.getVisibility() != View.VISIBLE) {
			return false;
		}
		// Only an exact match of the whole text counts: "ab" does not match "a".
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return true;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (shows(((ViewGroup) root).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	protected static boolean shows(Activity activity, String text) {
		return shows(activity.getWindow().getDecorView(), text);
	}

	/** Waits until the screen shows this text. */
	protected static void see(Activity activity, String text) {
		// Either a shown TextView or an adapter item counts, so an item that is in a shown list's
		// adapter but has not been laid out yet also satisfies the wait.
		waitFor(() -> shows(activity, text) || find(activity.getWindow().getDecorView(), text) != null);
	}

	/** Signs in through the login screen, as a user does. */
	protected static void signIn(String mobile, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.userName)).setText(mobile);
		((EditText) login.findViewById(R.id.passWord)).setText(password);
		login.findViewById(R.id.submitButton).performClick();
		// userid stays 0 until the sign-in's answer has been stored, so this waits for the
		// asynchronous login.
		waitFor(() -> Myshared.getInt("userid", 0) != 0);
		// On success the login screen finishes itself, which this checks.
		assertTrue(login.isFinishing());
	}
}
