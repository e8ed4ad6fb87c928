/*
 * Checks what the app keeps on the device and how later screens read it back. A customer sign-in
 * stores keys in Myshared. Those keys decide which screen the role choice opens, until logout
 * clears them. Rows of the messageinfo table are written directly and then listed and deleted
 * through MessageInfoService. A promotion's stored favourite id is written, kept and removed
 * through ProductService.
 */
package com.weldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.widget.EditText;

import com.renmero.R;
import com.weldelio.activity.CustomerLoginActivity;
import com.weldelio.activity.CustomerMoreActivity;
import com.weldelio.activity.EveryOneHairStyleActivity;
import com.weldelio.activity.HairStyleLoginActivity;
import com.weldelio.activity.IndexLoginActivity;
import com.weldelio.db.DBHelper;
import com.weldelio.db.MessageInfoService;
import com.weldelio.db.ProductService;
import com.weldelio.model.MessageInfo;
import com.weldelio.model.SalesPromotionList;
import com.weldelio.util.Myshared;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** What the app keeps on the device: the sign-in keys, messages, stored promotions. */
public class LocalStoreTest extends AppTestBase {

	@Test
	public void signInKeysLeadIndexLoginHomeUntilLogoutRemovesThem() {
		CustomerLoginActivity login = Robolectric.buildActivity(CustomerLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.userName)).setText("13900000003");
		((EditText) login.findViewById(R.id.passWord)).setText("668801");
		login.findViewById(R.id.submitButton).performClick();
		waitFor(login::isFinishing);
		// With the sign-in keys stored, the customer button skips the login screen and opens the
		// home screen directly.
		assertEquals(EveryOneHairStyleActivity.class.getName(), next(R.id.customer));
		assertEquals(HairStyleLoginActivity.class.getName(), next(R.id.hairstylist)); // the other role
		CustomerMoreActivity more = Robolectric.buildActivity(CustomerMoreActivity.class).setup().get();
		more.findViewById(R.id.btn1).performClick(); // 注销
		// After logout, userid falls back to the default 0, so the role choice shows the login
		// screen again.
		assertEquals(0, Myshared.getInt("userid", 0));
		assertEquals(CustomerLoginActivity.class.getName(), next(R.id.customer));
	}

	/** Clicks a role button of the role choice screen; the screen it opens. */
	private static String next(int button) {
		// Each call builds a new role choice screen, so the buttons act on the keys stored at that
		// moment. The method throws if the click starts no activity.
		Activity index = Robolectric.buildActivity(IndexLoginActivity.class).setup().get();
		index.findViewById(button).performClick();
		return shadowOf(index).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void messagesAreListedAndDeletedOneByOne() {
		// Counting first lets the assertions hold whatever rows the table already had.
		int before = MessageInfoService.queryAllMsg().size();
		for (String id : new String[] { "m1", "m2" }) {
			ContentValues v = new ContentValues();
			v.put("msgid", id);
			v.put("name", "title " + id);
			v.put("intro", "text " + id);
			// The rows are inserted straight through DBHelper with only the msgid, name and intro
			// columns, so the service is tested on reading and deleting alone.
			DBHelper.getHelper().getWritableDatabase().insert("messageinfo", null, v);
		}
		assertEquals(before + 2, MessageInfoService.queryAllMsg().size());
		assertTrue(MessageInfoService.deleteMessageInfo("m1"));
		// Deleting the same msgid a second time returns false, because no row with that id is
		// left.
		assertFalse(MessageInfoService.deleteMessageInfo("m1"));
		List<MessageInfo> left = MessageInfoService.queryAllMsg();
		assertEquals(before + 1, left.size());
		// Index before assumes the query lists rows in insert order, with m2 after the older rows;
		// for example, 4 old rows put m2 at index 4.
		MessageInfo m2 = left.get(before);
		assertEquals("m2 title m2 text m2", m2.getMsgid() + " " + m2.getName() + " " + m2.getIntro());
		assertTrue(MessageInfoService.deleteMessageInfo("m2"));
	}

	@Test
	public void aStoredPromotionStaysStoredUntilItsFavouriteIsRemoved() {
		SalesPromotionList seen = new SalesPromotionList();
		seen.setId("31");
		seen.setSubject("秋季烫发");
		ProductService.addSalesPromotion(seen); // SalesPromotionDetail: seen, not stored
		// A promotion added without a favourite id is not found as a stored favourite; the lookup
		// returns 0.
		assertEquals(0, ProductService.checkProductMyfavExist(31, 2));
		seen.setMyfavorite(9); // SEAdsDisplayActivity: savefavorite gave favoritesid 9
		ProductService.addSalesPromotion(seen);
		// The lookup returns the stored favourite id, 9, for promotion 31 of kind 2.
		assertEquals(9, ProductService.checkProductMyfavExist(31, 2));
		SalesPromotionList again = new SalesPromotionList();
		again.setId("31");
		ProductService.addSalesPromotion(again); // SalesPromotionDetail opened from MyfavActivity
		// Adding the same id again without a favourite keeps the stored favourite id 9.
		assertEquals(9, ProductService.checkProductMyfavExist(31, 2));
		assertEquals(0, ProductService.checkProductMyfavExist(31, 1)); // a product of that id is another thing
		ProductService.deleteMyfav(9); // MyfavActivity: removefavorite succeeded
		assertEquals(0, ProductService.checkProductMyfavExist(31, 2));
	}
}
