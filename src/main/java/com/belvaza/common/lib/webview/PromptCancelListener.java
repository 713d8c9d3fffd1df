package com.belvaza.common.lib.webview;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

/** Cancel on the page's prompt(): it returns null. */
class PromptCancelListener implements DialogInterface.OnClickListener {
    final JsPromptResult result;
    final WebChromeClientExpert owner;

    PromptCancelListener(WebChromeClientExpert expert, JsPromptResult result) {
        owner = expert;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        result.cancel();
    }
}
