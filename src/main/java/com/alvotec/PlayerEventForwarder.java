/*
 * Receives player control callbacks for one UiPlayer and passes each to that player's app
 * listener. It reads owner.listener on every call, so a listener set or cleared later takes effect
 * at once. Along the way it moves the owner's state: an error sets 5, prepared sets 2, and info
 * code 3 sets 4. With no listener, onCtrlError and onCtrlInfo return true without touching state,
 * and onCtrlIsCanStart returns false.
 */
package com.alvotec;

import android.os.Build;
import android.view.SurfaceHolder;

import com.ralrito.log.Logger;

class PlayerEventForwarder implements com.interf.PlayerCtrlListener {

    final UiPlayer owner;

    PlayerEventForwarder(UiPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onCtrlBufferingUpdate(int percent) {
        if (owner.listener != null) {
            owner.listener.onCtrlBufferingUpdate(percent);
        }
    }

    @Override
    public void onCtrlCompletion() {
        if (owner.listener != null) {
            owner.listener.onCtrlCompletion();
        }
    }

    @Override
    public boolean onCtrlError(int what, int extra) {
        if (owner.listener == null) {
            return true;
        }

        // State is set before the listener runs, so a listener that calls getPlayerState already
        // sees 5.
        owner.setState(5);
        return owner.listener.onCtrlError(what, extra);
    }

    @Override
    public boolean onCtrlInfo(int what, int extra) {
        if (owner.listener == null) {
            return true;
        }

        // Only info code 3 changes state; any other code is passed on without a state change.
        if (what == 3) {
            owner.setState(4);
        }
        return owner.listener.onCtrlInfo(what, extra);
    }

    @Override
    public boolean onCtrlIsCanStart() {
        if (owner.listener == null) {
            return false;
        }
        return owner.listener.onCtrlIsCanStart();
    }

    @Override
    public void onCtrlMp4EditInfo(int what, int extra, long pts, long timeRelative) {
        if (owner.listener != null) {
            owner.listener.onCtrlMp4EditInfo(what, extra, pts, timeRelative);
        }
    }

    @Override
    public void onCtrlPlayerOpen(SurfaceHolder surfaceHolder) {
        if (owner.listener != null) {
            owner.listener.onCtrlPlayerOpen(surfaceHolder);
        }
    }

    @Override
    public void onCtrlPrepared() {
        Logger.info("UIPlayer", "20161010 set state prepared!");

        // State 2 is set before the listener is told, so a start or display call made inside
        // onCtrlPrepared passes UiPlayer's checks, which need state 2 or more.
        owner.setState(2);

        if (owner.listener != null) {
            owner.listener.onCtrlPrepared();
        }

        // For codec styles 1 and 2 a 0 by 0 size change follows preparation at once; style 2 also
        // jumps to state 4, which seekTo, screenShot and recordVideo need.
        if (owner.codecStyle == 1
                || owner.codecStyle == 2) {
            if (owner.listener != null) {
                owner.listener.onCtrlVideoSizeChanged(0, 0);
            }

            if (owner.codecStyle == 2) {
                owner.setState(4);

                // Below API level 17 the listener also gets onCtrlInfo(3, 0) directly; this call
                // does not pass through this forwarder's onCtrlInfo, but state is already 4.
                if (owner.listener != null && Build.VERSION.SDK_INT < 17) {
                    owner.listener.onCtrlInfo(3, 0);
                }
            }
        }
    }

    @Override
    public void onCtrlSeekComplete() {
        if (owner.listener != null) {
            owner.listener.onCtrlSeekComplete();
        }
    }

    @Override
    public void onCtrlSubtileInfo(int what, int index, int timestamp, int delay) {
        if (owner.listener != null) {
            owner.listener.onCtrlSubtileInfo(what, index, timestamp, delay);
        }
    }

    @Override
    public void onCtrlVideoSizeChanged(int i_nWidth, int i_nHeight) {
        if (owner.listener != null) {
            owner.listener.onCtrlVideoSizeChanged(i_nWidth, i_nHeight);
        }
    }
}
