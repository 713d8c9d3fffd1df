package com.bralefen.sdk.liveinteract.gift.listener;

/**
 * Told when a big gift's animation reaches its pause, so the room can hold its own overlays meanwhile.
 */
public interface GiftAnimPauseListener {
    void onBigGiftPause();
}
