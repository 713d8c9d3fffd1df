package com.bralefen.sdk.liveplay.detail.view;

import android.app.Activity;
import android.view.View;

import com.bralefen.sdk.hjdata.bean.ReplyBean;
import com.bralefen.sdk.liveinteract.user.ProfileCardDelegate;

/** A tap on a reply's avatar shows its writer's profile card; the tag is the row's position. */
class UserIconClickListener implements View.OnClickListener {
    final ReplyAdapter adapter;

    UserIconClickListener(ReplyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ReplyBean reply = adapter.replies.get((Integer) v.getTag());
        if (reply.user != null && v.getContext() instanceof Activity) {
            new ProfileCardDelegate(reply.user.getUid(), reply.user.getVerifiedName()).show((Activity) v.getContext());
        }
    }
}
