package com.belvaza.interest.activity;

import com.belvaza.rest.task.ShareController;
import com.belvaza.social.share.OnShareListener;

/** A successful share is reported; a failure is shown. */
class InterestShareCallback implements OnShareListener {
    final InterestHomeActivity activity;

    InterestShareCallback(InterestHomeActivity activity) {
        this.activity = activity;
    }

    public void onSuccess() {
        new ShareController().reportShare(0);
    }

    public void onFailure(String message) {
        activity.showToast(message);
    }

    public void onCancel() {
        activity.showToast("取消分享");
    }
}
