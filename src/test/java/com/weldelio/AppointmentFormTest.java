package com.weldelio;

import static com.weldelio.AppSteps.next;
import static com.weldelio.AppSteps.start;
import static com.weldelio.AppSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renmero.R;
import com.weldelio.activity.AppointmentFor4sActivity;
import com.weldelio.activity.MainActivity;
import com.weldelio.net.DHotelRestClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 13 through the merchant app: the appointment tab's form, then "my appointments". */
public class AppointmentFormTest extends AppTestBase {

	@Test
	public void formIsSentAndListedOnThisPhone() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabHost tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
		Activity tab = start(shadowOf(shadowOf(tabHost).getSpecByTag("SHOPCART")).getContentAsIntent());
		tab.findViewById(R.id.tv_app_app).performClick();
		Activity form = next(tab);
		ViewGroup fields = (ViewGroup) form.findViewById(R.id.ll_appointment);
		waitFor(() -> fields.getChildCount() > 0);
		fill(fields, "姓名", "陈静");
		fill(fields, "联系电话", "13900000004");
		fill(fields, "预约时间", "2020-07-01 15");
		fill(fields, "预约门店", "名剪沙龙（天河店）");
		fill(fields, "服务项目", "剪发");
		form.findViewById(R.id.submit_btn).performClick();
		assertEquals("请选择正确的预约时间", message());
		fill(fields, "预约时间", "2030-07-01 15");
		form.findViewById(R.id.submit_btn).performClick();
		waitFor(() -> "预约成功".equals(message()));

		tab.findViewById(R.id.tv_app_my_app).performClick();
		Activity mine = next(tab);
		ListView rows = (ListView) mine.findViewById(R.id.view_feed_back_list);
		waitFor(() -> rows.getAdapter().getCount() == 1);
		assertEquals("预约 2030-07-01 15 陈静 待确认", rows.getAdapter().getItem(0));
		rows.performItemClick(null, 0, 0);
		Activity detail = next(mine);
		assertEquals("预约1", text(detail, R.id.tv_title_message_detail));
	}

	@Test
	public void tab103VariantLoadsTheReservePageOfTheServer() {
		Activity tab = Robolectric.buildActivity(AppointmentFor4sActivity.class).setup().get();
		String page = shadowOf((WebView) tab.findViewById(R.id.wv_callhotline)).getLastLoadedUrl();
		assertTrue(page, page.startsWith(DHotelRestClient.BASE_URL + "app/getreservehtml.do?"));
	}

	/** Types into the one-line box of the field with this label. */
	private static void fill(ViewGroup fields, String label, String value) {
		for (int i = 0; i < fields.getChildCount(); i++) {
			View field = fields.getChildAt(i);
			TextView name = (TextView) field.findViewById(R.id.tv_edittext);
			if (label.equals(name.getText().toString()) && field.getTag() instanceof EditText) {
				((EditText) field.getTag()).setText(value);
				return;
			}
		}
		throw new AssertionError("no field " + label);
	}

	private static String message() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}
}
