package com.bralefen.sdk.imchat.face.model;

import java.util.ArrayList;
import java.util.List;

/** A tab's faces cut into pages: type 0 emoji, 1 GIF; columns is the number of faces on a page. */
public class FaceGroup {
    public int groupId;
    public int type;
    public int columns;
    public List<FaceSet> sets = new ArrayList<FaceSet>();
}
