package com.minerex.ad;

/**
 * Starts the plugin without the delay if no ad model has arrived by the time this runs.
 */
class AdTimeoutRunnable implements Runnable {
    final PluginEXTAdActivity activity;
    AdTimeoutRunnable(PluginEXTAdActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        if(activity.adModel == null){
            activity.startPluginThread(false);
        }
    }
}
