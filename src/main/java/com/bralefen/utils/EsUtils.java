/*
 * Wraps the native encode and decode of the "es" library, which the static block loads through
 * ReLinker when the class is first used. The one-argument forms pass the key last stored by
 * setKey, which is null until it is called. If the native method is missing, decode returns its
 * input unchanged and encode returns an empty string, but debug builds rethrow the error.
 */
package com.bralefen.utils;

import com.getkeepsafe.relinker.ReLinker;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.LogUtils;

/**
 * es.so for encode and decode
 */

public class EsUtils {
    private static volatile String sKey;

    public static native String decode(String s, String key);
    public static native String encode(String src, String key);

    public static String decode(String s){
        String ret = s;
        try {
            ret = decode(ret, sKey);
        } catch (UnsatisfiedLinkError e){
            e.printStackTrace();
            if (AppConfig.DEBUG){
                throw e;
            }
        }
        return ret;
    }

    public static String encode(String src){
        String ret = "";
        try {
            ret = encode(src, sKey);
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
            ReLinker.loadLibrary(AppConfig.getAppContext(), "es");
        } catch (Throwable t) {
            // Load failure is only logged, so the wrappers see the failure later as
            // UnsatisfiedLinkError.
            LogUtils.f("BRALEFEN_DEBUG", "load es.so failed", t);
        }
    }
}
