package com.bralefen.sdk.hjbaseui.dispatch;

import android.view.View;

/** A long press on the page is consumed, so no text selection or copy menu opens. */
class LongClickListener implements View.OnLongClickListener {
    final ActivityH5Inner activity;

    LongClickListener(ActivityH5Inner activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
