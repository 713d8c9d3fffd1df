package com.bralefen.sdk.liveplay.detail.view;

/** Plays a looping clip again after it completed. */
class ReplayRunnable implements Runnable {
    final DetailHeaderPlayStateListener listener;

    ReplayRunnable(DetailHeaderPlayStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.videoView.replay(listener.url);
    }
}
