package com.minerex.extlib.client.service;

import android.content.Intent;

import com.minerex.extlib.client.core.ClientEnv;

/** Starts plug-in screens for the host (through the system: the plug-ins are apps of their own). */
public class PluginServiceClient {

    private static final PluginServiceClient INSTANCE = new PluginServiceClient();

    public static PluginServiceClient getInstance() {
        return INSTANCE;
    }

    public void launch(Intent intent, int userId) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ClientEnv.getInstance().getContext().startActivity(intent);
    }
}
