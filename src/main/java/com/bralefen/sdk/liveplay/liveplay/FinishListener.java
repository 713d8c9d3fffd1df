package com.bralefen.sdk.liveplay.liveplay;

import com.bralefen.sdk.liveplay.finish.LiveFinishView;

/** The finish view's "other lives" button leaves the ended room, as the close button does. */
class FinishListener implements LiveFinishView.FinishListener {
    final LivePlayInteractFragment fragment;

    FinishListener(LivePlayInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGoSquare() {
        fragment.notifyInvokeClose();
    }
}
