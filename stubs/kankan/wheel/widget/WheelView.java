// Stand-in for the kankan wheel widget's WheelView (kankan.wheel.widget), which no registry
// serves. A vertical column that shows the adapter's items around the current one (the current
// item highlighted), as many as setVisibleItems asks. Dragging it up or down moves the current
// item one row per row height dragged; the drag's start and end go to the scrolling listeners
// and every change of the current item to the changing listeners.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelView extends LinearLayout {
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private AbstractWheelTextAdapter adapter;
	private int visibleItems = 5;
	private int currentItem = 0;
	private float lastY;
	private boolean scrolling;

	public WheelView(Context context) {
		super(context);
		init();
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		buildItems();
	}

	public void setViewAdapter(AbstractWheelTextAdapter adapter) {
		this.adapter = adapter;
		buildItems();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** 越界的位置不理会；位置变了才通知监听器 */
	public void setCurrentItem(int index) {
		if (adapter == null || index < 0 || index >= adapter.getItemsCount()
				|| index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		buildItems();
		for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			l.onChanged(this, old, index);
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	/** 以当前项为中心摆出可见的各项 */
	private void buildItems() {
		removeAllViews();
		if (adapter == null) {
			return;
		}
		int first = currentItem - visibleItems / 2;
		for (int i = first; i < first + visibleItems; i++) {
			if (i < 0 || i >= adapter.getItemsCount()) {
				continue;
			}
			View item = adapter.getItem(i, null, this);
			if (item != null) {
				item.setBackgroundColor(i == currentItem ? Color.rgb(0xDD, 0xEE, 0xFF)
						: Color.TRANSPARENT);
				addView(item);
			}
		}
	}

	private int rowHeight() {
		View first = getChildAt(0);
		int h = first != null ? first.getHeight() : 0;
		return h > 0 ? h : 40;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			int rows = (int) ((lastY - event.getY()) / rowHeight());
			if (rows != 0) {
				if (!scrolling) {
					scrolling = true;
					for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
						l.onScrollingStarted(this);
					}
				}
				lastY -= rows * rowHeight();
				int count = adapter != null ? adapter.getItemsCount() : 0;
				setCurrentItem(Math.max(0, Math.min(count - 1, currentItem + rows)));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (scrolling) {
				scrolling = false;
				for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
					l.onScrollingFinished(this);
				}
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
