package com.zz.it.kefu_huanxin;

import android.content.Context;

/**
 * Stand-in for the Huanxin (Easemob) customer-service chat module, which can't be had here: it is set up and
 * started, and connects to no service.
 */
public final class HuanxinHelper {

    private static Context context;
    private static boolean chatStarted;

    private HuanxinHelper() {
    }

    public static void setup(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void initChat() {
        chatStarted = context != null;
    }
}
