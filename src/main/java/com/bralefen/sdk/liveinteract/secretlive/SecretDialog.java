package com.bralefen.sdk.liveinteract.secretlive;

import android.app.Dialog;
import android.content.Context;

/**
 * The base of the host's secret live input dialogs (level, password, ticket price): a dialog in the given style.
 */
public class SecretDialog extends Dialog {

    public SecretDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
