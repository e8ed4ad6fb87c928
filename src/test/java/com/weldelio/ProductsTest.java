/*
 * Drives the product screens under Robolectric from their menu entries down to a product's detail,
 * checking which activity each tap starts and what text it shows. Each test starts from a menu
 * entry, taps a row, then takes the activity that tap started with next and checks its class and
 * text with see and shows. Two tests force a load failure by pointing the static
 * DHotelRestClient.BASE_URL at an unreachable port, then restore it before retrying. They restore
 * it again in finally, because the field is shared by every test that runs later in the same JVM.
 */
package com.weldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;

import com.renmero.R;
import com.weldelio.activity.ProductBoutiqueActivity;
import com.weldelio.activity.ProductCategoryActivity;
import com.weldelio.activity.ProductCategoryForMatrixActivity;
import com.weldelio.activity.ProductDetailsActivity;
import com.weldelio.activity.ProductsListMatrixActivity;
import com.weldelio.activity.ProductContentActivity;
import com.weldelio.activity.ProductContentActivity_B;
import com.weldelio.activity.ProductsListActivity;

import com.weldelio.net.DHotelRestClient;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** Job 6: the menu's product category lists its children, a category its products, a product its detail. */
public class ProductsTest extends Steps {

	@Test
	public void categoryListsChildrenThenProductsThenDetail() {
		Activity category = menuItem("洗护产品");
		assertEquals(ProductCategoryActivity.class, category.getClass());
		see(category, "洗发水");
		see(category, "护发精油");

		// A category with several products opens a plain product list, unlike the single-product
		// category tapped at the end of this test.
		clickRow(category, "洗发水");
		Activity list = next(category);
		assertEquals(ProductsListActivity.class, list.getClass());
		see(list, "丝蕴修护洗发水");
		see(list, "清爽控油洗发水");

		clickRow(list, "清爽控油洗发水");
		Activity detail = next(list);
		assertEquals(ProductContentActivity.class, detail.getClass());
		see(detail, "500ml");
		assertTrue(shows(detail, "清爽控油洗发水"));

		// A category holding one product opens that product straight away.
		clickRow(category, "护发精油");
		Activity only = next(category);
		assertEquals(ProductContentActivity.class, only.getClass());
		see(only, "摩洛哥护发精油");
	}

	@Test
	public void matrixScreensLeadToAProductAndItsFullDetail() {
		Activity all = menuItem("全部产品");
		assertEquals(ProductCategoryForMatrixActivity.class, all.getClass());
		// The matrix screens are checked through the adapter: getView builds row 0 on its own, and
		// the click goes to the simageb image inside it rather than to a list item click on the
		// row.
		ListView categories = (ListView) all.findViewById(R.id.app_List);
		// The loading layout is hidden once the category fetch has ended, so the adapter has rows
		// to build by then.
		waitFor(() -> !all.findViewById(R.id.theme_loading_layout).isShown());
		categories.getAdapter().getView(0, null, categories).findViewById(R.id.simageb).performClick();
		Activity list = next(all);
		assertEquals(ProductsListMatrixActivity.class, list.getClass());
		assertTrue(shows(list, "造型产品"));
		ListView products = (ListView) list.findViewById(R.id.app_List);
		waitFor(() -> !list.findViewById(R.id.theme_loading_layout).isShown());
		products.getAdapter().getView(0, null, products).findViewById(R.id.simageb).performClick();
		Activity detail = next(list);
		assertEquals(ProductContentActivity.class, detail.getClass());
		see(detail, "强力定型喷雾");
		// get_more_info leads from the short product content to ProductDetailsActivity, which
		// holds the long description.
		detail.findViewById(R.id.get_more_info).performClick();
		Activity more = next(detail);
		assertEquals(ProductDetailsActivity.class, more.getClass());
		assertTrue(shows(more, "强力定型喷雾"));
		// The description is read from the shadow WebView's last loadDataWithBaseURL call, because
		// the WebView holds no view text that shows could search.
		assertEquals("距头发二十厘米均匀喷洒。", shadowOf((WebView) more.findViewById(R.id.details_webview)).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void failedLoadOffersARetryThatLoads() {
		Activity category = menuItem("洗护产品");
		see(category, "洗发水");
		// Keeps the real base URL so the retry can reach the server and so finally can put it back
		// for later tests even when an assertion fails.
		String server = DHotelRestClient.BASE_URL;
		DHotelRestClient.BASE_URL = "http://127.0.0.1:1/"; // nothing listens there
		try {
			clickRow(category, "洗发水");
			Activity list = next(category);
			// The retry control becoming visible is what marks the failed load; no product name
			// may be shown at that point.
			waitFor(() -> list.findViewById(R.id.refresh_net).isShown());
			assertFalse(shows(list, "丝蕴修护洗发水"));
			// The server is restored before the click so that the retried request succeeds.
			DHotelRestClient.BASE_URL = server;
			list.findViewById(R.id.refresh_net).performClick();
			// Runs the main looper for up to one second so the retried response is delivered and
			// bound before see checks the rows.
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			see(list, "丝蕴修护洗发水");
		} finally {
			DHotelRestClient.BASE_URL = server;
		}
	}

	@Test
	public void tappingAProductWhoseDetailFailedToLoadOpensNothing() {
		Activity category = menuItem("洗护产品");
		see(category, "护发精油");
		String server = DHotelRestClient.BASE_URL;
		DHotelRestClient.BASE_URL = "http://127.0.0.1:1/"; // nothing listens there
		try {
			clickRow(category, "护发精油");
			Activity only = next(category);
			waitFor(() -> only.findViewById(R.id.refresh_net).isShown());
			// While the detail has not loaded, tapping the product area must start nothing, so the
			// next started activity is null.
			only.findViewById(R.id.rl_product_content).performClick();
			assertNull(shadowOf(only).getNextStartedActivity());
			DHotelRestClient.BASE_URL = server;
			only.findViewById(R.id.refresh_net).performClick();
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			see(only, "摩洛哥护发精油");
			// After a successful retry the same tap does open the full details screen.
			only.findViewById(R.id.rl_product_content).performClick();
			assertEquals(ProductDetailsActivity.class, next(only).getClass());
		} finally {
			DHotelRestClient.BASE_URL = server;
		}
	}

	@Test
	public void boutiqueListsTheRecommendedProducts() {
		Activity boutique = menuItem("精品推荐");
		assertEquals(ProductBoutiqueActivity.class, boutique.getClass());
		see(boutique, "丝蕴修护洗发水");
		see(boutique, "摩洛哥护发精油");
		// Exactly two rows: the boutique shows only the recommended products, not the whole
		// catalogue.
		assertEquals(2, ((ListView) boutique.findViewById(R.id.app_List)).getCount());
		clickRow(boutique, "摩洛哥护发精油");
		Activity detail = next(boutique);
		// Boutique products open the _B content screen, which also shows a contact phone number.
		assertEquals(ProductContentActivity_B.class, detail.getClass());
		see(detail, "020-83330001");
	}
}
