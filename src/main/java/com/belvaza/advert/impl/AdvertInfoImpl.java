package com.belvaza.advert.impl;

import android.view.View;

import com.belvaza.advert.model.ProviderContract;

import lombok.Getter;
import lombok.Setter;

/** A XunFei ad: its texts, image, the links that count a show and a click, and the landing page. */
@Getter
@Setter
public class AdvertInfoImpl implements ProviderContract {
    private String adId;
    private String title;
    private String content;
    private String imageUrl;
    private String viewClickUrl;
    private String viewShowUrl;
    private String loadingPageUrl;
    private String adSourceMark;
    private boolean downloadAd;
    private boolean exposuredStuta;

    @Override
    public boolean isExistAdResponse() {
        return imageUrl != null;
    }

    @Override
    public View getAdView() {
        return null;
    }
}
