/*
 * Checks that feedback is saved and listed, on two paths built from the AppSteps helpers. A leave
 * word sent from the launcher's menu must show as unanswered in its own list, in its detail and in
 * the online consulting list. A signed-in customer's complaint must show in her own complaints
 * list. The feedback list is kept as a controller, so pause and resume can make it reload after
 * the form closes.
 */
package com.weldelio;

import static com.weldelio.AppSteps.next;
import static com.weldelio.AppSteps.openMenu;
import static com.weldelio.AppSteps.signIn;
import static com.weldelio.AppSteps.start;
import static com.weldelio.AppSteps.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renmero.R;
import com.weldelio.activity.OLConsultListActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 15: leave words from the launcher's menu, listed there and under online consulting; a customer's complaint. */
public class FeedbackTest extends AppTestBase {

	@Test
	public void leaveWordIsSavedAndListed() {
		// launch returns the controller rather than the activity, so the screen can be paused and
		// resumed later.
		ActivityController<? extends Activity> words = AppSteps.launch(openMenu("意见反馈"));
		Activity list = words.get();
		// The no-feedback text must be visible before anything is sent.
		waitFor(() -> list.findViewById(R.id.view_feed_back_no_text).getVisibility() == View.VISIBLE);
		list.findViewById(R.id.right_btn).performClick();
		Activity feed = next(list);
		// Submitting an empty form is refused.
		feed.findViewById(R.id.submit_comment).performClick();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		((EditText) feed.findViewById(R.id.feedback_content)).setText("周末能不能延长营业时间？");
		((EditText) feed.findViewById(R.id.user_address)).setText("13900000009");
		feed.findViewById(R.id.submit_comment).performClick();
		// The progress dialog is replaced by another dialog once the submit finishes. That dialog
		// has to be dismissed before the form closes.
		waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		ShadowDialog.getLatestDialog().dismiss();
		waitFor(feed::isFinishing);
		// Pausing and resuming reloads the list with the new word.
		words.pause().resume();
		// The time field reads "暂无回复" until the word gets a reply.
		assertEquals("周末能不能延长营业时间？ 暂无回复", firstWord(list));
		((ListView) list.findViewById(R.id.view_feed_back_list)).performItemClick(null, 0, 0);
		Activity detail = next(list);
		// The detail screen shows the content in the view with the id user_address.
		assertEquals("周末能不能延长营业时间？", text(detail, R.id.user_address));

		Activity consult = start(openMenu("在线咨询"));
		assertEquals(OLConsultListActivity.class, consult.getClass());
		assertEquals("周末能不能延长营业时间？ 暂无回复", firstWord(consult));
	}

	@Test
	public void complaintIsSavedAndListed() {
		// Signs in by role button id, customer, and starts the screen the sign-in leads to.
		Activity every = start(signIn(R.id.customer, "13900000004", "668802"));
		every.findViewById(R.id.right_btn).performClick();
		Activity more = next(every);
		more.findViewById(R.id.tousu).performClick();
		Activity tousu = next(more);
		tousu.findViewById(R.id.tijiao).performClick();
		assertEquals("请输入投诉建议", ShadowToast.getTextOfLatestToast());
		((EditText) tousu.findViewById(R.id.beizhu)).setText("约好的时间等了半小时");
		tousu.findViewById(R.id.tijiao).performClick();
		// The complaint screen closes only after the save, and the success toast comes then.
		waitFor(tousu::isFinishing);
		assertEquals("投诉成功", ShadowToast.getTextOfLatestToast());
		tousu.findViewById(R.id.myordernum_btn).performClick();
		Activity mine = next(tousu);
		ListView rows = (ListView) mine.findViewById(R.id.app_List);
		// Three entries means the one complaint at position 1 plus two other rows.
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
		View row = rows.getAdapter().getView(1, null, rows);
		assertEquals("陈静", ((TextView) row.findViewById(R.id.customer)).getText().toString());
		assertEquals("约好的时间等了半小时", ((TextView) row.findViewById(R.id.info)).getText().toString());
	}

	/** The first leave word of a list screen and whether it has an answer. */
	private static String firstWord(Activity list) {
		// Waits for exactly one row, then joins its content and its time text with a single space.
		ListView rows = (ListView) list.findViewById(R.id.view_feed_back_list);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		View row = rows.getAdapter().getView(0, null, rows);
		return ((TextView) row.findViewById(R.id.view_feed_back_content)).getText() + " "
				+ ((TextView) row.findViewById(R.id.view_feed_back_time)).getText();
	}
}
