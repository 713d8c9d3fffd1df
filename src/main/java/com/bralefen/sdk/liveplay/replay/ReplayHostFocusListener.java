package com.bralefen.sdk.liveplay.replay;

import com.bralefen.sdk.liveinteract.chat.OnHostFocusClickListener;

/** A tap on the host card's avatar, name or time opens the host's profile. */
class ReplayHostFocusListener implements OnHostFocusClickListener {
    final ReplayInteractFragment fragment;

    ReplayHostFocusListener(ReplayInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHostHeadClick() {
        fragment.onClickHostView();
    }
}
