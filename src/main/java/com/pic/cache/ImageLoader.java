package com.pic.cache;

import android.content.Context;

import com.pic.util.ImageFileCache;
import com.pic.util.ImageMemoryCache;

/**
 * 图片加载器：持有一个内存缓存和一个文件缓存。
 */
public class ImageLoader {

	private ImageMemoryCache memoryCache;
	private ImageFileCache fileCache;

	public ImageLoader(Context context) {
		memoryCache = new ImageMemoryCache(context);
		fileCache = new ImageFileCache();
	}
}
