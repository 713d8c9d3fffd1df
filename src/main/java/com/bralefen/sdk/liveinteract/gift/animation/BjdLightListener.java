/*
 * Listener for the BJD light flash: when the flash starts, it places the light over the car and
 * shows it. When the flash ends, it asks the big-gift listener to pause.
 */
package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.Animator;
import android.view.View;

import com.bralefen.sdk.liveinteract.gift.animation.evaluator.EffectAnimListener;

/**
 * only show the car's light and pause after light flashed
 * <p>
 * 当车灯闪烁结束的时候，通知大礼物暂停（只通知一次）
 */
class BjdLightListener extends EffectAnimListener {
    final BjdGiftAnimation owner;

    boolean paused = false;

    BjdLightListener(BjdGiftAnimation owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The light goes at the car's current position plus the scaled offsets, which are
        // negative, so the light sits above and to the left of the car.
        owner.lightView.setX(owner.carView.getX() + owner.lightOffsetX);
        owner.lightView.setY(owner.carView.getY() + owner.lightOffsetY);
        owner.lightView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The paused flag makes each listener instance pause at most once, and only when a
        // big-gift listener is set.
        if (owner.bigGiftListener != null && !paused) {
            owner.bigGiftListener.onBigGiftPause();
            paused = true;
        }
    }
}
