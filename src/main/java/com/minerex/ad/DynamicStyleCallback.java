package com.minerex.ad;

import android.app.Activity;
import android.view.View;

import com.minerex.ad.bean.DynamicAdModel;
import com.minerex.ad.bean.DynamicStyleAdModel;

/**
 * Select callback that adds the ad view at the style's position once a full banner cycle
 * completes.
 */
class DynamicStyleCallback implements DynamicAdBanner.DynamicAdSelectListener {

    final PluginDynamicAdMS owner;
    final Activity activity;
    final View view;
    final DynamicStyleAdModel styleModel;

    DynamicStyleCallback(PluginDynamicAdMS pluginDynamicAdMS, Activity activity, View view, DynamicStyleAdModel styleAdModel) {
        this.owner = pluginDynamicAdMS;
        this.activity = activity;
        this.view = view;
        this.styleModel = styleAdModel;
    }

    @Override
    public void onSelect(DynamicAdModel model) {
        owner.addAdView(activity, view, styleModel.position);
    }
}
