package com.pic.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片文件缓存：下载过的图片以PNG存在SD卡的缓存目录里，文件名由图片地址算出，
 * 下次同一地址直接从文件读出。没有SD卡时不缓存。
 */
public class ImageFileCache {

	private static final String CACHDIR = "ImgCach";
	private static final String SUFFIX = ".cach";

	public ImageFileCache() {
	}

	/** 从文件缓存中取图片，没有时返回null */
	public Bitmap getImage(final String url) {
		if (url == null || !sdcardMounted()) {
			return null;
		}
		File file = new File(getDirectory(), convertUrlToFileName(url));
		if (!file.exists()) {
			return null;
		}
		Bitmap bmp = BitmapFactory.decodeFile(file.getPath());
		if (bmp == null) {
			// 文件坏了就删掉，下次重新下载
			file.delete();
		}
		return bmp;
	}

	/** 把图片存入文件缓存 */
	public void saveBitmap(Bitmap bm, String url) {
		if (bm == null || url == null || !sdcardMounted()) {
			return;
		}
		File dir = new File(getDirectory());
		if (!dir.exists() && !dir.mkdirs()) {
			return;
		}
		File file = new File(dir, convertUrlToFileName(url));
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/** 地址转成文件名 */
	private String convertUrlToFileName(String url) {
		return Integer.toHexString(url.hashCode()) + "_" + url.length() + SUFFIX;
	}

	/** 缓存目录 */
	private String getDirectory() {
		return Environment.getExternalStorageDirectory().getPath() + "/" + CACHDIR;
	}

	private boolean sdcardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
