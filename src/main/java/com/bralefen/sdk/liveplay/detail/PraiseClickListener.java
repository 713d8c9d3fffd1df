package com.bralefen.sdk.liveplay.detail;

import android.view.View;

/** The edit bar's praise button favorites the feed (the answer comes back as a UserBean of type 12). */
class PraiseClickListener implements View.OnClickListener {

    final DetailBaseActivity activity;

    PraiseClickListener(DetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.addFavorite(activity.focusInfo);
    }
}
