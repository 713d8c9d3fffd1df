package com.bralefen.sdk.liveinteract.gift;

import android.util.DisplayMetrics;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.DensityUtil;

/**
 * The gift panel's sizes, worked out from the screen width: five gifts a row, the panel's height below
 * them (the row and the send bar), where the left gift animations sit above it, and the page dots.
 * imchat's face panel reads its dot unit here too.
 */
public final class GiftLayoutUtils {

    private static final int COLUMNS = 5;

    private GiftLayoutUtils() {
    }

    private static DisplayMetrics metrics() {
        return AppConfig.getAppContext().getResources().getDisplayMetrics();
    }

    public static int getItemWidth() {
        return Math.min(metrics().widthPixels, metrics().heightPixels) / COLUMNS;
    }

    public static int getItemHeight() {
        return getItemWidth() * 6 / 5;
    }

    public static int getPanelHeight() {
        return getItemHeight() + DensityUtil.dip2px(AppConfig.getAppContext(), 90);
    }

    public static int getGiftBottomOffset() {
        return getPanelHeight();
    }

    public static int getDotSize() {
        return DensityUtil.dip2px(AppConfig.getAppContext(), 3);
    }

    public static int getUnit() {
        return getDotSize();
    }
}
