package com.bralefen.sdk.liveinteract.gift.animation;

/**
 * Slides the car effect's title banner out.
 */
class TipCallback extends EnterUpdateListener {
    TipCallback(CarGiftAnimation owner) {
        super(owner);
    }
}
