package cn.drarara.nfc.ecard.fzinfolk.util;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

/** Logs the time each step of a card task takes, when the screen is started with the debug extra. */
public class DebugTimeUtil {

    private static boolean enabled;
    private static long last;

    public static void init(Context context) {
        enabled = true;
        last = SystemClock.elapsedRealtime();
    }

    public static void mark(String step) {
        if (enabled) {
            long now = SystemClock.elapsedRealtime();
            Log.d("DebugTimeUtil", step + " " + (now - last) + " ms");
            last = now;
        }
    }
}
