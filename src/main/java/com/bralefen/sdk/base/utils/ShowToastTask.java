package com.bralefen.sdk.base.utils;

import android.content.Context;
import android.widget.Toast;

/** Shows a system toast, run on the main thread by ToastUtils. */
final class ShowToastTask implements Runnable {
    private final Context context;
    private final CharSequence msg;
    private final int duration;

    ShowToastTask(Context context, CharSequence msg, int duration) {
        this.context = context;
        this.msg = msg;
        this.duration = duration;
    }

    @Override
    public void run() {
        if (context != null && msg != null) {
            Toast.makeText(context, msg, duration).show();
        }
    }
}
