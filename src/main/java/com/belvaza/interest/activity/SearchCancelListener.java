package com.belvaza.interest.activity;

import android.view.View;

class SearchCancelListener implements View.OnClickListener {
    final InterestSearchActivity activity;

    SearchCancelListener(InterestSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
