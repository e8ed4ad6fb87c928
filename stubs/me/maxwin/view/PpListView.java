// Stand-in for the pull-to-refresh list PpListView (me.maxwin.view), which no registry serves.
// A PLA_AdapterView with a header row (position 0) and a footer row built in code. Pulling the
// list down at its top asks the listener to refresh; pulling it up at its end, or tapping the
// footer, asks it to load more while loading more is enabled. stopRefresh/stopLoadMore end them.
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.huewu.pla.lib.internal.PLA_AdapterView;

public class PpListView extends PLA_AdapterView<ListAdapter> {
	private static final int PULL_DISTANCE = 60;

	private final TextView headerText;
	private final TextView footerText;
	private IXListViewListener listener;
	private boolean pullLoadEnable;
	private boolean refreshing;
	private boolean loadingMore;
	private String refreshTime = "";
	private float downY = -1;

	public PpListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerText = new TextView(context);
		headerText.setGravity(Gravity.CENTER);
		headerText.setPadding(0, 12, 0, 12);
		headerText.setText("下拉刷新");
		addHeaderView(headerText);

		LinearLayout footer = new LinearLayout(context);
		footerText = new TextView(context);
		footerText.setGravity(Gravity.CENTER);
		footerText.setPadding(0, 12, 0, 12);
		footerText.setText("查看更多");
		footerText.setVisibility(GONE);
		footerText.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footer.addView(footerText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		addFooterView(footer, null, false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footerText.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setRefreshTime(String time) {
		refreshTime = time;
		headerText.setText("下拉刷新  上次更新：" + time);
	}

	public void stopRefresh() {
		refreshing = false;
		headerText.setText(refreshTime.length() > 0 ? "下拉刷新  上次更新：" + refreshTime : "下拉刷新");
	}

	public void stopLoadMore() {
		loadingMore = false;
		footerText.setText("查看更多");
	}

	private void startRefresh() {
		if (refreshing || listener == null) {
			return;
		}
		refreshing = true;
		headerText.setText("正在刷新…");
		listener.onRefresh();
	}

	private void startLoadMore() {
		if (!pullLoadEnable || loadingMore || listener == null) {
			return;
		}
		loadingMore = true;
		footerText.setText("正在加载…");
		listener.onLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (downY >= 0) {
				float dy = ev.getY() - downY;
				if (dy > PULL_DISTANCE && getFirstVisiblePosition() == 0) {
					startRefresh();
				} else if (dy < -PULL_DISTANCE && getLastVisiblePosition() == getCount() - 1) {
					startLoadMore();
				}
			}
			downY = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}

	/** 下拉刷新、上拉加载更多 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
