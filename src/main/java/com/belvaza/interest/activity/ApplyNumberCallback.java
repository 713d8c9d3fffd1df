/*
 * Receives the result of the pending-application count request and shows it as a badge on the
 * circle detail screen. createResponseData supplies the object the response is parsed into,
 * onSuccess casts the parsed result and hands it to showApplyNumber, and errors and failures both
 * end in a toast.
 */
package com.belvaza.interest.activity;

import android.view.View;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.interest.model.InterestApplyNumberResponseData;
import com.belvaza.interest.model.InterestApplyNumberResult;
import com.belvaza.net.ResponseCallback;

class ApplyNumberCallback implements ResponseCallback {

    /**
     * 兴趣圈详情
     */
    final InterestDetailDataActivity activity;

    ApplyNumberCallback(InterestDetailDataActivity activity) {
        this.activity = activity;
    }

    /**
     * 显示申请数量
     * 
     * @param result
     */
    public void showApplyNumber(InterestApplyNumberResult result) {
        // A null result or a count of zero or less hides the badge; otherwise it is shown, e.g. a
        // count of 5 shows "5" and 150 shows "99+".
        if (result != null && result.getData()>0) {
            activity.applyNumberView.setVisibility(View.VISIBLE);
            if (result.getData() > 99) {
                activity.applyNumberView.setText("99+");
            } else {
                activity.applyNumberView.setText(String.valueOf(result.getData()));
            }
        } else {
            activity.applyNumberView.setVisibility(View.GONE);
        }
    }

    @Override
    public ResponseData<InterestApplyNumberResult> createResponseData() {
        return new InterestApplyNumberResponseData();
    }

    @Override
    public void onError(Exception e) {
        // Errors go through the same toast path as failures, using the exception message.
        onFailure(e.getMessage());
    }

    @Override
    public void onFailure(String error) {
        activity.showToast(error);
    }

    @Override
    public void onSuccess(Object obj) {
        InterestApplyNumberResult result = (InterestApplyNumberResult) obj;
        showApplyNumber(result);
    }

}
