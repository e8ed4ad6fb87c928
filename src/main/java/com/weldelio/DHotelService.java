package com.weldelio;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.weldelio.net.HttpDownloadThread;

import java.io.File;

/**
 * 更新用的服务(UpdateActivity 绑定它)：下载新版本的安装包，下载完后打开安装界面。
 */
public class DHotelService extends Service {

	private final IBinder binder = new MyBinder();

	public class MyBinder extends Binder {
		public DHotelService getService() {
			return DHotelService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * 下载安装包。
	 * @param apkUrl      安装包的地址
	 * @param packagename 应用的包名(安装包就是这个应用的新版本；下载时不用)
	 * @param fileName    存放的文件名(不带 .apk)
	 * @param dirName     应用下载目录下的子目录，空串即下载目录本身
	 * @param handler     接收下载进度、完成、失败的消息
	 * @param install     下载完后是否打开安装界面
	 * @return 下载线程；地址为空时返回null
	 */
	public HttpDownloadThread downloadAndInstall(String apkUrl, String packagename,
			String fileName, String dirName, Handler handler, final boolean install) {
		if (apkUrl == null || apkUrl.equals("")) {
			return null;
		}
		File dir = new File(getExternalFilesDir(null), "download");
		if (dirName != null && !dirName.equals("")) {
			dir = new File(dir, dirName);
		}
		File file = new File(dir, fileName + ".apk");
		HttpDownloadThread thread = new HttpDownloadThread(apkUrl, file, handler) {
			@Override
			protected void onDownloaded(File file) {
				if (install) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			}
		};
		thread.start();
		return thread;
	}
}
