/*
 * Holds app-wide settings as mutable public static fields with defaults. Other screens read them
 * directly, so a change is seen by every reader for the life of the process.
 */
package com.weldelio.activity;

import android.app.Activity;

/**
 * 启动画面的设置：各菜单、优惠券、更多等界面直接读这里的静态字段。
 * 没有界面启动它，它也不做任何界面的事，只保存这些设置。
 */
public class LogoActivity extends Activity {

	/** 为1时菜单显示登录按钮，优惠券列表提示登录 */
	public static int login_flag = 1;
	/** 为1时没有登录的用户看优惠券要先登录 */
	public static int coupon_login = 1;
	/** 商家的电话热线 */
	public static String hotel_phone = "";
	/** 商家的位置和地址(更多里的"各地查询"要用) */
	public static String latitude = "";
	public static String longitude = "";
	public static String shopaddress = "";
	/** 租户id */
	public static String tenantid = "10014";
	/** 主菜单的布局：1 每页9项3列，其他 每页16项4列 */
	public static int layoutType = 0;
}
