package com.belvaza.interest.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A circle was created: the type screen closes. */
class InterestSelectReceiver extends BroadcastReceiver {
    final InterestSelectTypeActivity activity;

    InterestSelectReceiver(InterestSelectTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
