/*
 * Packs each section's grid cells into rows on top of PinnedHeaderFrameAdapter:
 * getItemCountInSection reports a section's rows, and getItemView builds or rebinds one row of up
 * to getColumnCount cells from the subclass's getGridView. The column count, spacings and width
 * are cached in fields with -1 as the "not computed" marker. Per-section cell and row counts are
 * cached in SparseArrays, and per-row cell counts in a map. notifyDataSetChanged and
 * notifyDataSetInvalidated empty every cache before notifying.
 */
package com.bralefen.views.listview.gridpinned;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.bralefen.views.listview.pinned.PinnedHeaderFrameAdapter;

import java.util.HashMap;
import java.util.Map;

public abstract class BasePinnedGridAdapter extends PinnedHeaderFrameAdapter implements PinnedGrid {
	private Context context = null;
	
	private int columnCount = -1;
	private int columnWidth = -1;
	private int horizontalSpacing = -1;
	private int verticalSpacing = -1;
	

	/**
	 * These map a section index to its cell count and its row count, filled lazily the first time
	 * each section is asked.
	 */
	private SparseArray<Integer> sectionChildCountArray = null;
	private SparseArray<Integer> sectionChildRowsCountArray = null;
	/**
	 * The key is the section and row joined by "-", so section 1, row 12 is "1-12". The value is
	 * that row's cell count.
	 */
	private Map<String, Integer> columnCountMap = null;
	

	public BasePinnedGridAdapter(Context context) {
		super();
		this.context = context;
		this.columnCountMap = new HashMap<String, Integer>();
		this.sectionChildCountArray = new SparseArray<Integer>();
		this.sectionChildRowsCountArray = new SparseArray<Integer>();
	}
	
	private void addLayoutChild(LinearLayout container, int section,
			int rowIndex, ViewGroup parent) {
		int childNum = getColumnsCached(section, rowIndex);
		for (int j = 0; j < childNum; j++) {
			int gridPosition = getColumnCountCached() * rowIndex + j;
			View childView = getGridView(section, gridPosition, null, parent);
			setChildLayoutParams(childView, j);
			container.addView(childView);
		}
	}

	private void clear() {
		columnCount = -1;
		columnWidth = -1;
		columnCountMap.clear();
		sectionChildCountArray.clear();
		sectionChildRowsCountArray.clear();
		horizontalSpacing = -1;
		verticalSpacing = -1;
	}

	private int getColumnCountCached() {
		if (columnCount == -1) {
			columnCount = getColumnCount();
		}
		return columnCount;
	}

	/**
	 * Any row of a section can be asked, and the result is cached per row. Only a section's last
	 * row can come out short: with 7 cells and 3 columns, row 2 gives 9 > 7 and holds 7 - 6 = 1
	 * cell, while rows 0 and 1 hold 3.
	 */
	private int getColumnsCached(int section, int index) {
		int columns = 0;
		Integer cache = columnCountMap.get(section + "-" + index);
		if (cache != null) {
			columns = cache.intValue();
		} else {
			if ((index + 1) * getColumnCountCached() > getGridCountCached(section)) {
				columns = getGridCountCached(section) - getColumnCountCached() * index;
			} else {
				columns = getColumnCountCached();
			}
			columnCountMap.put(section + "-" + index, columns);
		}
		return columns;
	}

	private int getGridCountCached(int section) {
		int gridCount = 0;
		Integer count = sectionChildCountArray.get(section);
		if (count != null) {
			gridCount = count;
		} else {
			gridCount = getGridCount(section);
			sectionChildCountArray.put(section, gridCount);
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
	 * The bottom margin is written only when the vertical spacing is positive, so with zero
	 * spacing a child's existing bottom margin is left as it is. Only cells after the first get a
	 * left margin.
	 */
	private void setChildLayoutParams(View childView, int j) {
		LinearLayout.LayoutParams childParams = (LinearLayout.LayoutParams) childView.getLayoutParams();
		if (childParams == null) {
			childParams = new LinearLayout.LayoutParams(getColumnWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
		} else {
			childParams.width = getColumnWidth();
		}
		if (j >= 1) {
			childParams.leftMargin = getHorizontalSpacingCached();
		}
		if (getVerticalSpacingCached() > 0) {
			childParams.bottomMargin = getVerticalSpacingCached();
		}
		childView.setLayoutParams(childParams);
	}
	@Override
	public final Object getChildItem(int section, int row) {
		return null;
	}

	/**
	 * The width is shared by all sections and split by integer division, so with 1080 px, spacing
	 * 10 and 4 columns it is (1080 - 30) / 4 = 262.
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
	public int getHorizontalSpacing() {
		return 0;
	}

	@Override
	public final int getItemCountInSection(int section) {
		int rows = 0;
		Integer cache = sectionChildRowsCountArray.get(section);
		if (cache != null) {
			rows = cache.intValue();
		} else {
			int elements = getGridCountCached(section);
			rows = elements / getColumnCountCached() + (elements % getColumnCountCached() > 0 ? 1 : 0);
			sectionChildRowsCountArray.put(section, rows);
		}
		return rows;
	}

	/**
	 * rowIndex counts rows within the section, and gridPosition is the cell's index within that
	 * same section, not across sections.
	 */
	@Override
	public View getItemView(int section, int rowIndex, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = new LinearLayout(context);
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			addLayoutChild((LinearLayout)convertView, section, rowIndex, parent);
		} else {
			int contains = getColumnsCached(section, rowIndex);
			LinearLayout container = (LinearLayout) convertView;
			if (container.getChildCount() != contains) {
				container.removeAllViews();
				addLayoutChild(container, section, rowIndex, parent);
			} else {
				for (int j = 0; j < contains; j++) {
					int gridPosition = getColumnCountCached() * rowIndex + j;
					View childView = getGridView(section, gridPosition, container.getChildAt(j), parent);
					setChildLayoutParams(childView, j);
					// The view returned by getGridView replaces the old child at slot j, in case
					// the subclass returned a new view instead of reusing the passed one.
					container.removeViewAt(j);
					container.addView(childView, j);
				}
			}
		}
		return convertView;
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
	 * The section and row caches are emptied first, so headers and rows computed after the notify
	 * use the new per-section counts.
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
