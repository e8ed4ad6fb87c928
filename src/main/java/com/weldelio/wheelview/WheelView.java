/*
 * Vertical number picker drawn directly on a canvas: the current item sits in a shaded middle band
 * with neighbours above and below it, and an optional label is drawn to the right. Touch moves
 * feed scrollBy, which keeps a pixel offset of less than one item and turns every whole item
 * height into a change of currentItem through setCurrentItem. setCurrentItem is the single place
 * that wraps or rejects indices and notifies listeners. On release the leftover offset is rounded
 * to the nearest item and zeroed, and nothing is dragged until an adapter is set.
 */
package com.weldelio.wheelview;

import java.util.LinkedList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滚轮选择器:竖直排着显示数据的几项,中间一项为当前项(旁边显示单位label);
 * 上下拖动换当前项,松手停在最近的一项;可设置首尾循环。当前项改变时通知监听者。
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;// 可见项数

	/** 文字大小(像素) */
	public int TEXT_SIZE = 24;

	private NumericWheelAdapter adapter;
	private int currentItem = 0;
	private boolean isCyclic = false;
	private String label;
	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastTouchY;
	/**
	 * scrollBy keeps this strictly within one item height of zero.
	 */
	private int scrollingOffset;// 拖动中未满一项的偏移,向下为正

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		// 新数据项数较少时(如日从31变为30),当前项停在最后一项
		int count = adapter.getItemsCount();
		if (count > 0 && currentItem >= count) {
			currentItem = count - 1;
		}
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		requestLayout();
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 设置当前项;循环时超出范围的index绕回,不循环时超出范围不改变
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			// Cyclic wrap example with 12 items: -1 % 12 is -1, and adding 12 gives 11.
			index %= count;
			if (index < 0) {
				index += count;
			}
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			// Listeners fire only when the index actually changes, after currentItem has been
			// updated.
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	private int getItemHeight() {
		return TEXT_SIZE * 2;
	}

	/**
	 * 第index项的文字(循环时绕回),没有时为null
	 */
	private String getItemText(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return null;
		}
		int count = adapter.getItemsCount();
		if (isCyclic) {
			index %= count;
			if (index < 0) {
				index += count;
			}
		}
		return adapter.getItem(index);
	}

	private float getLabelWidth() {
		return label == null || label.length() == 0 ? 0 : paint.measureText(label) + TEXT_SIZE / 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The text size is set before measuring, because measureText depends on it.
		paint.setTextSize(TEXT_SIZE);
		float maxWidth = 0;
		if (adapter != null) {
			for (int i = 0; i < adapter.getItemsCount(); i++) {
				maxWidth = Math.max(maxWidth, paint.measureText(adapter.getItem(i)));
			}
		}
		// The width is the widest item text plus the label and its gap, plus TEXT_SIZE of spare
		// room and the padding.
		int width = (int) (maxWidth + getLabelWidth()) + TEXT_SIZE + getPaddingLeft() + getPaddingRight();
		int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setTextSize(TEXT_SIZE);
		int itemHeight = getItemHeight();
		int centerY = getHeight() / 2;
		float labelWidth = getLabelWidth();
		float textCenterX = (getWidth() - labelWidth) / 2;

		// 当前项的底色
		paint.setColor(0x22000000);
		canvas.drawRect(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);

		Paint.FontMetrics fm = paint.getFontMetrics();
		// Half the sum of ascent and descent moves the baseline so each text line is centred
		// vertically on its row's y.
		float baselineShift = -(fm.ascent + fm.descent) / 2;
		paint.setTextAlign(Paint.Align.CENTER);
		// half is 3, so seven rows are drawn: the five visible ones plus one beyond each edge,
		// which slide into view during a drag.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			String text = getItemText(currentItem + i);
			if (text == null) {
				continue;
			}
			// Only a resting current item is black; during a drag every row is grey.
			paint.setColor(i == 0 && scrollingOffset == 0 ? 0xFF000000 : 0xFF888888);
			canvas.drawText(text, textCenterX, centerY + i * itemHeight + scrollingOffset + baselineShift, paint);
		}
		if (labelWidth > 0) {
			paint.setColor(0xFF000000);
			paint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(label, getWidth() - labelWidth, centerY + baselineShift, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = y;
			if (getParent() != null) {
				// Stops a scrolling parent from taking over the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			scrollBy((int) (y - lastTouchY));
			lastTouchY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 松手时停到最近的一项
			int itemHeight = getItemHeight();
			// Example with 48px rows: an offset of 30 is past half, so scrollBy(18) brings it to
			// 48, one whole step back to the previous item; an offset of 20 is simply dropped.
			if (scrollingOffset > itemHeight / 2) {
				scrollBy(itemHeight - scrollingOffset);
			} else if (scrollingOffset < -itemHeight / 2) {
				scrollBy(-itemHeight - scrollingOffset);
			}
			scrollingOffset = 0;
			invalidate();
			break;
		}
		return true;
	}

	/**
	 * 拖动dy像素:每满一项换一次当前项(向下拖到前面的项)
	 */
	private void scrollBy(int dy) {
		int count = adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		int itemHeight = getItemHeight();
		scrollingOffset += dy;
		// Integer division truncates toward zero, so steps and the leftover share a sign: an
		// offset of 100 with 48px rows gives 2 steps and 4 left, and -60 gives -1 step and -12
		// left.
		int steps = scrollingOffset / itemHeight;
		scrollingOffset -= steps * itemHeight;
		int target = currentItem - steps;
		if (!isCyclic) {
			target = Math.max(0, Math.min(target, count - 1));
			// At a non-cyclic end, the offset that would pull past the first or last item is
			// dropped, so the wheel cannot be dragged beyond its range.
			if ((target == 0 && scrollingOffset > 0) || (target == count - 1 && scrollingOffset < 0)) {
				scrollingOffset = 0;
			}
		}
		setCurrentItem(target);
		invalidate();
	}
}
