/* Stand-in for the media engine's callback interface com.interf.CtrlListener (no registry serves it): the player's events. */
package com.interf;

import android.view.SurfaceHolder;

public interface CtrlListener {
    void onCtrlBufferingUpdate(int percent);

    void onCtrlCompletion();

    boolean onCtrlError(int what, int extra);

    boolean onCtrlInfo(int what, int extra);

    boolean onCtrlIsCanStart();

    void onCtrlMp4EditInfo(int what, int extra, long pts, long timeRelative);

    void onCtrlPlayerOpen(SurfaceHolder surfaceHolder);

    void onCtrlPrepared();

    void onCtrlSeekComplete();

    void onCtrlSubtileInfo(int what, int index, int timestamp, int delay);

    void onCtrlVideoSizeChanged(int width, int height);
}
