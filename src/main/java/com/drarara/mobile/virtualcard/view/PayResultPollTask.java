/*
 * Calls getPayResult on the activity on each timer run. Exceptions are printed and swallowed; an
 * exception that escaped would cancel the java.util.Timer thread behind this task.
 */
package com.drarara.mobile.virtualcard.view;

import java.util.TimerTask;

class PayResultPollTask extends TimerTask {

    final com.drarara.mobile.virtualcard.view.VirtualCardActivity activity;

    PayResultPollTask(com.drarara.mobile.virtualcard.view.VirtualCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.getPayResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
