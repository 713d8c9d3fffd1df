package com.bralefen.sdk.liveinteract.gift.listener;

/**
 * The big-gift view, told by the effect view when an effect animation has finished.
 */
public interface BigGiftView {
    void onGiftFinished();
}
