package com.bralefen.sdk.liveplay.detail;

import android.view.View;

/** The edit bar's share button; the bar shows only once the feed with its author has loaded. */
class ShareClickListener implements View.OnClickListener {

    final DetailBaseActivity activity;

    ShareClickListener(DetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareFeed(activity.focusInfo);
    }
}
