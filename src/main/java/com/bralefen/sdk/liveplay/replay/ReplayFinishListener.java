package com.bralefen.sdk.liveplay.replay;

import com.bralefen.sdk.liveplay.finish.LiveFinishView;

/** The finish view's "other lives" button leaves the replay, as the close button does. */
class ReplayFinishListener implements LiveFinishView.FinishListener {
    final ReplayInteractFragment fragment;

    ReplayFinishListener(ReplayInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGoSquare() {
        fragment.notifyInvokeClose();
    }
}
