package com.bralefen.sdk.imchat.face.model;

/** One cell of a face page: text is the face code (empty for a blank cell), viewType 0 emoji, 1 GIF. */
public class FaceInfo extends FaceItem {
    public String text;
    public int iconRes;
    public int viewType;
    public int requiredLevel;

    public FaceInfo(String text, String value, int iconRes, int viewType, int requiredLevel) {
        this.key = this.text = text;
        this.value = value;
        this.iconRes = iconRes;
        this.viewType = viewType;
        this.requiredLevel = requiredLevel;
    }
}
