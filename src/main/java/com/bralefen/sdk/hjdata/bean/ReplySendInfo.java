package com.bralefen.sdk.hjdata.bean;

/** The reply being written on a feed: its text and the reply it quotes, if any. */
public class ReplySendInfo {
    public String pid;
    public String qid;
    public String content;
    public String quoteName;
    public String quoteContent;

    public ReplySendInfo(String pid) {
        this.pid = pid;
    }

    /** After a send: the next reply starts empty and quotes nothing. */
    public void clear() {
        qid = null;
        content = null;
        quoteName = null;
        quoteContent = null;
    }
}
