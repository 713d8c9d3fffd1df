/*
 * After a kick succeeds, removes the kicked uid from the interact fragment through removeUser.
 */
package com.bralefen.sdk.liveinteract.fragment;

import com.bralefen.sdk.liveinteract.user.KickUserListener;

class InteractKickListener implements KickUserListener {

    final BaseInteractFragment fragment;

    InteractKickListener(BaseInteractFragment fra) {
        fragment = fra;
    }

    @Override
    public void kickSuccess(String uid) {
        fragment.removeUser(uid);
    }
}
