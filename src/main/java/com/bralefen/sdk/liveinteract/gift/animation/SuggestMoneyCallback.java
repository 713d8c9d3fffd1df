package com.bralefen.sdk.liveinteract.gift.animation;

/**
 * Slides the car effect's title banner in.
 */
class SuggestMoneyCallback extends EnterUpdateListener {
    SuggestMoneyCallback(CarGiftAnimation owner) {
        super(owner);
    }
}
