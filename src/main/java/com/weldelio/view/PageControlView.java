/*
 * Row of round dots, one per page, rebuilt from scratch on every generatePageControl call.
 * setCount must come first, since the loop draws count dots; a count of zero leaves the row empty,
 * and a currentIndex outside the range highlights no dot.
 */
package com.weldelio.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 分页小点:每页一个点,当前页的点为白色,其余为灰色。
 */
public class PageControlView extends LinearLayout {

	private int count;// 总页数

	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * 按总页数重画小点,currentIndex页的点高亮
	 */
	public void generatePageControl(int currentIndex) {
		removeAllViews();
		// Each dot is a square of 8 times density, with half that as margin on both sides, so
		// neighbouring dots sit one dot width apart.
		int size = (int) (8 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < count; i++) {
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(i == currentIndex ? 0xFFFFFFFF : 0xFF999999);
			View point = new View(getContext());
			point.setBackgroundDrawable(dot);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.leftMargin = size / 2;
			lp.rightMargin = size / 2;
			addView(point, lp);
		}
	}
}
