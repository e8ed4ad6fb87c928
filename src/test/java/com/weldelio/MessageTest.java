package com.weldelio;

import static com.weldelio.AppSteps.next;
import static com.weldelio.AppSteps.openMenu;
import static com.weldelio.AppSteps.start;
import static com.weldelio.AppSteps.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ContentValues;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.renmero.R;
import com.weldelio.db.DBHelper;
import com.weldelio.db.MessageInfoService;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 16: the messages kept on the phone (table messageinfo), from the menu's message centre. No code of the
 * app writes that table (the pushed messages it is for arrive through nothing in the tree), so the test keeps one.
 */
public class MessageTest extends AppTestBase {

	@Test
	public void keptMessageIsListedOpenedAndDeleted() {
		Activity none = start(openMenu("消息中心"));
		waitFor(() -> none.findViewById(R.id.tv_error_message).getVisibility() == View.VISIBLE);

		ContentValues kept = new ContentValues();
		kept.put("msgid", "m1");
		kept.put("name", "会员日提醒");
		kept.put("intro", "每月<b>18日</b>会员到店护理免费。");
		DBHelper.getHelper().getWritableDatabase().insert("messageinfo", null, kept);
		Activity list = start(openMenu("消息中心"));
		ListView rows = (ListView) list.findViewById(R.id.lv_message);
		waitFor(() -> rows.getChildCount() == 1);
		View row = rows.getChildAt(0);
		assertEquals("每月18日会员到店护理免费。", ((TextView) row.findViewById(R.id.tv_message_item_content)).getText().toString());
		row.performClick();
		assertEquals("会员日提醒", text(next(list), R.id.tv_title_message_detail));
		row.performLongClick();
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		assertEquals(0, rows.getAdapter().getCount());
		assertEquals(0, MessageInfoService.queryAllMsg().size());
	}

	private static boolean tap(View v, String label) {
		if (v instanceof Button && label.equals(((Button) v).getText().toString())) {
			return v.performClick();
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (tap(((ViewGroup) v).getChildAt(i), label)) {
				return true;
			}
		}
		return false;
	}
}
