/*
 * Tap listener on the home header's header image for user type 1. Each tap starts a new avatar
 * upload through InterestAvatarUploader.
 */
package com.belvaza.interest.widget;

import android.view.View;

import com.belvaza.interest.business.InterestAvatarUploader;

class InterestHomePostsClickListener implements View.OnClickListener {

    final InterestHomeInfoWidget widget;

    InterestHomePostsClickListener(InterestHomeInfoWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        new InterestAvatarUploader(widget.getContext()).upload();
    }
}
