package com.bralefen.sdk.liveinteract.gift.view;

/** Moves the gift panel's page dots with its pages. */
class GiftIndicatorListener implements GiftPagerView.IndicatorCallback {
    final GiftView giftView;

    GiftIndicatorListener(GiftView giftView) {
        this.giftView = giftView;
    }

    @Override
    public void onIndicatorChanged(int pos, int count) {
        giftView.dotIndicator.setCurrentPage(pos, count);
    }
}
