package com.bralefen.sdk.liveinteract.gift.animation;

/**
 * Drives the car out along its {x, y, scale} path.
 */
class ExitUpdateListener extends DriveUpdateListener {
    ExitUpdateListener(BjdGiftAnimation owner) {
        super(owner);
    }
}
