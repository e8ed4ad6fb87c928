package com.weldelio.tools;

import android.util.Log;

/**
 * 日志工具。
 */
public class Utilis {

	public static void Log(String tag, String msg) {
		Log.i(tag, msg);
	}
}
