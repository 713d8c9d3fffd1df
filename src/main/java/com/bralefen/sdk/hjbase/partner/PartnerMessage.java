package com.bralefen.sdk.hjbase.partner;

/** A message between the live screen and the host app: its code (2001 chat, 2002 full screen, 2003 comments, 2004 finished) and data. */
public class PartnerMessage {
    public final int type;
    public final Object data;

    public PartnerMessage(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
