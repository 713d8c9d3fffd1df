package com.bralefen.sdk.base.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The SDK's log: d and i only in debug mode; e, f (the lines kept for support) and stack traces always.
 */
public class LogUtils {

    public static void d(String tag, Object... msg) {
        if (AppConfig.DEBUG) {
            Log.d(tag, join(msg));
        }
    }

    public static void i(String tag, Object... msg) {
        if (AppConfig.DEBUG) {
            Log.i(tag, join(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }

    public static void f(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void f(String tag, String msg, Throwable e) {
        Log.i(tag, msg, e);
    }

    public static void printStackTrace(Throwable e) {
        Log.w("HJSDK", throwableToString(e));
    }

    public static String throwableToString(Throwable e) {
        StringWriter text = new StringWriter();
        e.printStackTrace(new PrintWriter(text));
        return text.toString();
    }

    private static String join(Object... msg) {
        StringBuilder text = new StringBuilder();
        for (Object part : msg) {
            text.append(part);
        }
        return text.toString();
    }
}
