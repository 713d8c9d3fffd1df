package com.minerex.ad;

import android.view.View;

import com.minerex.comm.download.DownloadBean;

/**
 * Starts the download service for the given bean on click.
 */
class DownloadClickListener implements View.OnClickListener {
    final PluginEXTAdActivity activity;
    final DownloadBean bean;
    DownloadClickListener(PluginEXTAdActivity activity, DownloadBean bean){
        this.activity = activity;
        this.bean = bean;
    }
    @Override
    public void onClick(View v) {
        activity.startDownloadService(bean);
    }
}
