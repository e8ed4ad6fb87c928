/*
 * Tests a stylist's customer book and the customer side of the app end to end through Robolectric:
 * signing in by role, adding and deleting customers, spend records and a remark, inviting a phone
 * contact, group messages, ratings and the account screens. The static helpers chain the screens:
 * a click queues a started intent, open drains that queue up to the wanted class and builds it,
 * loaded waits for the loading view to be hidden, and returnResult hands a finished screen's
 * result code back so the caller reloads. Several checks read list rows through the adapter, where
 * a position is counted with the list's header. Phones supplies a fixed two-row contacts provider,
 * and one test points the REST client at a closed local port to see what the screens do offline.
 */
package com.weldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renmero.R;
import com.weldelio.activity.AddCustomerActivity;
import com.weldelio.activity.AddSpendActivity;
import com.weldelio.activity.AuthActivity;
import com.weldelio.activity.ConversationListActivity;
import com.weldelio.activity.CustomerDetailActivity;
import com.weldelio.activity.CustomerInfoActivity;
import com.weldelio.activity.CustomerLoginActivity;
import com.weldelio.activity.CustomerMoreActivity;
import com.weldelio.activity.DaRenKuActivity;
import com.weldelio.activity.DaRenKuSortListActivity;
import com.weldelio.activity.DaRenPingCustomerActivity;
import com.weldelio.activity.DarenPingActivity;
import com.weldelio.activity.DarenkuDetailActivity;
import com.weldelio.activity.EveryOneHairStyleActivity;
import com.weldelio.activity.HairStyleLoginActivity;
import com.weldelio.activity.HaoYouActivity;
import com.weldelio.activity.IndexLoginActivity;
import com.weldelio.activity.MassActivity;
import com.weldelio.activity.MassEditActivity;
import com.weldelio.activity.MiShuActivity;
import com.weldelio.activity.MoreCustomerActivity;
import com.weldelio.activity.MoreStyActivity;
import com.weldelio.activity.MyFaXingActivity;
import com.weldelio.activity.MySecretActivity;
import com.weldelio.activity.SendMSMActivity;
import com.weldelio.activity.SpendDetailActivity;
import com.weldelio.activity.SpendDetailEditActivity;
import com.weldelio.activity.StylistSecretaryActivity;
import com.weldelio.activity.TongXunActivity;
import com.weldelio.activity.WakeSetActivity;
import com.weldelio.activity.WebActivity;
import com.weldelio.activity.YaoQingMaListActivity;
import com.weldelio.model.Customer;
import com.weldelio.model.Order;
import com.weldelio.net.DHotelRestClient;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 19: the customers of a stylist. */
public class CustomersTest extends AppTestBase {

