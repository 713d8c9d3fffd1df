/*
 * Throws a RuntimeException for a false condition only while AppConfig.DEBUG is set, with a
 * message naming the process id and current thread; in other builds a failed check is silently
 * ignored.
 */
package com.bralefen.sdk.base.utils;

import com.bralefen.sdk.base.thread.ThreadUtils;

public class AssertUtils
{
    private static String describeThread(){
        return "pid:"+ android.os.Process.myPid()+""+ ThreadUtils.getCurThreadId()+",tName:"+ThreadUtils.getCurThreadName();
    }

    public static void assertTrue(boolean condition){
        // A true condition never throws, whatever the build.
        if (!condition&&AppConfig.DEBUG){
            String s = "assert "+describeThread();
            throw new RuntimeException(s);
        }
    }
    public static void assertTrue(boolean condition,String description){
        if (!condition&&AppConfig.DEBUG){
            String s = "assert "+describeThread()+" "+description;
            throw new RuntimeException(s);
        }
    }
}
