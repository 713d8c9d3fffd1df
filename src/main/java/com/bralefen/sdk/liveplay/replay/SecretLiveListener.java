/*
 * Reacts to the secret-live fragment: once access is granted it builds the replay fragments and
 * removes the secret fragment, and if room info cannot be loaded it shows a message and closes the
 * activity.
 */
package com.bralefen.sdk.liveplay.replay;

import android.os.Bundle;
import android.text.TextUtils;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.liveinteract.secretlive.SecretLiveFragment;
import com.bralefen.sdk.liveplay.R;

class SecretLiveListener implements SecretLiveFragment.SecretLiveCallback {
    final ReplayActivity activity;
    final Bundle bundle;
    final SecretLiveFragment fragment;

    SecretLiveListener(ReplayActivity activity, Bundle bundle, SecretLiveFragment fragment) {
        this.activity = activity;
        this.bundle = bundle;
        this.fragment = fragment;
    }

    @Override
    public void startLive() {
        activity.initFragments(bundle);
        // initFragments has already replaced the play container; this removal uses a plain commit,
        // unlike the state-loss-tolerant commits in ReplayActivity.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
    }

    @Override
    public void onGetInfoFailure(HttpError error, int errno, String msg) {
        // An empty or null server message falls back to the generic replay-failed string.
        String desc = TextUtils.isEmpty(msg) ? activity.getString(R.string.hj_ui_liveplay_replay_failed) : msg;
        ToastUtils.showShort(AppConfig.getAppContext(), desc);
        activity.finish();
    }

}
