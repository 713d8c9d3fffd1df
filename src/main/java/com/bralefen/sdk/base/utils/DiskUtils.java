package com.bralefen.sdk.base.utils;

import android.os.Environment;

/** The shared storage, where the SDK keeps its folder when it is mounted. */
public class DiskUtils {
    public static boolean checkSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getSdcardDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
