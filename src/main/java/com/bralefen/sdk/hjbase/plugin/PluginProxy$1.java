/*
 * Listener given to the network warning. Continuing starts the plugin install with a callback
 * wrapper built from these captured fields, while declining does nothing. The fields are read by
 * that wrapper to log, gate forwarding and settle resultCallback.
 */
package com.bralefen.sdk.hjbase.plugin;

import android.content.Context;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.env.SDKCore;

final class PluginProxy$1 implements com.bralefen.views.NetWorkWarn.ContinueListener {
    final PluginManager pluginManager;
    final Context context;
    final int pluginType;
    final String pluginName;
    final boolean callbackEnabled;
    final PluginProxy.Callback resultCallback;
    final boolean backgroundDownload;
    
    PluginProxy$1(PluginManager pluginManager, Context context, int pluginType, String pluginName, boolean callbackEnabled, PluginProxy.Callback resultCallback, boolean backgroundDownload) {
        this.pluginManager = pluginManager;
        this.context = context;
        this.pluginType = pluginType;
        this.pluginName = pluginName;
        this.callbackEnabled = callbackEnabled;
        this.resultCallback = resultCallback;
        this.backgroundDownload = backgroundDownload;
    }
    
    /**
     * Does nothing: no install is started and resultCallback receives no call.
     */
    public void onCancel() {
    }
    
    public void onContinue() {
        // The SDK-wide callback, possibly null, becomes the wrapper's delegate.
        PluginCallback pluginCallback = SDKCore.getInstance().mPluginCallback;
        // 12 means an install of this plugin is already running
        if (this.pluginManager.startInstall(this.context, this.pluginType, new PluginProxy$1$1(this, pluginCallback)) != 12 || !this.backgroundDownload) {
        } else {
            // Shown only when an install was already running and backgroundDownload is set. In
            // that case the new wrapper is never used, so this call produces no resultCallback
            // notification.
            ToastUtils.showShort(this.context, this.context.getString(R.string.hj_ui_plugin_download_background_tip));
        }
    }
}
