/*
 * Page indicator for ProductViewGroup: as its ScrollToScreenCallback it redraws the dots with the
 * reached screen highlighted, using the count already given to setCount.
 */
package com.weldelio.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ProductViewGroup的分页小点:翻到哪一屏就高亮哪一个点。
 */
public class ContentPageControlView extends PageControlView implements ProductViewGroup.ScrollToScreenCallback {

	public ContentPageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void callback(int currentIndex) {
		generatePageControl(currentIndex);
	}
}
