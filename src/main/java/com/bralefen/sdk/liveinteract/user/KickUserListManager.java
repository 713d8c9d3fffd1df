/*
 * Process-wide set of user ids kicked through the profile card, kept as a lazily created singleton
 * and filled by KickUserCallback. Empty or null ids are never stored or found, and clear empties
 * the whole set.
 */
package com.bralefen.sdk.liveinteract.user;

import android.text.TextUtils;

import java.util.HashSet;

public class KickUserListManager {
    private static KickUserListManager instance = null;
    private HashSet<String> kickedUserIds = null;

    public static KickUserListManager getInstance() {
        // Double-checked creation, so only the first caller that enters the class lock builds the
        // instance.
        if (instance == null) {
            synchronized (KickUserListManager.class) {
                if (instance == null) {
                    instance = new KickUserListManager();
                }
            }
        }
        return instance;
    }

    private KickUserListManager() {
        kickedUserIds = new HashSet<String>();
    }

    public void add(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            kickedUserIds.add(uid);
        }
    }

    public void clear() {
        kickedUserIds.clear();
    }

    public boolean contains(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            return kickedUserIds.contains(uid);
        }
        return false;
    }
}
