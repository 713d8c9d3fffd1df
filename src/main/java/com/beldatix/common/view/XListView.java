package com.beldatix.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that refreshes when pulled down from its top and loads more when its footer is clicked or its end
 * is scrolled into view. Refresh and load-more each run until stopRefresh / stopLoadMore; while one runs it
 * is not started again. An empty list shows the empty text in its header.
 */
public class XListView extends ListView {

	/** What the list asks for: a refresh (pulled down) or the next page (its end reached). */
	public interface ListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public interface RefreshListener extends ListViewListener {
	}

	public interface OnRefreshListener extends ListViewListener {
	}

	public interface OnScrollListener extends ListViewListener {
	}

	/** True when a pull is to be swallowed instead of refreshing. */
	public interface OnPullInterceptor {
		boolean interceptPull();
	}

	/** How far (px) the header is pulled before a release refreshes. */
	private static final int PULL_DISTANCE = 120;

	private final TextView header;
	private final TextView footer;
	private ListViewListener listener;
	private AbsListView.OnScrollListener scrollListener;
	private boolean refreshEnabled = true;
	private boolean loadMoreEnabled = true;
	private boolean refreshing;
	private boolean loadingMore;
	private String refreshTime = "";
	private String emptyText;
	private float lastY = -1;
	private int pulled;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setPadding(0, 0, 0, 0);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, 30, 0, 30);
		footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addHeaderView(header, null, false);
		super.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollListener != null) {
					scrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				if (total > 2 && first + visible >= total && visible < total) {
					startLoadMore();
				}
				if (scrollListener != null) {
					scrollListener.onScroll(view, first, visible, total);
				}
			}
		});
		updateHeader();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (getFooterViewsCount() == 0) {
			addFooterView(footer, null, false);
		}
		super.setAdapter(adapter);
		updateFooter();
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		scrollListener = l;
	}

	public void setListViewListener(ListViewListener l) {
		listener = l;
	}

	public void setRefreshListener(ListViewListener l) {
		setListViewListener(l);
	}

	public void setLoadListener(ListViewListener l) {
		setListViewListener(l);
	}

	public void setOnItemListener(AdapterView.OnItemClickListener l) {
		setOnItemClickListener(l);
	}

	public void setPullRefreshEnable(boolean enable) {
		refreshEnabled = enable;
		updateHeader();
	}

	public void setPullRefreshEnabled(boolean enable) {
		setPullRefreshEnable(enable);
	}

	public void setRefreshEnabled(boolean enable) {
		setPullRefreshEnable(enable);
	}

	public void setPullLoadEnable(boolean enable) {
		loadMoreEnabled = enable;
		updateFooter();
	}

	public void setPullLoadEnabled(boolean enable) {
		setPullLoadEnable(enable);
	}

	public void setLoadMoreEnabled(boolean enable) {
		setPullLoadEnable(enable);
	}

	/** No more pages: load-more is switched off and the footer says so. */
	public void showLoadFinished(String text) {
		loadingMore = false;
		loadMoreEnabled = false;
		footer.setText(text);
		footer.setVisibility(View.VISIBLE);
	}

	public void setRefreshTime(String time) {
		refreshTime = time == null ? "" : time;
		updateHeader();
	}

	public void setEmptyText(String text) {
		emptyText = text;
		updateHeader();
	}

	public void showEmptyText(String text) {
		setEmptyText(text);
	}

	public void hideEmptyText() {
		setEmptyText(null);
	}

	public void stopRefresh() {
		refreshing = false;
		pulled = 0;
		updateHeader();
	}

	public void stopLoadMore() {
		loadingMore = false;
		updateFooter();
	}

	private void startRefresh() {
		if (refreshEnabled && !refreshing && listener != null) {
			refreshing = true;
			updateHeader();
			listener.onRefresh();
		}
	}

	public void startLoadMore() {
		if (loadMoreEnabled && !loadingMore && !refreshing && listener != null) {
			loadingMore = true;
			updateFooter();
			listener.onLoadMore();
		}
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
				float dy = ev.getRawY() - lastY;
				lastY = ev.getRawY();
				if (refreshEnabled && !refreshing && getFirstVisiblePosition() == 0 && (dy > 0 || pulled > 0)) {
					pulled = Math.max(0, pulled + (int) dy);
					updateHeader();
					return true;
				}
				break;
			default:
				lastY = -1;
				if (pulled > 0) {
					boolean release = pulled >= PULL_DISTANCE;
					pulled = 0;
					updateHeader();
					if (release) {
						startRefresh();
					}
					return true;
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	private void updateHeader() {
		String text;
		if (refreshing) {
			text = "正在刷新...";
		} else if (pulled > 0) {
			text = pulled >= PULL_DISTANCE ? "松开刷新" : "下拉刷新";
		} else {
			text = emptyText;
		}
		if (text != null && text.length() > 0 && refreshTime.length() > 0 && emptyText != text) {
			text = text + "\n最后更新：" + refreshTime;
		}
		header.setText(text);
		header.setVisibility(text == null ? View.GONE : View.VISIBLE);
		header.setPadding(0, pulled / 2, 0, text == null ? 0 : 30);
	}

	private void updateFooter() {
		footer.setText(loadingMore ? "正在加载..." : "查看更多");
		footer.setVisibility(loadMoreEnabled ? View.VISIBLE : View.GONE);
	}
}
