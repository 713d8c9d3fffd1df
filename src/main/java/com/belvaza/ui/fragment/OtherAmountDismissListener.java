package com.belvaza.ui.fragment;

import com.belvaza.advert.AdLoaderFactory;
import com.belvaza.rest.entities.index.BannerInfo;

import java.util.List;

/**
 * Loads the banner ads one source after the other (XunFei first, then AdHub, ChuanXin, Litongli), gathering
 * each loaded one; after the last, the gathered ads join the banners.
 */
class OtherAmountDismissListener implements FragmentHomeNew.BannerClickListener {

    final FragmentHomeNew fragment;
    final List<BannerInfo> lastBanners;
    final List<BannerInfo> adHubBanners;
    final List<BannerInfo> chuanXBanners;
    final List<BannerInfo> liTongLiBanners;
    int step;

    OtherAmountDismissListener(FragmentHomeNew fragment, List<BannerInfo> lastBanners, List<BannerInfo> adHubBanners,
            List<BannerInfo> chuanXBanners, List<BannerInfo> liTongLiBanners) {
        this.fragment = fragment;
        this.lastBanners = lastBanners;
        this.adHubBanners = adHubBanners;
        this.chuanXBanners = chuanXBanners;
        this.liTongLiBanners = liTongLiBanners;
    }

    @Override
    public void onBannerLoaded(BannerInfo bannerInfo) {
        if (bannerInfo != null) {
            lastBanners.add(bannerInfo);
        }
        if (fragment.getActivity() == null) {
            return;
        }
        step++;
        if (step == 1) {
            fragment.adHubAdLoader = AdLoaderFactory.create("1", fragment.getActivity());
            fragment.loadAd(fragment.adHubAdLoader, adHubBanners, 1, this);
        } else if (step == 2) {
            fragment.chuanXinAdLoader = AdLoaderFactory.create("2", fragment.getActivity());
            fragment.loadAd(fragment.chuanXinAdLoader, chuanXBanners, 2, this);
        } else if (step == 3) {
            fragment.liTongLiAdLoader = AdLoaderFactory.create("3", fragment.getActivity());
            fragment.loadAd(fragment.liTongLiAdLoader, liTongLiBanners, 3, this);
        } else if (step == 4) {
            fragment.mergeBanners(lastBanners);
        }
    }
}
