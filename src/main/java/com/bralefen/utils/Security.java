/*
 * Encodes a string map with the native "security" library, which is loaded through ReLinker when
 * the class is first used, using the key last stored by setKey (null until then). If the native
 * method is unavailable, encode returns an empty string, and debug builds rethrow the error.
 */
package com.bralefen.utils;

import com.getkeepsafe.relinker.ReLinker;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.LogUtils;

import java.util.Map;

/**
 * security.so for encoding parameter maps
 */

public class Security {
    private static volatile String sKey;

    public native static String encode(Map<String, String> map, String key);

    public static String encode(Map<String, String> map){
        String ret = "";
        try {
            ret = encode(map, sKey);
        } catch (UnsatisfiedLinkError e){
            e.printStackTrace();
            if (AppConfig.DEBUG){
                throw e;
            }
        }
        return ret;
    }

    public static void setKey(String key){
        sKey = key;
    }

    static {
        try {
            ReLinker.loadLibrary(AppConfig.getAppContext(), "security");
        } catch (Throwable t) {
            LogUtils.f("BRALEFEN_DEBUG", "load security.so failed", t);
        }
    }
}
