/*
 * Keeps IBinder objects in one static map shared by the whole process, keyed by string. A put
 * under an existing key replaces the earlier binder, and get and remove return null when nothing
 * is stored.
 */
package com.minerex.extlib.server;

import android.os.IBinder;

import com.minerex.extlib.helper.collection.map.PresizedMap;

import java.util.Map;

public class BinderRegistry {

    private static final Map<String, IBinder> binders = new PresizedMap<>(5);

    public static IBinder removeBinder(final String s) {
        return binders.remove(s);
    }

    public static void putBinder(final String s, final IBinder binder) {
        binders.put(s, binder);
    }

    public static IBinder getBinder(final String s) {
        return binders.get(s);
    }
}
