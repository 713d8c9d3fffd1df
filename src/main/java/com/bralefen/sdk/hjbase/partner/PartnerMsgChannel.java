/*
 * Abstract holder of a changeable session ID, whose subclasses handle each PartnerMessage passed
 * to onPartnerMessage.
 */
package com.bralefen.sdk.hjbase.partner;

public abstract class PartnerMsgChannel {
    private long sessionID;

    public PartnerMsgChannel(long sessionID) {
        this.sessionID = sessionID;
    }

    public long getSessionID() {
        return sessionID;
    }

    public void setSessionID(long sessionID) {
        this.sessionID = sessionID;
    }

    public abstract void onPartnerMessage(PartnerMessage msg);
}
