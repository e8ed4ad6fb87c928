/*
 * Covers the stylist's invite-code screens and a customer's group-buy order. A stylist opens the
 * code list from the secretary's help popup. Tapping a code's invite button starts an SMS that
 * carries the code. The stylist then applies for five new codes, sends one to a customer's phone
 * and sees it marked used. The customer finally signs in with that code as her password. The
 * helpers share one rule: a list adapter is a snapshot, so after each onRefresh it is fetched
 * again from the ListView.
 */
package com.weldelio;

import static com.weldelio.CustomersTest.loaded;
import static com.weldelio.CustomersTest.open;
import static com.weldelio.CustomersTest.signIn;
import static com.weldelio.CustomersTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renmero.R;
import com.weldelio.activity.CustomerInfoActivity;
import com.weldelio.activity.CustomerLoginActivity;
import com.weldelio.activity.GouWuJinActivity;
import com.weldelio.activity.IndexLoginActivity;
import com.weldelio.activity.MiShu2Activity;
import com.weldelio.activity.ShenQingYaoQingActivity;
import com.weldelio.activity.StylistSecretaryActivity;
import com.weldelio.activity.YaoQingCustomerActivity;
import com.weldelio.activity.YaoQingMaDingDanActivity;
import com.weldelio.activity.YaoQingMaListActivity;
import com.weldelio.activity.YaoQingMaManagerActivity;
import com.weldelio.model.Customer;
import com.weldelio.net.DHotelRestClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 20: invite codes. */
public class InviteCodesTest extends AppTestBase {

