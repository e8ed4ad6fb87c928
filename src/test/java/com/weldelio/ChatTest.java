/*
 * Tests messages between a customer and her stylist in both directions. The customer reaches the
 * stylist's page from the booking screen and sends a text through send, and that page is torn down
 * before the stylist signs in. The stylist then finds the message as the newest thread in his
 * list, opens it and answers. The conversation is then checked for her message on the other side.
 * send and item read LeaveWord entries from a chat list as their memo and type.
 */
package com.weldelio;

import static com.weldelio.AppSteps.next;
import static com.weldelio.AppSteps.signIn;
import static com.weldelio.AppSteps.start;
import static com.weldelio.AppSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordenor.activity.MinePageActivity;
import com.renmero.R;
import com.weldelio.model.LeaveWord;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 16: a customer writes to her stylist from his page; he finds her in his message list and answers. */
public class ChatTest extends AppTestBase {

	@Test
	public void customerAndStylistExchangeMessages() {
		Activity every = start(signIn(R.id.customer, "13900000004", "668802"));
		((GridView) every.findViewById(R.id.gridView1)).performItemClick(null, 1, 1);
		Activity book = next(every);
		waitFor(() -> text(book, R.id.username1).length() > 0);
		book.findViewById(R.id.icon).performClick();
		// The page is built by hand from the started Intent and its controller is kept, so the
		// page can be paused, stopped and destroyed before the stylist's session starts.
		ActivityController<MinePageActivity> page = Robolectric.buildActivity(MinePageActivity.class,
				shadowOf(book).getNextStartedActivity()).setup();
		waitFor(() -> text(page.get(), R.id.zmx_mine_page_name).equals("王晓峰"));
		page.get().findViewById(R.id.zmx_mine_page_sendmsg_bt).performClick();
		Activity chat = next(page.get());
		assertEquals("王老师，周日上午有空吗？ 1", send(chat, "王老师，周日上午有空吗？"));
		page.pause().stop().destroy();

		Activity desk = start(signIn(R.id.hairstylist, "13800000001", "123456"));
		desk.findViewById(R.id.indext_login_help).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The help popup's home entry opens the stylist's own page.
		popup.getContentView().findViewById(R.id.zmx_indexlogin_dialog_home).performClick();
		Activity mine = next(desk);
		waitFor(() -> text(mine, R.id.zmx_mine_page_name).equals("王晓峰"));
		mine.findViewById(R.id.zmx_mine_page_mymsg_bt).performClick();
		Activity threads = next(mine);
		ListView rows = (ListView) threads.findViewById(R.id.app_List);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2);
		// Adapter entry 1 is read as the newest thread.
		View newest = rows.getAdapter().getView(1, null, rows);
		assertEquals("陈静", ((TextView) newest.findViewById(R.id.customer)).getText().toString());
		assertEquals("王老师，周日上午有空吗？", ((TextView) newest.findViewById(R.id.info)).getText().toString());
		rows.performItemClick(newest, 1, 1);
		Activity answer = next(threads);
		// her message shows on his left (type 2), his answer on his right (type 1)
		assertEquals("有的，十点可以 1", send(answer, "有的，十点可以"));
		ListView said = (ListView) answer.findViewById(R.id.app_List);
		boolean hers = false;
		// Searches entries 1 to count-2, skipping the first and last adapter entries, the same
		// ones send leaves out.
		for (int i = 1; i < said.getAdapter().getCount() - 1; i++) {
			hers |= item(answer, i).equals("王老师，周日上午有空吗？ 2");
		}
		assertTrue(hers);
	}

	/** Sends a text and returns the newest message of the reloaded chat, with its side. */
	private static String send(Activity chat, String words) {
		ListView list = (ListView) chat.findViewById(R.id.app_List);
		waitFor(() -> chat.findViewById(R.id.theme_loading_layout).getVisibility() == View.GONE);
		// With no adapter yet, the count is taken as 2, the two non-message entries. One new
		// message then makes 3.
		int before = list.getAdapter() == null ? 2 : list.getAdapter().getCount();
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText(words);
		chat.findViewById(R.id.btn_send).performClick();
		// Waits for exactly one more entry, so a reload that loses or doubles the message fails on
		// the timeout.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == before + 1);
		// count-2 is the newest message because the final entry is not a message. For example, a
		// count of 3 reads entry 1.
		return item(chat, list.getAdapter().getCount() - 2);
	}

	private static String item(Activity chat, int position) {
		LeaveWord w = (LeaveWord) ((ListView) chat.findViewById(R.id.app_List)).getAdapter().getItem(position);
		// Memo and type joined by a space. For example, "text 1" is a message on the viewer's own
		// side.
		return w.getMemo() + " " + w.getType();
	}
}
