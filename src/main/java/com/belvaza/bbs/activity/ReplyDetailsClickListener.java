package com.belvaza.bbs.activity;

import android.view.View;

/** The title's close button slides the panel away. */
class ReplyDetailsClickListener implements View.OnClickListener {
    final BBsReplyDetailsNewActivity activity;

    ReplyDetailsClickListener(BBsReplyDetailsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playExitAnimation();
    }
}
