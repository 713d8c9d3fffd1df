package com.qihoo.livecloud.tools;

import android.util.Log;

/**
 * The LiveCloud SDK's log; callers test LOG_ENABLE before building a message.
 */
public class Logger {
    public static boolean LOG_ENABLE = true;

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
