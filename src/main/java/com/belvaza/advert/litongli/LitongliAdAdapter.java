/*
 * Loader for the litongli source. preloadAd and loadBanner report an immediate failure with code 0
 * and an empty message. The adapter only reports statistics for ad data it is given: one exposure
 * per ad, and one click report for each call.
 */
package com.belvaza.advert.litongli;

import android.app.Activity;
import android.view.View;

import com.belvaza.advert.AdLoadCallback;
import com.belvaza.advert.AdLoader;
import com.belvaza.advert.AdvertInfo;
import com.belvaza.advert.ParameterData;
import com.belvaza.service.AdStatService;

public class LitongliAdAdapter implements AdLoader {
    /**
     * Type 1 means the start placement and type 2 the banner placement, the same numbering
     * AdExposureThread uses.
     */
    private static int BANNER_TYPE = 2;
    private static int START_TYPE = 1;
    private LitongliAdData adData;
    private Activity activity;

    public LitongliAdAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public AdvertInfo getAdData() {
        return this.adData;
    }

    @Override
    public void bindAdView(View view) {
    }

    @Override
    public void setCallback(AdLoadCallback callback) {
    }

    @Override
    public void preloadAd(ParameterData parameterData, AdLoadCallback callback) {
        // The callback is checked for null here, so passing null simply makes the call do nothing.
        if (callback != null) {
            callback.onAdLoadFailed(0, "");
        }
    }

    @Override
    public void loadBanner(ParameterData parameterData, AdLoadCallback callback) {
        if (callback != null) {
            callback.onAdLoadFailed(0, "");
        }
    }

    @Override
    public void onAdExposed(int type, AdvertInfo adData) {
        LitongliAdData data = (LitongliAdData) adData;
        if (!data.isExposuredStuta()) {
            // For a type other than 1 or 2 nothing is reported, but the flag is still set below. A
            // later call for that ad with a valid type therefore reports nothing either.
            if (type == START_TYPE) {
                new AdStatService().reportExposure("litongli", System.currentTimeMillis(), null, null, "start");
            } else if (type == BANNER_TYPE) {
                new AdStatService().reportExposure("litongli", System.currentTimeMillis(), null, null, "banner");
            }
            data.setExposuredStuta(true);
        }
    }

    @Override
    public void onAdClicked(int type, AdvertInfo adData, boolean success) {
        // Clicks are not deduplicated: each call sends a report, and the success argument is
        // ignored.
        if (type == START_TYPE) {
            new AdStatService().reportClick("litongli", System.currentTimeMillis(), null, null, "start", "广告");
        } else if (type == BANNER_TYPE) {
            new AdStatService().reportClick("litongli", System.currentTimeMillis(), null, null, "banner", "广告");
        }
    }
}
