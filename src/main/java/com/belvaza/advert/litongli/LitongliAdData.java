/*
 * Ad data for the litongli source that holds no content. Every getter returns null or false, and
 * getAdView returns null. Its only state is the exposure flag, which LitongliAdAdapter.onAdExposed
 * uses to report once per ad.
 */
package com.belvaza.advert.litongli;

import android.view.View;

import com.belvaza.advert.AdvertInfo;

public class LitongliAdData implements AdvertInfo {
    /**
     * Starts false, and is set true once an exposure has been reported.
     */
    private boolean exposured;

    @Override
    public String getAdId() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getContent() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public String getViewClickUrl() {
        return null;
    }

    @Override
    public String getViewShowUrl() {
        return null;
    }

    @Override
    public String getLoadingPageUrl() {
        return null;
    }

    @Override
    public boolean isDownloadAd() {
        return false;
    }

    @Override
    public boolean isExposuredStuta() {
        return this.exposured;
    }

    @Override
    public String getAdSourceMark() {
        return null;
    }

    @Override
    public boolean isExistAdResponse() {
        return false;
    }

    @Override
    public void setExposuredStuta(boolean exposured) {
        this.exposured = exposured;
    }

    @Override
    public View getAdView() {
        return null;
    }
}
