package com.bralefen.sdk.liveplay.liveplay;

import android.view.ViewGroup;

import com.bralefen.sdk.liveplay.login.LoginHelper;

/** The record button starts recording once the user is logged in, building the record view first. */
class InteractFragmentRef implements LoginHelper.LoginCallback {
    final LivePlayInteractFragment fragment;

    InteractFragmentRef(LivePlayInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoggedIn() {
        if (fragment.getView() != null) {
            fragment.addRecordView((ViewGroup) fragment.getView());
            fragment.startRecord();
        }
    }
}
