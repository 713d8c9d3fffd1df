package com.minerex.ad;

import com.minerex.extlib.helper.log.AppLogger;

/**
 * Launches the plugin activity, either immediately or after a blocking 2.5 s sleep on the calling
 * thread.
 */
class DelayedStartRunnable implements Runnable {
    final PluginEXTAdActivity activity;
    final boolean withDelay;
    DelayedStartRunnable(PluginEXTAdActivity activity, boolean withDelay) {
        this.activity = activity;
        this.withDelay = withDelay;
    }
    @Override
    public void run() {
        if(withDelay){
            try {
                Thread.sleep(2500l);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // After the delay, it launches only if the ad is still showing and the resume launch
            // is skipped. Otherwise it clears the starting flag so a later start can proceed.
            if(activity.adShowing && activity.skipResumeLaunch) {
                AppLogger.info("test-lbb", "==ad==start plugin sub thread, sleep=startPlugin");
                activity.launchPluginActivity();
            } else {
                activity.pluginStarting.set(false);
            }
        } else {
            activity.launchPluginActivity();
        }
    }
}