	/** The secretary's help popup, "更多", then the given button of that screen. */
	static MiShu2Activity more(StylistSecretaryActivity home) {
		// The help button shows a popup rather than a dialog, so its "more" button is found
		// through the application's latest popup window.
		home.findViewById(R.id.indext_login_help).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.zmx_indexlogin_dialog_more).performClick();
		return open(home, MiShu2Activity.class);
	}

	/** The codes the list holds, each as the Customer row the screen keeps (code, status "0"/"1"). */
	static ListAdapter codes(YaoQingMaListActivity list) {
		// The list is filled only after its loading layout finishes, so the adapter is read after
		// loaded returns.
		loaded(list, R.id.theme_loading_layout);
		return ((ListView) list.findViewById(R.id.app_List)).getAdapter();
	}

	/**
	 * Rows that are not Customer items are skipped. The result is -1 when no row holds the code. A
	 * result above zero therefore also rules out row 0.
	 */
	static int position(ListAdapter codes, String code) {
		for (int i = 0; i < codes.getCount(); i++) {
			if (codes.getItem(i) instanceof Customer && ((Customer) codes.getItem(i)).getCustomname().equals(code)) {
				return i;
			}
		}
		return -1;
	}

	static void tapInvite(YaoQingMaListActivity list, ListAdapter codes, int position) {
		ListView lv = (ListView) list.findViewById(R.id.app_List);
		// A fresh row view is built with no convertView. Clicking its yaoqing button runs that
		// row's own invite action, even though the view is never attached to the list.
		codes.getView(position, null, lv).findViewById(R.id.yaoqing).performClick();
	}

	@Test
	public void stylistAppliesForCodesSendsOneAndTheCustomerSignsInWithIt() {
		StylistSecretaryActivity home = signIn("13800000002", "123456");
		MiShu2Activity more = more(home);
		more.findViewById(R.id.yaoqingma).performClick();
		YaoQingMaListActivity list = open(more, YaoQingMaListActivity.class);
		ListAdapter codes = codes(list);
		// Code 770001 belongs to this stylist and 668803 must not appear in the list.
		int mine = position(codes, "770001");
		assertTrue(mine > 0);
		assertEquals(-1, position(codes, "668803"));
		// Drains the activities already started, so the next getNextStartedActivity returns only
		// the intent the invite tap starts.
		while (shadowOf(list).getNextStartedActivity() != null) {
		}
		tapInvite(list, codes, mine);
		Intent sms = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertTrue(sms.getStringExtra("sms_body").contains("发型师【李娜】"));
		assertTrue(sms.getStringExtra("sms_body").contains("邀请码:770001"));

		// applying for new codes
		YaoQingMaManagerActivity manager = Robolectric.buildActivity(YaoQingMaManagerActivity.class).setup().get();
		manager.findViewById(R.id.button1).performClick();
		ShenQingYaoQingActivity apply = open(manager, ShenQingYaoQingActivity.class);
		apply.findViewById(R.id.tijiao).performClick();
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) apply.findViewById(R.id.price)).setText("1380000");
		apply.findViewById(R.id.tijiao).performClick();
		assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
		((EditText) apply.findViewById(R.id.price)).setText("13800000002");
		apply.findViewById(R.id.tijiao).performClick();
		waitFor(() -> "获取成功！".equals(ShadowToast.getTextOfLatestToast()));
		// The count is taken from the old adapter, before the refresh. An application must add
		// exactly five rows; for example, 12 rows before must become 17.
		int before = codes.getCount();
		list.onRefresh();
		waitFor(() -> ((ListView) list.findViewById(R.id.app_List)).getAdapter().getCount() == before + 5);
		codes = ((ListView) list.findViewById(R.id.app_List)).getAdapter();
		// Takes the second-to-last row, which assumes the new codes are appended at the end of the
		// list.
		String code = ((Customer) codes.getItem(codes.getCount() - 2)).getCustomname();

		// sending a new code to a customer's phone
		YaoQingCustomerActivity send = Robolectric.buildActivity(YaoQingCustomerActivity.class,
				new Intent().putExtra("titlename", "邀请顾客").putExtra("code", code)).setup().get();
		send.findViewById(R.id.tijiao).performClick();
		assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) send.findViewById(R.id.phone)).setText("13977778888");
		send.findViewById(R.id.tijiao).performClick();
		waitFor(send::isFinishing);
		// A successful send finishes the screen with result code 200.
		assertEquals(200, shadowOf(send).getResultCode());
		list.onRefresh();
		// The refreshed list must hold the code past row 0 with realname "1", the status value for
		// a used code.
		waitFor(() -> {
			ListAdapter now = ((ListView) list.findViewById(R.id.app_List)).getAdapter();
			int at = position(now, code);
			return at > 0 && ((Customer) now.getItem(at)).getRealname().equals("1");
		});
		codes = ((ListView) list.findViewById(R.id.app_List)).getAdapter();
		tapInvite(list, codes, position(codes, code));
		// Tapping the invite button of a used code is refused with a toast, and no SMS is started.
		assertEquals("该邀请码已被使用", ShadowToast.getTextOfLatestToast());

		// the customer signs in with the code and is asked to complete her profile
		IndexLoginActivity index = Robolectric.buildActivity(IndexLoginActivity.class).setup().get();
		index.findViewById(R.id.customer).performClick();
		CustomerLoginActivity login = open(index, CustomerLoginActivity.class);
		((EditText) login.findViewById(R.id.userName)).setText("13977778888");
		((EditText) login.findViewById(R.id.passWord)).setText(code);
		login.findViewById(R.id.submitButton).performClick();
		waitFor(login::isFinishing);
		CustomerInfoActivity profile = open(login, CustomerInfoActivity.class);
		loaded(profile, R.id.satr_loading_layout);
		assertEquals("完善资料", text(profile, R.id.title_name));
		// The profile screen is prefilled with the number the code was sent to.
		assertEquals("13977778888", text(profile, R.id.phone));
	}

	@Test
	public void groupBuyOrderIsPlacedAndLeftUnpaid() {
		CustomersTest.signInCustomer("13900000003", "668801");
		// The page URL is BASE_URL_HTML5 plus the order-list path for user 3, the customer signed
		// in above.
		GouWuJinActivity page = Robolectric.buildActivity(GouWuJinActivity.class, new Intent().putExtra("url",
				DHotelRestClient.BASE_URL_HTML5 + "customerorderlistbyuserid.do?tenantid=10014&systype=android&userid=3"))
				.setup().get();
		// the page's group-buy button calls html5.onTuan
		page.onTuan(3, "58.5", "护发精油团购");
		// onTuan(3, "58.5", ...) opens the order screen with a quantity of 1 and the given price
		// as the amount.
		YaoQingMaDingDanActivity order = open(page, YaoQingMaDingDanActivity.class);
		assertEquals("1", text(order, R.id.number));
		assertEquals("58.5", text(order, R.id.money));
		((EditText) order.findViewById(R.id.phone)).setText("13900000003");
		order.findViewById(R.id.button1).performClick();
		// The payment does not complete in this environment, so the order screen must stay open
		// and show the unpaid toast.
		waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(order.isFinishing());
	}
}
