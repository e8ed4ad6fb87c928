package com.weldelio.util;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * 应用的Activity栈：各界面创建时加入，退出或注销时一起关闭。
 */
public class AppManager {

	private static Stack<Activity> activityStack;
	private static AppManager instance;

	private AppManager() {
	}

	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/** 添加Activity到栈 */
	public void addActivity(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		for (int i = activityStack.size() - 1; i >= 0; i--) {
			Activity a = activityStack.get(i);
			if (a == null || a.isFinishing()) {
				activityStack.remove(i);
			}
		}
		activityStack.add(activity);
	}

	/** 退出应用：关闭栈里所有的Activity */
	public void AppExit(Context context) {
		if (activityStack == null) {
			return;
		}
		for (Activity activity : activityStack) {
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		activityStack.clear();
	}
}
