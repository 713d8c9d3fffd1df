package com.bralefen.sdk.liveplay.record.view;

import android.view.View;

/** Shows or hides the room's comments and gifts over the recording; the button shows the new mode. */
class CleanScreenClickListener implements View.OnClickListener {
    final LiveRecordView view;

    CleanScreenClickListener(LiveRecordView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.recordListener != null) {
            view.recordListener.onRecordVisibilityChanged(view.recordListener.isCleanMode());
            view.setCleanBtnBackground(view.recordListener.isCleanMode());
        }
    }
}
