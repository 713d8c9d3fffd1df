/*
 * Tap listener on the home header's cover image for user type 1. Each tap starts a new cover
 * upload through InterestCoverUploader.
 */
package com.belvaza.interest.widget;

import android.view.View;

import com.belvaza.interest.business.InterestCoverUploader;

class InterestHomeMembersClickListener implements View.OnClickListener {
    final InterestHomeInfoWidget widget;

    InterestHomeMembersClickListener(InterestHomeInfoWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        new InterestCoverUploader(widget.getContext()).upload();
    }
}
