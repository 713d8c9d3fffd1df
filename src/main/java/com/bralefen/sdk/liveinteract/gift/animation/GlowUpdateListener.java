package com.bralefen.sdk.liveinteract.gift.animation;

/**
 * Each later flash of the light.
 */
class GlowUpdateListener extends FlashUpdateListener {
    GlowUpdateListener(BjdGiftAnimation owner) {
        super(owner);
    }
}
