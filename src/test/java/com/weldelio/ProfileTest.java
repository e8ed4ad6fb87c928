/*
 * Robolectric tests that drive the app's screens as a new or seeded stylist, or as a seeded
 * customer, against a running backend, reading back what the server saved. Each test signs in,
 * moves between screens with the shared open helper, and uses waitFor on a condition to cover
 * asynchronous loads before asserting. Static helpers here (pickPosition, pickFromGallery,
 * openedIds, menu, myPage, row) hold the steps several tests repeat. The only shared mutable state
 * is DHotelRestClient.BASE_URL, which one test points at an unreachable address and always
 * restores in a finally block.
 */
package com.weldelio;

import static com.weldelio.PostsTest.open;
import static com.weldelio.PostsTest.pickItem;
import static com.weldelio.PostsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordenor.activity.MineCommentActivity;
import com.lordenor.activity.MinePageActivity;
import com.lordenor.activity.ReportActivity;
import com.lordenor.activity.TDCodeActivity;
import com.lordenor.utils.ZmxUtils;
import com.renmero.R;
import com.weldelio.activity.CustomerLoginActivity;
import com.weldelio.activity.DaRenKuSortListActivity;
import com.weldelio.activity.DetailActivity;
import com.weldelio.activity.EveryOneHairStyleActivity;
import com.weldelio.activity.FaYouQuanActivity;
import com.weldelio.activity.FaYouQuanDetailActivity;
import com.weldelio.activity.HairInfoActivity;
import com.weldelio.activity.HairStyEditActivity;
import com.weldelio.activity.HairstylistRegActivity;
import com.weldelio.activity.HuDongActivity;
import com.weldelio.activity.IndexLoginActivity;
import com.weldelio.activity.MiShu2Activity;
import com.weldelio.activity.MiShuActivity;
import com.weldelio.activity.MyCaiDanActivity;
import com.weldelio.activity.MySecretActivity;
import com.weldelio.activity.ServerDetailActivity;
import com.weldelio.activity.ServiceBiaoActivity;
import com.weldelio.activity.StylistSecretaryActivity;
import com.weldelio.activity.TaoListActivity;
import com.weldelio.activity.TaoYouHuiActivity;
import com.weldelio.activity.WeiZhuanJiActivity;
import com.weldelio.activity.WeiYingXiaoActivity;
import com.weldelio.net.DHotelRestClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

/** Job 18: a stylist's profile, services and products. */
public class ProfileTest extends AppTestBase {

	/** Picks "province,city" on the wheels of the position dialog and confirms it. */
	static void pickPosition(Activity a, String province, String city) throws Exception {
		// The activity must have an R.id.position view whose click opens an AlertDialog, because
		// the dialog is taken as the latest one ShadowAlertDialog saw.
		a.findViewById(R.id.position).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		WheelView provinces = (WheelView) d.findViewById(R.id.country);
		// The province wheel index is the name's position in R.array.province, so the name must
		// match an entry exactly; an unknown name gives indexOf -1.
		provinces.setCurrentItem(Arrays.asList(a.getResources().getStringArray(R.array.province)).indexOf(province));
		// The city list comes from the raw citys JSON: join(",") quotes each string, so for an
		// array ["A","B"] it gives "A","B" with quotes, and stripping them leaves A,B, which split
		// turns into an index of 0 for A and 1 for B.
		String cities = new org.json.JSONObject(new String(a.getResources().openRawResource(R.raw.citys).readAllBytes(),
				"UTF-8")).getJSONArray(province).join(",").replace("\"", "");
		((WheelView) d.findViewById(R.id.city)).setCurrentItem(Arrays.asList(cities.split(",")).indexOf(city));
		// The chosen province and city are only written back to the screen when the positive
		// button is clicked.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> true);
	}

