/*
 * Carries the partner app's access decision back to the replay activity: approval builds the
 * replay fragments, while a denial or a failed check shows the secret-live screen instead.
 */
package com.bralefen.sdk.liveplay.replay;

import android.os.Bundle;

import com.bralefen.sdk.hjbase.env.PartnerResultCallback;

class PartnerAuthCallback implements PartnerResultCallback {
    final ReplayActivity activity;
    final Bundle bundle;

    PartnerAuthCallback(ReplayActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void onSuccess(Object flag) {
        onAuthority((Boolean) flag);
    }

    @Override
    public void onFailure(int errno, String msg) {
        if (!activity.isFinishing()) {
            activity.showSecretLive(bundle);
        }
    }

    public void onAuthority(Boolean flag) {
        // Skipped once the activity is finishing, so no fragment is added to a closing screen.
        if (!activity.isFinishing()) {
            if (flag) {
                activity.initFragments(bundle);
            } else {
                activity.showSecretLive(bundle);
            }

        }
    }

}
