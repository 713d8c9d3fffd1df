package com.belvaza.interest.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A circle was created from this search: the search screen closes. */
class SearchReceiver extends BroadcastReceiver {
    final InterestSearchActivity activity;

    SearchReceiver(InterestSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
