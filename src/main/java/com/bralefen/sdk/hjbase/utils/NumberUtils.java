/*
 * Parses numbers leniently with fallback defaults and formats counts for display.
 */
package com.bralefen.sdk.hjbase.utils;

import java.text.DecimalFormat;

/**
 * 数字操作相关
 */
public class NumberUtils {

    /**
     * Null, non-numeric or overflowing input such as "12a" or "3000000000" returns def.
     */
    public static int parseInt(String str, int def) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long parseLong(String str, long def) {
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static String numberFormat(long num) {
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        // For 12345, 12345/10000 = 1.2345, which is shown as "1.2万". 9999 and negative values stay
        // plain digits.
        if (num >= 10000) {
            return decimalFormat.format(((float) num) / 10000) + "万";
        }
        return String.valueOf(num);
    }

    public static String walletNumFormat(long num) {
        // For 1234567, this returns "1,234,567".
        DecimalFormat decimalFormat = new DecimalFormat("#,###");
        return decimalFormat.format(num);
    }
}
