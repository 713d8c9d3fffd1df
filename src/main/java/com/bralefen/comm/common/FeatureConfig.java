package com.bralefen.comm.common;

/** The level of messages the IM client pulls from the server; it is sent with the login. */
public class FeatureConfig {
    private static volatile int featureSwitch = 7;

    public static void setFeatureSwitch(int level) {
        featureSwitch = level;
    }

    public static int getFeatureSwitch() {
        return featureSwitch;
    }
}
