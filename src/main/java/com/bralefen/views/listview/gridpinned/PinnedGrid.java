package com.bralefen.views.listview.gridpinned;

import android.view.View;
import android.view.ViewGroup;

/** A grid in sections under pinned headers: each section's items in rows of columns, widths, spacings and paddings. */
public interface PinnedGrid {
    int getColumnCount();

    int getColumnWidth();

    int getContentViewWidth();

    int getHorizontalSpacing();

    int getPaddingLeft();

    int getPaddingRight();

    int getVerticalSpacing();

    int getGridCount(int section);

    View getGridView(int section, int position, View convertView, ViewGroup parent);

    Object getChildItem(int section, int row);
}
