/*
 * Keeps a local copy of viewed products and promotions in the product table, keyed by id and
 * favoritestype, together with each one's favorite id. Both add methods go through save, which
 * replaces the whole row but carries over a stored favorite id when the new data has none.
 * checkProductMyfavExist reads that id, and deleteMyfav resets it to 0.
 */
package com.weldelio.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.weldelio.model.ProductInfo;
import com.weldelio.model.SalesPromotionList;

/**
 * 本地保存的商品和促销活动(表 product)：看过的信息及其收藏id(myfavorite)。
 */
public class ProductService {

	private static void save(int id, int favoritestype, String name, String showpic, int myfavorite) {
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("favoritestype", favoritestype);
		values.put("name", name);
		values.put("showpic", showpic);
		// 看详情时存的信息不带收藏id(0)：留着已有的收藏id
		values.put("myfavorite", myfavorite != 0 ? myfavorite : checkProductMyfavExist(id, favoritestype));
		SQLiteDatabase db = DBHelper.getHelper().getWritableDatabase();
		// CONFLICT_REPLACE swaps in the entire row for the same (id, favoritestype).
		db.insertWithOnConflict("product", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** 保存一个商品(已有的替换) */
	public static void addProduct(ProductInfo info) {
		save(info.id, info.favoritestype, info.pname, info.showpic, info.myfavorite);
	}

	/** 保存一个促销活动(已有的替换) */
	public static void addSalesPromotion(SalesPromotionList promotion) {
		// The promotion id is a string and is parsed here; Integer.parseInt throws
		// NumberFormatException on a non-numeric id.
		save(Integer.parseInt(promotion.getId()), promotion.getFavoritestype(), promotion.getSubject(),
				promotion.getShowpic(), promotion.getMyfavorite());
	}

	/**
	 * 本地是否已收藏
	 * @return 收藏的id，没有收藏时0
	 */
	public static int checkProductMyfavExist(int id, int favoritestype) {
		SQLiteDatabase db = DBHelper.getHelper().getReadableDatabase();
		Cursor c = db.query("product", new String[] { "myfavorite" }, "id = ? AND favoritestype = ?",
				new String[] { String.valueOf(id), String.valueOf(favoritestype) }, null, null, null);
		try {
			// 0 covers both a missing row and a row that is not a favorite.
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}

	/** 取消收藏：收藏id为 favoritesid 的信息不再算收藏 */
	public static void deleteMyfav(int favoritesid) {
		ContentValues values = new ContentValues();
		values.put("myfavorite", 0);
		SQLiteDatabase db = DBHelper.getHelper().getWritableDatabase();
		// Every row holding this favorite id is reset; the rows themselves are kept and only the
		// favorite mark is cleared.
		db.update("product", values, "myfavorite = ?", new String[] { String.valueOf(favoritesid) });
	}
}
