/*
 * Reports a share outcome with a toast and then finishes the share activity, whether the share was
 * cancelled, failed with a message or succeeded.
 */
package com.belvaza.live.activity;

import com.belvaza.social.share.ShareCallback;
import com.belvaza.ui.widget.ToastUtils2;

class ShareResultListener implements ShareCallback {

    final ShareOptionsListener owner;

    ShareResultListener(ShareOptionsListener owner) {
        this.owner = owner;

    }

    @Override
    public void onCancel() {
        ToastUtils2.showToast(owner.activity.activity, "取消分享");
        owner.activity.finish();
    }

    @Override
    public void onFailure(String msg) {
        // The failure message from the share handler is shown exactly as given.
        ToastUtils2.showToast(owner.activity.activity, msg);
        owner.activity.finish();
    }

    @Override
    public void onSuccess() {
        ToastUtils2.showToast(owner.activity.activity, "分享成功");
        owner.activity.finish();
    }
}
