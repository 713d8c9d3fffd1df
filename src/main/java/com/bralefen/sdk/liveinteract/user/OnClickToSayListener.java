package com.bralefen.sdk.liveinteract.user;

/** The room's answer to "say" on a profile card: its comment bar opens with the keyboard. */
public interface OnClickToSayListener {
    void onClickCommentButtonWithShow();
}
