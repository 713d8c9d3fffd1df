package com.bralefen.sdk.hjbase.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import com.bralefen.sdk.base.utils.AppConfig;

/** The screen's size in pixels: the app's usable width and height, and the real height with the system bars. */
public class DisplayUtils {

    public static int getWidth() {
        return AppConfig.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight() {
        return AppConfig.getAppContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getRealHeight() {
        WindowManager manager = (WindowManager) AppConfig.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        manager.getDefaultDisplay().getRealSize(size);
        return size.y;
    }
}
