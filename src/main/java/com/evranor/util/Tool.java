/*
 * Reports whether external storage is currently mounted, by comparing Environment's external
 * storage state with MEDIA_MOUNTED.
 */
package com.evranor.util;

import android.os.Environment;

public class Tool
{

	/**
	 * 查看SD卡是否存在
	 * 
	 * @return true:存在 false:不存在
	 */
	public static boolean hasSdcard()
	{
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED))
		{
			return true;
		} else
		{
			return false;
		}
	}
}
