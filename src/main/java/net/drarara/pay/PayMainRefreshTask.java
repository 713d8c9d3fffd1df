/*
 * Runnable whose only step is calling requestPrepayOrder on PayMainActivity, so the request runs
 * on whichever thread executes this task.
 */
package net.drarara.pay;

class PayMainRefreshTask implements Runnable {
    final PayMainActivity activity;

    PayMainRefreshTask(PayMainActivity paramPayMainActivity) {
        this.activity = paramPayMainActivity;
    }

    public void run() {
        this.activity.requestPrepayOrder();
    }
}
