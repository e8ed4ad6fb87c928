/*
 * Opens the app's single SQLite database and creates its two tables on first use;
 * MessageInfoService and ProductService reach it only through getHelper.
 */
package com.weldelio.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.weldelio.DHotelApplication;

/**
 * 应用的本地数据库 dhotel.db：
 * messageinfo 收到的消息；product 看过的商品和促销活动，及其收藏id。
 */
public class DBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "dhotel.db";
	private static final int VERSION = 1;
	private static DBHelper helper;

	private DBHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	/**
	 * synchronized so that concurrent first calls create only one helper; it is built on the
	 * application context, so it holds on to no Activity.
	 */
	public static synchronized DBHelper getHelper() {
		if (helper == null) {
			helper = new DBHelper(DHotelApplication.getContext());
		}
		return helper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE messageinfo (msgid TEXT PRIMARY KEY, name TEXT, intro TEXT)");
		// favoritestype: 1 商品, 2 促销活动; myfavorite: 收藏的id, 0 未收藏
		db.execSQL("CREATE TABLE product (id INTEGER, favoritestype INTEGER, name TEXT, showpic TEXT,"
				+ " myfavorite INTEGER, PRIMARY KEY (id, favoritestype))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
