package com.belvaza.interest.activity;

import android.view.View;

/** The title's back button closes the list. */
class InterestTitleMenuClickListener implements View.OnClickListener {
    final InterestListActivity activity;

    InterestTitleMenuClickListener(InterestListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
