/*
 * Handles the outcome of a share. Success calls reportShare(0) on a new ShareController, failure
 * shows the platform's message, and cancel shows a fixed toast.
 */
package com.belvaza.webview.activity;

import com.belvaza.rest.task.ShareController;
import com.belvaza.social.share.OnShareListener;

class ShareResultListener implements OnShareListener {
    final WXWebViewActivity activity;

    ShareResultListener(WXWebViewActivity activity) {
        this.activity = activity;
    }

    public void onSuccess() {
        new ShareController().reportShare(0);
    }

    public void onFailure(String message) {
        this.activity.showToast(message);
    }

    public void onCancel() {
        this.activity.showToast("取消分享");
    }
}
