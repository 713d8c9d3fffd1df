package com.belvaza.interest.activity;

import android.view.View;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.interest.model.InterestApplyNumberResponseData;
import com.belvaza.interest.model.InterestApplyNumberResult;
import com.belvaza.net.ResponseCallback;

/** Marks the application list's entry with the count waiting for review. */
class InterestManagePendingCallback implements ResponseCallback<InterestApplyNumberResult> {
    final InterestManageActivity activity;

    InterestManagePendingCallback(InterestManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public ResponseData<InterestApplyNumberResult> createResponseData() {
        return new InterestApplyNumberResponseData();
    }

    @Override
    public void onSuccess(Object result) {
        int count = result == null ? 0 : ((InterestApplyNumberResult) result).getData();
        activity.redPointText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        activity.redPointText.setText(count > 99 ? "99+" : String.valueOf(count));
    }
}
