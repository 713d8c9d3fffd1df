/*
 * Opens a fixed help page in WXWebViewActivity, passing an empty string as the first text
 * argument. It then dismisses the ConfirmDialog it was built with, so the dialog closes as the
 * page opens.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;

import com.belvaza.ui.widget.ConfirmDialog;
import com.belvaza.webview.activity.WXWebViewActivity;

class HelpLinkClickListener implements View.OnClickListener {
    final StudentBindActivity activity;

    final ConfirmDialog dialog;

    HelpLinkClickListener(final StudentBindActivity activity, final ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        WXWebViewActivity.launch(this.activity, "", "https://faq.campus.example/help/listView.html?code=ELNP1ZMX&function3&List15&id=3&utm_source=app&utm_medium=screenshot_stubind");
        this.dialog.dismiss();
    }
}
