package com.bralefen.sdk.liveplay.detail.view;

/** Shows how far the clip has played (OnPlayStateListener.onProgress(progress, duration)). */
class ProgressRunnable implements Runnable {
    final DetailHeaderPlayStateListener listener;
    final int played;
    final int duration;

    ProgressRunnable(DetailHeaderPlayStateListener listener, int played, int duration) {
        this.listener = listener;
        this.played = played;
        this.duration = duration;
    }

    @Override
    public void run() {
        listener.videoView.progressBar.setMax(Math.max(duration, played));
        listener.videoView.progressBar.setProgress(played);
    }
}
