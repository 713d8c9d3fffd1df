package com.bralefen.sdk.imchat.face.faceview;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.imchat.face.model.FaceInfo;

/** An emoji cell adds its face to the editor; the delete key deletes; blank cells do nothing. */
class NormalFaceClickListener implements AdapterView.OnItemClickListener {
    final FaceView faceView;
    final GridView gridView;

    NormalFaceClickListener(FaceView faceView, GridView gridView) {
        this.faceView = faceView;
        this.gridView = gridView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FaceInfo info = (FaceInfo) gridView.getAdapter().getItem(position);
        if (faceView.emojiSendListener == null) {
            return;
        }
        if (info.iconRes == R.drawable.hj_ui_delete_button) {
            faceView.emojiSendListener.deleteEmoji(info);
        } else if (!TextUtils.isEmpty(info.text)) {
            faceView.emojiSendListener.addEmoji(info);
        }
    }
}
