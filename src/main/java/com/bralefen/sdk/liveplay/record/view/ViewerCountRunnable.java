package com.bralefen.sdk.liveplay.record.view;

/** Shows the room's clip count on the clips button, on the UI thread. */
class ViewerCountRunnable implements Runnable {
    final ViewerCountListener listener;
    final int count;

    ViewerCountRunnable(ViewerCountListener listener, int count) {
        this.listener = listener;
        this.count = count;
    }

    @Override
    public void run() {
        listener.view.setSmallVideoCount(count);
    }
}
