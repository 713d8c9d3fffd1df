package com.bralefen.sdk.imchat.face.model;

/** A face as the editor sees it: key is the code written into the text, value the name of its image. */
public class FaceItem {
    public String key;
    public String value;
}
