/*
 * Loads the native libraries and sets up one shared ContextCtrl that is reference-counted across
 * callers. Each successful init must be paired with one uninit, and the native system is released
 * only when the count falls back to zero. Both methods are static synchronized, so the flag,
 * counter and controller change together under the class lock.
 */
package com.bralefen.sdk.liveplay.record.core;

import com.alvotec.ContextCtrl;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.hjbase.base.KeepProguard;
import com.bralefen.sdk.shell.HJSDK;

import java.io.File;

public class BaseProc implements KeepProguard {

    private static int refCount = 0;
    private static boolean isLibInit = false;
    private static ContextCtrl contextCtrl = null;
    private static int loadLibrary() {
        try {
            System.loadLibrary("effect");
            System.loadLibrary("llcore");
            System.loadLibrary("carentry");
        } catch (java.lang.UnsatisfiedLinkError e) {
            // A link failure is reported as -1 only when isPluginValid(3) is false; otherwise the
            // error is swallowed and loading counts as success.
            if (!HJSDK.Plugin.isPluginValid(3)) {
                e.printStackTrace();
                return -1;
            }
        }
        return 0;
    }

    public synchronized static int init() {
        if (isLibInit) {
            refCount++;
        } else {
            // 载入so库
            if (loadLibrary() < 0) {
                return -1;
            }
            contextCtrl = new ContextCtrl();
            if (contextCtrl == null) {
                return -1;
            }

            // Resolves to a lib directory beside the app's files directory, passed to initSystem
            // with 1 in debug builds and 0 otherwise; any nonzero result fails init without
            // counting a reference.
            String libPath = new File(AppConfig.getAppContext().getFilesDir(), ".." + File.separator + "lib").getAbsolutePath();
            if (contextCtrl.initSystem(libPath, AppConfig.DEBUG ? 1 : 0, "", 0) != 0) {
                return -1;
            }
            refCount++;
            isLibInit = true;
        }
        return 0;
    }

    public synchronized static int uninit() {
        if (isLibInit) {
            refCount--;
            // The count is reset to 0 so extra uninit calls cannot push it negative, and the
            // cleared flag makes the next init build a new controller.
            if (refCount <= 0) {
                if (contextCtrl != null) {
                    contextCtrl.releaseSystem();
                    contextCtrl = null;
                }
                refCount = 0;
                isLibInit = false;
            }
        }
        return 0;
    }
}
