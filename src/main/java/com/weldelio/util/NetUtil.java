package com.weldelio.util;

/**
 * 网络设置的标志：为true时，从网络设置回来后重新加载只等1秒(见 ArticleCategoryActivity、ProductsListActivity)。
 */
public class NetUtil {

	public static boolean backFromNetSetting = false;
}
