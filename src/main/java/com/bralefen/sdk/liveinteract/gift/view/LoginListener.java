package com.bralefen.sdk.liveinteract.gift.view;

import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.user.login.LoginChecker;

/** Once the viewer is logged in, the gift panel takes the chosen receiver, reloads the balance and slides in. */
class LoginListener implements LoginChecker.LoginCallback {
    final GiftView giftView;
    final AuthorBean receiver;

    LoginListener(GiftView giftView, AuthorBean receiver) {
        this.giftView = giftView;
        this.receiver = receiver;
    }

    @Override
    public void onLoginSuccess() {
        giftView.receiver = receiver;
        giftView.refreshBalance();
        giftView.translateInAnimator.start();
    }
}
