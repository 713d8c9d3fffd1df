package com.bralefen.sdk.hjbaseui.dispatch;

import android.view.View;

/** The error view's refresh button loads the page again. */
class RefreshClickListener implements View.OnClickListener {
    final ActivityH5Inner activity;

    RefreshClickListener(ActivityH5Inner activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadPage(activity.url);
    }
}
