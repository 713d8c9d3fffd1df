/*
 * Wraps PayNewActivity.runPayTask in a Runnable so it can be handed to a thread or handler.
 */
package net.drarara.pay;

class PayNewRunnable implements Runnable {
    final PayNewActivity activity;

    PayNewRunnable(PayNewActivity activity) {
        this.activity = activity;
    }

    @Override public void run() {
        activity.runPayTask();
    }
}
