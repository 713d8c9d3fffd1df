package com.belvaza.interest.activity;

import android.view.View;

class CreateClickListener implements View.OnClickListener {
    final InterestSearchActivity activity;

    CreateClickListener(InterestSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onCreateClick();
    }
}
