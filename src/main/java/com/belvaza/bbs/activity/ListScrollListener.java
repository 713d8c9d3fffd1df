/*
 * Forwards every scroll callback of the home list to the activity's onScrolled, ignoring the
 * positions passed in. Scroll state changes are not handled.
 */
package com.belvaza.bbs.activity;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
    final HomePageActivity activity;

    ListScrollListener(HomePageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.activity.onScrolled();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
