package com.tencent.bugly.crashreport;

import android.content.Context;

/** Stand-in for Tencent's Bugly crash reporting, which can't be had here: nothing is reported. */
public final class CrashReport {

    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean debug) {
    }
}
