/*
 * Checks favourites and search on the customer side by driving screens through the shared steps:
 * menuItem, clickRow, next, see and shows. A product's detail is reached from the product menu and
 * saved there; it must then show in the favourites list, open from there, and stay removed after a
 * long-press delete and a fresh load. Search tests type keywords through type, so focus is set the
 * way a real tap sets it, and they switch between the product and article tabs of one results
 * list. press finds dialog buttons by their text.
 */
package com.weldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.renmero.R;
import com.weldelio.activity.MyfavActivity;
import com.weldelio.activity.ProductContentActivity;
import com.weldelio.activity.SearchResultActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 7: a product saved from its detail shows in 我的收藏 and can be removed there; search finds by keyword. */
public class FavouritesTest extends Steps {

	/**
	 * Walks from the category menu through the subcategory row to the product, and asserts that
	 * the detail screen shows the name. It does not sign in.
	 */
	static Activity productDetail(String name) {
		Activity category = menuItem("洗护产品");
		clickRow(category, "洗发水");
		Activity list = next(category);
		clickRow(list, name);
		Activity detail = next(list);
		see(detail, name);
		return detail;
	}

	@Test
	public void savedProductIsListedAndRemoved() {
		signIn("13900000003", "668801");
		Activity detail = productDetail("清爽控油洗发水");
		detail.findViewById(R.id.store).performClick();
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

		Activity favs = menuItem("我的收藏");
		assertEquals(MyfavActivity.class, favs.getClass());
		see(favs, "丝蕴修护洗发水");
		see(favs, "清爽控油洗发水");
		clickRow(favs, "清爽控油洗发水");
		// The product screen is started some time after the tap, so the test waits until it is
		// queued before next reads it.
		waitFor(() -> shadowOf(favs).peekNextStartedActivity() != null);
		Activity opened = next(favs);
		assertEquals(ProductContentActivity.class, opened.getClass());
		see(opened, "500ml");

		ListView list = (ListView) favs.findViewById(R.id.foodcate_content_list);
		// Calls the long-press listener directly, with a null view and the row as both position
		// and id.
		AdapterView.OnItemLongClickListener longClick = list.getOnItemLongClickListener();
		int row = 0;
		// Has no upper bound, so the product must be in the list; otherwise getView runs past the
		// end.
		while (!shows(list.getAdapter().getView(row, null, list), "清爽控油洗发水")) {
			row++;
		}
		longClick.onItemLongClick(list, null, row, row);
		press(ShadowDialog.getLatestDialog(), "确定");
		waitFor(() -> !shows(favs, "清爽控油洗发水"));
		assertTrue(shows(favs, "丝蕴修护洗发水"));
		// The stand-in dropped it too: a fresh list has only the seed's favourite.
		Activity again = menuItem("我的收藏");
		see(again, "丝蕴修护洗发水");
		assertFalse(shows(again, "清爽控油洗发水"));
	}

	@Test
	public void savingNeedsSignInAndNoneSavedSaysSo() {
		// Saving without signing in is refused with a toast.
		Activity detail = productDetail("清爽控油洗发水");
		detail.findViewById(R.id.store).performClick();
		waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

		signIn("13800000002", "123456");
		Activity favs = menuItem("我的收藏");
		// The empty message is checked only after the loading view is hidden, so an unfinished
		// load cannot pass.
		waitFor(() -> !favs.findViewById(R.id.theme_loading_layout).isShown());
		assertTrue(shows(favs, "暂无收藏"));
	}

	@Test
	public void searchFindsProductsAndArticlesByKeyword() {
		Activity menu = tab("MENU");
		menu.findViewById(R.id.right_btn).performClick();
		Activity search = next(menu);
		assertEquals(SearchResultActivity.class, search.getClass());
		EditText box = (EditText) search.findViewById(R.id.search_Keywords);
		// An empty keyword is refused before any search runs.
		type(box, "");
		search.findViewById(R.id.search_button).performClick();
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

		type(box, "护发");
		search.findViewById(R.id.search_button).performClick();
		see(search, "摩洛哥护发精油");
		ListView results = (ListView) search.findViewById(R.id.pro_List);
		// Exactly one product matches the keyword.
		assertEquals(1, results.getCount());
		clickRow(search, "摩洛哥护发精油");
		waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
		see(next(search), "100ml");
		// The article tab reloads the same ListView, so results still refers to it.
		search.findViewById(R.id.article).performClick();
		see(search, "秋冬护发小贴士");
		assertEquals(1, results.getCount());
		clickRow(search, "秋冬护发小贴士");
		see(next(search), "2014-10-08 09:00:00");

		type(box, "不存在的东西");
		search.findViewById(R.id.search_button).performClick();
		// A keyword with no match shows the empty view, and the earlier product row is gone.
		waitFor(() -> search.findViewById(R.id.empty_view).isShown());
		assertFalse(shows(search, "摩洛哥护发精油"));
	}

	@Test
	public void aNewSearchAfterTheArticleTabOpensTheTappedProduct() {
		Activity menu = tab("MENU");
		menu.findViewById(R.id.right_btn).performClick();
		Activity search = next(menu);
		EditText box = (EditText) search.findViewById(R.id.search_Keywords);
		type(box, "护发");
		search.findViewById(R.id.search_button).performClick();
		see(search, "摩洛哥护发精油");
		search.findViewById(R.id.article).performClick();
		see(search, "秋冬护发小贴士");

		search.findViewById(R.id.search_button).performClick();
		see(search, "摩洛哥护发精油");
		clickRow(search, "摩洛哥护发精油");
		waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
		see(next(search), "100ml");
	}

	/** Taps the box and types into it, as a user does (Robolectric keeps the focus apart). */
	static void type(EditText box, String text) {
		// Robolectric tracks the activity's current focus apart from the view, so both are set.
		// The box's context must be the Activity, or the cast fails.
		box.requestFocus();
		shadowOf((Activity) box.getContext()).setCurrentFocus(box);
		box.setText(text);
	}

	/** Presses the button with this text in a dialog. */
	static void press(Dialog dialog, String text) {
		// Searches the dialog's whole decor view. A missing button is not reported, because the
		// result is ignored.
		press(dialog.getWindow().getDecorView(), text);
	}

	/**
	 * Searches depth first and clicks the first Button whose text matches, returning what
	 * performClick returns. Returns false when nothing matches.
	 */
	static boolean press(View root, String text) {
		if (root instanceof Button && text.equals(((Button) root).getText().toString())) {
			return root.performClick();
		}
		if (root instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
				if (press(((android.view.ViewGroup) root).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
