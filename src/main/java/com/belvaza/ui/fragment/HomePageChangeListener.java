package com.belvaza.ui.fragment;

import android.support.v4.view.ViewPager;

import com.belvaza.advert.adhub.AdHubBannerInfo;

/** The banners' page changes: an AdHub ad coming into view has its show reported by its loader (once). */
class HomePageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final FragmentHomeNew fragment;

    HomePageChangeListener(FragmentHomeNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        if (fragment.banners.get(position % fragment.banners.size()) instanceof AdHubBannerInfo) {
            fragment.adHubAdLoader.onAdExposed(2, fragment.adHubAdLoader.getAdData());
        }
    }
}
