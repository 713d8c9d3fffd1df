package com.bralefen.sdk.liveinteract.ranklist.DurationRank;

import android.app.Activity;
import android.view.View;

import com.bralefen.sdk.liveinteract.user.ProfileCardDelegate;

/** A tap on a rank row opens the profile card of the row's user. */
class DurationListItemClickListener implements View.OnClickListener {
    final DurationRankAdapter adapter;
    final RankDurationItemBean item;

    DurationListItemClickListener(DurationRankAdapter adapter, RankDurationItemBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.userinfo != null && adapter.context instanceof Activity) {
            new ProfileCardDelegate(item.userinfo.getUid(), item.userinfo.getVerifiedName()).show((Activity) adapter.context);
        }
    }
}
