package com.belvaza.interest.activity;

import android.view.View;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.BaseResponseData;

/** Shows the admin how many applications wait for review. */
class InterestPendingCallback implements ResponseCallback<Integer> {
    final InterestHomeActivity activity;

    InterestPendingCallback(InterestHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public ResponseData<Integer> createResponseData() {
        return new BaseResponseData<Integer>() {
            @Override
            protected Integer readData(JSONObject json) {
                return json.getIntValue("data");
            }
        };
    }

    @Override
    public void onSuccess(Object result) {
        int count = (Integer) result;
        activity.redPointText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        activity.redPointText.setText(count > 99 ? "99+" : String.valueOf(count));
    }
}
