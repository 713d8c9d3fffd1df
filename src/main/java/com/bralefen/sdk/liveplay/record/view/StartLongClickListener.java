package com.bralefen.sdk.liveplay.record.view;

import android.view.View;

/** A long press on the start button starts a recording as a tap does. */
class StartLongClickListener implements View.OnLongClickListener {
    final LiveRecordView view;

    StartLongClickListener(LiveRecordView view) {
        this.view = view;
    }

    @Override
    public boolean onLongClick(View v) {
        return v.performClick();
    }
}
