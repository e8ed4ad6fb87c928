/*
 * Tests role choice, signing in, registering and a coupon alert through Robolectric, using
 * AccountSteps to build each screen from the intent the previous one started. Most sign-in cases
 * first give a wrong password or a blocked account, wait for the refusal dialog, then sign in and
 * check what the app saved in Myshared, such as the login flag, permission, user id, user type or
 * token. Registration cases read the SMS code from Backend.sms only after the screen has disabled
 * the number box, and one of them hands a scanned code to CaptureActivity through a static field.
 * The terms case calls a page's JavaScript bridge directly.
 */
package com.weldelio;

import static com.weldelio.AccountSteps.click;
import static com.weldelio.AccountSteps.dialog;
import static com.weldelio.AccountSteps.next;
import static com.weldelio.AccountSteps.open;
import static com.weldelio.AccountSteps.registerStylist;
import static com.weldelio.AccountSteps.text;
import static com.weldelio.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.lordenor.activity.CustomerRegisterAcitivity;
import com.renmero.R;
import com.solvefen.UpdateDialogActivity;
import com.weldelio.activity.AlertActivity;
import com.weldelio.activity.CouponsActivity;
import com.weldelio.activity.CustomerInfoActivity;
import com.weldelio.activity.CustomerLoginActivity;
import com.weldelio.activity.EveryOneHairStyleActivity;
import com.weldelio.activity.HairStyleLoginActivity;
import com.weldelio.activity.HairstylistRegActivity;
import com.weldelio.activity.IndexLoginActivity;
import com.weldelio.activity.LoginActivity;
import com.weldelio.activity.RegistActivity;
import com.weldelio.activity.RegisterProtocolActivity;
import com.weldelio.activity.SeeTextActivity;
import com.weldelio.activity.StylistSecretaryActivity;
import com.weldelio.util.Myshared;
import com.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

/** Jobs 2 and 3: choosing a role, signing in (a wrong password refused), registering. */
public class LoginTest extends AppTestBase {

	@Test
	public void customerIsRefusedAWrongPasswordThenSignsInAndTheRoleButtonGoesStraightHome() {
		IndexLoginActivity index = open(IndexLoginActivity.class, null);
		index.findViewById(R.id.customer).performClick();
		// next checks the started intent's class before the screen is built from it.
		CustomerLoginActivity login = open(CustomerLoginActivity.class, next(index, CustomerLoginActivity.class));
		// Each login screen here starts UpdateDialogActivity first, so that intent must be
		// consumed before the next expected one can be read.
		next(login, UpdateDialogActivity.class);
		type(login, R.id.userName, "13900000003");
		type(login, R.id.passWord, "000000");
		login.findViewById(R.id.submitButton).performClick();
		// dialog() gives null while no dialog is showing, so the wait keeps trying until the
		// refusal appears.
		waitFor(() -> "用户名或密码错误".equals(dialog()));
		// A refused sign-in must not set the saved login flag to "yes".
		assertFalse("yes".equals(Myshared.getString("islogin", "no")));
		type(login, R.id.passWord, "668801");
		login.findViewById(R.id.submitButton).performClick();
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		EveryOneHairStyleActivity home = open(EveryOneHairStyleActivity.class, next(login, EveryOneHairStyleActivity.class));
		assertEquals("人人好发型", text(home, R.id.title_name));
		// A fresh role screen with the saved session sends the customer straight to home and
		// finishes itself, without the login screen.
		IndexLoginActivity again = open(IndexLoginActivity.class, null);
		again.findViewById(R.id.customer).performClick();
		next(again, EveryOneHairStyleActivity.class);
		assertTrue(again.isFinishing());
	}

