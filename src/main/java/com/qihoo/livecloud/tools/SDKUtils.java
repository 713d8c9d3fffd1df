package com.qihoo.livecloud.tools;

/**
 * Loads the SDK's native libraries; a library that is not there is logged and reported false.
 */
public class SDKUtils {
    public static boolean loadLibrary(String name) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (UnsatisfiedLinkError e) {
            Logger.e("SDKUtils", "loadLibrary " + name + " fail: " + e.getMessage());
            return false;
        }
    }
}
