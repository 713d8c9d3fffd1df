package com.bralefen.sdk.hjbase.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.bralefen.sdk.base.utils.AppConfig;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

/** Small helpers of the SDK. */
public class Utils {

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isListNotEmpty(List<?> list) {
        return !isListEmpty(list);
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing left to do
            }
        }
    }

    /** Removes the SDK's notifications (the user logged out). */
    public static void cancelAllNotification() {
        NotificationManager nm = (NotificationManager) AppConfig.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }

    public static boolean isWXAppInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The text with the first two given parts coloured: the first in colorRes1, the second in colorRes2 (-1 leaves
     * it in the first one's colour).
     */
    public static SpannableStringBuilder getSpannableStringBuilder(Context context, String text, int colorRes1,
            int colorRes2, String part1, String part2) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        color(context, builder, text, part1, colorRes1);
        color(context, builder, text, part2, colorRes2 == -1 ? colorRes1 : colorRes2);
        return builder;
    }

    private static void color(Context context, SpannableStringBuilder builder, String text, String part, int colorRes) {
        int start = part == null || part.isEmpty() ? -1 : text.indexOf(part);
        if (start >= 0) {
            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)), start,
                    start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
