package com.belvaza.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** A receiver of the given broadcast actions for one screen: register and unregister it with the screen; each broadcast goes to its callback. */
public class PayBroadcastReceiver extends BroadcastReceiver {

	/** What the screen does with a broadcast it receives. */
	public interface Callback {
		void onReceive(Context context, Intent intent);
	}

	private final Context context;
	private final String[] actions;
	private Callback callback;

	public PayBroadcastReceiver(Context context, String... actions) {
		this.context = context;
		this.actions = actions;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void setListener(Callback listener) {
		setCallback(listener);
	}

	public void register() {
		IntentFilter filter = new IntentFilter();
		for (String action : actions) {
			filter.addAction(action);
		}
		context.registerReceiver(this, filter);
	}

	public void unregister() {
		context.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (callback != null) {
			callback.onReceive(context, intent);
		}
	}
}
