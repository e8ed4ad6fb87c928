/*
 * Drives the app through its real screens in Robolectric for the tests that share these moves.
 * signIn and openMenu build a starting activity, click through it, and return the Intent of the
 * screen that would open next. next, start and launch turn such an Intent into a built activity:
 * they load the class it names and run setup on it. Waiting goes through AppTestBase.waitFor,
 * which idles the main looper, so every helper must run on the test thread and only after the
 * backend is up.
 */
package com.weldelio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renmero.R;
import com.weldelio.activity.IndexLoginActivity;
import com.weldelio.activity.MainActivity;
import com.weldelio.model.Data;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Steps the tests of jobs 13-16, 22 and 23 share: signing in, the launcher menu, starting the next screen. */
final class AppSteps {

	/**
	 * Only static helpers, so the class is never instantiated.
	 */
	private AppSteps() {
	}

	/** Customer or stylist (button R.id.customer / R.id.hairstylist); returns the screen opened after sign-in. */
	static Intent signIn(int roleButton, String mobile, String password) {
		IndexLoginActivity index = Robolectric.buildActivity(IndexLoginActivity.class).setup().get();
		index.findViewById(roleButton).performClick();
		Activity login = next(index);
		((EditText) login.findViewById(R.id.userName)).setText(mobile);
		((EditText) login.findViewById(R.id.passWord)).setText(password);
		login.findViewById(R.id.submitButton).performClick();
		// A one-slot array carries the found Intent out of the lambda, because a lambda can only
		// capture effectively final locals.
		Intent[] next = new Intent[1];
		AppTestBase.waitFor(() -> {
			// Drains every started Intent and skips any whose class name ends in
			// UpdateDialogActivity, so an update prompt started alongside sign-in never counts as
			// the next screen. If only such Intents come, the loop keeps polling until waitFor
			// fails on its timeout.
			for (Intent i; (i = shadowOf(login).getNextStartedActivity()) != null;) {
				if (!i.getComponent().getClassName().endsWith("UpdateDialogActivity")) {
					next[0] = i;
					return true;
				}
			}
			return false;
		});
		return next[0];
	}

	/** The launcher's menu tab (MainActivity, then MenuForFSActivity): taps the entry with this title. */
	static Intent openMenu(String title) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabHost tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
		// The MENU tab's content is an Intent rather than a view, so it is started as its own
		// activity, as TabHost would do.
		Activity menu = start(shadowOf(shadowOf(tabHost).getSpecByTag("MENU")).getContentAsIntent());
		ViewGroup pages = (ViewGroup) menu.findViewById(R.id.menu_scrollLayout);
		AppTestBase.waitFor(() -> pages.getChildCount() > 0);
		// Only the first page of the scroll layout is searched, taking that page's first child as
		// the grid. An entry on a later page ends in the AssertionError below.
		GridView grid = (GridView) ((ViewGroup) pages.getChildAt(0)).getChildAt(0);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (title.equals(((Data) grid.getAdapter().getItem(i)).getTitle())) {
				// The position doubles as the item id, and null means no clicked view is passed.
				grid.performItemClick(null, i, i);
				return shadowOf(menu).getNextStartedActivity();
			}
		}
		throw new AssertionError("no menu entry " + title);
	}

	/** Builds the screen an activity started last, as the system would. */
	static Activity next(Activity from) {
		return start(shadowOf(from).getNextStartedActivity());
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Builds the activity an intent names, as the system would start it. */
	static Activity start(Intent intent) {
		return launch(intent).get();
	}

	/** The same, keeping the controller (to pause, resume or destroy it). */
	static ActivityController<? extends Activity> launch(Intent intent) {
		try {
			// The class is loaded by the component's name. A name with no class on the test
			// classpath becomes an AssertionError, which fails the test without a checked
			// exception at each caller.
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
