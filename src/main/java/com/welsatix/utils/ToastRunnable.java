package com.welsatix.utils;

import android.content.Context;

/**
 * Shows a toast from another thread once it runs on the activity's UI thread.
 */
class ToastRunnable implements Runnable {
    private final Context context;
    private final String text;
    private final boolean isLong;
    private final boolean needCancelPre;

    ToastRunnable(Context context, String text, boolean isLong, boolean needCancelPre) {
        this.context = context;
        this.text = text;
        this.isLong = isLong;
        this.needCancelPre = needCancelPre;
    }

    @Override
    public void run() {
        ToastUtils2.showToastOnUiThread(context, text, isLong, needCancelPre);
    }
}
