/*
 * Process-wide singleton caching whether the user may get the private live list, as one
 * GetListAuthority value. While the cached value is unknown, reads fall back to a stored
 * preference and start a server check through UserHttpManager2, up to a fixed number of times.
 */
package com.bralefen.sdk.liveinteract.secretlive;

import com.bralefen.sdk.hjbase.UserHttpManager2;
import com.bralefen.sdk.hjbase.base.KeepProguard;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;

public class SecretLiveManager implements KeepProguard {
    private static SecretLiveManager instance;
    int authority = GetListAuthority.UNKNOWN;

    private SecretLiveManager() {
    }

    private int retryCount = 0;

    private void refreshAuthority() {
        UserHttpManager2.getInstance().checkPrivateLive(new AuthorityListener(this));
    }

    public int getGetListAuthority() {
        if (authority == GetListAuthority.UNKNOWN) {
            authority = PreferenceManager.getInt("secret_get_list_authority", GetListAuthority.UNKNOWN);
            // Bounds refreshes from reads: while authority stays unknown, reads with retryCount 0,
            // 1 and 2 refresh, and from the fourth read on only the preference value is returned.
            if (retryCount++ < 3) {
                refreshAuthority();
            }
        }
        return authority;
    }

    public void init() {
        refreshAuthority();
    }

    /**
     * Synchronized so concurrent first calls create one instance.
     */
    public synchronized static SecretLiveManager getInstance() {
        if (instance == null) {
            instance = new SecretLiveManager();
        }
        return instance;
    }

    public interface GetListAuthority extends KeepProguard {
        int UNKNOWN = -1;
        int NO = 0;
        int HAVE = 1;
    }
}
