/*
 * Reads the ad list's selectedStyle at tap time, opens the color picker for that style, then logs
 * it.
 */
package com.minerex.ad.collector.floatwindow;

import android.content.Context;
import android.view.View;

import com.minerex.extlib.helper.log.AppLogger;

class ColorSampleClickListener implements View.OnClickListener {
    final Context context;
    final AdListView sampler;

    ColorSampleClickListener(AdListView sampler, Context context) {
        this.sampler = sampler;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        FloatWindowManager.showColorCollect(context, sampler.selectedStyle);
        AppLogger.e("aba", "==ad-collect==取色样式：" + sampler.selectedStyle.toString());
    }

}
