/*
 * Receives the partner's authority answer for a private live. A true result starts the live, while
 * false or a failure shows the secret-live screen instead; once the activity is finishing, nothing
 * happens.
 */
package com.bralefen.sdk.liveplay.liveplay;

import android.os.Bundle;

import com.bralefen.sdk.hjbase.env.PartnerResultCallback;

class PartnerAuthorityCallback implements PartnerResultCallback {
    final LivePlayActivity activity;
    final Bundle bundle;

    PartnerAuthorityCallback(LivePlayActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void onSuccess(Object result) {
        // The result is expected to be a non-null Boolean, because it is cast here and then
        // unboxed.
        onAuthorityResult((Boolean) result);
    }

    public void onAuthorityResult(Boolean result) {
        if (!activity.isFinishing()) {
            if (result) {
                activity.startLive(bundle);
            } else {
                activity.showSecretLive(bundle);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, String error) {
        if (!activity.isFinishing()) {
            activity.showSecretLive(bundle);
        }
    }
}
