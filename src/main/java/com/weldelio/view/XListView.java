/*
 * ListView with a pull-to-refresh header and a load-more footer, both driven from onTouchEvent. A
 * downward drag at the top grows the header container's height, and releasing past the content
 * height starts a refresh. An upward drag at the last row builds up mFooterPull, and releasing
 * past the threshold, or clicking the footer, starts loading. mPullRefreshing and mPullLoading
 * block repeat starts until the owner calls stopRefresh or stopLoadMore, and every event still
 * goes on to ListView.
 */
package com.weldelio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renmero.R;

/**
 * 带下拉刷新头部和加载更多底部的列表。
 * 在顶部下拉超过头部高度后松手,头部停在刷新状态并调用onRefresh();
 * 在底部上拉到一定距离后松手,或点击底部,底部转为加载状态并调用onLoadMore()。
 * 数据回来后由页面调stopRefresh()/stopLoadMore()恢复。
 */
public class XListView extends ListView {

	/**
	 * 下拉刷新、加载更多的监听
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Example: a 90px finger move grows the header by 50px.
	 */
	private static final float OFFSET_RADIO = 1.8f;// 手指移动距离与头部伸出距离之比
	private static final int PULL_LOAD_MORE_DELTA = 50;// 上拉多少dp松手后加载更多

	/**
	 * Header and footer share these states: NORMAL shows the idle hint, READY means releasing now
	 * would start the action, and LOADING shows the progress bar.
	 */
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;

	private IXListViewListener mListViewListener;
	/**
	 * -1 means there is no reference point yet; it is reset on release, and the next event of any
	 * kind sets it again.
	 */
	private float mLastY = -1;

	// 头部
	private View mHeaderContainer;// 高度随下拉变化
	private View mHeaderContent;
	private TextView mHeaderHintView;
	private TextView mHeaderTimeView;
	private ImageView mHeaderArrow;
	private ProgressBar mHeaderProgressBar;
	/**
	 * Read from the content's layout params, so it is the fixed height set in the header layout;
	 * it is also the threshold for starting a refresh.
	 */
	private int mHeaderContentHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	// 底部
	private View mFooterContent;
	private TextView mFooterHintView;
	private ProgressBar mFooterProgressBar;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	private float mFooterPull;// 在底部上拉的距离
	private int mPullLoadMoreDelta;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);

		View headerView = inflater.inflate(R.layout.xlistview_header, null);
		mHeaderContent = headerView.findViewById(R.id.xlistview_header_content);
		// The container is the content's parent; shrinking the container's height hides the header
		// while the content keeps its own size.
		mHeaderContainer = (View) mHeaderContent.getParent();
		mHeaderHintView = (TextView) headerView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTimeView = (TextView) headerView.findViewById(R.id.xlistview_header_time);
		mHeaderArrow = (ImageView) headerView.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgressBar = (ProgressBar) headerView.findViewById(R.id.xlistview_header_progressbar);
		mHeaderContentHeight = mHeaderContent.getLayoutParams().height;
		// The header starts collapsed to zero height.
		setHeaderVisibleHeight(0);
		addHeaderView(headerView);

		View footerView = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterContent = footerView.findViewById(R.id.xlistview_footer_content);
		mFooterHintView = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgressBar = (ProgressBar) footerView.findViewById(R.id.xlistview_footer_progressbar);
		// The footer content stays hidden until setPullLoadEnable(true) is called.
		mFooterContent.setVisibility(View.GONE);
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mEnablePullLoad && !mPullLoading) {
					startLoadMore();
				}
			}
		});
		addFooterView(footerView);

		// On a density of 2 the 50 threshold becomes 100px.
		mPullLoadMoreDelta = (int) (PULL_LOAD_MORE_DELTA * getResources().getDisplayMetrics().density);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListViewListener = listener;
	}

	/**
	 * 是否可以下拉刷新
	 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * 是否可以加载更多:不可以时不显示底部
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			// Enabling also clears a pending loading flag and resets the footer text.
			mPullLoading = false;
			mFooterContent.setVisibility(View.VISIBLE);
			setFooterState(STATE_NORMAL);
		} else {
			mFooterContent.setVisibility(View.GONE);
		}
	}

	/**
	 * 结束刷新,收起头部
	 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderState(STATE_NORMAL);
			setHeaderVisibleHeight(0);
		}
	}

	/**
	 * 结束加载更多,底部恢复
	 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	/**
	 * 头部显示的上次更新时间
	 */
	public void setRefreshTime(String time) {
		mHeaderTimeView.setText(time);
	}

	private void startRefresh() {
		mPullRefreshing = true;
		setHeaderState(STATE_LOADING);
		setHeaderVisibleHeight(mHeaderContentHeight);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		mPullLoading = true;
		setFooterState(STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private int getHeaderVisibleHeight() {
		return mHeaderContainer.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		// Negative heights are clamped to 0, so an upward drag can close the header fully but no
		// further.
		mHeaderContainer.getLayoutParams().height = Math.max(0, height);
		mHeaderContainer.requestLayout();
	}

	private void setHeaderState(int state) {
		mHeaderArrow.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
		mHeaderArrow.setRotation(state == STATE_READY ? 180 : 0);
		mHeaderProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		switch (state) {
		case STATE_READY:
			mHeaderHintView.setText("松开刷新数据");
			break;
		case STATE_LOADING:
			mHeaderHintView.setText("正在加载...");
			break;
		default:
			mHeaderHintView.setText("下拉刷新");
		}
	}

	private void setFooterState(int state) {
		mFooterHintView.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
		mFooterProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		mFooterHintView.setText(state == STATE_READY ? "松开载入更多" : "查看更多");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mFooterPull = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Header handling comes first and runs only at the top of the list, once the header is
			// already open or the finger moves down, so an open header also shrinks on upward
			// moves.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				// 在顶部下拉:头部跟着伸出
				setHeaderVisibleHeight(getHeaderVisibleHeight() + (int) (deltaY / OFFSET_RADIO));
				setHeaderState(getHeaderVisibleHeight() > mHeaderContentHeight ? STATE_READY : STATE_NORMAL);
				// Pinning the selection to the first row keeps the list from scrolling while the
				// header takes up the drag.
				setSelection(0);
			} else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
					&& (mFooterPull > 0 || deltaY < 0)) {
				// 在底部上拉
				mFooterPull = Math.max(0, mFooterPull - deltaY);
				setFooterState(mFooterPull > mPullLoadMoreDelta ? STATE_READY : STATE_NORMAL);
			}
			break;
		default:
			// 松手
			mLastY = -1;
			// Every action other than down and move is handled as a release, so a cancel also ends
			// a pull.
			if (!mPullRefreshing) {
				if (mEnablePullRefresh && getFirstVisiblePosition() == 0
						&& getHeaderVisibleHeight() > mHeaderContentHeight) {
					startRefresh();
				} else {
					// Short pulls, or pulls that are no longer at the top, collapse the header.
					setHeaderVisibleHeight(0);
				}
			}
			if (mEnablePullLoad && !mPullLoading && mFooterPull > mPullLoadMoreDelta) {
				startLoadMore();
			} else if (mEnablePullLoad && !mPullLoading) {
				setFooterState(STATE_NORMAL);
			}
			// The pull distance is cleared after every release, so each gesture measures from
			// zero.
			mFooterPull = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}
}
