package com.belvaza.interest.activity;

import android.widget.AbsListView;

/** The title bar fades in as the list scrolls. */
class InterestScrollListener implements AbsListView.OnScrollListener {
    final InterestHomeActivity activity;

    InterestScrollListener(InterestHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.updateTitleAlpha();
    }
}
