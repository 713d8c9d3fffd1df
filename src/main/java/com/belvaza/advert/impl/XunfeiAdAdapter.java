package com.belvaza.advert.impl;

import android.app.Activity;
import android.view.View;

import com.belvaza.advert.AdLoadCallback;
import com.belvaza.advert.AdLoader;
import com.belvaza.advert.AdvertInfo;
import com.belvaza.advert.ParameterData;

/**
 * The XunFei source. Its ad SDK is not part of the app, so a load fails at once with code 0, as
 * LitongliAdAdapter's does; with no ad loaded there is nothing to show or report.
 */
public class XunfeiAdAdapter implements AdLoader {

    public XunfeiAdAdapter(Activity activity) {
    }

    @Override
    public AdvertInfo getAdData() {
        return null;
    }

    @Override
    public void bindAdView(View view) {
    }

    @Override
    public void setCallback(AdLoadCallback callback) {
    }

    @Override
    public void preloadAd(ParameterData parameterData, AdLoadCallback callback) {
        if (callback != null) {
            callback.onAdLoadFailed(0, "");
        }
    }

    @Override
    public void loadBanner(ParameterData parameterData, AdLoadCallback callback) {
        preloadAd(parameterData, callback);
    }

    @Override
    public void onAdExposed(int type, AdvertInfo adData) {
    }

    @Override
    public void onAdClicked(int type, AdvertInfo adData, boolean status) {
    }
}
