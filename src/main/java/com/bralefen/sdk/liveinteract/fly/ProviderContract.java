package com.bralefen.sdk.liveinteract.fly;

import android.animation.ValueAnimator;

/** Moves a flying comment along its animated x, and reports the row idle once it has passed x = van, so the next comment may start. */
class ProviderContract implements ValueAnimator.AnimatorUpdateListener {
    final FlyItemView view;
    final int van;
    private boolean idleReported;

    ProviderContract(FlyItemView view, int van) {
        this.view = view;
        this.van = van;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float x = (Float) animation.getAnimatedValue();
        view.setX(x);
        if (!idleReported && x + view.getMeasuredWidth() < van && view.flyListener != null) {
            idleReported = true;
            view.flyListener.onFlyIdle(view);
        }
    }
}
