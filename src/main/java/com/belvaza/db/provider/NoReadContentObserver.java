package com.belvaza.db.provider;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

/** Tells its listener, on the main thread, that the unread numbers changed. */
public class NoReadContentObserver extends ContentObserver {

	public interface OnNoReadChangeListener {
		void onNoReadChange();
	}

	private final OnNoReadChangeListener listener;

	public NoReadContentObserver(OnNoReadChangeListener listener) {
		super(new Handler(Looper.getMainLooper()));
		this.listener = listener;
	}

	@Override
	public void onChange(boolean selfChange) {
		listener.onNoReadChange();
	}
}
