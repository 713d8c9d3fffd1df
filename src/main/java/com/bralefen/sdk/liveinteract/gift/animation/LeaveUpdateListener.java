package com.bralefen.sdk.liveinteract.gift.animation;

/**
 * Moves the title banner out along x.
 */
class LeaveUpdateListener extends EnterUpdateListener {
    LeaveUpdateListener(EffectAnim owner) {
        super(owner);
    }
}
