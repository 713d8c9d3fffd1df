package com.belvaza.interest.activity;

import android.view.View;

class TypeBackClickListener implements View.OnClickListener {
    final InterestSelectTypeActivity activity;

    TypeBackClickListener(InterestSelectTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
