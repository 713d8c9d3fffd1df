package com.bralefen.sdk.liveplay;

import com.bralefen.sdk.hjbase.env.PartnerSecretCallback;

/**
 * Process-wide switches the partner sets through HJLivePlaySDK: its private-room check, asked before a
 * private live or replay opens, and whether clip recording is offered.
 */
public class LiveAuthorityChecker {
    public static PartnerSecretCallback partnerSecretCallback;
    public static boolean recordVisible;
}
