package cn.drarara.nfc.ecard.fzinfolk.util;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

/** Marks where a debug run of the card screen started (launch extra KEY_PARAM_DEBUG_TIME_CONSUMING), for timing in the log. */
public class DebugTimeUtil {

    public static void init(Context context) {
        Log.d("DebugTimeUtil", context.getClass().getSimpleName() + " timing from " + SystemClock.elapsedRealtime() + " ms");
    }
}
