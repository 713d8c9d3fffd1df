package com.bralefen.sdk.liveinteract.gift.listener;

/**
 * Told when the loading dialog of a gift action goes away.
 */
public interface GiftEventListener {
    void onCloseLoading();
}
