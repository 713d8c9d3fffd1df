package com.belvaza.advert.adhub;

import android.view.View;

import com.belvaza.advert.AdvertInfo;

import lombok.Getter;
import lombok.Setter;

/** An AdHub ad: the answer it came in, and the space and ad ids its logs carry as JSON. */
@Getter
@Setter
public class AdHubModelImpl implements AdvertInfo {
    private AdHubInfo adHubInfo;
    private String adIdInfo;
    private String spaceInfo;
    private boolean exposuredStuta;

    @Override
    public String getAdId() {
        return adHubInfo.getAdId();
    }

    @Override
    public String getTitle() {
        return adHubInfo.getTitle();
    }

    @Override
    public String getContent() {
        return adHubInfo.getContent();
    }

    @Override
    public String getImageUrl() {
        return adHubInfo.getImageUrl();
    }

    @Override
    public String getViewClickUrl() {
        return adHubInfo.getClickUrl();
    }

    @Override
    public String getViewShowUrl() {
        return adHubInfo.getShowUrl();
    }

    @Override
    public String getLoadingPageUrl() {
        return adHubInfo.getLandingPageUrl();
    }

    @Override
    public boolean isDownloadAd() {
        return false;
    }

    @Override
    public String getAdSourceMark() {
        return adHubInfo.getSourceMark();
    }

    @Override
    public boolean isExistAdResponse() {
        return adHubInfo.getImageUrl() != null;
    }

    @Override
    public View getAdView() {
        return null;
    }
}