	/** The next activity started (by any screen) of the given class, built; others on the way are skipped. */
	static <T extends Activity> T open(Activity from, Class<T> type) {
		// Intents are taken from the front of the queue, so any other screen started before the
		// wanted one, such as an update dialog, is discarded for good.
		Intent next;
		while ((next = shadowOf(from).getNextStartedActivity()) != null) {
			// Intents without a component, such as an implicit SMS intent, are skipped instead of
			// failing the comparison.
			if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
				return Robolectric.buildActivity(type, next).setup().get();
			}
		}
		// Reached when the queue empties without the wanted class, so a screen that never started
		// fails the test by name.
		throw new AssertionError("not started: " + type.getSimpleName());
	}

	/** Waits until the screen's loading view (by its id) has gone. */
	static void loaded(Activity a, int loadingId) {
		// The view is looked up once; the wait then reads its visibility on each try.
		View loading = a.findViewById(loadingId);
		waitFor(() -> loading.getVisibility() == View.GONE);
	}

	/** The address the web page a screen opened (WebActivity) loads. */
	static String page(Activity from) {
		// The WebActivity intent is consumed by open, so a second call needs a second click that
		// starts the page again.
		WebActivity web = open(from, WebActivity.class);
		return shadowOf((WebView) web.findViewById(R.id.webview_details)).getLastLoadedUrl();
	}

	/** Hands the result the finished screen set back to the screen that started it for a result. */
	static void returnResult(Activity caller, Activity finished) {
		// Taking the caller's next started-for-result intent supplies its request code, so the
		// caller matches the result to its own request; only the result code is passed, with no
		// data intent.
		shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
				shadowOf(finished).getResultCode(), null);
	}

	/** Signs a stylist in through the role choice and the login screen. */
	static StylistSecretaryActivity signIn(String mobile, String password) {
		IndexLoginActivity index = Robolectric.buildActivity(IndexLoginActivity.class).setup().get();
		// The role button starts the login screen, and open skips anything started first.
		index.findViewById(R.id.hairstylist).performClick();
		HairStyleLoginActivity login = open(index, HairStyleLoginActivity.class);
		((EditText) login.findViewById(R.id.userName)).setText(mobile);
		((EditText) login.findViewById(R.id.passWord)).setText(password);
		login.findViewById(R.id.submitButton).performClick();
		// The login screen finishes itself once the server accepts the password, so its started
		// home screen is read only after that.
		waitFor(login::isFinishing);
		return open(login, StylistSecretaryActivity.class);
	}

	/** Signs a customer in (the invite code is the password) and lands on the customer's home. */
	static EveryOneHairStyleActivity signInCustomer(String mobile, String code) {
		IndexLoginActivity index = Robolectric.buildActivity(IndexLoginActivity.class).setup().get();
		index.findViewById(R.id.customer).performClick();
		// The customer's password field takes the invite code, passed here as the second argument.
		CustomerLoginActivity login = open(index, CustomerLoginActivity.class);
		((EditText) login.findViewById(R.id.userName)).setText(mobile);
		((EditText) login.findViewById(R.id.passWord)).setText(code);
		login.findViewById(R.id.submitButton).performClick();
		waitFor(login::isFinishing);
		return open(login, EveryOneHairStyleActivity.class);
	}

	/**
	 * Clicks the secretary or home grid at this position, with the id equal to the position, and
	 * builds the screen that click starts.
	 */
	static <T extends Activity> T gridItem(Activity a, int position, Class<T> type) {
		((GridView) a.findViewById(R.id.gridView1)).performItemClick(null, position, position);
		return open(a, type);
	}

	/** The customers' list of the signed-in stylist (first grid item of the secretary). */
	static DaRenKuSortListActivity customers(StylistSecretaryActivity home) {
		DaRenKuSortListActivity list = gridItem(home, 0, DaRenKuSortListActivity.class);
		// The list fills asynchronously, so callers get it only after its loading view is gone.
		loaded(list, R.id.theme_loading_layout);
		return list;
	}

	/** Adds a customer through the list's "添加" and waits until the reloaded list shows her. */
	static void addCustomer(DaRenKuSortListActivity list, String name, String mobile) {
		// The title bar's right button opens the add screen.
		list.findViewById(R.id.right_btn).performClick();
		AddCustomerActivity add = open(list, AddCustomerActivity.class);
		((EditText) add.findViewById(R.id.userName)).setText(name);
		((EditText) add.findViewById(R.id.phone)).setText(mobile);
		// The second radio button is set before saving, so every added customer is saved with that
		// choice.
		add.findViewById(R.id.radioButton2).performClick();
		add.findViewById(R.id.right_btn).performClick();
		// The add screen finishes itself once the server has saved the customer, and only then is
		// the toast checked.
		waitFor(add::isFinishing);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		// Without returning the result the list would not reload, and the wait for the new row
		// would never succeed.
		returnResult(list, add);
		waitFor(() -> row(list, name) > 0);
	}

	/** The list position (header counted) of the customer shown under this name, or -1. */
	static int row(Activity a, String name) {
		ListAdapter adapter = ((ListView) a.findViewById(R.id.app_List)).getAdapter();
		// The adapter is null until the list has loaded, in which case -1 is returned.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// Positions holding anything other than a Customer, such as the header, are skipped
			// but still counted, so a found customer is always above 0.
			if (adapter.getItem(i) instanceof Customer) {
				Customer c = (Customer) adapter.getItem(i);
				// A customer with a non-empty remark is found only under the remark, which is why
				// the test finds a renamed customer by the remark after a refresh.
				if (name.equals(c.getRemark().isEmpty() ? c.getRealname() : c.getRemark())) {
					return i;
				}
			}
		}
		return -1;
	}

	/** The prices the orders' list shows, row by row. */
	static String prices(DarenkuDetailActivity detail) {
		ListView lv = (ListView) detail.findViewById(R.id.app_List);
		StringBuilder sb = new StringBuilder();
		// Each Order row's view is built through getView and its t1 text read; every price ends in
		// a semicolon, so one order of 120 gives "120.00;" and no orders give an empty string.
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
			if (lv.getAdapter().getItem(i) instanceof Order) {
				View v = lv.getAdapter().getView(i, null, lv);
				sb.append(((TextView) v.findViewById(R.id.t1)).getText()).append(';');
			}
		}
		return sb.toString();
	}

	/** Picks a long-press menu entry (删除 is Menu.FIRST, 编辑 the next) on a list row. */
	static void longPress(Activity a, final int position, int item) {
		// onContextItemSelected is called directly, as a long press followed by a menu choice
		// would call it.
		a.onContextItemSelected(new RoboMenuItem(item) {
			@Override
			public ContextMenuInfo getMenuInfo() {
				// The menu info carries the row as both position and id, with no target view,
				// since only the position is passed on.
				return new AdapterContextMenuInfo(null, position, position);
			}
		});
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void stylistAddsACustomerAndDeletesHer() {
		StylistSecretaryActivity home = signIn("13800000001", "123456");
		DaRenKuSortListActivity list = customers(home);
		// This customer is expected to be in the account's list before anything is added.
		assertTrue(row(list, "陈静") > 0);
		addCustomer(list, "刘芳", "13911112222");

		// the paged list (达人库) lists her as well
		DaRenKuActivity paged = Robolectric.buildActivity(
				DaRenKuActivity.class).setup().get();
		loaded(paged, R.id.theme_loading_layout);
		assertTrue(row(paged, "刘芳") > 0);

		longPress(list, row(list, "刘芳"), Menu.FIRST);
		// Waiting also for the other customer shows the delete removed only the chosen row and did
		// not empty the list.
		waitFor(() -> row(list, "刘芳") < 0 && row(list, "陈静") > 0);

		// the next screens still ask for the signed-in stylist's own data
		InviteCodesTest.more(home).findViewById(R.id.yaoqingma).performClick();
		ListView codes = (ListView) open(home, YaoQingMaListActivity.class)
				.findViewById(R.id.app_List);
		waitFor(() -> codes.getAdapter() != null && codes.getAdapter().getCount() > 2);
		assertTrue(InviteCodesTest.position(codes.getAdapter(), "668803") > 0);
	}

	@Test
	public void addCustomerRefusesAnEmptyNameOrPhone() {
		DaRenKuSortListActivity list = customers(signIn("13800000001", "123456"));
		list.findViewById(R.id.right_btn).performClick();
		AddCustomerActivity add = open(list, AddCustomerActivity.class);
		// With both boxes empty the name is checked first.
		add.findViewById(R.id.right_btn).performClick();
		assertEquals("请填写顾客姓名", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.userName)).setText("刘芳");
		add.findViewById(R.id.right_btn).performClick();
		assertEquals("请填写手机号码", ShadowToast.getTextOfLatestToast());
		// A refused submit leaves the add screen open.
		assertFalse(add.isFinishing());
	}

	@Test
	public void stylistKeepsACustomersSpendRecordsAndRemark() {
		DaRenKuSortListActivity list = customers(signIn("13800000001", "123456"));
		addCustomer(list, "赵雪", "13955556666");
		((ListView) list.findViewById(R.id.app_List)).performItemClick(null, row(list, "赵雪"), 0);
		DarenkuDetailActivity detail = open(list, DarenkuDetailActivity.class);
		loaded(detail, R.id.theme_loading_layout);
		assertEquals("赵雪", text(detail, R.id.username));
		assertEquals("13955556666", text(detail, R.id.phone));
		// A new customer has no orders, so the price string is empty.
		assertEquals("", prices(detail));

		// a spend record: time, amount and service are needed
		detail.findViewById(R.id.addspend).performClick();
		AddSpendActivity add = open(detail, AddSpendActivity.class);
		// Submitting with nothing filled is refused, and the first thing asked for is the time.
		add.findViewById(R.id.right_btn).performClick();
		assertEquals("选择一个消费时间", ShadowToast.getTextOfLatestToast());
		((TextView) add.findViewById(R.id.time)).setText("2014-11-01 10:00");
		((TextView) add.findViewById(R.id.money)).setText("120");
		((TextView) add.findViewById(R.id.pro)).setText("护理");
		((TextView) add.findViewById(R.id.jishi)).setText("王晓峰");
		add.findViewById(R.id.right_btn).performClick();
		waitFor(add::isFinishing);
		returnResult(detail, add);
		// The amount comes back with two decimals, so 120 is shown as "120.00".
		waitFor(() -> prices(detail).equals("120.00;"));

		((ListView) detail.findViewById(R.id.app_List)).performItemClick(null, 1, 0);
		SpendDetailActivity spend = open(detail, SpendDetailActivity.class);
		assertEquals("120.00", text(spend, R.id.money));
		assertEquals("护理", text(spend, R.id.pro));
		assertEquals("王晓峰", text(spend, R.id.jishi));

		// Menu.FIRST + 1 opens the edit screen for the order at position 1.
		longPress(detail, 1, Menu.FIRST + 1);
		SpendDetailEditActivity edit = open(detail, SpendDetailEditActivity.class);
		// The edit screen starts filled from the stored record.
		assertEquals("2014-11-01 10:00", text(edit, R.id.time));
		((TextView) edit.findViewById(R.id.money)).setText("150");
		edit.findViewById(R.id.right_btn).performClick();
		waitFor(edit::isFinishing);
		assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
		returnResult(detail, edit);
		// The changed amount replaces the old one, so the list holds a single row of 150.
		waitFor(() -> prices(detail).equals("150.00;"));

		longPress(detail, 1, Menu.FIRST);
		waitFor(() -> prices(detail).isEmpty());

		detail.findViewById(R.id.more).performClick();
		CustomerDetailActivity info = open(detail, CustomerDetailActivity.class);
		loaded(info, R.id.theme_loading_layout);
		assertEquals("13955556666", text(info, R.id.phone));
		info.findViewById(R.id.updatebz).performClick();
		// The remark button opens an alert dialog whose content view is the edit box.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText("小雪");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The positive button sends the remark; the detail screen shows it once the server has
		// answered.
		waitFor(() -> text(info, R.id.beizhu).equals("小雪"));
		// the list shows the remark in place of the name
		list.onRefresh();
		waitFor(() -> row(list, "小雪") > 0);

		// with the server out of reach the details stay empty and the remark can't be changed
		String server = DHotelRestClient.BASE_URL;
		// Port 1 on the loopback address is expected to refuse connections, so the details fail to
		// load.
		DHotelRestClient.BASE_URL = "http://127.0.0.1:1/"; // nothing listens there
		try {
			detail.findViewById(R.id.more).performClick();
			CustomerDetailActivity none = open(detail, CustomerDetailActivity.class);
			loaded(none, R.id.theme_loading_layout);
			none.findViewById(R.id.updatebz).performClick();
			// The latest dialog is still the earlier remark dialog, which shows that the remark
			// button opened nothing while the details were empty.
			assertTrue(ShadowDialog.getLatestDialog() == dialog);
		} finally {
			// The static address is put back in finally so later tests reach the server again.
			DHotelRestClient.BASE_URL = server;
		}
	}

	/** The phone's contacts, as the contacts provider gives them. */
	public static class Phones extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor takes the caller's projection and the same two rows whatever is asked, so
			// the projection must name exactly two columns, name then number; MatrixCursor.addRow
			// throws when the row length differs from the column count.
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(new Object[] { "李雷", "13811110000" });
			c.addRow(new Object[] { "韩梅梅", "13822220000" });
			return c;
		}

		public String getType(Uri uri) {
			return null;
		}

		/**
		 * Writes change nothing: insert returns null, and delete and update report zero rows.
		 */
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void customerInvitesAContactWithAnUnusedCodeOfHerStylist() {
		// Registering under the contacts authority sends the contacts screen's queries to Phones.
		Robolectric.setupContentProvider(Phones.class, ContactsContract.AUTHORITY);
		// Grid position 3 of the customer's home opens the contacts screen.
		TongXunActivity contacts = gridItem(signInCustomer("13900000003", "668801"), 3, TongXunActivity.class);
		ListView lv = (ListView) contacts.findViewById(R.id.app_List);
		((EditText) contacts.findViewById(R.id.search_text)).setText("张");
		// The adapter holds two positions beyond the matching contacts, so a filter that matches
		// nothing gives 2 and one match gives 3.
		assertEquals(0 + 2, lv.getAdapter().getCount());
		((EditText) contacts.findViewById(R.id.search_text)).setText("韩");
		assertEquals(1 + 2, lv.getAdapter().getCount());
		// Position 1 holds the first matching contact.
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("韩梅梅", ((TextView) row.findViewById(R.id.name)).getText().toString());

		// The started-activity queue is emptied so the next intent read is the SMS one.
		while (shadowOf(contacts).getNextStartedActivity() != null) {
		}
		row.findViewById(R.id.yaoqing).performClick();
		// The invite fetches a code from the server before starting the SMS intent, so the test
		// waits for it.
		waitFor(() -> shadowOf(contacts).peekNextStartedActivity() != null);
		Intent sms = shadowOf(contacts).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto://13822220000", sms.getData().toString());
		String body = sms.getStringExtra("sms_body");
		// The code is taken as the text after the last colon of the message body.
		String code = body.substring(body.lastIndexOf(':') + 1);
		// a code of 王晓峰 (the customer's stylist) that no one has used yet
		assertTrue(code, code.matches("\\d{6}") && !Arrays.asList("668801", "668802", "770001").contains(code));
	}

	@Test
	public void stylistMessagesTheChosenCustomers() {
		// Signing in saves the stylist's session, which the screens built directly below then use.
		signIn("13800000001", "123456");
		// the stylist's web page calls html5.onAddSaleRecord
		WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", "about:blank"))
				.setup().get();
		// Calls the bridge method as the page would, with 1 as its argument, which starts the
		// group message screen.
		web.onAddSaleRecord(1);
		MassActivity mass = open(web, MassActivity.class);
		loaded(mass, R.id.theme_loading_layout);
		// Sending with no customer chosen is refused.
		mass.findViewById(R.id.right_btn).performClick();
		assertEquals("请选择对象", ShadowToast.getTextOfLatestToast());
		ListView lv = (ListView) mass.findViewById(R.id.app_List);
		// The first and last positions are not customers and are skipped, so a count of 6 checks
		// positions 1 to 4.
		for (int i = 1; i < lv.getAdapter().getCount() - 1; i++) {
			Customer c = (Customer) lv.getAdapter().getItem(i);
			// Only the customers with user ids 3 and 4 are checked, on freshly built row views;
			// the choice is expected to be kept in MassActivity.isSelected.
			if (c.getUserid() == 3 || c.getUserid() == 4) {
				((CheckBox) lv.getAdapter().getView(i, null, lv).findViewById(R.id.checkBox1)).setChecked(true);
			}
		}
		mass.findViewById(R.id.right_btn).performClick();
		SendMSMActivity send = open(mass, SendMSMActivity.class);
		send.findViewById(R.id.send).performClick();
		assertEquals("群发内容不能为空", ShadowToast.getTextOfLatestToast());
		EditText content = (EditText) send.findViewById(R.id.content);
		content.setText("周六店庆，烫染八折");
		send.findViewById(R.id.send).performClick();
		// The content box is cleared once the message has been sent.
		waitFor(() -> content.getText().length() == 0);
		// isSelected is static, so it is cleared to keep the choice from reaching later tests.
		MassActivity.isSelected.clear();

		// a chosen customer finds it as the latest of her conversations
		signInCustomer("13900000004", "668802");
		ConversationListActivity talks = Robolectric.buildActivity(ConversationListActivity.class).setup().get();
		ListView tl = (ListView) talks.findViewById(R.id.app_List);
		// More than two entries means at least one conversation besides the extra positions.
		waitFor(() -> tl.getAdapter() != null && tl.getAdapter().getCount() > 2);
		// Position 1 is the newest conversation, which must be the stylist's group message.
		View first = tl.getAdapter().getView(1, null, tl);
		assertEquals("王晓峰", ((TextView) first.findViewById(R.id.customer)).getText().toString());
		assertEquals("周六店庆，烫染八折", ((TextView) first.findViewById(R.id.info)).getText().toString());
	}

	@Test
	public void customerRatesHerStylist() {
		signInCustomer("13900000004", "668802");
		DaRenPingCustomerActivity rate = Robolectric.buildActivity(DaRenPingCustomerActivity.class).setup().get();
		loaded(rate, R.id.satr_loading_layout);
		assertEquals("王晓峰", text(rate, R.id.username));
		String before = text(rate, R.id.di);
		((RatingBar) rate.findViewById(R.id.ratingBar10)).setRating(4);
		rate.findViewById(R.id.right_btn).performClick();
		waitFor(() -> "已提交".equals(ShadowToast.getTextOfLatestToast()));
		DaRenPingCustomerActivity again = Robolectric.buildActivity(DaRenPingCustomerActivity.class).setup().get();
		loaded(again, R.id.satr_loading_layout);
		// Every non-digit is stripped from the counter text, so "第3次评价" gives 3 and the reopened
		// screen must show "第4次评价".
		int n = Integer.parseInt(before.replaceAll("\\D", ""));
		assertEquals("第" + (n + 1) + "次评价", text(again, R.id.di));
	}

	@Test
	public void accountScreensOfTheCustomer() {
		EveryOneHairStyleActivity home = signInCustomer("13900000004", "668802");
		home.findViewById(R.id.right_btn).performClick();
		CustomerMoreActivity more = open(home, CustomerMoreActivity.class);
		more.findViewById(R.id.set).performClick();
		CustomerInfoActivity info = open(more, CustomerInfoActivity.class);
		loaded(info, R.id.satr_loading_layout);
		assertEquals("陈静", text(info, R.id.userName));
		assertEquals("短发", text(info, R.id.style));
		assertEquals("两个月", text(info, R.id.hairround));
		// Each of the three screens loads the signed-in customer and shows her mobile number.
		for (Class<? extends Activity> type : Arrays.asList(MyFaXingActivity.class,
				HaoYouActivity.class, MoreCustomerActivity.class)) {
			Activity a = Robolectric.buildActivity(type).setup().get();
			loaded(a, R.id.satr_loading_layout);
			assertEquals("13900000004", text(a, R.id.username));
		}
	}

	@Test
	public void accountScreensOfTheStylist() {
		StylistSecretaryActivity home = signIn("13800000001", "123456");
		home.findViewById(R.id.right_btn).performClick();
		MoreStyActivity more = open(home, MoreStyActivity.class);
		loaded(more, R.id.satr_loading_layout);
		assertEquals("13800000001", text(more, R.id.username));
		// reminders: a tap turns SMS reminders on, and they show on when the screen opens again
		more.findViewById(R.id.lwake).performClick();
		// Tapping issms once on the reminder screen turns SMS reminders on; the screen is then
		// opened afresh.
		open(more, WakeSetActivity.class).findViewById(R.id.issms).performClick();
		more.findViewById(R.id.lwake).performClick();
		WakeSetActivity wake = open(more, WakeSetActivity.class);
		// The switches are checked by the drawable resource their backgrounds were created from.
		assertEquals(R.drawable.switch_on, shadowOf(wake.findViewById(R.id.issms).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.switch_off, shadowOf(wake.findViewById(R.id.issixin).getBackground()).getCreatedFromResId());
		more.findViewById(R.id.labout).performClick();
		assertEquals(DHotelRestClient.BASE_URL + "template/html5/aboutus.ftl", page(more));
		MySecretActivity secret = Robolectric.buildActivity(MySecretActivity.class).setup().get();
		loaded(secret, R.id.satr_loading_layout);
		assertEquals("13800000001", text(secret, R.id.username));
		secret.findViewById(R.id.mycontent).performClick();
		// The reservation page is an address under the HTML5 base, followed by its query.
		String reserves = page(secret);
		assertTrue(reserves, reserves.startsWith(DHotelRestClient.BASE_URL_HTML5 + "userreverselist.do?"));

		// Grid position 3 of the stylist's home opens the secretary screen.
		MiShuActivity mishu = gridItem(home, 3, MiShuActivity.class);
		mishu.findViewById(R.id.about).performClick();
		assertEquals(DHotelRestClient.BASE_URL + "template/html5/aboutus.ftl", page(mishu));
		// account binding: no platform is signed in, and a sign-in the stand-in can't make fails
		mishu.findViewById(R.id.zhanghao).performClick();
		AuthActivity auth = open(mishu, AuthActivity.class);
		ListView lv = (ListView) auth.findViewById(R.id.listView1);
		// Two sign-in platforms are listed, and the first reads as unbound.
		assertEquals(2, lv.getAdapter().getCount());
		View sina = lv.getAdapter().getView(0, null, lv);
		assertEquals("未绑定", ((TextView) sina.findViewById(android.R.id.text2)).getText().toString());
		lv.performItemClick(sina, 0, 0);
		// A failed authorization shows the sqfail string as a toast.
		waitFor(() -> auth.getString(R.string.sqfail).equals(ShadowToast.getTextOfLatestToast()));

		// These two screens are only built, which checks that they set up without throwing.
		Robolectric.buildActivity(MassEditActivity.class).setup();
		Robolectric.buildActivity(DarenPingActivity.class,
				new Intent().putExtra("url", DHotelRestClient.BASE_URL_HTML5 + "getfriendlist.do?userid=1")).setup();
	}
}
