package com.bralefen.sdk.liveinteract.gift.listener;

import com.bralefen.sdk.liveinteract.gift.view.BigGiftAnimView;

/**
 * Asked by the big-gift view for the next queued big gift once it is free again.
 */
public interface BigGiftLoadListener {
    void loadNextBigGift(BigGiftAnimView bigAnimView);
}
