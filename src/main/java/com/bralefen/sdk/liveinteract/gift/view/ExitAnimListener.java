package com.bralefen.sdk.liveinteract.gift.view;

import android.view.animation.Animation;

/** When the strip has slid out, the slot is free again and takes the next queued gift (message 300). */
class ExitAnimListener implements Animation.AnimationListener {
    final LeftGiftAnimView view;

    ExitAnimListener(LeftGiftAnimView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.reset();
        view.handler.sendEmptyMessage(300);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
