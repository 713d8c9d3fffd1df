package com.minerex.ad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Runs the plug-in starts SplashAdManager deferred (message 0). */
class SplashHandler extends Handler {

    final SplashAdManager owner;

    SplashHandler(SplashAdManager owner, Looper looper) {
        super(looper == null ? Looper.getMainLooper() : looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            owner.startPluginNow((SplashAdManager.SplashStartRequest) msg.obj);
        }
    }
}
