package com.belvaza.common.lib.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

/** Cancel on the page's confirm(): it returns false. */
class ConfirmCancelListener implements DialogInterface.OnClickListener {
    final JsResult result;
    final WebChromeClientExpert owner;

    ConfirmCancelListener(WebChromeClientExpert expert, JsResult result) {
        owner = expert;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        result.cancel();
    }
}
