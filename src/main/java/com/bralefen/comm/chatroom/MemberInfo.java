package com.bralefen.comm.chatroom;

import java.io.Serializable;

/** A member who came into or left a room. */
public class MemberInfo implements Serializable {
    private final String uid;

    public MemberInfo(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return uid;
    }
}
