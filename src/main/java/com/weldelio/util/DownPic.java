package com.weldelio.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载图片到SD卡的相册目录（DCIM/Camera），文件名取图片地址的最后一段。
 */
public class DownPic {

	/**
	 * 保存图片
	 * 
	 * @return 1：本地已有同名图片，没有再下载；0：下载保存成功。下载或写文件失败时抛出异常。
	 */
	public static int savePic(Context context, String url) throws IOException {
		String fileName = url.substring(url.lastIndexOf("/") + 1);
		File dir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, fileName);
		if (file.exists()) {
			return 1;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		InputStream is = null;
		OutputStream os = null;
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("下载图片失败：" + conn.getResponseCode());
			}
			is = conn.getInputStream();
			os = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = is.read(buffer)) != -1) {
				os.write(buffer, 0, len);
			}
			os.flush();
		} catch (IOException e) {
			// 不留下半截文件，否则下次会被当成已保存
			if (os != null) {
				os.close();
				os = null;
			}
			file.delete();
			throw e;
		} finally {
			if (os != null) {
				os.close();
			}
			if (is != null) {
				is.close();
			}
			conn.disconnect();
		}
		// 通知相册扫描新图片
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		return 0;
	}
}
