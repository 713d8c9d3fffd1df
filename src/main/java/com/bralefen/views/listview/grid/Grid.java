package com.bralefen.views.listview.grid;

import android.view.View;
import android.view.ViewGroup;

/** An adapter that lays its items out in rows of columns: widths, spacings and paddings. */
public interface Grid {
    int getColumnCount();

    int getGridCount();

    View getGridView(int position, View convertView, ViewGroup parent);

    int getColumnWidth();

    int getContentViewWidth();

    int getHorizontalSpacing();

    int getPaddingLeft();

    int getPaddingRight();

    int getVerticalSpacing();
}
