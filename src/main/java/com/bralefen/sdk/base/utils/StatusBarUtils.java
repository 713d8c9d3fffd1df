package com.bralefen.sdk.base.utils;

import android.content.res.Resources;

/** The height of the status bar, in px (the offset the full-screen views keep free). */
public class StatusBarUtils {
    public static int getStatusBarHeight() {
        Resources res = AppConfig.getAppContext() != null ? AppConfig.getAppContext().getResources() : Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
