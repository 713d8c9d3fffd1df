package com.minerex.comm.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** Ad state kept between starts, one file per key in the app's cache. */
public class AdCacheUtils {

    private static File file(Context context, String key) {
        return new File(context.getCacheDir(), "ad_" + Integer.toHexString(key.hashCode()));
    }

    /** The object saved under the key; null when there is none or it can't be read. */
    public static Object read(Context context, String key) {
        File file = file(context, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static void save(Context context, String key, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(context, key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
