package com.bralefen.sdk.liveplay.liveplay;

import com.bralefen.sdk.liveplay.login.LoginHelper;

/** The gift button opens the gift panel once the user is logged in. */
class GiftPresentCallback implements LoginHelper.LoginCallback {
    final LivePlayInteractFragment fragment;

    GiftPresentCallback(LivePlayInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoggedIn() {
        fragment.onClickPresentGift();
    }
}