	@Test
	public void stylistGetsNoThirdPartySignInIsRefusedAWrongPasswordThenReachesTheSecretary() {
		IndexLoginActivity index = open(IndexLoginActivity.class, null);
		index.findViewById(R.id.hairstylist).performClick();
		HairStyleLoginActivity login = open(HairStyleLoginActivity.class, next(index, HairStyleLoginActivity.class));
		next(login, UpdateDialogActivity.class);
		// The third-party sign-in button ends in a failed-authorization toast.
		login.findViewById(R.id.xinlang).performClick();
		waitFor(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
		type(login, R.id.userName, "13800000001");
		type(login, R.id.passWord, "654321");
		login.findViewById(R.id.submitButton).performClick();
		waitFor(() -> "登录失败，请检查用户名密码是否正确".equals(dialog()));
		type(login, R.id.passWord, "123456");
		login.findViewById(R.id.submitButton).performClick();
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		StylistSecretaryActivity home = open(StylistSecretaryActivity.class, next(login, StylistSecretaryActivity.class));
		assertEquals("发型师秘书", text(home, R.id.title_name));
		// A stylist sign-in saves the permission value "1".
		assertEquals("1", Myshared.getString("quanxian", ""));
	}

	@Test
	public void stylistLoginsRegisterButtonOpensTheStylistRegistration() {
		HairStyleLoginActivity login = open(HairStyleLoginActivity.class, null);
		next(login, UpdateDialogActivity.class);
		login.findViewById(R.id.reg).performClick();
		HairstylistRegActivity reg = open(HairstylistRegActivity.class, next(login, HairstylistRegActivity.class));
		assertEquals(reg.getString(R.string.new_user_register), text(reg, R.id.title_name));
	}

	@Test
	public void couponAlertAsksForSignInAndThenOpensTheCoupons() {
		// The content is given as HTML, and the shown text must contain no markup, so it is
		// rendered, not printed.
		AlertActivity alert = open(AlertActivity.class, new Intent().putExtra("title", "新优惠券")
				.putExtra("content", "<b>烫染八折</b>").putExtra("type", 7));
		assertEquals("烫染八折", text(alert, R.id.alert_content));
		// The view button is found by its label because it has no id.
		click(alert.getWindow().getDecorView(), "查看");
		LoginActivity login = open(LoginActivity.class, next(alert, LoginActivity.class));
		type(login, R.id.userName, "13800000006");
		type(login, R.id.passWord, "123456");
		login.findViewById(R.id.submitButton).performClick();
		// This account is refused as disabled even with the right password.
		waitFor(() -> "该账号已被禁用".equals(dialog()));
		type(login, R.id.userName, "13700000005");
		type(login, R.id.passWord, "1234567");
		login.findViewById(R.id.submitButton).performClick();
		waitFor(() -> "用户名或密码错误".equals(dialog()));
		type(login, R.id.passWord, "123456");
		login.findViewById(R.id.submitButton).performClick();
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		// After sign-in the login screen forwards to the coupons screen with the alert's title as
		// its titlename.
		assertEquals("新优惠券", next(login, CouponsActivity.class).getStringExtra("titlename"));
		// The signed-in account's user id, 5, is saved.
		assertEquals(5, Myshared.getInt("userid", 0));
	}

	@Test
	public void stylistRegistersSignsInAndCannotRegisterTheNumberAgain() {
		submitStylistRegistration("13812340001", "abc123");
		// With no code requested or typed, registration is refused for the code.
		waitFor(() -> "请输入正确的验证码".equals(dialog()));
		registerStylist("13812340001", "abc123");
		HairStyleLoginActivity login = open(HairStyleLoginActivity.class, null);
		next(login, UpdateDialogActivity.class);
		type(login, R.id.userName, "13812340001");
		type(login, R.id.passWord, "abc123");
		login.findViewById(R.id.submitButton).performClick();
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		next(login, StylistSecretaryActivity.class);
		submitStylistRegistration("13812340001", "abc123");
		// The number is now taken, and that refusal is shown instead of the code message.
		waitFor(() -> "用户名已经存在，在登陆页面找回密码".equals(dialog()));
	}

	/** Fills the stylist registration with no code asked for or typed, and submits it from the title bar. */
	private static void submitStylistRegistration(String mobile, String password) {
		// Built with no intent, straight on the registration screen.
		HairstylistRegActivity reg = open(HairstylistRegActivity.class, null);
		type(reg, R.id.userName, mobile);
		type(reg, R.id.passWord, password);
		type(reg, R.id.confirmPS, password);
		reg.findViewById(R.id.right_btn).performClick();
	}

	@Test
	public void customerRegistersOnlyWithTheScannedCodeOfAStylist() {
		CustomerLoginActivity login = open(CustomerLoginActivity.class, null);
		next(login, UpdateDialogActivity.class);
		login.findViewById(R.id.zmx_login_right_btn).performClick();
		CustomerRegisterAcitivity reg = open(CustomerRegisterAcitivity.class, next(login, CustomerRegisterAcitivity.class));
		type(reg, R.id.zmx_customer_register_userName, "13912340002");
		type(reg, R.id.zmx_customer_register_passWord, "pw1234");
		type(reg, R.id.zmx_customer_register_pw2, "pw1234");
		reg.findViewById(R.id.zmx_customer_register_submitButton).performClick();
		// Registration is refused until a stylist's code has been scanned.
		assertEquals("请先扫描您发型师的二维码！", dialog());
		reg.findViewById(R.id.zmx_custm_register_right_btn).performClick();
		Intent scan = next(reg, CaptureActivity.class);
		// The code is set before the capture screen is built, and that screen is expected to
		// return it as its result.
		CaptureActivity.handedInCode = "2";
		CaptureActivity capture = open(CaptureActivity.class, scan);
		// The capture screen's result code and data are handed back under the scan intent, as the
		// system would deliver them.
		shadowOf(reg).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		reg.findViewById(R.id.zmx_customer_register_submitButton).performClick();
		waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null);
		assertEquals("完善资料", next(reg, CustomerInfoActivity.class).getStringExtra("titlename"));
		// The new account is saved with user type 2.
		assertEquals(2, Myshared.getInt("usertype", 0));
	}

