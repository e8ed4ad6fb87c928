package com.pic.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片内存缓存：以图片地址为键保存已解码的Bitmap，最多占用本应用可用内存的四分之一，
 * 超出时先丢弃最久未用的图片。
 */
public class ImageMemoryCache {

	private LruCache<String, Bitmap> mLruCache;

	public ImageMemoryCache(Context context) {
		int memClass = ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		int cacheSize = 1024 * 1024 * memClass / 4;
		mLruCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	/** 从缓存中取图片，没有时返回null */
	public Bitmap getBitmapFromCache(String url) {
		if (url == null) {
			return null;
		}
		return mLruCache.get(url);
	}

	/** 把图片加入缓存 */
	public void addBitmapToCache(String url, Bitmap bitmap) {
		if (url != null && bitmap != null) {
			mLruCache.put(url, bitmap);
		}
	}
}
