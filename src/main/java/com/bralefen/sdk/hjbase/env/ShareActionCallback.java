package com.bralefen.sdk.hjbase.env;

import android.app.Activity;
import android.os.Bundle;

/** The host app shares a live or replay itself and answers the outcome through the result callback. */
public interface ShareActionCallback {
    void onCustomShare(Activity activity, Bundle shareInfo, PartnerResultCallback result);
}
