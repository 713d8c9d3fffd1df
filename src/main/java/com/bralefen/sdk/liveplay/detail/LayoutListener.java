package com.bralefen.sdk.liveplay.detail;

import android.view.ViewTreeObserver;

/** Keeps the last reply above the edit bar: the list's bottom padding follows the bar's height. */
class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final DetailBaseActivity activity;

    LayoutListener(DetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        int bottom = activity.editFragment.getEditHeight();
        if (activity.listView.getPaddingBottom() != bottom) {
            activity.listView.setPadding(0, 0, 0, bottom);
        }
    }
}
