/*
 * Drives a signed-in stylist through the identity check screens and reads each outcome from the
 * latest toast. The quick form and then the full form are submitted with one field missing or
 * wrong at a time, so each refusal names the next field to fill. The full form is then given a
 * camera photo and accepted. Reopening the check afterwards must show the success screen with the
 * verified name. Both forms are driven by fill and submit, which rely on each form's submit button
 * being R.id.right_btn.
 */
package com.weldelio;

import static com.weldelio.CustomersTest.loaded;
import static com.weldelio.CustomersTest.open;
import static com.weldelio.CustomersTest.signIn;
import static com.weldelio.CustomersTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.renmero.R;
import com.weldelio.activity.KuaiSuRenZheng;
import com.weldelio.activity.MiShu2Activity;
import com.weldelio.activity.ShiMingRenZhengActivity;
import com.weldelio.activity.ShiMingRenZhengActivity2;
import com.weldelio.activity.ShiMingRenZhengSuccess;
import com.weldelio.util.PicUtil;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 21: the identity check. */
public class IdentityTest extends AppTestBase {

	/**
	 * The view is cast to EditText, so the id must name an edit field of the given activity or the
	 * cast throws.
	 */
	static void fill(Activity a, int id, String value) {
		((EditText) a.findViewById(id)).setText(value);
	}

	/** Submits the form and returns the toast it shows. */
	static String submit(Activity a) {
		a.findViewById(R.id.right_btn).performClick();
		// This reads the latest toast of the whole test, so a click that raises no new toast
		// returns the text of the previous one.
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void stylistIsRefusedBadFormsThenVerified() throws Exception {
		MiShu2Activity more = InviteCodesTest.more(signIn("13800000002", "123456"));
		more.findViewById(R.id.shiming).performClick();
		ShiMingRenZhengActivity check = open(more, ShiMingRenZhengActivity.class);
		// Waits on the check's loading layout before any of its items is clicked.
		loaded(check, R.id.theme_loading_layout);

		check.findViewById(R.id.mycontent).performClick();
		KuaiSuRenZheng quick = open(check, KuaiSuRenZheng.class);
		assertEquals("请输入您的新浪微博地址...", ((EditText) quick.findViewById(R.id.address)).getHint().toString());
		assertEquals("请输入地址", submit(quick));
		fill(quick, R.id.address, "http://weibo.com/lina");
		assertEquals("请输入名字", submit(quick));
		fill(quick, R.id.username, "李娜");
		// Seventeen digits, one short of the eighteen the form requires, so this field is the one
		// refused.
		fill(quick, R.id.hao, "44010319910920002");
		assertEquals("请输入18位身份证号码", submit(quick));

		check.findViewById(R.id.myfriend).performClick();
		ShiMingRenZhengActivity2 form = open(check, ShiMingRenZhengActivity2.class);
		assertEquals("请输入真实姓名", submit(form));
		fill(form, R.id.userName, "李娜");
		// Nineteen digits are refused as well, so the length must be exactly eighteen; the next
		// fill gives eighteen.
		fill(form, R.id.hao, "4401031991092000212");
		assertEquals("请输入18位身份证号", submit(form));
		fill(form, R.id.hao, "440103199109200021");
		// A seven-digit phone number is refused; the eleven-digit number that follows passes.
		fill(form, R.id.phone, "1380000");
		assertEquals("请输入正确的电话号码", submit(form));
		fill(form, R.id.phone, "13800000002");
		fill(form, R.id.renzheng, "名剪沙龙（天河店）");
		assertEquals("请输入所在门店职务", submit(form));
		fill(form, R.id.zhiwu, "店长");
		// With every text field accepted, the form still refuses until a proof picture is chosen.
		assertEquals("请选择所需的证明材料", submit(form));

		// the card's photo, taken with the camera
		form.findViewById(R.id.btn1).performClick();
		// Item 1 is the second entry of the picture dialog, the one this test treats as the
		// camera.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
		// The photo file must exist at PicUtil.picPath before the result is delivered, because the
		// result carries no data and the form can only find the picture there.
		try (FileOutputStream out = new FileOutputStream(PicUtil.picPath)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
		form.findViewById(R.id.right_btn).performClick();
		// Submission does not finish at once, so the test waits for the form to finish before
		// reading its toast.
		waitFor(form::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

		// now verified: the check shows the result instead of the forms
		more.findViewById(R.id.shiming).performClick();
		ShiMingRenZhengActivity again = open(more, ShiMingRenZhengActivity.class);
		loaded(again, R.id.theme_loading_layout);
		again.findViewById(R.id.myyuyue).performClick();
		// Once verified, the entry toasts that no new check is needed and opens the success screen
		// instead of a form.
		assertEquals("您已认证成功，不需要重新认证！", ShadowToast.getTextOfLatestToast());
		ShiMingRenZhengSuccess done = open(again, ShiMingRenZhengSuccess.class);
		assertEquals("李娜", text(done, R.id.textView1));
		assertFalse(done.isFinishing());
	}
}
