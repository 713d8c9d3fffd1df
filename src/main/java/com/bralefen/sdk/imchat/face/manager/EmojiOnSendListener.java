package com.bralefen.sdk.imchat.face.manager;

import com.bralefen.sdk.imchat.face.model.FaceItem;

/** What the face panel hands to its editor. */
public interface EmojiOnSendListener {
    void sendGif(FaceItem face);

    void deleteEmoji(FaceItem face);

    void addEmoji(FaceItem face);
}
