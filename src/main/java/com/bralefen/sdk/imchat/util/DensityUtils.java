package com.bralefen.sdk.imchat.util;

import android.content.Context;

/** Converts dp to pixels for the chat panels. */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
