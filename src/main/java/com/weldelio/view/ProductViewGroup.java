/*
 * Screen-by-screen image pager built on ScrollLayout that adds two outputs. Each snap reports the
 * clamped target screen to the registered callback. A touch released within the system touch slop
 * of where it went down counts as a tap and sends an empty message with what 1000 to the handler.
 * Both the callback and the handler are optional.
 */
package com.weldelio.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 活动图片的横向分屏浏览:翻屏后告诉分页小点当前是第几屏;轻点(没有滑动)时向handler发1000,
 * 由页面切换标题栏和说明的显示。
 */
public class ProductViewGroup extends ScrollLayout {

	/**
	 * 翻屏回调,currentIndex为翻到的屏
	 */
	public interface ScrollToScreenCallback {
		void callback(int currentIndex);
	}

	private ScrollToScreenCallback mScrollToScreenCallback;
	private Handler mHandler;
	private float mDownX, mDownY;
	private int mTapSlop;

	public ProductViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTapSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setScrollToScreenCallback(ScrollToScreenCallback scrollToScreenCallback) {
		mScrollToScreenCallback = scrollToScreenCallback;
	}

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	@Override
	protected void snapToScreen(int whichScreen) {
		super.snapToScreen(whichScreen);
		if (mScrollToScreenCallback != null) {
			// mCurScreen is read after super has clamped it, so the callback never gets an
			// out-of-range index; jumps made through setmCurScreen do not pass here and report
			// nothing.
			mScrollToScreenCallback.callback(mCurScreen);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// The down point is stored here as well, because a down taken by a child never reaches
			// onTouchEvent.
			mDownX = ev.getX();
			mDownY = ev.getY();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getX();
			mDownY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (mHandler != null && Math.abs(event.getX() - mDownX) < mTapSlop
					&& Math.abs(event.getY() - mDownY) < mTapSlop) {
				mHandler.sendEmptyMessage(1000);
			}
			break;
		}
		return super.onTouchEvent(event);
	}
}
