/*
 * Throws away the current placement when the delete button is tapped: it removes the ad window and
 * shows the small floating icon again, both through the static window manager.
 */
package com.minerex.ad.collector.floatwindow;

import android.content.Context;
import android.view.View;

class AdDeleteClickListener implements View.OnClickListener {
    final FloatAdWindow adWindow;
    final Context context;

    AdDeleteClickListener(FloatAdWindow floatAdWindow, Context context) {
        this.adWindow = floatAdWindow;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        FloatWindowManager.hideAdWindow(context);
        FloatWindowManager.showSmallWindow(context);
    }
}
