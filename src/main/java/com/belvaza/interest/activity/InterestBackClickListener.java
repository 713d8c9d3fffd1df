package com.belvaza.interest.activity;

import android.view.View;

class InterestBackClickListener implements View.OnClickListener {
    final InterestHomeActivity activity;

    InterestBackClickListener(InterestHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
