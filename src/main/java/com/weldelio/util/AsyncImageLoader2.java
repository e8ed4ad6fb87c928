package com.weldelio.util;

import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 异步图片加载器：按图片地址缓存已加载的图片（软引用，内存紧张时可回收）。
 */
public class AsyncImageLoader2 {

	private HashMap<String, SoftReference<Drawable>> imageCache;

	public AsyncImageLoader2() {
		imageCache = new HashMap<String, SoftReference<Drawable>>();
	}
}
