package com.ralrito.log;

/**
 * The player facade's log, written through Logger2.
 */
public class Logger {

    public static void info(String tag, String msg) {
        Logger2.info(tag, msg);
    }

    public static void error(String tag, String msg) {
        Logger2.error(tag, msg);
    }
}
