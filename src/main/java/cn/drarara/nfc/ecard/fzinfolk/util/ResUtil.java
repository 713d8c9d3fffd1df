package cn.drarara.nfc.ecard.fzinfolk.util;

import android.content.Context;

/** Looks a resource of the host app up by type and name; 0 when it has none. */
public class ResUtil {

    public static int getResId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
