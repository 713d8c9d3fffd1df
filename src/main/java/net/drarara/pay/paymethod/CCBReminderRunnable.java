/*
 * Runs on pay.handler's thread after CCBPayRunnable finds an empty parameter string, and raises
 * reminder code 2 with an empty message to pay.syncListener.
 */
package net.drarara.pay.paymethod;

import com.ccb.ccbnetpay.util.SyncMessageReminder;

@SuppressWarnings("WeakerAccess")
class CCBReminderRunnable implements Runnable {
    final CCBPayRunnable parent;

    CCBReminderRunnable(CCBPayRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        new SyncMessageReminder(2, "", parent.pay.syncListener);// 2代表传入的url为空,向用户友好提示通知
    }
}
