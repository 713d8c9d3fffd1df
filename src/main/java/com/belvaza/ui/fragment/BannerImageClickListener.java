package com.belvaza.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.belvaza.advert.adhub.AdHubBannerInfo;
import com.belvaza.rest.entities.index.BannerInfo;

/**
 * A banner was tapped: an AdHub ad's click goes to its loader (which reports it and opens its landing page); another
 * banner's link opens.
 */
class BannerImageClickListener implements View.OnClickListener {

    final FragmentHomeNew fragment;
    final BannerInfo info;

    BannerImageClickListener(FragmentHomeNew fragment, BannerInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (info instanceof AdHubBannerInfo) {
            fragment.adHubAdLoader.onAdClicked(2, fragment.adHubAdLoader.getAdData(), false);
        } else if (!TextUtils.isEmpty(info.getUrl())) {
            fragment.openUrl(info.getUrl());
        }
    }
}
