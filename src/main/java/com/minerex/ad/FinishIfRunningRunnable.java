package com.minerex.ad;

/**
 * Finishes the activity unless it is already finishing.
 */
class FinishIfRunningRunnable implements Runnable{
    final PluginEXTWebAdActivity activity;
    FinishIfRunningRunnable(PluginEXTWebAdActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing())
            activity.finish();
    }
}
