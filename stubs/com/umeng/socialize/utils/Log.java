package com.umeng.socialize.utils;

/** Stand-in for umeng's share SDK: its log, written to Android's. */
public final class Log {

    private Log() {
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
