/*
 * Posted by ChangeUserRunnable to the UI thread; it calls pay() on that runnable's activity.
 */
package net.drarara.pay;

	class PayRunnable implements Runnable {
		final ChangeUserRunnable parent;

		PayRunnable(ChangeUserRunnable parent) {
			this.parent = parent;
		}

		@Override public void run() {
			parent.activity.pay();
		}
	}
