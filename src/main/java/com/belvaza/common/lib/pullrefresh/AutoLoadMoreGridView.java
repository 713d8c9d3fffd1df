package com.belvaza.common.lib.pullrefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

/**
 * A grid under its header widgets and above a footer text, which asks for its next page once its last
 * cell scrolls into view, once for each length of the grid. The grid takes the layout's numColumns and
 * spacings.
 */
public class AutoLoadMoreGridView extends LinearLayout {

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private final LinearLayout headers;
	private final GridView grid;
	private final TextView footer;
	private OnLoadMoreListener loadMoreListener;
	private int askedAt = -1;

	public AutoLoadMoreGridView(Context context) {
		this(context, null);
	}

	public AutoLoadMoreGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		headers = new LinearLayout(context);
		headers.setOrientation(VERTICAL);
		addView(headers, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		grid = new GridView(context);
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.horizontalSpacing,
				android.R.attr.verticalSpacing, android.R.attr.numColumns});
		grid.setHorizontalSpacing(a.getDimensionPixelSize(0, 0));
		grid.setVerticalSpacing(a.getDimensionPixelSize(1, 0));
		grid.setNumColumns(a.getInt(2, 2));
		a.recycle();
		addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setText("正在加载...");
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		grid.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				if (total > 0 && first + visible >= total && total != askedAt) {
					askedAt = total;
					if (loadMoreListener != null) {
						loadMoreListener.onLoadMore();
					}
				}
			}
		});
	}

	public void addHeaderWidget(View view) {
		headers.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setAdapter(ListAdapter adapter) {
		grid.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
		grid.setOnItemClickListener(l);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener l) {
		loadMoreListener = l;
	}

	/** The footer's text; an empty one hides it. */
	public void setFooterText(String text) {
		footer.setText(text);
		footer.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
	}
}
