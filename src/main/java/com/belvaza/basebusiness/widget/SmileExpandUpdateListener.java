package com.belvaza.basebusiness.widget;

import android.animation.ValueAnimator;

/** Lifts the smile by the animated distance. */
class SmileExpandUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final SignSmileAnamationWidget widget;

    SmileExpandUpdateListener(SignSmileAnamationWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        widget.smileImage.setTranslationY(-(Integer) animation.getAnimatedValue());
    }
}
