package com.bralefen.sdk.hjbase.partner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** The host app's part of a live screen: a view of its own, the SDK's messages, the end of the channel. */
public interface PartnerCustomMessageCallback {
    View onGetPartnerCustomizedView(Activity activity, ViewGroup root);

    void onGetSDKMessage(PartnerMessage message);

    void onDestroyChannel();
}
