package com.bralefen.sdk.liveplay.liveplay;

import com.bralefen.sdk.liveinteract.chat.OnHostFocusClickListener;

/** A tap on the host card's avatar, name or time opens the host's profile, as a tap on the card does. */
class HostFocusListener implements OnHostFocusClickListener {
    final LivePlayInteractFragment fragment;

    HostFocusListener(LivePlayInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHostHeadClick() {
        fragment.onClickHostView();
    }
}
