package com.qihoo.sdk.report;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the 360 statistics SDK (QHStatAgent), which no registry serves: it takes the live SDK's
 * events and sends them nowhere.
 */
public class QHStatAgent {

    public enum DataUploadLevel { L1, L2, L3, L4, L5 }

    public enum SamplingPlan { A, B }

    public static void setUserId(Context context, String userId) {
    }

    public static void onEvent(Context context, String id) {
    }

    public static void onEvent(Context context, String id, Map<String, String> attributes) {
    }

    public static void onEvent(Context context, String id, String label, int count, DataUploadLevel level, SamplingPlan plan) {
    }

    public static void onEvent(Context context, String id, Map<String, String> attributes, int count, DataUploadLevel level,
            SamplingPlan plan) {
    }

    public static void onPageStart(Context context, String page) {
    }

    public static void onPageEnd(Context context, String page) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPushEvent(Context context, String id, int type) {
    }

    public static void onPushEvent(Context context, String id, int type, String extra) {
    }
}
