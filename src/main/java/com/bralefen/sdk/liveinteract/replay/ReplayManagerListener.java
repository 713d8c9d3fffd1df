package com.bralefen.sdk.liveinteract.replay;

/** The replay player's errors, buffering and video size, as the replay manager forwards them. */
public interface ReplayManagerListener {

    void onError(int errcode, long msgid);

    void onBufferingUpdate(int buffering, int progress);

    void onSizeChanged(int width, int height);
}
