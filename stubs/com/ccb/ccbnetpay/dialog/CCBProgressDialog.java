package com.ccb.ccbnetpay.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Stand-in for the CCB pay SDK's progress dialog (payment SDK, can't be had here).
 */
public class CCBProgressDialog extends ProgressDialog {
    public CCBProgressDialog(Context context) {
        super(context);
        setMessage("...");
    }

    public void showDialog() {
        show();
    }
}
