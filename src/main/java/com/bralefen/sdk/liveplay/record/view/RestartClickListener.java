package com.bralefen.sdk.liveplay.record.view;

import android.view.View;

/** Drops the recording under way and records anew. */
class RestartClickListener implements View.OnClickListener {
    final LiveRecordView view;

    RestartClickListener(LiveRecordView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.restartRecordVideo();
    }
}
