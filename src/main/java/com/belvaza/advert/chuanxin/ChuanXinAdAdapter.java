/*
 * Loader for the chuanxin ad source. Only banner loading and exposure reporting do any work; the
 * other AdLoader methods are empty, and getAdData returns null.
 */
package com.belvaza.advert.chuanxin;

import android.app.Activity;
import android.view.View;

import com.minerex.ad.a.c;
import com.belvaza.advert.AdLoadCallback;
import com.belvaza.advert.AdLoader;
import com.belvaza.advert.AdvertInfo;
import com.belvaza.advert.ParameterData;
import com.belvaza.service.AdStatService;

public class ChuanXinAdAdapter implements AdLoader {
    private Activity activity;

    public ChuanXinAdAdapter(Activity activity) {
        this.activity = activity;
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
    }

    @Override
    public void loadBanner(ParameterData parameterData, AdLoadCallback callback) {
        // The banner id goes into the callback so that later load-result statistics can include
        // it.
        long id = parameterData.getBannerId();
        c ad = new c(this.activity);
        // The same c instance is given to the callback, which wraps it in ChuanXinAdData when a()
        // fires.
        ad.a(new ChuanXinAdCallback(this, ad, callback, id));
    }

    @Override
    public void onAdExposed(int type, AdvertInfo adData) {
        // The type argument is ignored and every exposure is labelled "banner". The flag stored on
        // the data object limits reporting to the first call for each ad.
        ChuanXinAdData data = (ChuanXinAdData) adData;
        if (!data.isExposuredStuta()) {
            new AdStatService().reportExposure("chuanxin", System.currentTimeMillis(), null, null, "banner");
            data.setExposuredStuta(true);
        }
    }

    @Override
    public void onAdClicked(int type, AdvertInfo adData, boolean status) {
    }
}
