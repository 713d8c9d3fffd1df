package com.belvaza.advert;

import android.view.View;

/**
 * One ad source (XunFei, AdHub, ChuanXin, Litongli) behind one shape: load a start or banner ad, bind
 * it to a view, report its exposure and clicks. Type 1 is start, 2 banner, 3 circle.
 */
public interface AdLoader {

    AdvertInfo getAdData();

    void bindAdView(View view);

    void setCallback(AdLoadCallback callback);

    void preloadAd(ParameterData parameterData, AdLoadCallback callback);

    void loadBanner(ParameterData parameterData, AdLoadCallback callback);

    void onAdExposed(int type, AdvertInfo adData);

    void onAdClicked(int type, AdvertInfo adData, boolean status);
}
