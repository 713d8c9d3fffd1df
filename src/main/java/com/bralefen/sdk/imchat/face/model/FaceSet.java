package com.bralefen.sdk.imchat.face.model;

import java.util.ArrayList;
import java.util.List;

/** The faces of one pager page; level is the lowest level its faces need. */
public class FaceSet {
    public List<FaceInfo> faces = new ArrayList<FaceInfo>();
    public int level;
}
