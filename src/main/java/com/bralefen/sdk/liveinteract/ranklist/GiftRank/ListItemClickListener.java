package com.bralefen.sdk.liveinteract.ranklist.GiftRank;

import android.app.Activity;
import android.view.View;

import com.bralefen.sdk.liveinteract.user.ProfileCardDelegate;

/** A tap on a rank row opens the profile card of the row's user. */
class ListItemClickListener implements View.OnClickListener {
    final GiftRankAdapter adapter;
    final RankGiftItemBean item;

    ListItemClickListener(GiftRankAdapter adapter, RankGiftItemBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.user != null && adapter.context instanceof Activity) {
            new ProfileCardDelegate(item.user.getUid(), item.user.getVerifiedName()).show((Activity) adapter.context);
        }
    }
}
