/*
 * Sends a tap on the title bar's close area to the activity's WebBusiness, which decides how
 * closing proceeds.
 */
package com.belvaza.webview.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final WXWebViewActivity activity;

    CloseClickListener(WXWebViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.webBusiness.onClose();
    }
}
