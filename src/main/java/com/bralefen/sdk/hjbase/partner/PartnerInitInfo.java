package com.bralefen.sdk.hjbase.partner;

/** What the host app learns when a live or replay channel opens. */
public class PartnerInitInfo {
    public String relatedId;
    public String UID;
    public String authorUID;
    public String backgroud;
}
