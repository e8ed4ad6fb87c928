/*
 * Cover-flow Gallery that rotates each child around the Y axis and pushes it back in depth, in
 * proportion to how far its center lies from the gallery's center, capped at one child width. The
 * setStaticTransformationsEnabled call in the constructor is what makes the framework ask
 * getChildStaticTransformation for a matrix each time a child is drawn.
 */
package com.weldelio.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * 封面流效果的画廊:居中的图片正对屏幕,两边的图片按离中心的远近向内转、向后退。
 */
@SuppressWarnings("deprecation")
public class GalleryFlow extends Gallery {

	private static final int MAX_ROTATION_ANGLE = 60;// 最大旋转角度
	private static final int MAX_ZOOM = 120;// 最远退后距离

	private Camera mCamera = new Camera();

	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		int galleryCenter = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
		int childCenter = child.getLeft() + child.getWidth() / 2;
		int childWidth = child.getWidth();
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		// A child that has not been laid out has zero width; returning the cleared identity matrix
		// avoids a division by zero.
		if (childWidth == 0) {
			return true;
		}
		// 离中心越远,转得越多(左右各一个图片宽度内渐变)
		float ratio = Math.max(-1f, Math.min(1f, (float) (galleryCenter - childCenter) / childWidth));
		// Example: a 300px child whose center is 150px left of the gallery center gives ratio 0.5,
		// a 30 degree turn and a push back of 60.
		float rotation = ratio * MAX_ROTATION_ANGLE;

		Matrix matrix = t.getMatrix();
		mCamera.save();
		mCamera.translate(0f, 0f, MAX_ZOOM * Math.abs(ratio));
		mCamera.rotateY(rotation);
		mCamera.getMatrix(matrix);
		mCamera.restore();
		// Shifting to the origin first and back afterwards makes the camera rotation pivot on the
		// child's center rather than on its top-left corner.
		matrix.preTranslate(-childWidth / 2f, -child.getHeight() / 2f);
		matrix.postTranslate(childWidth / 2f, child.getHeight() / 2f);
		return true;
	}
}
