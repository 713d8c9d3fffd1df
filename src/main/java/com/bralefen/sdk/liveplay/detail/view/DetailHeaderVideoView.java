package com.bralefen.sdk.liveplay.detail.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.bralefen.sdk.hjdata.bean.FeedInfo;
import com.bralefen.sdk.liveplay.record.play.BralefenPlayView;

/** A clip's detail head: the clip plays in a loop, pauses with the screen and resumes where it was left playing. */
public class DetailHeaderVideoView extends DetailHeaderView {
    final BralefenPlayView playView;
    final ProgressBar progressBar;
    boolean looping = true;
    private String url;
    private boolean pausedByScreen;

    public DetailHeaderVideoView(Context context, Handler handler) {
        super(context, handler);
        playView = new BralefenPlayView(context);
        contentFrame.addView(playView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDisplayMetrics().widthPixels));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        contentFrame.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    protected void showContent(FeedInfo feed) {
        if (!TextUtils.isEmpty(feed.mp4) && !feed.mp4.equals(url)) {
            url = feed.mp4;
            playView.setOnPlayStateListener(new DetailHeaderPlayStateListener(this, url));
            playView.open(url);
        }
    }

    /** Plays the clip again from its start (after it completed while looping). */
    void replay(String clipUrl) {
        if (looping && TextUtils.equals(clipUrl, url)) {
            playView.open(clipUrl);
        }
    }

    public boolean shouldResumePlayback() {
        return pausedByScreen;
    }

    public void resumePlayback() {
        if (pausedByScreen) {
            pausedByScreen = false;
            playView.start();
        }
    }

    public void pausePlayback() {
        if (url != null && !playView.isPause()) {
            pausedByScreen = playView.pause();
        }
    }

    public void releasePlayback() {
        looping = false;
        playView.stop();
    }
}
