/*
 * Covers the stylist password reset by SMS code and the password change from the settings screen,
 * each ending with real sign-in attempts against the backend. The reset walks three screens in
 * order: SMSPublicGetAuthCodeActivity requests a code, SMSPublicInputActivity takes it, and
 * SMSetNewPassActivity submits the new password, which is the step where a wrong code is refused.
 * Backend.sms reads the code the backend last sent to a number. signsIn is the shared final check:
 * it opens a new login screen and reports whether sign-in reached the secretary screen.
 */
package com.weldelio;

import static com.weldelio.AccountSteps.dialog;
import static com.weldelio.AccountSteps.next;
import static com.weldelio.AccountSteps.open;
import static com.weldelio.AccountSteps.registerStylist;
import static com.weldelio.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.renmero.R;
import com.solvefen.UpdateDialogActivity;
import com.weldelio.activity.HairStyleLoginActivity;
import com.weldelio.activity.LoginActivity;
import com.weldelio.activity.MenuForFSActivity;
import com.weldelio.activity.SMSPublicGetAuthCodeActivity;
import com.weldelio.activity.SMSPublicInputActivity;
import com.weldelio.activity.SMSetNewPassActivity;
import com.weldelio.activity.StylistSecretaryActivity;
import com.weldelio.activity.UserSetActivity;
import com.weldelio.util.Myshared;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

/** Job 4 (a password reset by SMS code) and job 25 (the account settings). */
public class PasswordTest extends AppTestBase {

	@Test
	public void passwordResetBySmsCodeIsWhatTheNextSignInAccepts() {
		registerStylist("13812340004", "abc123");
		HairStyleLoginActivity login = open(HairStyleLoginActivity.class, null);
		// The login screen first launches an update prompt, and that intent is taken here so the
		// forgot-password intent can be read next.
		next(login, UpdateDialogActivity.class);
		login.findViewById(R.id.forgotPS).performClick();
		SMSPublicGetAuthCodeActivity get = open(SMSPublicGetAuthCodeActivity.class,
				next(login, SMSPublicGetAuthCodeActivity.class));
		// An unregistered number is refused with 账号不存在.
		type(get, R.id.mobileNumber, "13812349999");
		get.findViewById(R.id.getAuthocodeButton).performClick();
		waitFor(() -> "账号不存在".equals(dialog()));
		type(get, R.id.mobileNumber, "13812340004");
		// The code sent at registration is remembered, so the wait below can tell when a new code
		// has replaced it.
		String registrationCode = Backend.sms("13812340004");
		get.findViewById(R.id.getAuthocodeButton).performClick();
		waitFor(() -> !Backend.sms("13812340004").equals(registrationCode));
		get.findViewById(R.id.submitButton).performClick();
		SMSPublicInputActivity input = open(SMSPublicInputActivity.class, next(get, SMSPublicInputActivity.class));
		// A wrong code passes the input screen. The refusal with 请输入正确的验证码 comes only when the new
		// password is submitted.
		type(input, R.id.authcode, "x");
		input.findViewById(R.id.submitButton).performClick();
		SMSetNewPassActivity wrong = open(SMSetNewPassActivity.class, next(input, SMSetNewPassActivity.class));
		type(wrong, R.id.password, "newpw1");
		type(wrong, R.id.confirmPassword, "newpw1");
		wrong.findViewById(R.id.submitButton).performClick();
		waitFor(() -> "请输入正确的验证码".equals(dialog()));
		// Submitting again on the first screen opens a new input screen, which is then given the
		// code the backend actually sent.
		get.findViewById(R.id.submitButton).performClick();
		input = open(SMSPublicInputActivity.class, next(get, SMSPublicInputActivity.class));
		type(input, R.id.authcode, Backend.sms("13812340004"));
		input.findViewById(R.id.submitButton).performClick();
		SMSetNewPassActivity set = open(SMSetNewPassActivity.class, next(input, SMSetNewPassActivity.class));
		type(set, R.id.password, "newpw1");
		type(set, R.id.confirmPassword, "newpw2");
		// Mismatched passwords are refused at once, so the dialog text is compared without
		// waiting.
		set.findViewById(R.id.submitButton).performClick();
		assertEquals(set.getString(R.string.enter_again_password), dialog());
		type(set, R.id.confirmPassword, "newpw1");
		set.findViewById(R.id.submitButton).performClick();
		waitFor(() -> "密码重置成功".equals(dialog()));
		// Both directions are checked: the new password signs in and the old one no longer does.
		assertTrue(signsIn("13812340004", "newpw1"));
		assertFalse(signsIn("13812340004", "abc123"));
	}

