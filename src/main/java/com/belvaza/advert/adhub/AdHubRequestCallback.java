/*
 * Handles the OkHttp string response for an AdHub ad request. Gson parses the body into AdHubInfo,
 * and a fresh AdHubModelImpl is built and stored on the adapter. The adapter's ad ids are added as
 * a fastjson string. The model is then handed to the load callback. Each successful response
 * replaces the adapter's previous model.
 */
package com.belvaza.advert.adhub;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.belvaza.advert.AdLoadCallback;
import com.belvaza.utils.Logger2;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

class AdHubRequestCallback extends StringCallback {
    final AdHubAdapter adapter;
    final AdLoadCallback callback;

    AdHubRequestCallback(AdHubAdapter adHubAdapter, AdLoadCallback adLoadCallback) {
        this.adapter = adHubAdapter;
        this.callback = adLoadCallback;
    }

    @Override
    public void onResponse(String response, int id) {
        Logger2.log("请求广告成功", response);
        // A null or empty response body gives a null adHubInfo, which is reported as a load
        // failure.
        AdHubInfo adHubInfo = new Gson().fromJson(response, AdHubInfo.class);
        if (adHubInfo == null) {
            if (this.callback != null) {
                this.callback.onAdLoadFailed(id, "empty response");
            }
            return;
        }
        this.adapter.adModel = new AdHubModelImpl();
        this.adapter.adModel.setAdHubInfo(adHubInfo);
        // The adapter's adIds must already be filled before the response arrives, because they are
        // serialized as they stand now.
        this.adapter.adModel.setAdIdInfo(JSON.toJSONString(this.adapter.adIds));
        this.adapter.adModel.setSpaceInfo(JSON.toJSONString(adHubInfo.getSpaceInfo()));
        if (this.callback != null) {
            this.callback.onAdLoaded(this.adapter.adModel);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // e.getMessage() may be null, and that null is passed on unchanged to onAdLoadFailed.
        Logger2.log("请求广告失败", e.getMessage());
        if (this.callback != null) {
            this.callback.onAdLoadFailed(id, e.getMessage());
        }
    }
}
