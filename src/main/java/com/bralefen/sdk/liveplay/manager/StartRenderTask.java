/*
 * Runnable posted by BasePlayerCallback on info code 104 that starts rendering on the manager from
 * the UI thread.
 */
package com.bralefen.sdk.liveplay.manager;

class StartRenderTask implements Runnable {

    final BasePlayerCallback callback;

    StartRenderTask(BasePlayerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.manager.startRendering();
    }
}
