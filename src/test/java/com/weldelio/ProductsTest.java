package com.weldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.renmero.R;
import com.weldelio.activity.ProductBoutiqueActivity;
import com.weldelio.activity.ProductCategoryActivity;
import com.weldelio.activity.ProductContentActivity;
import com.weldelio.activity.ProductContentActivity_B;
import com.weldelio.activity.ProductsListActivity;

import org.junit.Test;

/** Job 6: the menu's product category lists its children, a category its products, a product its detail. */
public class ProductsTest extends Steps {

	@Test
	public void categoryListsChildrenThenProductsThenDetail() {
		Activity category = menuItem("洗护产品");
		assertEquals(ProductCategoryActivity.class, category.getClass());
		see(category, "洗发水");
		see(category, "护发精油");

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
	public void boutiqueListsTheRecommendedProducts() {
		Activity boutique = menuItem("精品推荐");
		assertEquals(ProductBoutiqueActivity.class, boutique.getClass());
		see(boutique, "丝蕴修护洗发水");
		see(boutique, "摩洛哥护发精油");
		assertEquals(2, ((ListView) boutique.findViewById(R.id.app_List)).getCount());
		clickRow(boutique, "摩洛哥护发精油");
		Activity detail = next(boutique);
		assertEquals(ProductContentActivity_B.class, detail.getClass());
		see(detail, "020-83330001");
	}
}
