package com.weldelio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renmero.R;
import com.weldelio.activity.HairInfoActivity;
import com.weldelio.activity.HairstylistRegActivity;
import com.weldelio.activity.IndexLoginActivity;

import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import server.Backend;

/** Steps the sign-in, registration and settings tests share. */
final class AccountSteps {

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The message of the dialog shown last, or null. */
	static String dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null || !d.isShowing() ? null : String.valueOf(shadowOf(d).getMessage());
	}

	/** The next screen the activity started, which must be of the given class. */
	static Intent next(Activity a, Class<?> screen) {
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Clicks the view of the given text (buttons without an id). */
	static void click(View root, String label) {
		ArrayList<View> found = new ArrayList<View>();
		root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found) {
			if (((TextView) v).getText().toString().equals(label)) {
				v.performClick();
				return;
			}
		}
		throw new AssertionError("no " + label);
	}

	/** Registers a new hairstylist from the role screen's register button, as far as the profile screen. */
	static void registerStylist(String mobile, String password) {
		IndexLoginActivity index = open(IndexLoginActivity.class, null);
		index.findViewById(R.id.myordernum_btn).performClick();
		HairstylistRegActivity reg = open(HairstylistRegActivity.class, next(index, HairstylistRegActivity.class));
		type(reg, R.id.userName, mobile);
		type(reg, R.id.passWord, password);
		type(reg, R.id.confirmPS, password);
		reg.findViewById(R.id.getAuthocodeButton).performClick();
		AppTestBase.waitFor(() -> !reg.findViewById(R.id.userName).isEnabled());
		type(reg, R.id.auth_code, Backend.sms(mobile));
		reg.findViewById(R.id.right_btn).performClick();
		AppTestBase.waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null);
		next(reg, HairInfoActivity.class);
	}
}
