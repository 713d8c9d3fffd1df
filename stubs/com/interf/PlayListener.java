/* Stand-in for the media engine's interface com.interf.PlayListener: what the native engine reports. */
package com.interf;

public interface PlayListener {
    void NotifyPlayState(int state, int err);

    void NotifySurChange(int width, int height, int canCrop);

    void NotifySubtitle(int type, int index, int msgType, int msgErr);

    void NotifyEditInfo(int type, int index, long startPts, long endPts);
}
