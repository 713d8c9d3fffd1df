package com.bralefen.sdk.hjbase.cloudcontrol;

import com.bralefen.sdk.hjbase.cloudcontrol.info.ControlDBInfo;

/** A downloaded cover is in place: its entry is stored and published like the other keys. */
class CoverReadyListener implements CoverManager.CoverListener {
    final ControlManager manager;

    CoverReadyListener(ControlManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCoverReady(ControlDBInfo info) {
        manager.updateInfo(info);
        manager.publish(info);
    }
}