	@Test
	public void newStylistCompletesAndEditsTheProfile() throws Exception {
		// The fake gallery and documents providers are registered under the authorities that the
		// picture URIs below use, so the app can resolve them.
		Robolectric.setupContentProvider(PostsTest.Gallery.class, "media");
		Robolectric.setupContentProvider(PostsTest.Documents.class, "documents");
		// Prefixing 137 to the first eight digits of nanoTime gives an eleven-digit number that
		// differs from run to run, so registration meets a mobile not yet used.
		String mobile = "137" + String.valueOf(System.nanoTime()).substring(0, 8);
		IndexLoginActivity index = Robolectric.buildActivity(IndexLoginActivity.class).setup().get();
		// Going by the open call below, this button leads to stylist registration.
		index.findViewById(R.id.myordernum_btn).performClick();
		HairstylistRegActivity reg = open(index, HairstylistRegActivity.class);
		((EditText) reg.findViewById(R.id.userName)).setText(mobile);
		((EditText) reg.findViewById(R.id.passWord)).setText("abc123");
		((EditText) reg.findViewById(R.id.confirmPS)).setText("abc123");
		((CheckBox) reg.findViewById(R.id.cbAgreeProtocol)).setChecked(true);
		reg.findViewById(R.id.getAuthocodeButton).performClick();
		// The user-name field being disabled is what marks the code request as done; only then can
		// the backend report the SMS code for this mobile.
		waitFor(() -> !reg.findViewById(R.id.userName).isEnabled());
		((EditText) reg.findViewById(R.id.auth_code)).setText(Backend.sms(mobile));
		reg.findViewById(R.id.right_btn).performClick();
		// Registration finishing its activity is the sign the server accepted the code and
		// account.
		waitFor(reg::isFinishing);

		HairInfoActivity info = open(reg, HairInfoActivity.class);
		info.findViewById(R.id.right_btn).performClick();
		// Saving the profile before choosing a picture must be refused with this toast.
		assertEquals("选择一张头像哦", ShadowToast.getTextOfLatestToast());
		// A picture from a source that gives no file path is refused with the alert.
		ShadowAlertDialog.reset();
		info.findViewById(R.id.icon).performClick();
		pickItem(0);
		// The picker started for a result is answered with a documents URI, the kind the app
		// cannot turn into a file path.
		shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(android.net.Uri.parse("content://documents/picture/1")));
		assertEquals(info.getString(R.string.alertmessage),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		PostsTest.clickPositive();
		// The next pick starts only after the alert's confirm has been handled.
		waitFor(() -> true);
		info.findViewById(R.id.icon).performClick();
		pickItem(0);
		shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(PostsTest.Gallery.add(java.awt.Color.BLUE)));
		((EditText) info.findViewById(R.id.userName)).setText("周晓");
		((EditText) info.findViewById(R.id.phone)).setText(mobile);
		// The nv radio button is checked here and is expected to still be checked when the saved
		// profile is reopened.
		info.findViewById(R.id.nv).performClick();
		info.findViewById(R.id.birthday).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so (1990, 2, 8) is 8 March 1990, which the edit
		// screen shows as 1990-03-08.
		date.updateDate(1990, 2, 8);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> true);
		pickPosition(info, "广东", "深圳");
		info.findViewById(R.id.right_btn).performClick();
		waitFor(info::isFinishing);
		// The profile save finishing the info screen leads on to the stylist's home.
		StylistSecretaryActivity home = open(info, StylistSecretaryActivity.class);

		// The account settings (help menu's 更多 → 设置) show what was saved; an edit is saved and shown again.
		home.findViewById(R.id.indext_login_help).performClick();
		// The help button shows a popup window; its more entry is found in the latest popup's
		// content view.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.zmx_indexlogin_dialog_more).performClick();
		MiShu2Activity more = open(home, MiShu2Activity.class);
		more.findViewById(R.id.set).performClick();
		HairStyEditActivity edit = open(more, HairStyEditActivity.class);
		waitFor(() -> shown(edit).contains("周晓"));
		// The saved birthday, phone and region must appear in this order in the edit screen's
		// shown text, with the region as province,city.
		assertTrue(shown(edit).contains("1990-03-08\n电话：\n" + mobile + "\n地区：\n广东,深圳"));
		assertTrue(((android.widget.RadioButton) edit.findViewById(R.id.nv)).isChecked());
		((EditText) edit.findViewById(R.id.phone)).setText("2" + mobile.substring(1));
		edit.findViewById(R.id.right_btn).performClick();
		assertEquals("输入正确的手机号", ShadowToast.getTextOfLatestToast());
		((EditText) edit.findViewById(R.id.phone)).setText(mobile);
		((EditText) edit.findViewById(R.id.userName)).setText("周晓雯");
		pickPosition(edit, "浙江", "杭州");
		edit.findViewById(R.id.right_btn).performClick();
		waitFor(edit::isFinishing);
		// The edit screen ends with REFLASH_USERINFO as its result code after a successful save.
		assertEquals(ZmxUtils.REFLASH_USERINFO, shadowOf(edit).getResultCode());
		// Reopening from the same settings screen loads the profile again, so the new name and
		// region show the server kept them.
		more.findViewById(R.id.set).performClick();
		HairStyEditActivity again = open(more, HairStyEditActivity.class);
		waitFor(() -> shown(again).contains("周晓雯"));
		assertTrue(shown(again).contains("浙江,杭州"));
	}

	/** Hands the screen a picture picked from the gallery. */
	static void pickFromGallery(Activity a) throws Exception {
		// A chooser must have just been opened; its first item is picked and the started activity
		// is answered with a new green gallery picture.
		pickItem(0);
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(PostsTest.Gallery.add(java.awt.Color.GREEN)));
	}

	@Test
	public void stylistPublishesAServicePictureAndAProductAndDeletesThem() throws Exception {
		Robolectric.setupContentProvider(PostsTest.Gallery.class, "media");
		StylistSecretaryActivity home = PostsTest.signInStylist("13800000001", "123456");
		((GridView) home.findViewById(R.id.gridView1)).performItemClick(null, 3, 3);
		MiShuActivity secretary = open(home, MiShuActivity.class);

		secretary.findViewById(R.id.fuwu).performClick();
		ServiceBiaoActivity services = open(secretary, ServiceBiaoActivity.class);
		GridView grid = (GridView) services.findViewById(R.id.gridview);
		waitFor(() -> grid.getAdapter() != null);
		// The ids of the existing pictures are recorded before publishing, to be compared after
		// the delete.
		List<Integer> before = openedIds(services, grid);
		services.findViewById(R.id.right_btn).performClick();
		pickFromGallery(services);
		// One more grid item is the sign the upload finished.
		waitFor(() -> grid.getAdapter().getCount() == before.size() + 1);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		// The new picture opens with its own id, and deleting it leaves the others.
		grid.performItemClick(null, before.size(), before.size());
		ServerDetailActivity detail = open(services, ServerDetailActivity.class);
		assertTrue(!before.contains(detail.getIntent().getIntExtra("id", 0)));
		detail.findViewById(R.id.right_btn).performClick();
		PostsTest.clickPositive();
		waitFor(detail::isFinishing);
		// The detail's result code is handed back to the services screen, which is what makes it
		// reload and drop the deleted picture.
		shadowOf(services).receiveResult(shadowOf(services).getNextStartedActivityForResult().intent,
				shadowOf(detail).getResultCode(), null);
		waitFor(() -> grid.getAdapter().getCount() == before.size());
		// Equal lists mean the same pictures remain in the same order, not only the same count.
		assertEquals(before, openedIds(services, grid));

		// A product picture (微营销) comes first in its grid; deleted, the grid is as before.
		secretary.findViewById(R.id.yaoqingma).performClick();
		WeiYingXiaoActivity products = open(secretary, WeiYingXiaoActivity.class);
		GridView productGrid = (GridView) products.findViewById(R.id.gridview);
		waitFor(() -> productGrid.getAdapter() != null);
		List<Integer> shown = openedIds(products, productGrid);
		products.findViewById(R.id.right_btn).performClick();
		pickFromGallery(products);
		waitFor(() -> productGrid.getAdapter().getCount() == shown.size() + 1);
		// Unlike the service grid, the new product picture is at position 0.
		productGrid.performItemClick(null, 0, 0);
		DetailActivity product = open(products, DetailActivity.class);
		assertTrue(!shown.contains(product.getIntent().getIntExtra("id", 0)));
		product.findViewById(R.id.right_btn).performClick();
		PostsTest.clickPositive();
		waitFor(product::isFinishing);
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		// As with services, the product list reloads only once it gets the detail's result.
		shadowOf(products).receiveResult(shadowOf(products).getNextStartedActivityForResult().intent,
				shadowOf(product).getResultCode(), null);
		waitFor(() -> productGrid.getAdapter().getCount() == shown.size());
		assertEquals(shown, openedIds(products, productGrid));
	}

	/** The ids the grid's items open their detail with, in order. */
	static List<Integer> openedIds(Activity a, GridView grid) {
		// Each item is clicked in turn and the id extra of the started-for-result intent is
		// recorded, 0 where the intent has none; an empty grid gives an empty list.
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			grid.performItemClick(null, i, i);
			ids.add(shadowOf(a).getNextStartedActivityForResult().intent.getIntExtra("id", 0));
			// Each click also lands in the plain started-activities queue, so it is drained here
			// and later getNextStartedActivity calls see only new starts.
			shadowOf(a).getNextStartedActivity();
		}
		return ids;
	}

	@Test
	public void customerTaosAWorkOfHerStylistWhoSeesHerInHisTaoList() {
		IndexLoginActivity index = Robolectric.buildActivity(IndexLoginActivity.class).setup().get();
		// The customer button leads to the customer login.
		index.findViewById(R.id.customer).performClick();
		CustomerLoginActivity login = open(index, CustomerLoginActivity.class);
		((EditText) login.findViewById(R.id.userName)).setText("13900000004");
		((EditText) login.findViewById(R.id.passWord)).setText("668802");
		login.findViewById(R.id.submitButton).performClick();
		// The login screen finishing marks a successful sign-in before the home screen is opened.
		waitFor(login::isFinishing);
		EveryOneHairStyleActivity home = open(login, EveryOneHairStyleActivity.class);
		((GridView) home.findViewById(R.id.gridView1)).performItemClick(null, 0, 0);
		HuDongActivity hudong = open(home, HuDongActivity.class);

		// Her stylist's album (微专辑) ...
		hudong.findViewById(R.id.btn1).performClick();
		WeiZhuanJiActivity albums = open(hudong, WeiZhuanJiActivity.class);
		waitFor(() -> shown(albums).contains("韩式短发专辑"));

		// ... and his works (淘优惠): she takes one (淘), and it is in her tao list.
		hudong.findViewById(R.id.button3).performClick();
		TaoYouHuiActivity works = open(hudong, TaoYouHuiActivity.class);
		GridView grid = (GridView) works.findViewById(R.id.gridview);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		grid.performItemClick(null, 0, 0);
		DetailActivity work = open(works, DetailActivity.class);
		// The taken work's id is kept to check it is the one that appears in the tao list.
		int id = work.getIntent().getIntExtra("id", 0);
		work.findViewById(R.id.taobtn).performClick();
		// Taking a work closes its detail and shows the toast checked next.
		waitFor(work::isFinishing);
		assertEquals("淘成功,请在淘列表中查看", ShadowToast.getTextOfLatestToast());
		works.findViewById(R.id.right_btn).performClick();
		TaoListActivity taken = open(works, TaoListActivity.class);
		GridView takenGrid = (GridView) taken.findViewById(R.id.gridview);
		waitFor(() -> takenGrid.getAdapter() != null);
		takenGrid.performItemClick(null, 0, 0);
		// The first row of her tao list must open the same work id she took.
		assertEquals(id, shadowOf(taken).getNextStartedActivity().getIntExtra("id", 0));

		// The stylist's tao list (微营销 → 淘) names her at that work.
		StylistSecretaryActivity stylist = PostsTest.signInStylist("13800000001", "123456");
		((GridView) stylist.findViewById(R.id.gridView1)).performItemClick(null, 3, 3);
		MiShuActivity secretary = open(stylist, MiShuActivity.class);
		secretary.findViewById(R.id.yaoqingma).performClick();
		WeiYingXiaoActivity products = open(secretary, WeiYingXiaoActivity.class);
		products.findViewById(R.id.tao).performClick();
		TaoListActivity customers = open(products, TaoListActivity.class);
		// The stylist's list must name the customer who took the work.
		waitFor(() -> shown(customers).contains("陈静"));
	}

	@Test
	public void membersAreGroupedByTheInitialOfTheirShownName() {
		StylistSecretaryActivity home = PostsTest.signInStylist("13800000001", "123456");
		((GridView) home.findViewById(R.id.gridView1)).performItemClick(null, 0, 0);
		// The first home grid item opens the member list.
		DaRenKuSortListActivity members = open(home, DaRenKuSortListActivity.class);
		android.widget.ListView list = (android.widget.ListView) members.findViewById(R.id.app_List);
		// More than three rows are needed because the loop below skips the first and last
		// positions.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
		// Each row falls under the last letter heading shown; 陈静 under C, 张敏 (remark 老顾客) under L.
		java.util.Map<String, String> letterOf = new java.util.HashMap<String, String>();
		// The empty string sorts before any heading, so the first visible heading always passes
		// the order check.
		String letter = "";
		for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
			android.view.View row = list.getAdapter().getView(i, null, list);
			TextView catalog = (TextView) row.findViewById(R.id.catalog);
			if (catalog.getVisibility() == android.view.View.VISIBLE) {
				// Visible headings must rise strictly, for example C then L since
				// "C".compareTo("L") is negative; only # may break the order.
				assertTrue(letter.compareTo(catalog.getText().toString()) < 0 || catalog.getText().equals("#"));
				letter = catalog.getText().toString();
			}
			// Rows are keyed by the customer text they show, so two rows with equal text keep only
			// the later letter.
			letterOf.put(((TextView) row.findViewById(R.id.customer)).getText().toString(), letter);
		}
		assertEquals("C", letterOf.get("陈静"));
		assertEquals("L", letterOf.get("老顾客"));
	}

	@Test
	public void myQrCodeCarriesMyUserId() throws Exception {
		StylistSecretaryActivity home = PostsTest.signInStylist("13800000001", "123456");
		home.findViewById(R.id.indext_login_help).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.zmx_indexlogin_dialog_scancode).performClick();
		TDCodeActivity code = open(home, TDCodeActivity.class);
		ImageView image = (ImageView) code.findViewById(R.id.zmx_tdcode_imag);
		// The code image loads asynchronously; it is ready once the view holds a BitmapDrawable.
		waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
		Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		// Pixels are read row by row with a stride of the bitmap width, the layout
		// RGBLuminanceSource expects.
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		com.google.zxing.BinaryBitmap qr = new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
				new com.google.zxing.RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
		// decode throws if no QR code is found; the text must be the user id of the signed-in
		// stylist.
		assertEquals("1", new com.google.zxing.qrcode.QRCodeReader().decode(qr).getText());
	}

	@Test
	public void questionnaireIsSentOnlyWhenCompleteAndOnlyOnce() {
		StylistSecretaryActivity home = PostsTest.signInStylist("13800000001", "123456");
		home.findViewById(R.id.zmx_stylistsecretary_report).performClick();
		ReportActivity report = open(home, ReportActivity.class);
		// With only the age answered, submitting must bring up the incomplete alert.
		report.findViewById(R.id.zmx_radio_age_bt2).performClick();
		report.findViewById(R.id.zmx_report_submit).performClick();
		assertEquals("请确保所有项目选择", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// One button from each remaining question group completes the form.
		for (int id : new int[] { R.id.zmx_radio_shouru_bt2, R.id.zmx_radio_jianfajiage_bt3, R.id.zmx_radio_where_bt4,
				R.id.zmx_radio_zdfrom_bt1, R.id.zmx_radio_cz_bt1, R.id.zmx_radio_yuyue_bt1, R.id.zmx_radio_yuanyin_bt1,
				R.id.zmx_radio_faxmy_bt1, R.id.zmx_radio_fbh_bt1, R.id.zmx_radio_fxpy_bt1, R.id.zmx_radio_ssds_bt1 }) {
			report.findViewById(id).performClick();
		}
		report.findViewById(R.id.zmx_report_submit).performClick();
		waitFor(report::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// After one successful submit, opening the questionnaire again must show this alert.
		home.findViewById(R.id.zmx_stylistsecretary_report).performClick();
		assertEquals("您已经提交过了！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	/** The rows (name=price) of the menu screen. */
	static String menu(Activity a) {
		// Only touchables under R.id.all are read, in the order getTouchables returns them; an ed1
		// field adds name= and an ed2 field adds price;, so one row reads 护理=120;.
		StringBuilder sb = new StringBuilder();
		for (android.view.View row : a.findViewById(R.id.all).getTouchables()) {
			if (row.getId() == R.id.ed1) {
				sb.append(((EditText) row).getText()).append('=');
			} else if (row.getId() == R.id.ed2) {
				sb.append(((EditText) row).getText()).append(';');
			}
		}
		return sb.toString();
	}

	@Test
	public void stylistEditsHisMenuOfServices() {
		StylistSecretaryActivity home = PostsTest.signInStylist("13800000002", "123456");
		// Nothing in the app starts 我的秘书 (MySecretActivity); its 我的菜单 opens the menu.
		MySecretActivity secret = Robolectric.buildActivity(MySecretActivity.class,
				new Intent(home, MySecretActivity.class)).setup().get();
		secret.findViewById(R.id.myyuyue).performClick();
		MyCaiDanActivity menu = open(secret, MyCaiDanActivity.class);
		// The second stylist's menu starts with this single row, which the final check depends on.
		waitFor(() -> menu(menu).equals("护理=120;"));
		menu.findViewById(R.id.add).performClick();
		// After add, touchables 0 and 1 are the first row's name and price and 2 and 3 the new
		// row's, so 150 replaces the first price.
		List<android.view.View> fields = menu.findViewById(R.id.all).getTouchables();
		((EditText) fields.get(1)).setText("150");
		((EditText) fields.get(2)).setText("洗剪吹");
		((EditText) fields.get(3)).setText("45");
		menu.findViewById(R.id.right_btn).performClick();
		waitFor(menu::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		secret.findViewById(R.id.myyuyue).performClick();
		MyCaiDanActivity again = open(secret, MyCaiDanActivity.class);
		// Reopening shows both rows as the server stored them, in order.
		waitFor(() -> menu(again).equals("护理=150;洗剪吹=45;"));
	}

	/** The stylist's own page (the help menu's 主页). */
	static MinePageActivity myPage(StylistSecretaryActivity home) {
		// Tapping the help button, then the home entry in the popup, opens the stylist's own page.
		home.findViewById(R.id.indext_login_help).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.zmx_indexlogin_dialog_home).performClick();
		return open(home, MinePageActivity.class);
	}

	@Test
	public void myPageThatCouldNotLoadAsksToComeBackInsteadOfOpeningMyMessages() {
		StylistSecretaryActivity home = PostsTest.signInStylist("13800000001", "123456");
		// The real server address is saved, and the client is pointed at port 1 on localhost where
		// nothing answers, so the page's load fails.
		String server = DHotelRestClient.BASE_URL;
		DHotelRestClient.BASE_URL = "http://127.0.0.1:1/";
		try {
			MinePageActivity mine = myPage(home);
			// The loading layout being gone shows the failed load has ended.
			waitFor(() -> mine.findViewById(R.id.theme_loading_layout).getVisibility() == View.GONE);
			mine.findViewById(R.id.zmx_mine_page_mymsg_bt).performClick();
			assertEquals("首页信息下载未成功，请重新进入",
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		} finally {
			// Restoring in finally keeps the real server for later tests even when an assertion
			// fails.
			DHotelRestClient.BASE_URL = server;
		}
	}

	/** The row of the list that shows the text. */
	static View row(ListView list, String text) {
		// Populating lays out the list's children; only those children are searched, and null
		// comes back when none shows the text.
		shadowOf(list).populateItems();
		for (int i = 0; i < list.getChildCount(); i++) {
			if (shown(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void aLikeOfAPostAlreadyLikedLeavesItsCountInMyComments() {
		StylistSecretaryActivity home = PostsTest.signInStylist("13800000001", "123456");
		((GridView) home.findViewById(R.id.gridView1)).performItemClick(null, 1, 1);
		FaYouQuanActivity circle = open(home, FaYouQuanActivity.class);
		ListView posts = (ListView) circle.findViewById(R.id.app_List);
		// The row is looked up again each time rather than kept, since the list's child views can
		// change as it loads.
		waitFor(() -> row(posts, "今天给顾客做了个法式卷") != null);
		shadowOf(posts).performItemClick(posts.indexOfChild(row(posts, "今天给顾客做了个法式卷")));
		FaYouQuanDetailActivity detail = open(circle, FaYouQuanDetailActivity.class);
		detail.findViewById(R.id.shoucang).performClick();
		// Either toast is accepted because the post may already be liked by this account.
		waitFor(() -> "赞成功".equals(ShadowToast.getTextOfLatestToast()) || "已赞".equals(ShadowToast.getTextOfLatestToast()));

		MinePageActivity mine = myPage(home);
		mine.findViewById(R.id.zmx_mine_page_mycomment_bt).performClick();
		MineCommentActivity comments = open(mine, MineCommentActivity.class);
		ListView list = (ListView) comments.findViewById(R.id.app_List);
		waitFor(() -> row(list, "谢谢喜欢，周末来店里吧") != null);
		// The like count is read before the second like so it can be compared after.
		String count = ((TextView) row(list, "谢谢喜欢，周末来店里吧").findViewById(R.id.num)).getText().toString();
		// Resetting ensures the toast waited for below comes from this click.
		ShadowToast.reset();
		row(list, "谢谢喜欢，周末来店里吧").findViewById(R.id.zmx_zan_loyout).performClick();
		waitFor(() -> "已赞".equals(ShadowToast.getTextOfLatestToast()));
		// Liking a comment already liked must leave its count as it was.
		assertEquals(count, ((TextView) row(list, "谢谢喜欢，周末来店里吧").findViewById(R.id.num)).getText().toString());
	}
}
