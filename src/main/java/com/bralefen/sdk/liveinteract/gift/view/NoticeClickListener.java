package com.bralefen.sdk.liveinteract.gift.view;

import android.app.Activity;
import android.view.View;

import com.bralefen.sdk.liveinteract.user.DialogUserProfileManager;

/**
 * A tap on a gift notice opens the card of the host who received the gift (the uid in its tag).
 */
class NoticeClickListener implements View.OnClickListener {

    final NoticeAnimView view;

    NoticeClickListener(NoticeAnimView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (v.getContext() instanceof Activity && v.getTag() != null) {
            new DialogUserProfileManager((Activity) v.getContext()).showDialogForUserLookAtUser((String) v.getTag(), "");
        }
    }
}
