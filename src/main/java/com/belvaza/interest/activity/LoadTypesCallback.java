package com.belvaza.interest.activity;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.belvaza.interest.model.InterestType;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.BaseResponseData;

import java.util.List;

/** Adds a page of types; the last one's id is the cursor of the next page. */
class LoadTypesCallback implements ResponseCallback<List<InterestType>> {
    final InterestSelectTypeActivity activity;

    LoadTypesCallback(InterestSelectTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public ResponseData<List<InterestType>> createResponseData() {
        return new BaseResponseData<List<InterestType>>() {
            @Override
            protected List<InterestType> readData(JSONObject json) {
                JSONObject data = json.getJSONObject("data");
                return data == null ? null : data.getJSONArray("rows").toJavaList(InterestType.class);
            }
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object result) {
        activity.progressView.setVisibility(View.GONE);
        List<InterestType> types = (List<InterestType>) result;
        if (types != null && !types.isEmpty()) {
            activity.lastId = types.get(types.size() - 1).getId();
            activity.adapter.addTypes(types);
        }
    }

    @Override
    public void onFailure(String message) {
        activity.progressView.setVisibility(View.GONE);
        activity.showToast(message);
    }

    @Override
    public void onError(Exception e) {
        onFailure(e.getMessage());
    }
}
