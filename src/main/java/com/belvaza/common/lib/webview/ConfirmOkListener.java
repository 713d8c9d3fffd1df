package com.belvaza.common.lib.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

/** OK on the page's confirm(): it returns true. */
class ConfirmOkListener implements DialogInterface.OnClickListener {
    final JsResult result;
    final WebChromeClientExpert owner;

    ConfirmOkListener(WebChromeClientExpert expert, JsResult result) {
        owner = expert;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        result.confirm();
    }
}
