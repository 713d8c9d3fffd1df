package com.belvaza.advert;

import android.view.View;

/** One loaded ad as its source gives it. */
public interface AdvertInfo {

    String getAdId();

    String getTitle();

    String getContent();

    String getImageUrl();

    String getViewClickUrl();

    String getViewShowUrl();

    String getLoadingPageUrl();

    boolean isDownloadAd();

    boolean isExposuredStuta();

    String getAdSourceMark();

    boolean isExistAdResponse();

    void setExposuredStuta(boolean exposured);

    View getAdView();
}
