package com.bralefen.sdk.imchat.face.faceview;

import android.view.View;
import android.widget.AdapterView;

import com.bralefen.sdk.imchat.face.view.GifGridView;

/** A long press on a GIF starts the drag preview from that cell. */
class GifFaceLongClickListener implements AdapterView.OnItemLongClickListener {
    final FaceView faceView;
    final GifGridView gridView;

    GifFaceLongClickListener(FaceView faceView, GifGridView gridView) {
        this.faceView = faceView;
        this.gridView = gridView;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        gridView.startSelection(position);
        return true;
    }
}
