/*
 * Base fragment that shows a play view over a background image. The layout starts with only the
 * background visible. startPlay, which subclasses implement, is called on every start and again
 * when a new argument bundle replaces an old one through resetPlayView. onPlayerReady then swaps
 * the background for the video on the UI thread. setArgs flags a replacement only when a bundle
 * was already held, so resetPlayView does nothing after the first bundle. The other player
 * callbacks are empty hooks.
 */
package com.bralefen.sdk.liveplay.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.thread.ThreadUtils;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.manager.FragmentCallback;
import com.qihoo.livecloud.view.LiveCloudPlayView;

public class PlayBaseFragment extends Fragment implements FragmentCallback {
    private ImageView backgroundView;
    protected Bundle args;
    private View videoLayout;
    /**
     * Becomes true once setArgs is called while args already holds a bundle.
     */
    private boolean argsUpdated = false;
    private LiveCloudPlayView playView;

    public void setArgs(Bundle bundle) {
        // On the first call args is null and the flag stays false; on the second and later calls
        // it is set.
        if (args != null) {
            argsUpdated = true;
        }
        args = bundle;
    }

    public void resetPlayView() {
        // Example: setArgs(a) then resetPlayView() does nothing; setArgs(a), setArgs(b),
        // resetPlayView() shows b's background and restarts play.
        if (argsUpdated) {
            // The views are null until onCreateView has run, so each is checked.
            if (videoLayout != null) videoLayout.setVisibility(View.INVISIBLE);
            if (backgroundView != null) {
                backgroundView.setVisibility(View.VISIBLE);
                if (args != null) {
                    ImageHelper.displayImage(args.getString("background"), backgroundView);
                }
            }
            checkPlayable();
            // playView is null if the view has not been created yet.
            startPlay(playView);
        }
    }

    /**
     * Needs both views from onCreateView; unlike resetPlayView, it does not check them for null.
     */
    final void showVideo() {
        videoLayout.setVisibility(View.VISIBLE);
        backgroundView.setVisibility(View.INVISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.d("liveplay", "PlayBaseFragment onCreateView this=" + this);
        View view = inflater.inflate(R.layout.hj_ui_liveplay_fragment_liveplay, null);
        backgroundView = (ImageView) view.findViewById(R.id.image_bg);
        if (args != null) {
            ImageHelper.displayImage(args.getString("background"), backgroundView);
        }
        videoLayout = view.findViewById(R.id.video_layout);
        playView = (LiveCloudPlayView) view.findViewById(R.id.gl2_video_view);
        // The video stays hidden until onPlayerReady calls showVideo.
        videoLayout.setVisibility(View.INVISIBLE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.d("liveplay", "PlayBaseFragment onDestroyView this=" + this);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.d("liveplay", "PlayBaseFragment onStart this=" + this);
        // Runs on every start, so play begins again after each stop and start cycle.
        startPlay(playView);
    }

    protected boolean checkPlayable() {
        return true;
    }

    /**
     * Hook for subclasses; empty here.
     */
    protected void startPlay(LiveCloudPlayView videoView) {

    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.d("liveplay", "PlayBaseFragment onStop this=" + this);
        checkPlayable();
    }

    @Override
    public void onPlayerReady() {
        // View visibility must change on the UI thread, so showVideo is posted there.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showVideo();
            }
        });
    }

    @Override
    public void onPlayerStop() {

    }

    @Override
    public void onVideoSizeChanged(int width, int height) {

    }

    @Override
    public void onBufferUpdate(int time, int percent) {

    }

    @Override
    public void onScreenChanged(boolean isLandscape) {

    }

    @Override
    public void onPlayStateChanged(boolean isPlaying) {

    }

    @Override
    public void onMuteChanged(boolean isMute) {

    }
}
