package com.bralefen.sdk.hjbase.utils;

import android.text.TextUtils;

/** Times as the SDK's lists show them. */
public class TimeUtils {

    /**
     * How long ago a time (in seconds since 1970, as text) was: 刚刚, N分钟前, N小时前, N天前; empty when it
     * cannot be read.
     */
    public static String getIntervalNew(String seconds) {
        if (TextUtils.isEmpty(seconds)) {
            return "";
        }
        long then;
        try {
            then = Long.parseLong(seconds.trim());
        } catch (NumberFormatException e) {
            return "";
        }
        long ago = Math.max(0, System.currentTimeMillis() / 1000 - then);
        if (ago < 60) {
            return "刚刚";
        } else if (ago < 3600) {
            return ago / 60 + "分钟前";
        } else if (ago < 86400) {
            return ago / 3600 + "小时前";
        }
        return ago / 86400 + "天前";
    }
}
