package com.belvaza.ui.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

/** Holds the messenger of a service the main screen is bound to, while it is connected. */
class ServiceConnectionImpl implements ServiceConnection {

	final IndexActivity activity;

	ServiceConnectionImpl(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.messenger = new Messenger(service);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.messenger = null;
	}
}
