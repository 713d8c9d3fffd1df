/*
 * Handles the response to a share-for-credit request. A non-empty score is shown in a ScoreToast,
 * while an empty score, an error or a failure falls back to the controller's plain share-success
 * notice.
 */
package com.belvaza.rest.task;

import android.text.TextUtils;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.comman.ShareAddCreditResponseData;
import com.belvaza.rest.entities.comman.ShareAddCreditResult;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.widget.ScoreToast;

/**
 * 分享获取积分返回
 */
class ShareCreditCallback implements ResponseCallback {

    final ShareController shareController;

    ShareCreditCallback(ShareController shareController) {
        this.shareController = shareController;
    }

    public void handleResult(final ShareAddCreditResult results) {
        // A null result shows nothing, neither the score nor the success notice.
        if (results != null) {
            if (!TextUtils.isEmpty(results.getScore())) {
                ScoreToast
                    .makeText(SystemApplication
                                    .getInstance(), results.getScore()).show();
            } else {
                shareController.showShareSuccess();
            }
        }
    }

    @Override
    public ResponseData<ShareAddCreditResult> createResponseData() {
        return new ShareAddCreditResponseData();
    }

    /**
     * Errors and failures still show the share-success notice, but no score is shown.
     */
    @Override
    public void onError(Exception ex) {
        shareController.showShareSuccess();
    }

    @Override
    public void onFailure(String message) {
        shareController.showShareSuccess();
    }

    @Override
    public void onSuccess(Object result) {
        handleResult((ShareAddCreditResult) result);
    }

}
