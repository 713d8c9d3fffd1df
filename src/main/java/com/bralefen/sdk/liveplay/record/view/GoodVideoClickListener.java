package com.bralefen.sdk.liveplay.record.view;

import android.view.View;

/** The clips button opens the room's moments (the host's onRecordStateChanged). */
class GoodVideoClickListener implements View.OnClickListener {
    final LiveRecordView view;

    GoodVideoClickListener(LiveRecordView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.recordListener != null) {
            view.recordListener.onRecordStateChanged(view.currentSmallVideoCount);
        }
    }
}
