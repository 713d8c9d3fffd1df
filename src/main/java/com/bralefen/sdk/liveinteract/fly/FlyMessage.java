package com.bralefen.sdk.liveinteract.fly;

import com.bralefen.sdk.hjdata.bean.AuthorBean;

/**
 * One fly comment to scroll across the room: its text, its sender and its look (1 the high-level style, 0 plain).
 */
public class FlyMessage {
    public final String text;
    public final AuthorBean author;
    public final int type;

    public FlyMessage(String text, AuthorBean author) {
        this(text, author, 0);
    }

    public FlyMessage(String text, AuthorBean author, int type) {
        this.text = text;
        this.author = author;
        this.type = type;
    }

    @Override
    public String toString() {
        return "FlyMessage{text=" + text + ", type=" + type + "}";
    }
}
