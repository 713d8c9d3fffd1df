package com.bralefen.sdk.liveinteract.chat;

/** The live and replay rooms' answer to a tap on the host card's avatar, name or time. */
public interface OnHostFocusClickListener {
    void onHostHeadClick();
}
