package com.download;

import android.os.Environment;
import android.os.Handler;

import com.weldelio.DHotelApplication;
import com.weldelio.net.HttpDownloadThread;

import java.io.File;

/**
 * 一个下载任务：把地址的内容存到应用的下载目录，经 handler 报告
 * 1 开始、2 进度(0-100)、3 完成(存放路径)、4 失败，msg.obj 是 DownloadState。
 * 下载由 HttpDownloadThread 做，任务在下载线程池里运行。
 */
public class DownloadTask extends HttpDownloadThread {

	private String fileName;

	public DownloadTask(Handler handler, String url, String fileName) {
		super(url, new File(DHotelApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
				fileName), handler);
		this.fileName = fileName;
	}

	private void send(int what, int progress, String path) {
		DownloadState state = new DownloadState(what);
		state.url = url;
		state.fileName = fileName;
		state.progress = progress;
		state.path = path;
		handler.sendMessage(handler.obtainMessage(what, state));
	}

	@Override
	public void run() {
		send(1, 0, "");
		super.run();
	}

	@Override
	protected void onProgress(int completed, int total) {
		send(2, (int) (completed * 100L / total), "");
	}

	@Override
	protected void onEnd(boolean ok) {
		send(ok ? 3 : 4, ok ? 100 : 0, ok ? file.getAbsolutePath() : "");
	}
}
