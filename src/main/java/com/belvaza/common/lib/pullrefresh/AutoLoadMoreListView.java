package com.belvaza.common.lib.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that asks for its next page once its last row scrolls into view, once for each length of the
 * list: a page that adds rows lets the next end ask again. Its footer shows the load-more text.
 */
public class AutoLoadMoreListView extends ListView {

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private final TextView footer;
	private OnLoadMoreListener loadMoreListener;
	private AbsListView.OnScrollListener scrollListener;
	private int askedAt = -1;

	public AutoLoadMoreListView(Context context) {
		this(context, null);
	}

	public AutoLoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, 30, 0, 30);
		footer.setText("正在加载...");
		super.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollListener != null) {
					scrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				if (visible > 0 && first + visible >= total && total != askedAt && getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
					askedAt = total;
					if (loadMoreListener != null) {
						loadMoreListener.onLoadMore();
					}
				}
				if (scrollListener != null) {
					scrollListener.onScroll(view, first, visible, total);
				}
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (getFooterViewsCount() == 0) {
			addFooterView(footer, null, false);
		}
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		scrollListener = l;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener l) {
		loadMoreListener = l;
	}

	/** The footer's text; an empty one hides the footer's label. */
	public void setLoadMoreText(String text) {
		footer.setText(text);
	}
}
