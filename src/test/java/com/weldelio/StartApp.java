/*
 * Runs the app for inspection and makes no assertions. It lists every launcher activity declared
 * for the app's package, then builds either the one named by the launcher system property or the
 * first one found. It prints every visible, non-empty text on that activity's window. When the
 * window has a TabHost, it also prints which activity each of the five known tab tags opens and
 * which tab is open.
 */
package com.weldelio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts a launcher activity of the manifest (-Dlauncher=class, else the first one) against the
 * backend stand-in that -Drenmero.server points at, and prints what its first screen shows.
 */
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		String name = System.getProperty("launcher");
		for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
			System.out.println("launcher: " + info.activityInfo.name);
			// Only the first listed launcher is kept when no property is given, but the loop still
			// prints all of them.
			if (name == null) {
				name = info.activityInfo.name;
			}
		}
		Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
		waitFor(() -> true);
		System.out.println("== " + name);
		print(activity.getWindow().getDecorView(), "");
		TabHost tabHost = (TabHost) activity.findViewById(android.R.id.tabhost);
		if (tabHost != null) {
			for (String tag : new String[] { "MENU", "HOME", "SHOPCART", "ORDER", "MORE" }) {
				TabHost.TabSpec spec = shadowOf(tabHost).getSpecByTag(tag);
				// A tag this activity does not define gives a null spec and is skipped.
				if (spec != null) {
					System.out.println("tab " + tag + (tag.equals(tabHost.getCurrentTabTag()) ? " (open)" : "")
							+ " -> " + shadowOf(spec).getContentAsIntent().getComponent().getShortClassName());
				}
			}
		}
	}

	private static void print(View view, String indent) {
		// A hidden view is skipped together with its whole subtree, so texts inside gone layouts
		// are not printed; indent is passed on unchanged, so the output stays flat.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
