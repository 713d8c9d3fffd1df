package com.minerex.ad;

/**
 * Finishes the ad activity when run.
 */
class FinishActivityRunnable implements Runnable {
    final PluginEXTAdActivity activity;
    FinishActivityRunnable(PluginEXTAdActivity activity){
        this.activity =  activity;
    }
    @Override
    public void run() {
        activity.finish();
    }
}
