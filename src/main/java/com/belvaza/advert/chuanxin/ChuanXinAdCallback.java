/*
 * Receives events for one chuanxin banner request and turns them into load callbacks and
 * statistics. a() wraps the stored c instance in ChuanXinAdData and delivers it as loaded.
 * a(String) reports the failure and then records an unsuccessful load result. c() records a
 * successful load result, and onClick records a click. b() does nothing.
 */
package com.belvaza.advert.chuanxin;

import com.alibaba.fastjson.JSONObject;
import com.minerex.ad.a.c;
import com.minerex.ad.adCallBack.a_2;
import com.belvaza.advert.AdLoadCallback;
import com.belvaza.service.AdStatService;

class ChuanXinAdCallback implements a_2 {
    final ChuanXinAdAdapter adapter;
    final long bannerId;
    /**
     * a() and a(String) call this without a null check, so it must be non-null.
     */
    final AdLoadCallback callback;
    final c sdkAd;

    ChuanXinAdCallback(ChuanXinAdAdapter chuanXinAdAdapter, c ad, AdLoadCallback adLoadCallback, long id) {
        this.adapter = chuanXinAdAdapter;
        this.sdkAd = ad;
        this.callback = adLoadCallback;
        this.bannerId = id;
    }

    @Override
    public void a() {
        ChuanXinAdData adData = new ChuanXinAdData();
        adData.setAd(this.sdkAd);
        this.callback.onAdLoaded(adData);
    }

    @Override
    public void a(String message) {
        // The failure code is always 0, and the message is passed through unchanged.
        this.callback.onAdLoadFailed(0, message);
        JSONObject logObject = new JSONObject();
        logObject.put("bannerId", Long.valueOf(this.bannerId));
        // For bannerId 42 the extra string is {"bannerId":42}.
        String extra = JSONObject.toJSON(logObject).toString();
        new AdStatService().reportLoadResult("chuanxin", System.currentTimeMillis(), extra, null, "banner", false);
    }

    @Override
    public void b() {
    }

    @Override
    public void c() {
        JSONObject logObject = new JSONObject();
        logObject.put("bannerId", Long.valueOf(this.bannerId));
        String extra = JSONObject.toJSON(logObject).toString();
        // This success record is separate from a(), so handing the ad to the callback does not by
        // itself write a load-result statistic.
        new AdStatService().reportLoadResult("chuanxin", System.currentTimeMillis(), extra, null, "banner", true);
    }

    @Override
    public void onClick() {
        new AdStatService().reportClick("chuanxin", System.currentTimeMillis(), null, null, "banner", "广告");
    }
}
