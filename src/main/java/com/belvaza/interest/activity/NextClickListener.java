package com.belvaza.interest.activity;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    final InterestSelectTypeActivity activity;

    NextClickListener(InterestSelectTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onNextClick();
    }
}
