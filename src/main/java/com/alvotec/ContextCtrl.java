/*
 * Loads the native core once for the whole process and counts users, so it is unloaded only when
 * the last one releases. The core and the count are static and guarded by one static lock, so
 * every instance shares them.
 */
package com.alvotec;

import com.ralrito.core.ConLoad;
import com.ralrito.log.Logger2;

public class ContextCtrl {
    private static final String TAG = "ContextCtrl";

    private static ConLoad m_SystemCore = null;
    private static int m_ref = 0;

    private static Object m_lock = new Object();

    private int initSystemInternal(String nativeLibPath, int nLogLevel, String logPath, int nLogCache) {
        Logger2.i(TAG, "SystemInit m_ref= " + m_ref + " path " + nativeLibPath + " logstyle " + nLogLevel + " logpath " + logPath + " nLogCache " + nLogCache);

        // The count rises before creation, so a failed create or load must take it back down and drop
        // the core, so that the next call loads again.
        m_ref = m_ref + 1;
        // Later callers only add to the count and reuse the loaded core.
        if (m_SystemCore != null) {
            Logger2.e(TAG, "m_SystemCore has been created return directly m_ref " + m_ref);
            return 0;
        }

        m_SystemCore = new ConLoad();
        if (m_SystemCore == null) {
            m_ref = m_ref - 1;
            Logger2.e(TAG, "m_SystemCore create fail m_ref " + m_ref);
            return -1;
        }

        int ret = m_SystemCore.loadWithConfig(nativeLibPath, nLogLevel, logPath, nLogCache);
        if (ret != 0) {
            m_ref = m_ref - 1;
            m_SystemCore = null;
            Logger2.e(TAG, "m_SystemCore ContextCreate fail m_ref " + m_ref);
            return ret;
        }
        // Setting 1 instead of keeping the increment matters when releases have pushed the count
        // below 0: from -1 the increment gives 0, and this line makes it 1.
        m_ref = 1;
        Logger2.i(TAG, "SystemInit end m_ref " + m_ref);

        return 0;
    }

    private int releaseSystemInternal() {
        Logger2.i(TAG, "SystemDone m_ref= " + m_ref );

        // An extra release can take the count below 0; the core is then already null and nothing
        // else happens.
        m_ref = m_ref - 1;
        if (m_ref > 0) {
            Logger2.i(TAG, "SystemDone ref>0 not done return directly m_ref " + m_ref);
            return 0;
        }

        if (m_SystemCore != null) {
            m_SystemCore.EndLoad();
            m_SystemCore = null;
            m_ref = 0;
        }

        Logger2.i(TAG, "SystemDone end m_ref " + m_ref);

        return 0;
    }

    public int initSystem(String nativeLibPath, int nLogLevel, String logPath, int nLogCache) {
        synchronized (m_lock) {
            return initSystemInternal(nativeLibPath, nLogLevel, logPath, nLogCache);
        }
    }

    public int releaseSystem() {
        synchronized (m_lock) {
            return releaseSystemInternal();
        }
    }

}
