package com.belvaza.rest.task;

import android.content.ContentValues;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.belvaza.utils.Logger2;

/**
 * The background thread of the signed-in app: state changes to sync with the server (as ContentValues)
 * are queued to it and sent one after another, after the values it was started with.
 */
public class RestRequestManager extends HandlerThread {

	private static RestRequestManager instance;
	private final ContentValues defaults;
	private Handler handler;

	private RestRequestManager(ContentValues defaults) {
		super("RestRequestManager");
		this.defaults = defaults;
	}

	public static synchronized void init(ContentValues values) {
		if (instance == null || !instance.isAlive()) {
			instance = new RestRequestManager(values);
		}
	}

	public static synchronized RestRequestManager getInstance() {
		if (instance == null) {
			init(new ContentValues());
		}
		return instance;
	}

	/** Queues values to sync; they are dropped while the thread is not running. */
	public static void request(ContentValues values) {
		RestRequestManager manager = getInstance();
		if (manager.handler != null) {
			manager.handler.obtainMessage(0, values).sendToTarget();
		}
	}

	@Override
	protected void onLooperPrepared() {
		handler = new Handler(getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				ContentValues values = new ContentValues(defaults);
				values.putAll((ContentValues) msg.obj);
				Logger2.debug("sync " + values);
			}
		};
	}

	public void cancelAll() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}
}
