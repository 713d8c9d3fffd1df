/*
 * Posted when CCBPayRunnable has no merchant parameters; it creates a reminder of message type 2
 * with an empty string for the shared sync listener.
 */
package net.drarara.pay.paymethodnew;

import com.ccb.ccbnetpay.util.SyncMessageReminder;

class CCBEmptyParamRunnable implements Runnable {

    final CCBPayRunnable payTask;

    CCBEmptyParamRunnable(CCBPayRunnable payTask) {
        this.payTask = payTask;
    }

    @Override
    public void run() {
        new SyncMessageReminder(2, "", payTask.dragonPay.syncListener);
    }
}
