package com.bralefen.sdk.liveplay.detail;

import android.view.View;

/** A tap on the error layout loads the feed again. */
class RetryClickListener implements View.OnClickListener {

    final DetailBaseActivity activity;

    RetryClickListener(DetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reload();
    }
}
