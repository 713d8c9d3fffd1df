/*
 * Links the secret-live fragment back to the activity. When access is granted, the live starts and
 * the secret-live fragment is removed. When fetching its info fails, a toast shows the server
 * message or a default failure text, and the activity closes.
 */
package com.bralefen.sdk.liveplay.liveplay;

import android.os.Bundle;
import android.text.TextUtils;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.liveinteract.secretlive.SecretLiveFragment;
import com.bralefen.sdk.liveplay.R;

class SecretLiveStartCallback implements SecretLiveFragment.SecretLiveCallback {
    final LivePlayActivity activity;
    final Bundle bundle;
    final SecretLiveFragment fragment;

    SecretLiveStartCallback(LivePlayActivity activity, Bundle bundle, SecretLiveFragment fragment) {
        this.activity = activity;
        this.bundle = bundle;
        this.fragment = fragment;
    }

    @Override
    public void startLive() {
        activity.startLive(bundle);
        // startLive runs first, placing the play fragment into the container this fragment
        // occupied before this fragment is removed.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
    }

    @Override
    public void onGetInfoFailure(HttpError baseError, int errorno, String errormsg) {
        // An empty or null errormsg falls back to the default failure string.
        String msg = TextUtils.isEmpty(errormsg) ? activity.getString(R.string.hj_ui_liveplay_liveplay_failed) : errormsg;
        ToastUtils.showShort(AppConfig.getAppContext(), msg);
        activity.finish();
    }
}
