package com.bralefen.sdk.hjbase.plugin;

import android.content.Context;

/** The host app hears how a plugin install goes. */
public interface PluginCallback {
    void onStart(Context context, int type);

    void onProgress(Context context, int type, int progress);

    void onComplete(Context context, int type, boolean background, int resultCode);

    void onCancel(Context context, int type);
}
