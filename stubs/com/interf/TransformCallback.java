/* Stand-in for the media engine's interface com.interf.TransformCallback: what TransformController reports. */
package com.interf;

public interface TransformCallback {
    boolean isCanStart(int style);

    void onError(int what, int extra);

    void onPrepared(int style);

    void onShowView(int style);

    void onLayout(int style, int width, int height);

    void onVideoSizeChanged(int style, int width, int height);

    void onMp4EditInfo(int what, int extra, long pos, long len);
}
