package com.minerex.ad;

import android.app.Activity;
import android.view.View;

import com.minerex.ad.bean.DynamicStyleAdModel;

/**
 * Maps a clicked banner index to the style's item at the same index. This assumes items is aligned
 * with the banner's filtered ads.
 */
class StyleAdItemClickListener implements DynamicAdBanner.DynamicAdItemClickListener {

    final PluginDynamicAdMS owner;
    final DynamicStyleAdModel styleModel;
    final Activity activity;

    StyleAdItemClickListener(PluginDynamicAdMS pluginDynamicAdMS, DynamicStyleAdModel styleAdModel, Activity activity) {
        this.owner = pluginDynamicAdMS;
        this.styleModel = styleAdModel;
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int postion) {
        owner.handleAdClick(styleModel.items.get(postion), activity, styleModel.position);
    }
}
