package com.belvaza.ui.fragment;

import android.support.v4.view.ViewPager;

/** The banners' page changes; the home screen does nothing more with them. */
class HomePageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final FragmentHomeNew fragment;

    HomePageChangeListener(FragmentHomeNew fragment) {
        this.fragment = fragment;
    }
}
