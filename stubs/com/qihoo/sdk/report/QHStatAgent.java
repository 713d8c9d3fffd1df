/*
 * Stand-in for the 360 statistics SDK (com.qihoo.sdk.report.QHStatAgent), an analytics service:
 * it reports nothing anywhere; every event is only logged.
 */
package com.qihoo.sdk.report;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class QHStatAgent {
    private static final String TAG = "QHStatAgent";

    public enum DataUploadLevel {
        L1, L2, L3, L4, L5,
    }

    public enum SamplingPlan {
        A, B,
    }

    private static void log(String what) {
        Log.d(TAG, what);
    }

    public static void setUserId(Context context, String uid) {
        log("user " + uid);
    }

    public static void onEvent(Context context, String id) {
        log("event " + id);
    }

    public static void onEvent(Context context, String id, Map<String, String> attributes) {
        log("event " + id + " " + attributes);
    }

    public static void onEvent(Context context, String id, String attribute, int count, DataUploadLevel level,
                               SamplingPlan plan) {
        log("event " + id + " " + attribute + " x" + count);
    }

    public static void onEvent(Context context, String id, Map<String, String> attributes, int count,
                               DataUploadLevel level, SamplingPlan plan) {
        log("event " + id + " " + attributes + " x" + count);
    }

    public static void onPushEvent(Context context, String id, int type) {
        log("push " + id + " " + type);
    }

    public static void onPushEvent(Context context, String id, int type, String extra) {
        log("push " + id + " " + type + " " + extra);
    }

    public static void onPageStart(Context context, String page) {
        log("page start " + page);
    }

    public static void onPageEnd(Context context, String page) {
        log("page end " + page);
    }

    public static void onResume(Context context) {
        log("resume");
    }

    public static void onPause(Context context) {
        log("pause");
    }
}
