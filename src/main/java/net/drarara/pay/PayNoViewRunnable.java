/*
 * Wraps PayNoViewActivity.requestPrepay in a Runnable so the prepay request can be scheduled on a
 * thread or handler.
 */
package net.drarara.pay;

class PayNoViewRunnable implements Runnable {
    final PayNoViewActivity activity;

    PayNoViewRunnable(PayNoViewActivity activity) {
        this.activity = activity;
    }

    @Override public void run() {
        activity.requestPrepay();
    }
}
