/*
 * Calls isSuperHce. Only when it returns false does it send message 3 to the handler, which
 * changes the NFC hint text and image. A true result sends nothing.
 */
package com.drarara.mobile.virtualcard.view;

import android.os.Message;

class SuperHceCheckRunnable implements Runnable {

    final com.drarara.mobile.virtualcard.view.VirtualCardActivity activity;

    SuperHceCheckRunnable(com.drarara.mobile.virtualcard.view.VirtualCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean isHce = activity.isSuperHce();
        Message msg = new Message();
        msg.what = 3;
        if (!isHce) {
            activity.handler.sendMessage(msg);
        }
    }
}
