package com.weldelio.image;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 一张可以取得位图的图片. getBitmap 可能要等网络, 不要在主线程上调用
 * (SmartImageView 在后台线程上取). Serializable, 因为 Article 和 ProductInfo 把它写进 Parcel.
 */
public interface SmartImage extends Serializable {

	/**
	 * 取不到时返回 null.
	 */
	Bitmap getBitmap(Context context);

}
