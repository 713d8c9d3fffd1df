package com.minerex.ad;

import android.view.View;

/**
 * Click listener that does nothing, used to swallow clicks.
 */
class NoOpClickListener implements View.OnClickListener {
    final PluginEXTAdActivity activity;
    NoOpClickListener(PluginEXTAdActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
    }
}
