package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.ValueAnimator;

/**
 * The brake glow: the light follows the car while its alpha rises and falls.
 */
class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BjdGiftAnimation owner;

    FadeUpdateListener(BjdGiftAnimation owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.lightView.setX(owner.carView.getX() + owner.lightOffsetX);
        owner.lightView.setY(owner.carView.getY() + owner.lightOffsetY);
        owner.lightView.setAlpha((Float) animation.getAnimatedValue());
    }
}
