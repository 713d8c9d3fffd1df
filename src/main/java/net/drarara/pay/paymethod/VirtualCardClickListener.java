/*
 * Dialog button listener that ignores which dialog and button fired it and forwards the url
 * captured at construction to pay.openUrl.
 */
package net.drarara.pay.paymethod;

import android.content.DialogInterface;

@SuppressWarnings("WeakerAccess")
class VirtualCardClickListener implements DialogInterface.OnClickListener {
    final VirtualCardPay pay;
    final String url;

    VirtualCardClickListener(VirtualCardPay pay, String url) {
        this.pay = pay;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        pay.openUrl(url);
    }
}
