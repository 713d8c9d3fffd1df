package com.bralefen.sdk.hjbaseui.dispatch;

import android.view.View;

/** The top bar's right button opens its page in a new web screen. */
class RightClickListener implements View.OnClickListener {
    final ActivityH5Inner activity;

    RightClickListener(ActivityH5Inner activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityH5Inner.start(activity, activity.rightUrl, "");
    }
}
