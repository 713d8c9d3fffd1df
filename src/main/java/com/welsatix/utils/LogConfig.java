package com.welsatix.utils;

/**
 * Log switches of LogUtils2: logcat output, and error files under CacheDirs.getLogDir().
 */
public class LogConfig {
    public static final boolean DEBUG = true;
    public static final boolean WRITE_FILE = false;
}
