package com.belvaza.basebusiness.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** The spring-back ended: the given listener, if any, hears of it. */
class PullAnimatorListener extends AnimatorListenerAdapter {

    final HomeDownPullLayout layout;
    final View.OnClickListener listener;

    PullAnimatorListener(HomeDownPullLayout layout, View.OnClickListener listener) {
        this.layout = layout;
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (listener != null) {
            listener.onClick(layout);
        }
    }
}
