package com.bralefen.sdk.liveinteract.chat;

import android.os.Handler;
import android.os.Message;

/**
 * The host card's follow tip: message 0 shows the follow button (at most maxTipCount times) and hides it
 * again (message 1) after hideDelayMs; after each hide the tip comes back tipDelayMs later.
 */
class FollowTipHandler extends Handler {
    final HostFocusView view;

    FollowTipHandler(HostFocusView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0 && view.tipCount < view.maxTipCount) {
            view.tipCount++;
            view.showFollowBtn(true);
            sendEmptyMessageDelayed(1, view.hideDelayMs);
        } else if (msg.what == 1) {
            view.showFollowBtn(false);
            sendEmptyMessageDelayed(0, view.tipDelayMs);
        }
    }
}
