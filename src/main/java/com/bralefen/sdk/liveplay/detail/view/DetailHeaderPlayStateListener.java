/*
 * Reacts to player events for a DetailHeaderVideoView: on completion it schedules a replay when
 * the view is looping, and it moves progress updates onto the UI thread. The other player
 * callbacks are left empty.
 */
package com.bralefen.sdk.liveplay.detail.view;

import android.os.Handler;
import android.os.Looper;

import com.bralefen.sdk.base.thread.ThreadUtils;
import com.bralefen.sdk.liveplay.record.play.BralefenPlayView;

class DetailHeaderPlayStateListener implements BralefenPlayView.OnPlayStateListener {
    final DetailHeaderVideoView videoView;
    final String url;

    DetailHeaderPlayStateListener(DetailHeaderVideoView videoView, String url) {
        this.videoView = videoView;
        this.url = url;
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {

    }

    @Override
    public void onPlayFirstFrame() {

    }

    @Override
    public void onCaptureComplete() {

    }

    @Override
    public void onPlayCompelete() {
        // Looping is read only when playback ends, so clearing it before then skips the replay.
        // The ReplayRunnable runs on the main looper 1000 ms later.
        if (videoView.looping) {
            new Handler(Looper.getMainLooper()).postDelayed(new ReplayRunnable(this), 1000);
        }
    }

    @Override
    public void onSeekCompelete() {

    }

    @Override
    public void onError(int code, int type) {

    }

    @Override
    public void onProgress(final int tt, final int progress) {
        // Wrapping tt and progress in a ProgressRunnable given to ThreadUtils.runOnUiThread lets
        // them reach view code on the UI thread, whatever thread reports them.
        ThreadUtils.runOnUiThread(new ProgressRunnable(this, tt, progress));
    }
}
