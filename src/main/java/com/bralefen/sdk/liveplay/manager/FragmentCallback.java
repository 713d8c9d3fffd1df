package com.bralefen.sdk.liveplay.manager;

/**
 * What a play manager tells the fragments registered with it; ListenerRegistry calls these on the
 * UI thread.
 */
public interface FragmentCallback {

    void onPlayerReady();

    void onPlayerStop();

    void onVideoSizeChanged(int width, int height);

    void onBufferUpdate(int time, int percent);

    void onScreenChanged(boolean isLandscape);

    void onPlayStateChanged(boolean isPlaying);

    void onMuteChanged(boolean isMute);
}
