package com.minerex.ad.bean;

import org.json.JSONObject;

/** A splash ad: an image (adType 0, tap opens url) or an app to download (appName, appUrl); higher priority first. */
public class SplashAdModel {
    public int adType;
    public String imageUrl;
    public String url;
    public String appName;
    public String appUrl;
    public String pkgName;
    public int versionCode;
    public int priority;
    public int duration;
    public int sortIndex;

    public void parseJson(JSONObject json) {
        adType = json.optInt("ad_type");
        imageUrl = json.optString("image_url");
        url = json.optString("url");
        appName = json.optString("app_name");
        appUrl = json.optString("app_url");
        pkgName = json.optString("pkg_name");
        versionCode = json.optInt("ver_code");
        priority = json.optInt("priority");
        duration = json.optInt("duration", 3);
    }
}
