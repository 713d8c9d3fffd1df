package com.bralefen.sdk.liveinteract.fragment;

/**
 * Told by the room overlay when the user closes the room.
 */
public interface LiveInteractListener {
    void onInvokeClose();
}
