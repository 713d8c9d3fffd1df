package com.bralefen.sdk.hjbaseui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.bralefen.sdk.base.R;

/** The SDK's dialogs: untitled on a dimmed, transparent window; a subclass may size the window. */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        super(context, R.style.hj_ui_dialog_common_style);
        initDialogAttrs(context);
    }

    protected void initDialogAttrs(Context context) {
    }
}
