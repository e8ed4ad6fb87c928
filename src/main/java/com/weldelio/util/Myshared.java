package com.weldelio.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.weldelio.DHotelApplication;

import java.util.List;

/**
 * 本地保存的用户数据(登录信息、搜索历史等)，存在应用的 "DHotel" SharedPreferences 里。
 */
public class Myshared {

	private static final String NAME = "DHotel";

	private static SharedPreferences getSp() {
		return DHotelApplication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static void saveData(String key, String value) {
		getSp().edit().putString(key, value).commit();
	}

	public static void saveData(String key, int value) {
		getSp().edit().putInt(key, value).commit();
	}

	/** 列表存成 "[a, b, c]" 的形式 */
	public static void saveData(String key, List<String> value) {
		getSp().edit().putString(key, value.toString()).commit();
	}

	public static String getString(String key, String defValue) {
		return getSp().getString(key, defValue);
	}

	public static int getInt(String key, int defValue) {
		return getSp().getInt(key, defValue);
	}

	public static void removeData(String key) {
		getSp().edit().remove(key).commit();
	}
}
