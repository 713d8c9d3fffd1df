package com.belvaza.interest.activity;

import android.view.View;

class InterestManageMenuClickListener implements View.OnClickListener {
    final InterestManageActivity activity;

    InterestManageMenuClickListener(InterestManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
