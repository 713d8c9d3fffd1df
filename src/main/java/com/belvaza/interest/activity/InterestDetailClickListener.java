package com.belvaza.interest.activity;

import android.view.View;

/** Opens the circle's detail page. */
class InterestDetailClickListener implements View.OnClickListener {
    final InterestHomeActivity activity;

    InterestDetailClickListener(InterestHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(InterestDetailDataActivity.createIntent(activity, activity.circleId));
    }
}
