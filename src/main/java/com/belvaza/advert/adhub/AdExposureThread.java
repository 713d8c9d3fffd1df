/*
 * Reports a click on an AdHub ad from a background thread: it sends a GET to the adapter's click
 * URL, and only on HTTP 200 does it open the ad's landing page and record a click statistic. The
 * ad type picks the placement label. Any exception, including a failed request or a failed cast,
 * is caught and only logged.
 */
package com.belvaza.advert.adhub;

import com.belvaza.advert.AdvertInfo;
import com.belvaza.service.AdStatService;
import com.belvaza.utils.Logger2;
import com.belvaza.webview.activity.WXWebViewActivity;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class AdExposureThread extends Thread {
    final AdHubAdapter adHubAdapter;
    final AdvertInfo adData;
    final int adType;

    AdExposureThread(AdHubAdapter adHubAdapter, AdvertInfo advertInfo, int type) {
        this.adHubAdapter = adHubAdapter;
        this.adData = advertInfo;
        this.adType = type;
    }

    @Override
    public void run() {
        try {
            HttpClient defaultHttpClient = new DefaultHttpClient();
            // The URL is read from the adapter when the thread runs, not when it is built, so the
            // adapter's clickUrl must already be set by then.
            HttpGet httpGet = new HttpGet(this.adHubAdapter.clickUrl);
            httpGet.addHeader("Content-Type", "application/json;charset=utf-8");
            httpGet.setHeader("Accept", "application/json");
            int statusCode = defaultHttpClient.execute(httpGet).getStatusLine().getStatusCode();
            // A status other than 200 ends the thread silently, with no page opened and no click
            // reported.
            if (statusCode == 200) {
                Logger2.log("点击广告成功", "" + statusCode);
                if (this.adData.getLoadingPageUrl() != null) {
                    // The page is opened before the statistic is sent, so an exception while
                    // launching skips the click report.
                    WXWebViewActivity.launch(this.adHubAdapter.context, "", this.adData.getLoadingPageUrl());
                }
                // Type 1 is labelled "start", 2 "banner" and 3 "circle"; any other type opens the
                // page but reports nothing. The cast requires adData to be an AdHubModelImpl.
                if (this.adType == 1) {
                    new AdStatService().reportClick("adhub", System.currentTimeMillis(), ((AdHubModelImpl) this.adData).getSpaceInfo(), ((AdHubModelImpl) this.adData).getAdIdInfo(), "start", "广告");
                } else if (this.adType == 2) {
                    new AdStatService().reportClick("adhub", System.currentTimeMillis(), ((AdHubModelImpl) this.adData).getSpaceInfo(), ((AdHubModelImpl) this.adData).getAdIdInfo(), "banner", "广告");
                } else if (this.adType == 3) {
                    new AdStatService().reportClick("adhub", System.currentTimeMillis(), ((AdHubModelImpl) this.adData).getSpaceInfo(), ((AdHubModelImpl) this.adData).getAdIdInfo(), "circle", "广告");
                }
            }
        } catch (Exception e) {
            Logger2.debug("曝光失败:" + e);
        }
    }
}
