package com.minerex.ad;

/**
 * Closes the activity only on onClose. Setup and load callbacks are ignored.
 */
class WebAdCallback implements WebAdDownloader.WebAdCallback{
    final PluginEXTWebAdActivity activity;
    WebAdCallback(PluginEXTWebAdActivity activity){
        this.activity = activity;
    }
    @Override
    public void onSetup() {

    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onClose() {
        activity.finish();
    }
}
