/*
 * Opens the agreement page, Constant.URL_XIEYI, in the web view of the activity. It does not
 * dismiss the dialog itself and leaves ischecked unchanged.
 */
package com.drarara.mobile.virtualcard.view;

import android.content.DialogInterface;

import com.drarara.mobile.virtualcard.util.Constant;

class OpenAgreementClickListener implements DialogInterface.OnClickListener {

    final com.drarara.mobile.virtualcard.view.VirtualCardActivity activity;

    OpenAgreementClickListener(com.drarara.mobile.virtualcard.view.VirtualCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openBelvaZaWebView(Constant.URL_XIEYI);
    }
}
