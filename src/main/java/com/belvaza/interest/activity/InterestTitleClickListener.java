package com.belvaza.interest.activity;

import android.view.View;

/** Tapping the title goes back to the top of the list. */
class InterestTitleClickListener implements View.OnClickListener {
    final InterestHomeActivity activity;

    InterestTitleClickListener(InterestHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.listView.setSelection(0);
    }
}
