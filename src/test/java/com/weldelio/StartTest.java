package com.weldelio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TabHost;

import com.renmero.R;
import com.weldelio.activity.CustomerLoginActivity;
import com.weldelio.activity.IndexLoginActivity;
import com.weldelio.activity.MainActivity;
import com.weldelio.activity.MenuForFSActivity;
import com.weldelio.activity.MoreActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 1 and the start of job 2: the two launcher entries. */
public class StartTest extends AppTestBase {

	@Test
	public void mainBuildsTabsFromConfigureAndOpensTheConfiguredOne() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabHost tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
		// tabHost1=100 with prodcuttype 1 and menustyle 1: the menu screen MenuForFSActivity.
		Intent menu = shadowOf(shadowOf(tabHost).getSpecByTag("MENU")).getContentAsIntent();
		assertEquals(MenuForFSActivity.class.getName(), menu.getComponent().getClassName());
		Intent more = shadowOf(shadowOf(tabHost).getSpecByTag("MORE")).getContentAsIntent();
		assertEquals(MoreActivity.class.getName(), more.getComponent().getClassName());
		// tabHostSelected=1 opens tab index 0.
		assertEquals("MENU", tabHost.getCurrentTabTag());
	}

	@Test
	public void customerButtonOpensCustomerLoginWhenNoOneIsSignedIn() {
		IndexLoginActivity index = Robolectric.buildActivity(IndexLoginActivity.class).setup().get();
		index.findViewById(R.id.customer).performClick();
		Intent next = shadowOf(index).getNextStartedActivity();
		assertEquals(CustomerLoginActivity.class.getName(), next.getComponent().getClassName());
	}
}
