package com.minerex.ad;

import android.app.Activity;

import com.minerex.ad.bean.DynamicStyleAdModel;

/**
 * Dismiss callback that removes the ad view at the style's position.
 */
class StyleAdDismissListener implements BaseAdController.AdDismissListener {

    final PluginDynamicAdMS owner;
    final Activity activity;
    final DynamicStyleAdModel styleModel;

    StyleAdDismissListener(PluginDynamicAdMS pluginDynamicAdMS, Activity activity, DynamicStyleAdModel styleAdModel) {
        this.owner = pluginDynamicAdMS;
        this.activity = activity;
        this.styleModel = styleAdModel;
    }

    @Override
    public void onDismiss() {
        owner.removeAdView(activity, styleModel.position);
    }
}
