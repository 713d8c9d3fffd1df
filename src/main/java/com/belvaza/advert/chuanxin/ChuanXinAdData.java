/*
 * Ad data for the chuanxin source. It carries only the c instance and an exposure flag. Every text
 * and URL getter returns null, and isDownloadAd and isExistAdResponse return false.
 */
package com.belvaza.advert.chuanxin;

import android.view.View;

import com.minerex.ad.a.c;
import com.belvaza.advert.AdvertInfo;

public class ChuanXinAdData implements AdvertInfo {
    private c ad;
    /**
     * Starts false; ChuanXinAdAdapter.onAdExposed sets it true after the first exposure report so
     * that the ad is not reported twice.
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
    public c getAdView() {
        return this.ad;
    }

    public c getAd() {
        return this.ad;
    }

    public void setAd(c ad) {
        this.ad = ad;
    }
}
