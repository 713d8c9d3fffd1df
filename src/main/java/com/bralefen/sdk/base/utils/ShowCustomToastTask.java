package com.bralefen.sdk.base.utils;

import android.content.Context;

/** Shows the SDK's own toast from a background thread, through the activity's main thread. */
final class ShowCustomToastTask implements Runnable {
    private final Context context;
    private final String msg;
    private final boolean isLong;
    private final boolean cancelLast;

    ShowCustomToastTask(Context context, String msg, boolean isLong, boolean cancelLast) {
        this.context = context;
        this.msg = msg;
        this.isLong = isLong;
        this.cancelLast = cancelLast;
    }

    @Override
    public void run() {
        ToastUtils.showCustomToast(context, msg, isLong, cancelLast);
    }
}
