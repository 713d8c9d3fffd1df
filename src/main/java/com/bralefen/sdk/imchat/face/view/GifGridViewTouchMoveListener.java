package com.bralefen.sdk.imchat.face.view;

/** Told which GIF cell the finger is over while a GifGridView is selecting. */
public interface GifGridViewTouchMoveListener {
    void onTouchMove(int lastPosition, int position, float x, float y, float width, float height);

    void onTouchFinish(int lastPosition, int position);
}
