package com.bralefen.sdk.liveinteract.gift.listener;

/**
 * Told when a gift's count animation starts over (reset) and when it ends.
 */
public interface GiftAnimListener {
    void onAnimEnd();

    void onAnimReset();
}
