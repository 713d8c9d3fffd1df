/* Stand-in for the media engine's interface com.interf.MediaProcListener: the steps of one media session. */
package com.interf;

public interface MediaProcListener {
    void MediaCreateEndProc(int status);

    void MediaProcBeginProc(int status);

    void MediaProcEndProc(int status);

    void MediaPauseBeginProc(int status);

    void MediaPauseEndProc(int status);

    void MediaDoneEndProc(int status);
}
