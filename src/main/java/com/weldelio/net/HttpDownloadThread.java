package com.weldelio.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载一个文件的线程，经 handler 报告：
 * DOWNLOAD_PROGRESS(10002) 进度，Bundle 里 "completed"、"total" 是已下载和总共的字节数；
 * DOWNLOAD_FAIL(10001) 失败；DOWNLOAD_FINISH(10006) 完成(先调 onDownloaded)。
 * 子类改写 onProgress、onEnd 即换一种报告(com.download.DownloadTask)。
 */
public class HttpDownloadThread extends Thread {

	private static final int DOWNLOAD_FAIL = 10001;
	private static final int DOWNLOAD_PROGRESS = 10002;
	private static final int DOWNLOAD_FINISH = 10006;

	protected String url;
	protected File file;
	protected Handler handler;

	public HttpDownloadThread(String url, File file, Handler handler) {
		this.url = url;
		this.file = file;
		this.handler = handler;
	}

	/** 下载完成时在下载线程上调用 */
	protected void onDownloaded(File file) {
	}

	/** 百分比变了才调用 */
	protected void onProgress(int completed, int total) {
		Message msg = handler.obtainMessage(DOWNLOAD_PROGRESS);
		Bundle bundle = new Bundle();
		bundle.putInt("completed", completed);
		bundle.putInt("total", total);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/** 下载完成(ok)或失败后调用 */
	protected void onEnd(boolean ok) {
		handler.sendEmptyMessage(ok ? DOWNLOAD_FINISH : DOWNLOAD_FAIL);
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		try {
			file.getParentFile().mkdirs();
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() >= 400) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			int total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int completed = 0;
			long percent = -1;
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				completed += n;
				// 百分比变了才报告
				if (total > 0 && completed * 100L / total != percent) {
					percent = completed * 100L / total;
					onProgress(completed, total);
				}
			}
			out.close();
			in.close();
			onDownloaded(file);
			onEnd(true);
		} catch (Exception e) {
			e.printStackTrace();
			file.delete();
			onEnd(false);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
