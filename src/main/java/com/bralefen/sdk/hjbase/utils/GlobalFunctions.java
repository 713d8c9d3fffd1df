package com.bralefen.sdk.hjbase.utils;

import android.graphics.Typeface;
import android.text.TextUtils;

/** The live room's typefaces (gift numbers, level numbers, watermark) and its comment clean-up. */
public class GlobalFunctions {

    public static Typeface getBlackItalicTypeface() {
        return Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD_ITALIC);
    }

    public static Typeface getGlobalLevelNumber() {
        return Typeface.DEFAULT_BOLD;
    }

    public static Typeface getLightTypeface() {
        return Typeface.create("sans-serif-light", Typeface.NORMAL);
    }

    /** A comment is sent on one line: its line breaks are dropped. */
    public static String removeReturnChar(String text) {
        return TextUtils.isEmpty(text) ? text : text.replace("\r", "").replace("\n", "");
    }

    /** The heart type of a user's praises in a live: the same user keeps the same heart in one room. */
    public static int getHeartType(String uid, String relateId) {
        return (uid + "|" + relateId).hashCode() & 0x7fffffff;
    }
}
