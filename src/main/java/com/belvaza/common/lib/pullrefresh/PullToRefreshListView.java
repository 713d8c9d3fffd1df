package com.belvaza.common.lib.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A list that refreshes when it is pulled down from its top and released far enough, and asks for more when
 * its end is reached. A bound adapter's header follows the pull (stretching, then shrinking back on release);
 * without one the list's own header shows the pull and the last-updated label.
 */
public class PullToRefreshListView extends AutoLoadMoreListView {

	public interface OnRefreshListener {
		void onRefresh();

		void onLoadMore();
	}

	/** A header that stretches while the list is pulled. */
	public interface OnHeaderPullListener {
		void onHeaderPull(int offset);

		boolean isHeaderStretched();

		void onHeaderRelease();
	}

	/** How far (px) the list is pulled before a release refreshes. */
	private static final int PULL_DISTANCE = 120;

	private final TextView header;
	private OnRefreshListener refreshListener;
	private OnHeaderPullListener headerListener;
	private String lastUpdatedLabel = "";
	private float lastY = -1;
	private int pulled;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setVisibility(View.GONE);
		addHeaderView(header, null, false);
		setLoadMoreText("");
	}

	public void setOnRefreshListener(final OnRefreshListener l) {
		refreshListener = l;
		setOnLoadMoreListener(l == null ? null : new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				l.onLoadMore();
			}
		});
	}

	public void setLastUpdatedLabel(String label) {
		lastUpdatedLabel = label == null ? "" : label;
		updateHeader();
	}

	public void bindAdapter(OnHeaderPullListener l) {
		headerListener = l;
	}

	private boolean atTop() {
		return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (lastY < 0) {
					lastY = ev.getRawY();
				}
				int dy = (int) (ev.getRawY() - lastY);
				lastY = ev.getRawY();
				boolean stretched = headerListener != null && headerListener.isHeaderStretched();
				if ((dy > 0 && atTop()) || (dy < 0 && (pulled > 0 || stretched))) {
					pulled = Math.max(0, pulled + dy);
					if (headerListener != null) {
						headerListener.onHeaderPull(dy / 2);
					}
					updateHeader();
					return true;
				}
				break;
			default:
				lastY = -1;
				boolean release = pulled >= PULL_DISTANCE;
				boolean wasPulled = pulled > 0;
				pulled = 0;
				updateHeader();
				if (headerListener != null && wasPulled) {
					headerListener.onHeaderRelease();
				}
				if (release && refreshListener != null) {
					refreshListener.onRefresh();
				}
				if (wasPulled) {
					return true;
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	private void updateHeader() {
		boolean show = pulled > 0 && headerListener == null;
		String text = pulled >= PULL_DISTANCE ? "松开刷新" : "下拉刷新";
		header.setText(lastUpdatedLabel.length() > 0 ? text + "\n" + lastUpdatedLabel : text);
		header.setPadding(0, pulled / 2, 0, 0);
		header.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
