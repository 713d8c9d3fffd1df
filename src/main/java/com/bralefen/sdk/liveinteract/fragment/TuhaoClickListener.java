package com.bralefen.sdk.liveinteract.fragment;

import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.liveinteract.gift.view.TuhaoEnterView;

/**
 * A tap on a rich user's entrance opens that user's profile.
 */
class TuhaoClickListener implements TuhaoEnterView.OnTuhaoClickListener {

    final BaseInteractFragment fragment;

    TuhaoClickListener(BaseInteractFragment fra) {
        fragment = fra;
    }

    @Override
    public void onTuhaoClick(AuthorBean author) {
        fragment.showUserProfile(author);
    }
}
