package com.bralefen.sdk.imchat.face.model;

/** A group's tab: its icon and the range of pager pages its sets take. */
public class FaceTab {
    public int groupIndex;
    public int iconRes;
    public int startPage;
    public int endPage;
    public int pageCount;
}
