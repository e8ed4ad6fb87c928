package com.weldelio;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.weldelio.activity.AlertActivity;
import com.weldelio.db.MessageInfoService;
import com.weldelio.model.Configures;
import com.weldelio.model.MessageInfo;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.net.HttpDownloadThread;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;

/**
 * 更新用的服务(UpdateActivity 绑定它)：下载新版本的安装包，下载完后打开安装界面。
 * 应用启动时按配置启动它(DHotelApplication)：每隔 Configures.getDelay 秒向服务器取本机的新消息。
 */
public class DHotelService extends Service {

	private final IBinder binder = new MyBinder();

	private final Handler handler = new Handler();
	/** 取一次消息，隔 delay 秒再取 */
	private final Runnable receive = new Runnable() {
		public void run() {
			getMessages();
			handler.postDelayed(this, Configures.getDelay(DHotelService.this) * 1000);
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handler.removeCallbacks(receive);
		handler.postDelayed(receive, Configures.getDelay(this) * 1000);
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(receive);
		super.onDestroy();
	}

	/**
	 * 取本机(clientid)还没收到的消息：存进本地消息表，设置消息类型所指的标记
	 * (1 新商品 product，2 新业务 business，其他 pop)，逐条弹出提示。
	 */
	private void getMessages() {
		DHotelRestClient.post(this, "getmessagelist", new DHotelRequestParams(), new DHotelResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				JSONArray list = response.optJSONArray("getmessagelist");
				SharedPreferences.Editor edi = getSharedPreferences("DHotelService", MODE_PRIVATE).edit();
				for (int i = 0; list != null && i < list.length(); i++) {
					JSONObject o = list.optJSONObject(i);
					MessageInfo info = new MessageInfo();
					info.setMsgid(o.optString("id"));
					info.setName(o.optString("title"));
					info.setIntro(o.optString("content"));
					MessageInfoService.addMessageInfo(info);
					int type = o.optInt("type");
					edi.putBoolean(type == 1 ? "product" : type == 2 ? "business" : "pop", true);
					Intent intent = new Intent(DHotelService.this, AlertActivity.class);
					intent.putExtra("title", info.getName());
					intent.putExtra("content", info.getIntro());
					intent.putExtra("id", info.getMsgid());
					intent.putExtra("type", type);
					intent.putExtra("action_type", o.optInt("action_type"));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
				edi.commit();
			}
		});
	}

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
