package com.minerex.ad;

import android.app.Activity;
import android.view.View;

/**
 * Removes the ad view at the stored position when any click happens.
 */
class AdClickListener implements View.OnClickListener {

    final PluginDynamicAdMS owner;
    final Activity activity;
    final int position;

    AdClickListener(PluginDynamicAdMS pluginDynamicAdMS, Activity activity, int position) {
        this.owner = pluginDynamicAdMS;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.removeAdView(activity, position);
    }
}
