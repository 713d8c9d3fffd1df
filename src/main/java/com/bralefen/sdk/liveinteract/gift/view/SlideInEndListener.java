package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Shows the notice bar when it starts to slide in, after its start delay off-screen.
 */
class SlideInEndListener extends AnimatorListenerAdapter {

    final NoticeAnimView view;

    SlideInEndListener(NoticeAnimView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }
}
