package com.belvaza.webview.activity;

import com.belvaza.basebusiness.dialog.SignInDialog;

/** After the sign-in result is confirmed the page is loaded again, so it shows the new points. */
class SignInDialogListener implements SignInDialog.OnSignInListener {
    final WXWebViewActivity activity;

    SignInDialogListener(WXWebViewActivity activity) {
        this.activity = activity;
    }

    public void onConfirm() {
        activity.webView.reload();
    }
}
