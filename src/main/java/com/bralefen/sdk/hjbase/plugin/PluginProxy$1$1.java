/*
 * Wraps a plugin install's PluginCallback. Each event is logged with the owner's plugin name and
 * passed to the delegate only when the delegate is non-null and the owner's callbackEnabled is
 * set. Cancel and completion also settle the owner's resultCallback: only a successful foreground
 * install continues, and every other outcome cancels.
 */
package com.bralefen.sdk.hjbase.plugin;

import android.content.Context;

import com.bralefen.sdk.base.utils.LogUtils;

class PluginProxy$1$1 implements PluginCallback {
    final PluginProxy$1 owner;
    
    PluginProxy$1$1(PluginProxy$1 owner, PluginCallback delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }
    
    /**
     * May be null, as SDKCore's callback is passed in unchecked; each forward tests it first.
     */
    final PluginCallback delegate;
    
    public void onCancel(Context context, int type) {
        LogUtils.f("plugin", new StringBuilder().append("plugin ").append(this.owner.pluginName).append(" cancel install").toString());
        if (this.delegate != null && this.owner.callbackEnabled)
            this.delegate.onCancel(context, type);
        // Reached whether or not the delegate is notified.
        this.owner.resultCallback.onCancel();
    }
    
    public void onComplete(Context context, int type, boolean background, int result_code) {
        LogUtils.f("plugin", new StringBuilder().append("plugin ").append(this.owner.pluginName).append(" install result=").append(result_code).toString());
        // A task result of 0 is replaced by the installer's recorded result code, so a stored
        // failure still counts as failure.
        if (result_code == 0)
            result_code = this.owner.pluginManager.getResultCode(type);
        if (this.delegate != null && this.owner.callbackEnabled)
            this.delegate.onComplete(context, type, background, result_code);
        // For example, result 0 with background true still calls onCancel, and so does any
        // non-zero code.
        if (result_code != 0 || background)
            this.owner.resultCallback.onCancel();
        else {
            this.owner.resultCallback.onContinue();
        }
    }
    
    public void onProgress(Context context, int type, int progress) {
        LogUtils.d("plugin", new StringBuilder().append("onProgress: plugin=").append(this.owner.pluginName).append(", progress=").append(progress).toString());
        if (this.delegate != null && this.owner.callbackEnabled)
            this.delegate.onProgress(context, type, progress);
    }
    
    public void onStart(Context context, int type) {
        LogUtils.f("plugin", new StringBuilder().append("plugin ").append(this.owner.pluginName).append(" start install").toString());
        if (this.delegate != null && this.owner.callbackEnabled)
            this.delegate.onStart(context, type);
    }
}
