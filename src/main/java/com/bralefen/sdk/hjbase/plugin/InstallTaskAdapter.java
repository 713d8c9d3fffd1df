/*
 * Adapts the installer's ProgressListener to a PluginManager.InstallTask. Cancellation checks read
 * the task's cancelled state, and each progress value is wrapped in a one-element Integer array
 * and published through the task.
 */
package com.bralefen.sdk.hjbase.plugin;

import com.bralefen.sdk.hjbase.plugin.core.ProgressListener;

class InstallTaskAdapter implements ProgressListener {
    final PluginManager.InstallTask task;
    
    InstallTaskAdapter(PluginManager.InstallTask task) {
        this.task = task;
    }
    
    @Override
    public boolean isCancelled() {
        return this.task.isCancelled();
    }
    
    @Override
    public void onProgress(int progress) {
        Integer[] values = new Integer[1];
        values[0] = Integer.valueOf(progress);
        this.task.publishInstallProgress(values);
    }
}
