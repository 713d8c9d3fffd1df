package com.belvaza.interest.activity;

import android.view.View;

class InterestShareClickListener implements View.OnClickListener {
    final InterestHomeActivity activity;

    InterestShareClickListener(InterestHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showMenu();
    }
}
