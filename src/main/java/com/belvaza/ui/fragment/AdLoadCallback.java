package com.belvaza.ui.fragment;

import com.belvaza.advert.AdvertInfo;
import com.belvaza.advert.adhub.AdHubBannerInfo;
import com.belvaza.advert.adhub.AdHubModelImpl;
import com.belvaza.advert.chuanxin.ChuanXinAdData;
import com.belvaza.advert.chuanxin.ChuanXinBannerInfo;
import com.belvaza.advert.litongli.LitongliAdData;
import com.belvaza.advert.litongli.LitongliBannerInfo;
import com.belvaza.advert.model.ProviderContract;
import com.belvaza.rest.entities.index.BannerInfo;
import com.belvaza.rest.entities.index.IflyBannerInfo;

/**
 * An ad for a home banner slot came (or none did): it becomes the banner of its source (0 XunFei, 1 AdHub,
 * 2 ChuanXin, 3 Litongli) at the slot's index, and the listener hears of it.
 */
class AdLoadCallback implements com.belvaza.advert.AdLoadCallback {

    final FragmentHomeNew fragment;
    final int adCode;
    final FragmentHomeNew.BannerClickListener listener;
    final String index;

    AdLoadCallback(FragmentHomeNew fragment, int adCode, FragmentHomeNew.BannerClickListener listener, String index) {
        this.fragment = fragment;
        this.adCode = adCode;
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void onAdLoaded(AdvertInfo adData) {
        BannerInfo banner;
        if (adCode == 1) {
            banner = new AdHubBannerInfo();
            ((AdHubBannerInfo) banner).setAdHubModel((AdHubModelImpl) adData);
        } else if (adCode == 2) {
            banner = new ChuanXinBannerInfo();
            ((ChuanXinBannerInfo) banner).setChuanxinAdMode((ChuanXinAdData) adData);
        } else if (adCode == 3) {
            banner = new LitongliBannerInfo();
            ((LitongliBannerInfo) banner).setLitongliAdModeImpl((LitongliAdData) adData);
        } else {
            banner = new IflyBannerInfo();
            ((IflyBannerInfo) banner).setXunfeiAdMode((ProviderContract) adData);
        }
        banner.setIndex(index);
        if (listener != null) {
            listener.onBannerLoaded(banner);
        }
    }

    @Override
    public void onAdLoadFailed(int code, String message) {
        if (listener != null) {
            listener.onBannerLoaded(null);
        }
    }
}
