package com.bralefen.sdk.liveplay.liveplay;

import android.graphics.Bitmap;

import com.bralefen.sdk.liveplay.manager.BasePlayManager;

/** The player's snapshot (tag 2, taken when recording starts) becomes the small video's cover. */
class SnapshotListener implements BasePlayManager.SnapshotCallback {
    final LivePlayInteractFragment fragment;

    SnapshotListener(LivePlayInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSnapshot(Bitmap bitmap, int tag) {
        if (bitmap != null && fragment.recordView != null) {
            fragment.recordView.setSmallVideoCover(bitmap);
        }
    }
}
