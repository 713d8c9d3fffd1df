package com.bralefen.sdk.hjbase.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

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

    /** When a message was written (seconds since 1970), as getIntervalNew tells it. */
    public static String formatMessageCreateTime(long seconds) {
        return getIntervalNew(String.valueOf(seconds));
    }

    /**
     * A duration in seconds as years, months, days, hours and minutes (e.g. 1天2小时3分钟), leaving out
     * the leading units that are zero; 0分钟 under a minute.
     */
    public static String getCountDownYMDHMTime(long seconds) {
        long minutes = Math.max(seconds, 0) / 60;
        long[] values = {minutes / 525600, minutes % 525600 / 43200, minutes % 43200 / 1440, minutes % 1440 / 60, minutes % 60};
        String[] units = {"年", "个月", "天", "小时", "分钟"};
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (values[i] > 0 || text.length() > 0 || i == values.length - 1) {
                text.append(values[i]).append(units[i]);
            }
        }
        return text.toString();
    }

    /** A time in seconds since 1970 (as text) in the given pattern; empty when it cannot be read. */
    public static String formatTime(String seconds, String pattern) {
        try {
            return formatTime(Long.parseLong(seconds.trim()), pattern, TimeZone.getDefault());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** A time in seconds since 1970 in the given pattern and time zone. */
    public static String formatTime(long seconds, String pattern, TimeZone zone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(zone);
        return format.format(new Date(seconds * 1000));
    }

    /** A date written in the given pattern, in milliseconds since 1970; 0 when it cannot be read. */
    public static long getTime(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /** A duration in seconds as MM:SS, or H:MM:SS from an hour on, with the given separator. */
    public static String getTimeBySplite(int seconds, String split) {
        String minutes = String.format(Locale.US, "%02d%s%02d", seconds % 3600 / 60, split, seconds % 60);
        return seconds >= 3600 ? seconds / 3600 + split + minutes : minutes;
    }

    /** A duration in seconds as HH:MM:SS. */
    public static String getHHMMSSDurationByLong(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
