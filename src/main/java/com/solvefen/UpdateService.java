package com.solvefen;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Started service that stores whether the starting intent asked to show failures and runs
 * checkUpdate once per instance, guarded by isWorking. isWorking is only ever set to true, so
 * later starts just refresh showFaile. onBind returns null, and app holds the Application between
 * onCreate and onDestroy.
 */
public class UpdateService extends Service {

	private static final String TAG = "UpdateService";

	private Application app;

	// 是否正在启动更新
	private boolean isWorking = false;

	// 是否显示更新失败的信息
	private boolean showFaile = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		app = this.getApplication();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		app = null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			showFaile = intent.getBooleanExtra("show_failure", false);
		}
		if (!isWorking) {
			isWorking = true;
			checkUpdate();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * UpdateService 的工作方法
	 */
	private void checkUpdate() {
		Log.i(TAG, "checkUpdate");
	}

}
