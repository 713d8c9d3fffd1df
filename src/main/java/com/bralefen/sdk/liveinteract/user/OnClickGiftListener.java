package com.bralefen.sdk.liveinteract.user;

/** The room's listener for the profile card's gift entry, which the card keeps and does not call. */
public interface OnClickGiftListener {
}
