package com.bralefen.sdk.liveinteract.gift.redpacket;

/** Refreshes the red-packet page's balance once its delay has passed. */
class DelayedRefreshTask implements Runnable {
    final SingleRedPacketFragment fragment;

    DelayedRefreshTask(SingleRedPacketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshBalance();
    }
}
