package com.belvaza.interest.activity;

import android.view.View;

/** Writes a post in the circle. */
class InterestEditClickListener implements View.OnClickListener {
    final InterestHomeActivity activity;

    InterestEditClickListener(InterestHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openPostNote();
    }
}
