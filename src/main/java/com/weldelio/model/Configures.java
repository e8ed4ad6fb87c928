/*
 * Reads integer settings from a properties file packaged as the raw Android resource "configure",
 * with one getter per key. Each getter calls loadProperties again, so the file is reopened and
 * parsed on every call and nothing is cached. A missing resource, a missing key and a non-numeric
 * value all end up as -1. The exception is only printed, so callers cannot tell these cases apart.
 */
package com.weldelio.model;

import android.content.Context;

import java.util.Properties;

public class Configures {
	//加载raw目录下的配置文件
	public static Properties loadProperties(Context context,String file){
		Properties props = new Properties();
		try{
			// getIdentifier returns 0 when no raw resource has this name. openRawResource(0) then
			// throws, the catch below swallows it, and the caller gets an empty Properties rather
			// than null.
			int id = context.getResources().getIdentifier(file, "raw", context.getPackageName());
			props.load(context.getResources().openRawResource(id));
		}catch (Exception e) {
			e.printStackTrace();
		}
		return props;
	}
	//型号配置  
	public static int getProdcutType(Context context){
		int prodcutType = -1;
		try {
			// The "-1" default keeps a missing key from reaching parseInt as null, and trim lets a
			// value such as " 3 " parse to 3. A value such as "abc" throws NumberFormatException
			// and leaves -1.
			prodcutType = Integer.parseInt(loadProperties(context,"configure").getProperty("prodcuttype", "-1").trim());
		} catch (Exception e) {
			e.printStackTrace();
		}finally{}
	return prodcutType;
	}
	//行业类型   
	public static int getIndustryType(Context context){
		int industryType = -1;
		try {
			industryType = Integer.parseInt(loadProperties(context,"configure").getProperty("industrytype", "-1").trim());
		} catch (Exception e) {
			e.printStackTrace();
		}finally{}
	return industryType;
	}
	//TabHost的位置信息ID
	public static int[] getTabHostID(Context context){
		// Every slot is preset to -1 because parsing stops at the first bad entry. For example, if
		// tabHost3 is not a number, slots 0 and 1 keep their parsed values and slots 2 to 4 stay
		// -1.
		int[] tabHostID = new int[5];
		tabHostID[0]=-1;
		tabHostID[1]=-1;
		tabHostID[2]=-1;
		tabHostID[3]=-1;
		tabHostID[4]=-1;
		try {
			// Loaded once here and shared by all five keys, unlike the single-value getters, which
			// each reload the file.
			Properties props = loadProperties(context,"configure");
			tabHostID[0] = Integer.parseInt(props.getProperty("tabHost1", "-1").trim());
			tabHostID[1] = Integer.parseInt(props.getProperty("tabHost2", "-1").trim());
			tabHostID[2] = Integer.parseInt(props.getProperty("tabHost3", "-1").trim());
			tabHostID[3] = Integer.parseInt(props.getProperty("tabHost4", "-1").trim());
			tabHostID[4] = Integer.parseInt(props.getProperty("tabHost5", "-1").trim());
		} catch (Exception e) {
			e.printStackTrace();
		}finally{}
	return tabHostID;
	}
	//TabHost的风格
		public static int getTabHostStyle(Context context){
			int tabHostStyle = -1;
			try {
				tabHostStyle = Integer.parseInt(loadProperties(context,"configure").getProperty("tabHostStyle", "-1").trim());
			} catch (Exception e) {
				e.printStackTrace();
			}finally{}
		return tabHostStyle;
		}
		//TabHost选择的页面
			public static int getTabHostSelected(Context context){
				int tabHostSelected = -1;
				try {
					tabHostSelected = Integer.parseInt(loadProperties(context,"configure").getProperty("tabHostSelected", "-1").trim());
				} catch (Exception e) {
					e.printStackTrace();
				}finally{}
			return tabHostSelected;
			}
			//主菜单风格
			public static int getMenuStyle(Context context){
				int menuStyle = -1;
				try {
					menuStyle = Integer.parseInt(loadProperties(context,"configure").getProperty("menustyle", "-1").trim());
				} catch (Exception e) {
					e.printStackTrace();
				}finally{}
			return menuStyle;
			}
			//收取消息的方式
			public static int getReceiveMessageType(Context context){
				int receiveType = -1;
				try {
					receiveType = Integer.parseInt(loadProperties(context,"configure").getProperty("receiveMessageType", "-1").trim());
				} catch (Exception e) {
					e.printStackTrace();
				}finally{}
			return receiveType;
			}
			//延迟
			public static int getDelay(Context context){
				int delay = -1;
				try {
					delay = Integer.parseInt(loadProperties(context,"configure").getProperty("delay", "-1").trim());
				} catch (Exception e) {
					e.printStackTrace();
				}finally{}
			return delay;
			}
}
