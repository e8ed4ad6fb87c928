/*
 * Shows one image through a transform matrix. fitImage sets a base scale that fits and centers the
 * whole image, and it reruns whenever the drawable or the view size changes, which also drops any
 * zoom. onTouchEvent feeds every event to two detectors. The ScaleGestureDetector's onScale scales
 * around the fingers' midpoint, follows that midpoint's movement and then calls keepInBounds. The
 * GestureDetector is used only for single taps. baseScale, the matrix and the last focus point are
 * the state these callbacks share.
 */
package com.weldelio.image;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 可以用两个手指缩放和移动的 SmartImageView (商品大图浏览). 图片先按比例完整显示在中间;
 * 两指分开/合拢时以两指中点为中心缩放 (最小为完整显示, 最大 4 倍), 两指一起移动时拖动图片,
 * 放大后的图片不会被拖出边框. 单指滑动留给外层的 ViewPager 翻页; 单击时通知 OnSingleTapListener.
 */
public class MultiTouchImageView extends SmartImageView {
	private static final float MAX_ZOOM = 4f;

	/** 单击回调 */
	public interface OnSingleTapListener {
		void onSingleTap(MultiTouchImageView view);
	}

	private Matrix matrix;
	/** 完整显示时的缩放比例 */
	private float baseScale = 1f;
	/**
	 * Focus point of the previous scale step; reset in onScaleBegin so the first step of a new
	 * gesture doesn't jump.
	 */
	private float lastFocusX, lastFocusY;
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;
	private OnSingleTapListener onSingleTapListener;

	public MultiTouchImageView(Context context) {
		super(context);
		init(context);
	}

	public MultiTouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		matrix = new Matrix();
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScaleBegin(ScaleGestureDetector detector) {
				lastFocusX = detector.getFocusX();
				lastFocusY = detector.getFocusY();
				return true;
			}

			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float current = getCurrentScale();
				float factor = detector.getScaleFactor();
				// 缩放后的比例限制在 [baseScale, baseScale * MAX_ZOOM]
				float target = Math.max(baseScale, Math.min(current * factor, baseScale * MAX_ZOOM));
				// Example: baseScale 0.5 (limit 2.0), current 1.8 and gesture factor 1.5 give 2.7,
				// which is clamped to 2.0, so the factor actually applied is 2.0 / 1.8 ≈ 1.11.
				factor = target / current;
				float fx = detector.getFocusX();
				float fy = detector.getFocusY();
				matrix.postScale(factor, factor, fx, fy);
				// 两指一起移动时跟着平移
				matrix.postTranslate(fx - lastFocusX, fy - lastFocusY);
				lastFocusX = fx;
				lastFocusY = fy;
				// Bounds are corrected after both the scale and the pan, before the matrix is
				// applied.
				keepInBounds();
				setImageMatrix(matrix);
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// GestureDetector only tracks a gesture whose down event was accepted, so single
				// taps need this to return true.
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (onSingleTapListener != null) {
					onSingleTapListener.onSingleTap(MultiTouchImageView.this);
				}
				return true;
			}
		});
		fitImage();
	}

	public void setOnSingleTapListener(OnSingleTapListener onSingleTapListener) {
		this.onSingleTapListener = onSingleTapListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getPointerCount() > 1 && getParent() != null) {
			// 两指操作时不让 ViewPager 把手势拿去翻页
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// Always true, so this view keeps getting the rest of every gesture.
		return true;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImage();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	/**
	 * 按比例完整显示图片并居中. 父类构造时 (matrix 还没建好) 和没有尺寸时什么也不做.
	 */
	private void fitImage() {
		Drawable d = getDrawable();
		if (matrix == null || d == null) {
			return;
		}
		int dw = d.getIntrinsicWidth();
		int dh = d.getIntrinsicHeight();
		int vw = getWidth();
		int vh = getHeight();
		if (dw <= 0 || dh <= 0 || vw <= 0 || vh <= 0) {
			return;
		}
		// Example: an 800×600 image in a 400×600 view gives min(0.5, 1.0) = 0.5, shown as 400×300
		// and shifted down by 150.
		baseScale = Math.min((float) vw / dw, (float) vh / dh);
		matrix.setScale(baseScale, baseScale);
		matrix.postTranslate((vw - dw * baseScale) / 2f, (vh - dh * baseScale) / 2f);
		setImageMatrix(matrix);
	}

	private float getCurrentScale() {
		float[] values = new float[9];
		matrix.getValues(values);
		// Reading only MSCALE_X is enough, because the matrix only ever gets equal x and y scales
		// plus translations.
		return values[Matrix.MSCALE_X];
	}

	/**
	 * 比视图小的方向居中, 比视图大的方向不留空边.
	 */
	private void keepInBounds() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(rect);
		float vw = getWidth();
		float vh = getHeight();
		float dx = 0, dy = 0;
		if (rect.width() <= vw) {
			// Example: in a 400-wide view, an image mapped to 300 wide with left 20 gets dx = 50 −
			// 20 = 30, which centers it; an image wider than the view has any gap at the left or
			// right closed by moving that edge to the border.
			dx = (vw - rect.width()) / 2f - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < vw) {
			dx = vw - rect.right;
		}
		if (rect.height() <= vh) {
			dy = (vh - rect.height()) / 2f - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < vh) {
			dy = vh - rect.bottom;
		}
		matrix.postTranslate(dx, dy);
	}

}
