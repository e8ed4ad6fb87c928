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
import com.weldelio.util.Myshared;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Job 23: an article shared from its page. The platforms' keys are settings no code of the app stores, so the
 * test keeps them, as it installs WeChat; Sina without a sign-in shares nothing.
 */
public class ShareTest extends AppTestBase {

	@Test
	public void articleGoesToWeChatAndSinaNeedsASignIn() {
		Activity every = start(signIn(R.id.customer, "13900000004", "668802"));
		Myshared.saveData("wxapp_id", "wx-app");
		Myshared.saveData("sina_sapp_key", "sina-key");
		Myshared.saveData("sina_sapp_secret", "sina-secret");
		ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		packages.addActivityIfNotPresent(wechat);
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
		assertEquals(3, targets.getAdapter().getCount());

		shadowOf(share).clearNextStartedActivities(); // the sign-in's update dialog may still be queued
		targets.performItemClick(null, 0, 0);
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Auth error"));
		assertNull(shadowOf(share).getNextStartedActivity());

		targets.performItemClick(null, 1, 1);
		WXAPIFactory.RecordingApi api = ReflectionHelpers.getField(share, "api");
		waitFor(() -> api.sent.size() == 1);
		SendMessageToWX.Req req = api.sent.get(0);
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals("韩式短发专辑", req.message.title);
		assertEquals("这一季最受欢迎的六款韩式短发。", req.message.description);
		assertEquals("http://www.share-site.example", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
	}
}
