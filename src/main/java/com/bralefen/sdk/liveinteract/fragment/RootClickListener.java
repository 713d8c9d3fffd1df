package com.bralefen.sdk.liveinteract.fragment;

import android.view.View;

/**
 * A tap on the room's empty area closes the open gift panel or emoji panel, else the keyboard.
 */
class RootClickListener implements View.OnClickListener {

    final BaseInteractFragment fragment;

    RootClickListener(BaseInteractFragment fra) {
        fragment = fra;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.onBackPressed() && fragment.mEmojiedit != null) {
            fragment.mEmojiedit.showSystemInputMethod(false);
        }
    }
}
