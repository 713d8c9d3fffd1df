package cn.jpush.android.api;

import android.content.Context;

/** Stand-in for the JPush SDK, which can't be had here: no push connection is made; it keeps its state only. */
public final class JPushInterface {

    private static boolean stopped = true;

    private JPushInterface() {
    }

    public static void init(Context context) {
        stopped = false;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void deleteAlias(Context context, int sequence) {
    }
}
