package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Frees the notice bar when a notice has slid out, and shows the next queued one.
 */
class NoticeEndListener extends AnimatorListenerAdapter {

    final NoticeAnimView view;

    NoticeEndListener(NoticeAnimView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.firstMessage = true;
        view.showNext();
    }
}
