/*
 * Walks the menu's article screens and the hotline entry, using the sign-in, menu and view helpers
 * inherited from Steps. The first test goes from the category to a list, then to a detail, saves
 * the article, and finds it again under the favourites entry. The second test only checks which
 * address the hotline page loads.
 */
package com.weldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.renmero.R;
import com.weldelio.activity.ArticleCategoryActivity;
import com.weldelio.activity.ArticleDetailActivity;
import com.weldelio.activity.ArticlesListActivity;
import com.weldelio.activity.LoadUrlActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 8: the menu's article category lists its child category, that its articles, an article its detail. */
public class ArticlesTest extends Steps {

	@Test
	public void categoryListsArticlesAndAnArticleCanBeSaved() {
		signIn("13900000004", "668802");
		Activity category = menuItem("美发资讯");
		assertEquals(ArticleCategoryActivity.class, category.getClass());
		see(category, "流行发型");
		clickRow(category, "流行发型");
		Activity list = next(category);
		assertEquals(ArticlesListActivity.class, list.getClass());
		see(list, "暖棕色长卷发");
		see(list, "日系空气刘海");

		clickRow(list, "日系空气刘海");
		Activity detail = next(list);
		assertEquals(ArticleDetailActivity.class, detail.getClass());
		see(detail, "2014-08-21 10:00:00");
		assertTrue(shows(detail, "日系空气刘海"));
		detail.findViewById(R.id.myordernum_btn).performClick();
		// The save answer arrives as a toast after the request, so it is polled rather than
		// asserted at once.
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

		Activity favs = menuItem("我的收藏");
		clickRow(favs, "日系空气刘海");
		Activity again = next(favs);
		assertEquals(ArticleDetailActivity.class, again.getClass());
		see(again, "2014-08-21 10:00:00");
	}

	@Test
	public void hotlineItemOpensTheStandInsPage() {
		Activity page = menuItem("客服热线");
		assertEquals(LoadUrlActivity.class, page.getClass());
		String url = shadowOf((WebView) page.findViewById(R.id.wv_callhotline)).getLastLoadedUrl();
		// The loaded address must begin with the server address in the renmero.server property, so
		// the page comes from the test server whatever its port.
		assertTrue(url, url.startsWith(System.getProperty("renmero.server") + "app/getcalllists.do?"));
	}
}
