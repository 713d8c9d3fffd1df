package com.belvaza.ui.fragment;

import com.belvaza.rest.entities.index.BannerInfo;

import java.util.Comparator;

/** Orders the banners, the ads among them, by their index number. */
class CancelClickListener implements Comparator<BannerInfo> {

    final FragmentHomeNew fragment;

    CancelClickListener(FragmentHomeNew fragment) {
        this.fragment = fragment;
    }

    private static int index(BannerInfo info) {
        try {
            return Integer.parseInt(info.getIndex());
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public int compare(BannerInfo a, BannerInfo b) {
        return Integer.compare(index(a), index(b));
    }
}
