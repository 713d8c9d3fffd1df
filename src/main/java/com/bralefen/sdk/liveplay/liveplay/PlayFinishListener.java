package com.bralefen.sdk.liveplay.liveplay;

/**
 * Told by the room's interaction fragment when the live has ended and its finish view is shown.
 */
public interface PlayFinishListener {
    void onPlayFinsh();
}
