package com.bralefen.sdk.liveplay.detail;

import android.widget.AbsListView;

/** Dragging the reply list closes the keyboard and face panel of an edit bar that was opened for a reply. */
class ScrollListener implements AbsListView.OnScrollListener {

    final DetailBaseActivity activity;

    ScrollListener(DetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL && activity.editFragment.forceShow) {
            activity.editFragment.hideAllPanel();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
