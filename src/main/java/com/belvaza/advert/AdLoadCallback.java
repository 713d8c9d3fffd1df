package com.belvaza.advert;

/** The result of an ad load. */
public interface AdLoadCallback {

    void onAdLoaded(AdvertInfo adData);

    void onAdLoadFailed(int code, String message);
}
