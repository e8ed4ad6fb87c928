// Stand-in for the waterfall demo's ScaleImageView (com.dodowaterfall.widget), which no registry
// serves: an image view that takes the width it is given and a height in the proportion of the
// image size set on it.
package com.dodowaterfall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScaleImageView extends ImageView {
	private int imageWidth;
	private int imageHeight;

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_XY);
	}

	public void setImageWidth(int w) {
		imageWidth = w;
		requestLayout();
	}

	public void setImageHeight(int h) {
		imageHeight = h;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (imageWidth > 0 && imageHeight > 0) {
			int width = getMeasuredWidth();
			setMeasuredDimension(width, width * imageHeight / imageWidth);
		}
	}
}
