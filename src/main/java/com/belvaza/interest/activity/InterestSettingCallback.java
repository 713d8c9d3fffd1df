package com.belvaza.interest.activity;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.BaseResponseData;

/** Tells whether the open or apply switch was saved; a refused change is shown. */
class InterestSettingCallback implements ResponseCallback<Object> {
    final InterestManageActivity activity;
    final Boolean open;
    final Boolean userApply;

    InterestSettingCallback(InterestManageActivity activity, Boolean open, Boolean userApply) {
        this.activity = activity;
        this.open = open;
        this.userApply = userApply;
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
        activity.showToast(open != null ? (open ? "已公开" : "已设为仅成员可见") : (userApply ? "加入需要审核" : "加入无需审核"));
    }

    @Override
    public void onFailure(String message) {
        activity.showToast(message);
    }
}
