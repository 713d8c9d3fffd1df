package com.bralefen.sdk.liveplay.record.view;

import android.view.View;

import com.bralefen.sdk.liveplay.login.LoginHelper;

/** Starts a recording for a logged-in viewer, once the cool time (thresholds[1] seconds) since the last stop is over. */
class StartClickListener implements View.OnClickListener, LoginHelper.LoginCallback {
    final LiveRecordView view;
    final int[] thresholds;

    StartClickListener(LiveRecordView view, int[] thresholds) {
        this.view = view;
        this.thresholds = thresholds;
    }

    @Override
    public void onClick(View v) {
        if (System.currentTimeMillis() - view.recordStopTime > thresholds[1] * 1000L) {
            LoginHelper.checkLogin(view.getContext(), this);
        }
    }

    @Override
    public void onLoggedIn() {
        view.startRecordVideo();
    }
}
