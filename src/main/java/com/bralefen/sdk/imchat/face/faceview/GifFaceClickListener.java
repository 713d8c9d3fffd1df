package com.bralefen.sdk.imchat.face.faceview;

import android.view.View;
import android.widget.AdapterView;

import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.imchat.face.model.FaceInfo;
import com.bralefen.sdk.imchat.face.view.GifGridView;

/** A GIF cell is sent when the user's level reaches the GIF's; a badged GIF is not. */
class GifFaceClickListener implements AdapterView.OnItemClickListener {
    final FaceView faceView;
    final GifGridView gridView;

    GifFaceClickListener(FaceView faceView, GifGridView gridView) {
        this.faceView = faceView;
        this.gridView = gridView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FaceInfo info = (FaceInfo) gridView.getAdapter().getItem(position);
        if (faceView.emojiSendListener != null && info.requiredLevel <= UserUtils.getUserLevel()) {
            faceView.emojiSendListener.sendGif(info);
        }
    }
}
