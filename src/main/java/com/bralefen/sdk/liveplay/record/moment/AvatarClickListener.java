package com.bralefen.sdk.liveplay.record.moment;

import android.app.Activity;
import android.view.View;

import com.bralefen.sdk.liveinteract.user.ProfileCardDelegate;

/** A tap on a user's avatar or the header shows that user's profile card. */
class AvatarClickListener implements View.OnClickListener {
    final MomentAdapter adapter;

    AvatarClickListener(MomentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof String && adapter.context instanceof Activity) {
            new ProfileCardDelegate((String) v.getTag(), null).show((Activity) adapter.context);
        }
    }
}
