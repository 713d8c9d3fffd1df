/*
 * Turns a flat list of grid cells into ListView rows, where each adapter position is one
 * horizontal LinearLayout holding up to getColumnCount cells built by the subclass's getGridView.
 * The cell count, column count, spacings, column width, row count and last-row size are read once
 * from overridable hooks and cached in fields, with -1 meaning not yet computed.
 * notifyDataSetChanged and notifyDataSetInvalidated reset every cache before notifying, so the
 * next layout pass recomputes them from the hooks.
 */
package com.bralefen.views.listview.grid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public abstract class BaseGridAdapter extends BaseAdapter implements Grid {
	private Context context = null;
	
	/**
	 * Every cache uses -1 as its "not computed" marker.
	 */
	private int count = -1;
	private int gridCount = -1;
	private int columnCount = -1;
	private int columnWidth = -1;
	private int columnNumLastRow = -1;
	private int horizontalSpacing = -1;
	private int verticalSpacing = -1;
	

	public BaseGridAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * Cell indexes run row by row: with 3 columns, row 2 holds cells 6, 7 and 8. A null
	 * convertView makes the subclass create each cell fresh.
	 */
	private void addItem(LinearLayout container, int position, ViewGroup parent) {
		int columns = getColumnsCached(position);
		for (int i = 0; i < columns; i++) {
			final int index = getColumnCountCached() * position + i;
			View childView = getGridView(index, null, parent);
			setChildLayoutParams(childView, i);
			container.addView(childView);
		}
	}

	private void clear() {
		count = -1;
		columnCount = -1;
		gridCount = -1;
		columnWidth = -1;
		horizontalSpacing = -1;
		verticalSpacing = -1;
		columnNumLastRow = -1;
	}
	
	private int getColumnCountCached() {
		if (columnCount == -1) {
			columnCount = getColumnCount();
		}
		return columnCount;
	}

	/**
	 * Only the last row can be short. With 10 cells and 3 columns, getCount is 4, so row 3 gives
	 * 4*3 = 12 > 10 and holds 10 - 9 = 1 cell. Every other row holds the full column count.
	 */
	private int getColumnsCached(int position) {
		int columns = 0;
		if (position == getCount() - 1) {
			if (columnNumLastRow == -1) {
				if ((position + 1) * getColumnCountCached() > getGridCountCached()) {
					columnNumLastRow = getGridCountCached() - getColumnCountCached() * position;
				} else {
					columnNumLastRow = getColumnCountCached();
				}
			}
			columns = columnNumLastRow;
		} else {
			columns = getColumnCountCached();
		}
		return columns;
	}
	
	private int getGridCountCached() {
		if (gridCount == -1) {
			gridCount = getGridCount();
		}
		return gridCount;
	}
	
	private int getHorizontalSpacingCached() {
		if (horizontalSpacing == -1) {
			horizontalSpacing = getHorizontalSpacing();
		}
		return horizontalSpacing;
	}
	
	private int getVerticalSpacingCached() {
		if (verticalSpacing == -1) {
			verticalSpacing = getVerticalSpacing();
		}
		return verticalSpacing;
	}
	
	/**
	 * Each cell gets the shared column width. Only cells after the first get the horizontal
	 * spacing as a left margin, so the gap sits between cells. Every cell gets the vertical
	 * spacing as a bottom margin. Existing params must be LinearLayout params for the cast to
	 * hold.
	 */
	private void setChildLayoutParams(View childView, int index) {
		LinearLayout.LayoutParams childParams = (LinearLayout.LayoutParams) childView.getLayoutParams();
		if (childParams == null) {
			childParams = new LinearLayout.LayoutParams(getColumnWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
		} else {
			childParams.width = getColumnWidth();
		}
		if (index > 0) {
			childParams.leftMargin = getHorizontalSpacingCached();
		}
		childParams.bottomMargin = getVerticalSpacingCached();
		childView.setLayoutParams(childParams);
	}

	/**
	 * Content width, minus padding and the gaps between columns, is split evenly using integer
	 * division. For example, 1080 px, no padding, spacing 10 and 3 columns give (1080 - 20) / 3 =
	 * 353, leaving 1 px unused.
	 */
	@Override
	public final int getColumnWidth() {
		if (columnWidth == -1) {
			int horizontalSpacing = getHorizontalSpacingCached();
			columnWidth = (getContentViewWidth() - getPaddingLeft() - getPaddingRight() - horizontalSpacing
					* (getColumnCountCached() - 1))
					/ getColumnCountCached();
		}
		return columnWidth;
	}
	
	@Override
	public int getContentViewWidth() {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	@Override
	public final int getCount() {
		if (count == -1) {
			// This is a ceiling division: 10 cells in 3 columns give 3 + 1 = 4 rows, and 0 cells
			// give 0 rows.
			count = getGridCountCached() / getColumnCountCached() + (getGridCountCached() % getColumnCountCached() > 0 ? 1 : 0);
		}
		return count;
	}

	@Override
	public int getHorizontalSpacing() {
		return 0;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	public int getPaddingLeft() {
		return 0;
	}

	@Override
	public int getPaddingRight() {
		return 0;
	}

	@Override
	public int getVerticalSpacing() {
		return 0;
	}

	/**
	 * A recycled row is rebound cell by cell when its child count matches this row's. Otherwise it
	 * is emptied and rebuilt, because a short last row and a full row cannot share children.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new LinearLayout(context);
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			addItem((LinearLayout)convertView, position, parent);
		} else {
			int columnCount = getColumnsCached(position);
			LinearLayout container = (LinearLayout) convertView;
			if (container.getChildCount() != columnCount) {
				container.removeAllViews();
				addItem(container, position, parent);
			} else {
				for (int i = 0; i < columnCount; i++) {
					final int index = getColumnCountCached() * position + i;
					View childView = getGridView(index, container.getChildAt(i), parent);
					setChildLayoutParams(childView, i);
					// getGridView may return a different view than the one passed in, so the old
					// child is removed and the returned view is put back at the same slot to keep
					// column order.
					container.removeViewAt(i);
					container.addView(childView, i);
				}
			}
		}
		return convertView;
	}

	@Override
	public final int getViewTypeCount() {
		return super.getViewTypeCount();
	}
	
	/**
	 * The caches are cleared before super notifies observers, so any count they re-query comes
	 * from the new data.
	 */
	@Override
	public void notifyDataSetChanged() {
		clear();
		super.notifyDataSetChanged();
	}
	
	@Override
	public void notifyDataSetInvalidated() {
		clear();
		super.notifyDataSetInvalidated();
	}
	
}
