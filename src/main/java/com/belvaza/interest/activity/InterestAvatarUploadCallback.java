package com.belvaza.interest.activity;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.BaseResponseData;

/** The uploaded avatar (or cover, by its subclass) shows once the circle is loaded again. */
class InterestAvatarUploadCallback implements ResponseCallback<Object> {
    final InterestHomeActivity activity;

    InterestAvatarUploadCallback(InterestHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public ResponseData<Object> createResponseData() {
        return new BaseResponseData<Object>() {
            @Override
            protected Object readData(JSONObject json) {
                return json.get("data");
            }
        };
    }

    @Override
    public void onSuccess(Object result) {
        activity.refresh();
    }

    @Override
    public void onFailure(String message) {
        activity.showToast(message);
    }
}
