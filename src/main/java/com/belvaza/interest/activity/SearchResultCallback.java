package com.belvaza.interest.activity;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.belvaza.interest.model.InterestInfo;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.BaseResponseData;

import java.util.List;

/** A page of found circles is added to the results. */
class SearchResultCallback implements ResponseCallback<List<InterestInfo>> {
    final InterestSearchActivity activity;

    SearchResultCallback(InterestSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public ResponseData<List<InterestInfo>> createResponseData() {
        return new BaseResponseData<List<InterestInfo>>() {
            @Override
            protected List<InterestInfo> readData(JSONObject json) {
                JSONObject data = json.getJSONObject("data");
                return data == null ? null : data.getJSONArray("rows").toJavaList(InterestInfo.class);
            }
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object result) {
        activity.listView.stopLoadMore();
        if (result != null) {
            activity.adapter.addInterests((List<InterestInfo>) result);
        }
        activity.refreshUi();
    }

    @Override
    public void onFailure(String message) {
        activity.listView.stopLoadMore();
        if (activity.page > 0) {
            activity.page--; // the failed page is asked for again at the next load more
        }
        activity.showToast(message);
    }

    @Override
    public void onError(Exception e) {
        onFailure(e.getMessage());
    }
}
