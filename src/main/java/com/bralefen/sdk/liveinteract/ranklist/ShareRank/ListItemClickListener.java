package com.bralefen.sdk.liveinteract.ranklist.ShareRank;

import android.app.Activity;
import android.view.View;

import com.bralefen.sdk.liveinteract.user.ProfileCardDelegate;

/** A tap on a rank row opens the profile card of the row's user. */
class ListItemClickListener implements View.OnClickListener {
    final RankShareAdapter adapter;
    final RankShareItemBean item;

    ListItemClickListener(RankShareAdapter adapter, RankShareItemBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.userInfo != null && adapter.context instanceof Activity) {
            new ProfileCardDelegate(item.userInfo.getUid(), item.userInfo.getVerifiedName()).show((Activity) adapter.context);
        }
    }
}
