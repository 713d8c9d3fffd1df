package com.bralefen.sdk.liveinteract.user;

/** The room's answer to a report of the user whose profile card was open. */
public interface ReportAuchorListener {
    void report(String uid);
}
