package com.pic.cache;

import android.content.Context;

/**
 * 图片加载器：调用方只建它，不经它取图，所以它不持有缓存。
 */
public class ImageLoader {

	public ImageLoader(Context context) {
	}
}