	@Test
	public void settingsChangeThePasswordOnlyWithTheCurrentOneAndSignOut() {
		registerStylist("13812340005", "abc123");
		MenuForFSActivity menu = open(MenuForFSActivity.class, null);
		menu.findViewById(R.id.login_btn).performClick();
		LoginActivity login = open(LoginActivity.class, next(menu, LoginActivity.class));
		type(login, R.id.userName, "13812340005");
		type(login, R.id.passWord, "abc123");
		login.findViewById(R.id.submitButton).performClick();
		// Sign-in counts as done once Myshared holds a non-empty token.
		waitFor(() -> !Myshared.getString("token", "").isEmpty());
		// With a token stored, the same login_btn now opens the user settings instead of the login
		// screen.
		menu.findViewById(R.id.login_btn).performClick();
		UserSetActivity user = open(UserSetActivity.class, next(menu, UserSetActivity.class));
		user.findViewById(R.id.changePass).performClick();
		SMSetNewPassActivity change = open(SMSetNewPassActivity.class, next(user, SMSetNewPassActivity.class));
		// Opened from settings, the new-password screen shows the current-password field.
		assertEquals(View.VISIBLE, change.findViewById(R.id.prePassword).getVisibility());
		type(change, R.id.prePassword, "wrong1");
		type(change, R.id.password, "chg123");
		type(change, R.id.confirmPassword, "chg123");
		change.findViewById(R.id.submitButton).performClick();
		// A wrong current password is answered with 当前密码输入错误. The same new password is then
		// resubmitted with the right current one.
		waitFor(() -> "当前密码输入错误".equals(dialog()));
		type(change, R.id.prePassword, "abc123");
		change.findViewById(R.id.submitButton).performClick();
		waitFor(() -> "密码重置成功".equals(dialog()));
		// Logging out shows a toast and opens LoginActivity. Afterwards login_btn leads to
		// LoginActivity again, so the menu no longer treats the user as signed in.
		user.findViewById(R.id.logout).performClick();
		assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
		next(user, LoginActivity.class);
		menu.findViewById(R.id.login_btn).performClick();
		next(menu, LoginActivity.class);
		assertTrue(signsIn("13812340005", "chg123"));
	}

	/** Signs in on the hairstylist screen; true when it opens the secretary screen. */
	private static boolean signsIn(String mobile, String password) {
		// A new login screen is built on each call, so intents left over from earlier attempts are
		// never read.
		HairStyleLoginActivity login = open(HairStyleLoginActivity.class, null);
		next(login, UpdateDialogActivity.class);
		type(login, R.id.userName, mobile);
		type(login, R.id.passWord, password);
		login.findViewById(R.id.submitButton).performClick();
		// The re-enabled submit button is taken as the end of the sign-in request. The single
		// started activity read next makes the result true only if it is StylistSecretaryActivity,
		// and false when none was started or another was.
		waitFor(() -> login.findViewById(R.id.submitButton).isEnabled());
		Intent next = shadowOf(login).getNextStartedActivity();
		return next != null && next.getComponent().getClassName().equals(StylistSecretaryActivity.class.getName());
	}
}
