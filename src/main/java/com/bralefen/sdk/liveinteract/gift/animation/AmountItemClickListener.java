package com.bralefen.sdk.liveinteract.gift.animation;

/**
 * Hides the car effect's title banner once it has slid out.
 */
class AmountItemClickListener extends LeaveEndListener {
    AmountItemClickListener(CarGiftAnimation owner) {
        super(owner);
    }
}
