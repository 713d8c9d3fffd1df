package com.bralefen.sdk.liveinteract.gift.animation;

/**
 * Drives the leaving car along its {x, y} path.
 */
class CarOutUpdateListener extends DriveUpdateListener {
    CarOutUpdateListener(CarGiftAnimation owner) {
        super(owner.carOutView);
    }
}
