package com.bralefen.sdk.liveplay.manager;

/**
 * The replay controls the interaction fragment drives on the play manager: pause, start from a
 * position, resume, seek and full-screen rotation.
 */
public interface ReplayControlListener {
    void setRotate(boolean rotate);

    boolean pause();

    boolean start(int pos);

    boolean resume();

    boolean seekTo(int pos);

    boolean stopPlay();
}
