package com.belvaza.common.lib.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

/** Closing the alert by any way releases the page blocked on alert(). */
class AlertDismissListener implements DialogInterface.OnDismissListener {
    final JsResult result;
    final WebChromeClientExpert owner;

    AlertDismissListener(WebChromeClientExpert expert, JsResult result) {
        owner = expert;
        this.result = result;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        result.confirm();
    }
}
