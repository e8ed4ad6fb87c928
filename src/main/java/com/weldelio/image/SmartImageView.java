package com.weldelio.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 显示一张 SmartImage (通常是 WebImage) 的 ImageView. 图片在后台线程上取,
 * 取到后在主线程上显示; 取的过程中和取不到时显示调用方给的默认图.
 */
public class SmartImageView extends ImageView {
	private static final ExecutorService threadPool = Executors.newFixedThreadPool(4);
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/** 当前这次加载; 再次 setImage 后, 旧的加载结果不再显示 */
	private Object currentTask;

	public SmartImageView(Context context) {
		super(context);
	}

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 显示 image. fallbackResource 是加载中和加载失败时显示的图片资源, 可为 null.
	 */
	public void setImage(final SmartImage image, final Integer fallbackResource) {
		if (fallbackResource != null) {
			setImageResource(fallbackResource);
		}
		final Object task = new Object();
		currentTask = task;
		threadPool.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = image.getBitmap(getContext());
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (currentTask != task) {
							return;
						}
						currentTask = null;
						if (bitmap != null) {
							setImageBitmap(bitmap);
						} else if (fallbackResource != null) {
							setImageResource(fallbackResource);
						}
					}
				});
			}
		});
	}

}
