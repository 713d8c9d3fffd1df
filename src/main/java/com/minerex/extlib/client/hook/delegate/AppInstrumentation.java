package com.minerex.extlib.client.hook.delegate;

/** What the plug-in side of the host listens for: a screenshot of the plug-in screen for the ad collector. */
public class AppInstrumentation {
    public static final String ACTION_SHOT_SCREEN = "com.minerex.extlib.ACTION_SHOT_SCREEN";
}
