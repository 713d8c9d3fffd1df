/*
 * Bridges SecretLiveView's events to SecretLiveFragment. Failures become onGetInfoFailure calls on
 * the fragment's callback when one is set, while login success and the back request both end in
 * dispatchStartLive.
 */
package com.bralefen.sdk.liveinteract.secretlive;

import com.bralefen.sdk.hjbase.network.HttpError;

class PrivacyLiveListenerAdapter implements SecretLiveView.PrivacyLiveListener {

    final SecretLiveFragment fragment;

    PrivacyLiveListenerAdapter(SecretLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEnterFailed() {
        if (fragment.callback != null) {
            // Enter failure has no HTTP error, so it reports null with errno -1 and a fixed
            // message.
            fragment.callback.onGetInfoFailure(null, -1, "进入直播间失败，请稍后重试");
        }
    }

    @Override
    public void onRequestFailed(HttpError error, int errno, String msg) {
        if (fragment.callback != null) {
            fragment.callback.onGetInfoFailure(error, errno, msg);
        }
    }

    @Override
    public void onLoginSuccess(String type, String raw, String uid, String extra) {
        // Login success starts the live only while the activity is present and not finishing;
        // onBackRequested has no such check.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.dispatchStartLive();
        }
    }

    @Override
    public void onBackRequested() {
        fragment.dispatchStartLive();
    }

}
