package com.bralefen.sdk.liveplay.manager;

import com.bralefen.sdk.imchat.push.bean.ChatBean;

/**
 * What a play manager tells the fragments registered with it; ListenerRegistry calls these on the
 * UI thread. The play fragments take the player's events, the interaction fragments the room's
 * (finish view, full-screen button, clean mode); each implements the ones it needs.
 */
public interface FragmentCallback {

    default void onPlayerReady() { }

    default void onPlayerStop() { }

    default void onVideoSizeChanged(int width, int height) { }

    default void onBufferUpdate(int time, int percent) { }

    default void onScreenChanged(boolean isLandscape) { }

    default void onPlayStateChanged(boolean isPlaying) { }

    default void onMuteChanged(boolean isMute) { }

    /** true: the live can't be played, the finish view shows. */
    default void animateTopLayout(boolean hide) { }

    /** true: rotated to full screen, the comment views hide. */
    default void animateBottomLayout(boolean hide) { }

    /** Whether the video is wider than high, so the full-screen button shows. */
    default void setFlyVisible(boolean landscape) { }

    /** The replay is over: the finish view shows. */
    default void initNoticeAnimView() { }

    default void initTuhaoEnterView() { }

    default void onClickToSay(String username) { }

    default void onReceiveChatMessage(ChatBean bean) { }

    default void onPlayEvent(int type, int requestcode) { }

    default void onPlayExtraEvent(int type, int requestcode) { }

    default void onPlayNotify() { }
}
