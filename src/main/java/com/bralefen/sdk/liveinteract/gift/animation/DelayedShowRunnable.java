package com.bralefen.sdk.liveinteract.gift.animation;

/**
 * Ends the car effect when its animator set ends.
 */
class DelayedShowRunnable extends EffectEndListener {
    DelayedShowRunnable(CarGiftAnimation owner) {
        super(owner);
    }
}
