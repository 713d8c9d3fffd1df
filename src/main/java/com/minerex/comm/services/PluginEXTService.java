package com.minerex.comm.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.minerex.comm.utils.report.ReportUtils;

/** Started when a plug-in's download begins (extras pkg, version, channel, isBatch): reports it to the ad server. */
public class PluginEXTService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            ReportUtils.report(intent.getStringExtra("pkg"), String.valueOf(intent.getIntExtra("version", 0)),
                    intent.getStringExtra("channel"), 8);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
