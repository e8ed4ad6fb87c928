/*
 * Horizontal pager ViewGroup: every child is measured to the container's exact size and laid out
 * side by side, and paging works by scrolling the container itself. Touches are intercepted once a
 * horizontal move passes the touch slop, and dragging scrolls by the finger delta. On release a
 * screen is picked from the fling velocity or from the nearest position. Snaps run through a
 * Scroller that computeScroll steps on each frame, and mCurScreen is updated as soon as a snap
 * begins.
 */
package com.weldelio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 横向分屏的容器:每个子View占满一屏,左右滑动翻屏,松手后停在最近的一屏。
 */
public class ScrollLayout extends ViewGroup {

	private static final int SNAP_VELOCITY = 600;// 快速滑动翻屏的速度(像素/秒)

	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	protected int mCurScreen;// 当前屏
	private int mTouchSlop;
	private float mLastMotionX;
	private boolean mDragging;

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Children get exactly the container's own measured size, which is what makes one child
		// equal one screen width in the layout and scroll math.
		int childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidthSpec, childHeightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// GONE children are skipped, so they take up no screen.
			if (child.getVisibility() != View.GONE) {
				int width = child.getMeasuredWidth();
				child.layout(left, 0, left + width, child.getMeasuredHeight());
				left += width;
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Re-aligning after a size change keeps the same screen in view; for example, screen 2 at
		// a new width of 720 scrolls to 1440.
		scrollTo(mCurScreen * w, 0);
	}

	/**
	 * 直接跳到第whichScreen屏
	 */
	public void setmCurScreen(int whichScreen) {
		mScroller.forceFinished(true);
		mCurScreen = whichScreen;
		scrollTo(whichScreen * getWidth(), 0);
	}

	/**
	 * 滑到第whichScreen屏(超出范围时停在第一屏或最后一屏)
	 */
	protected void snapToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int delta = whichScreen * getWidth() - getScrollX();
		// The duration in milliseconds is twice the distance: going from scrollX 500 to screen 1
		// on a view 720 wide gives a delta of 220 and a 440 ms slide.
		mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		mCurScreen = whichScreen;
		invalidate();
	}

	/**
	 * 松手时停到离当前位置最近的一屏
	 */
	private void snapToDestination() {
		int width = getWidth();
		if (width > 0) {
			// Adding half a width rounds to the nearest screen: at scrollX 400 and width 720, (400
			// + 360) / 720 = 1.
			snapToScreen((getScrollX() + width / 2) / width);
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = ev.getX();
			// If a snap is still running, a new down is intercepted at once, so the finger can
			// catch the moving page.
			mDragging = !mScroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - mLastMotionX) > mTouchSlop) {
				mDragging = true;
				// Resetting the last x to the point where dragging starts keeps the first scrollBy
				// in onTouchEvent from jumping by the slop distance.
				mLastMotionX = ev.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaX = (int) (mLastMotionX - x);
			mLastMotionX = x;
			scrollBy(deltaX, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Units of 1000 make the velocity pixels per second, the same unit as SNAP_VELOCITY.
			mVelocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) mVelocityTracker.getXVelocity();
			if (velocityX > SNAP_VELOCITY && mCurScreen > 0) {
				// 向右快速滑动,翻到上一屏
				snapToScreen(mCurScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY && mCurScreen < getChildCount() - 1) {
				// 向左快速滑动,翻到下一屏
				snapToScreen(mCurScreen + 1);
			} else {
				snapToDestination();
			}
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			mDragging = false;
			break;
		}
		return true;
	}
}
