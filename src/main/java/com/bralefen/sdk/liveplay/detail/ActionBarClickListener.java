package com.bralefen.sdk.liveplay.detail;

import android.view.View;

/** The top bar's comment button: like the header's, it scrolls to the replies and opens the edit bar (157). */
class ActionBarClickListener implements View.OnClickListener {

    final DetailBaseActivity activity;

    ActionBarClickListener(DetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handler.sendEmptyMessage(157);
    }
}
