/*
 * Confirms the pending JavaScript alert result when the dialog's positive button is clicked; the
 * stored owner is not read in the click.
 */
package com.belvaza.common.lib.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

class AlertConfirmListener implements DialogInterface.OnClickListener {
    final JsResult result;
    final WebChromeClientExpert owner;

    AlertConfirmListener(WebChromeClientExpert expert, JsResult result)
    {
        owner = expert;
        this.result = result;

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        result.confirm();
    }
}
