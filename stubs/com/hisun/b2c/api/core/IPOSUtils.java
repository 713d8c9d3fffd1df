package com.hisun.b2c.api.core;

import android.content.Context;
import android.os.Handler;

/**
 * Stand-in for the 和包 (CMCC) pay SDK (payment app, can't be had here). The app counts as not installed
 * unless a test's own call to setInstalled() says otherwise; iPay() then answers "not paid" (message 0).
 */
public class IPOSUtils {
    private static boolean installed;

    public IPOSUtils(Context context) {
    }

    /** Test hook. */
    public static void setInstalled(boolean value) {
        installed = value;
    }

    public boolean isAPKFileExist() {
        return installed;
    }

    public void iPay(String order, int successWhat, Handler handler) {
        handler.sendEmptyMessage(0);
    }
}
