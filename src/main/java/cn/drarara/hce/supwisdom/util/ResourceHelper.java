package cn.drarara.hce.supwisdom.util;

import android.content.Context;

/** Looks up the module's resources by type and name (0 when there is none). */
public final class ResourceHelper {

    private ResourceHelper() {
    }

    public static int getIdentifier(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getResId(Context context, String type, String name) {
        return getIdentifier(context, type, name);
    }

    public static int getResourceId(Context context, String type, String name) {
        return getIdentifier(context, type, name);
    }
}
