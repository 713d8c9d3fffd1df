package com.minerex.ad;

import com.minerex.ad.bean.SplashAdModel;

import java.util.Comparator;

/** Orders splash ads by priority, highest first. */
class SplashAdComparator implements Comparator<SplashAdModel> {

    final SplashAdManager owner;

    SplashAdComparator(SplashAdManager owner) {
        this.owner = owner;
    }

    @Override
    public int compare(SplashAdModel a, SplashAdModel b) {
        return Integer.compare(b.priority, a.priority);
    }
}
