package com.minerex.ad;

import com.minerex.comm.utils.HttpClient2;

/** The splash ad list's answer: parsed by the manager, its first ad shown on the waiting ad screen. */
class SplashLoadCallback implements HttpClient2.HttpCallback {

    @Override
    public void onResponse(String result) {
        SplashAdManager manager = SplashAdManager.getInstance();
        manager.onResponse(result);
        PluginEXTAdActivity activity = SplashAdManager.activityRef == null ? null : SplashAdManager.activityRef.get();
        if (activity != null && !activity.isFinishing() && !manager.splashAds.isEmpty()) {
            activity.showAd(manager.splashAds.get(0));
        }
    }
}
