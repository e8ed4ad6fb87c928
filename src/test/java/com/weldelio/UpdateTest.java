/*
 * Covers two update paths. The customer sign-in screen starts UpdateDialogActivity, which shows
 * the offered version, downloads it when confirmed, and then refuses the package, ending on its
 * error button with progress at 100%. The more screen's entry 15 starts UpdateActivity with an
 * apkurl extra. The test builds DHotelService itself and registers the service's binder for
 * bindService, so a bind from UpdateActivity connects to it. It then expects an installer intent
 * pointing at a file that holds data.
 */
package com.weldelio;

import static com.weldelio.AccountSteps.next;
import static com.weldelio.AccountSteps.open;
import static com.weldelio.AccountSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.renmero.R;
import com.solvefen.UpdateDialogActivity;
import com.weldelio.activity.CustomerLoginActivity;
import com.weldelio.activity.MoreActivity;
import com.weldelio.activity.UpdateActivity;
import com.weldelio.net.DHotelRestClient;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 24: the update check against the stand-in's version, and the download of the new one. */
public class UpdateTest extends AppTestBase {

	@Test
	public void signInScreenOffersTheNewerVersionDownloadsItAndRefusesAnApkNotSignedLikeTheApp() {
		CustomerLoginActivity login = open(CustomerLoginActivity.class, null);
		UpdateDialogActivity update = open(UpdateDialogActivity.class, next(login, UpdateDialogActivity.class));
		// The normal update button becomes visible once the check has answered with a newer
		// version.
		waitFor(() -> update.findViewById(R.id.normal_update_button).getVisibility() == View.VISIBLE);
		assertTrue(text(update, R.id.update_describe).contains("发友圈支持多图"));
		update.findViewById(R.id.update_confirm).performClick();
		// The error button appears after the download; the progress text at 100% shows the
		// transfer completed, so the error comes after the download rather than from it.
		waitFor(() -> update.findViewById(R.id.err_confirm_button).getVisibility() == View.VISIBLE);
		assertEquals("100%", text(update, R.id.update_progress_text));
		assertEquals(update.getString(R.string.update_err), text(update, R.id.update_describe));
	}

	@Test
	public void moreScreensUpdateEntryDownloadsThroughTheServiceAndOpensTheInstaller() {
		MoreActivity more = open(MoreActivity.class, null);
		more.getMores("0", "15", "软件更新", "0", "0", "0", "", "1");
		waitFor(() -> shadowOf(more).peekNextStartedActivity() != null);
		Intent offer = next(more, UpdateActivity.class);
		assertEquals(DHotelRestClient.BASE_URL + "download/renmero-2.0.apk", offer.getStringExtra("apkurl"));
		Application app = RuntimeEnvironment.getApplication();
		// create runs onCreate, and onBind(null) yields the binder that is handed to any bind of
		// that component.
		DHotelService service = Robolectric.buildService(DHotelService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DHotelService.class),
				service.onBind(null));
		UpdateActivity update = open(UpdateActivity.class, offer);
		assertEquals("发现新版本 2.0", text(update, R.id.update_alert_title));
		update.findViewById(R.id.update_alert_dialog_btn_ok).performClick();
		// UpdateActivity finishes itself once the download is done.
		waitFor(update::isFinishing);
		// The installer intent is read from the application's shadow rather than the activity's.
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The data URI's path is the downloaded file, and a length above zero shows bytes were
		// written to it.
		assertTrue(new File(Uri.parse(install.getDataString()).getPath()).length() > 0);
	}
}