	@Test
	public void registerScreenRefusesATakenNumberAndAWrongSmsCode() {
		LoginActivity login = open(LoginActivity.class, null);
		login.findViewById(R.id.zmx_login_right_btn).performClick();
		RegistActivity reg = open(RegistActivity.class, next(login, RegistActivity.class));
		reg.findViewById(R.id.RegisterProtocol).performClick();
		RegisterProtocolActivity protocol = open(RegisterProtocolActivity.class, next(reg, RegisterProtocolActivity.class));
		// The protocol screen shows the registe_prorocol string.
		assertEquals(protocol.getString(R.string.registe_prorocol), text(protocol, R.id.tv_about_content));
		type(reg, R.id.userName, "13800000001");
		type(reg, R.id.passWord, "abc123");
		type(reg, R.id.confirmPS, "abc123");
		reg.findViewById(R.id.getAuthocodeButton).performClick();
		// A number that already has an account is refused when the code is requested.
		waitFor(() -> "手机号码13800000001已被注册".equals(dialog()));
		type(reg, R.id.userName, "13812340003");
		reg.findViewById(R.id.getAuthocodeButton).performClick();
		// A disabled number box shows the code request was accepted.
		waitFor(() -> !reg.findViewById(R.id.userName).isEnabled());
		// "x" is a code that cannot match, so the submit must be refused.
		type(reg, R.id.auth_code, "x");
		reg.findViewById(R.id.submitButton).performClick();
		waitFor(() -> "请输入正确的验证码".equals(dialog()));
		type(reg, R.id.auth_code, Backend.sms("13812340003"));
		reg.findViewById(R.id.submitButton).performClick();
		waitFor(() -> "注册成功".equals(dialog()));
		// Registration saves a non-empty token.
		assertFalse(Myshared.getString("token", "").isEmpty());
	}

	@Test
	public void stylistRegisterScreensTermsPageClosesByItsBackLink() throws Exception {
		IndexLoginActivity index = open(IndexLoginActivity.class, null);
		index.findViewById(R.id.myordernum_btn).performClick();
		HairstylistRegActivity reg = open(HairstylistRegActivity.class, next(index, HairstylistRegActivity.class));
		reg.findViewById(R.id.textView1).performClick();
		SeeTextActivity terms = open(SeeTextActivity.class, next(reg, SeeTextActivity.class));
		WebView page = (WebView) terms.findViewById(R.id.webview_details);
		// The flag is the first argument the loaded page passes to html5.onBack.
		int flag = Integer.parseInt(links(shadowOf(page).getLastLoadedUrl(), "html5.onBack").get(0));
		((SeeTextActivity) shadowOf(page).getJavascriptInterface("html5")).onBack(flag);
		assertTrue(terms.isFinishing());
	}
}
