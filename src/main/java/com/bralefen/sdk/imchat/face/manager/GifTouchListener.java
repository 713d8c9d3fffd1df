package com.bralefen.sdk.imchat.face.manager;

import com.bralefen.sdk.imchat.face.model.FaceInfo;

/** Follows a long-press drag over the GIF grid (to preview the GIF under the finger). */
public interface GifTouchListener {
    void onTouchMove(FaceInfo info, int position, float x, float y, float width, float height);

    void onTouchEnd();
}
