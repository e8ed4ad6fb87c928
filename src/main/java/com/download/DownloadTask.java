package com.download;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.weldelio.DHotelApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 一个下载任务：把地址的内容存到应用的下载目录，经 handler 报告
 * 1 开始、2 进度(0-100)、3 完成(存放路径)、4 失败，msg.obj 是 DownloadState。
 */
public class DownloadTask implements Runnable {

	private Handler handler;
	private String url;
	private String fileName;

	public DownloadTask(Handler handler, String url, String fileName) {
		this.handler = handler;
		this.url = url;
		this.fileName = fileName;
	}

	private void send(int what, int progress, String path) {
		DownloadState state = new DownloadState(what);
		state.url = url;
		state.fileName = fileName;
		state.progress = progress;
		state.path = path;
		Message msg = handler.obtainMessage(what, state);
		handler.sendMessage(msg);
	}

	@Override
	public void run() {
		send(1, 0, "");
		File dir = DHotelApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		File file = new File(dir, fileName);
		HttpURLConnection conn = null;
		try {
			dir.mkdirs();
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() >= 400) {
				throw new java.io.IOException("HTTP " + conn.getResponseCode());
			}
			int total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int completed = 0;
			int progress = 0;
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				completed += n;
				if (total > 0 && completed * 100L / total > progress) {
					progress = (int) (completed * 100L / total);
					send(2, progress, "");
				}
			}
			out.close();
			in.close();
			send(3, 100, file.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
			file.delete();
			send(4, 0, "");
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
