/*
 * Closes the color-picking window when its back button is tapped, by having the static window
 * manager remove it.
 */
package com.minerex.ad.collector.floatwindow;

import android.content.Context;
import android.view.View;

class ColorCollectCloseListener implements View.OnClickListener {

    final ColorCollectView colorWindow;
    final Context context;

    ColorCollectCloseListener(ColorCollectView colorWindow, Context context) {
        this.colorWindow = colorWindow;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        FloatWindowManager.hideColorCollect(context);
    }
}
