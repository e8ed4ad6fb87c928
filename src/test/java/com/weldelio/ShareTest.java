/*
 * Signs in and waits until the app's start has loaded the share platforms' keys. It then registers
 * a launcher activity for the WeChat package in Robolectric's package manager, so the app finds
 * that client installed. From there it opens an article through the more screen and opens the
 * article's share list. Rows 0 and 1 must each end in a failure toast and start no activity. Row 2
 * must record one request on the RecordingApi held in the share activity's private api field, and
 * the test checks that request's scene, title, description and page link.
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
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListView;

import com.renmero.R;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.weldelio.util.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Job 23: an article shared from its page, to the platforms whose keys the backend gave at the app's start; the
 * test installs WeChat; Sina and Tencent without a sign-in share nothing.
 */
public class ShareTest extends AppTestBase {

	@Test
	public void articleGoesToWeChatAndSinaAndTencentNeedASignIn() {
		Activity every = start(signIn(R.id.customer, "13900000004", "668802"));
		waitFor(Utils::displayShareOrNot); // the platforms' keys, which the app's start loads
		ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		packages.addActivityIfNotPresent(wechat);
		// The MAIN/LAUNCHER filter gives the added activity a launcher entry, so queries for
		// launchable activities in that package find it.
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(wechat, launcher);

		every.findViewById(R.id.right_btn).performClick();
		Activity more = next(every);
		more.findViewById(R.id.newhand).performClick();
		Activity article = next(more);
		waitFor(() -> text(article, R.id.article_detail_title).equals("韩式短发专辑"));
		article.findViewById(R.id.right_btn).performClick();
		Activity share = next(article);
		ListView targets = (ListView) share.findViewById(R.id.ListView);
		assertEquals(4, targets.getAdapter().getCount()); // Sina, Tencent, WeChat, WeChat timeline

		shadowOf(share).clearNextStartedActivities(); // the sign-in's update dialog may still be queued
		targets.performItemClick(null, 0, 0);
		// String.valueOf turns a missing toast into the text "null", so startsWith never throws
		// while waiting.
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Auth error"));
		// The queue was cleared just before, so any activity found here would have come from this
		// click.
		assertNull(shadowOf(share).getNextStartedActivity());

		targets.performItemClick(null, 2, 2);
		// ReflectionHelpers reads the private field, and the assignment fails with a
		// ClassCastException unless the field holds a RecordingApi.
		WXAPIFactory.RecordingApi api = ReflectionHelpers.getField(share, "api");
		// Each sent request is appended to sent, so a size of 1 means exactly this click reached
		// the api.
		waitFor(() -> api.sent.size() == 1);
		SendMessageToWX.Req req = api.sent.get(0);
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals("韩式短发专辑", req.message.title);
		assertEquals("这一季最受欢迎的六款韩式短发。", req.message.description);
		assertEquals("http://www.share-site.example", ((WXWebpageObject) req.message.mediaObject).webpageUrl);

		targets.performItemClick(null, 1, 1); // Tencent: no sign-in, so its SDK gives no token
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("分享失败："));
		assertNull(shadowOf(share).getNextStartedActivity());
	}
}
